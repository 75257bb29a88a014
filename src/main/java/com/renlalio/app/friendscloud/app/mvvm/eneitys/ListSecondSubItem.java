/*
 * Forms the middle level of a tree list: an expandable node for one operator, with totals as text,
 * operator, agent and group ids, a drop flag, and its own child nodes.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class ListSecondSubItem extends BaseExpandNode {
    public Integer position;
    public String totalSet;
    public String operatorName;
    public String totalMoney;
    public String totalArea;
    public Integer operatorId;
    public String agentId;
    public Integer agentGroupId;
    public int isDrop;
    public List<BaseNode> childNodes;
    /**
     * Stores every argument as given and starts collapsed; isDrop is a primitive here, so the
     * no-argument constructor leaves it at 0 while the reference fields stay null.
     */
    public ListSecondSubItem(List<BaseNode> childNodes, String totalSet, String operatorName, String totalMoney,
    String totalArea, Integer operatorId, String agentId, Integer agentGroupId,int isDrop) {
        this.totalSet = totalSet;
        this.operatorName = operatorName;
        this.totalMoney = totalMoney;
        this.totalArea = totalArea;
        this.operatorId = operatorId;
        this.agentId = agentId;
        this.agentGroupId = agentGroupId;
        this.isDrop = isDrop;
        this.childNodes = childNodes;
        setExpanded(false);
    }


    public ListSecondSubItem() {

    }
    @Override
    public List<BaseNode> getChildNode() {
        return childNodes;
    }
}
