/*
 * Holds a leaf row of a tree list for one operator: totals as text, operator and group ids, and a
 * position.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class ListSubItem extends BaseNode {
    public String totalSet;
    public String operatorName;
    public String totalMoney;
    public String totalArea;
    public Integer operatorId;
    public Integer agentGroupId;
    public Integer position;

    /**
     * Returning null children marks this node as a leaf.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
