/*
 * Forms the top level of a tree list: an expandable group node with a group name and id, totals
 * kept as text, a drop flag, and its child nodes.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class ListMainItem extends BaseExpandNode {
    public String totalSet;
    public String agentGroupName;
    public String totalMoney;
    public String totalArea;
    public Integer agentGroupId;
    public Integer isDrop;
    public List<BaseNode> childNodes;

    /**
     * Stores childNodes as given and starts collapsed; the no-argument constructor leaves every
     * field null.
     */
    public ListMainItem(List<BaseNode> childNodes, String totalSet, String agentGroupName, String totalMoney,
                        String totalArea, Integer agentGroupId, Integer isDrop) {
        this.totalSet = totalSet;
        this.agentGroupName = agentGroupName;
        this.totalMoney = totalMoney;
        this.totalArea = totalArea;
        this.agentGroupId = agentGroupId;
        this.isDrop = isDrop;
        this.childNodes = childNodes;
        setExpanded(false);
    }
    public ListMainItem() {

    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNodes;
    }

}
