/*
 * A leaf node for a node-based list adapter, holding one operator entry: operator id and name,
 * permission type, and agent id and name.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class DistributionSubItem extends BaseNode {

    public int operatorId;
    public String operatorName;
    public int permissionType;
    public int agentId;
    public String agentName;
    /**
     * Starts false and is set by neither constructor.
     */
    public boolean isLastPosition=false;

    public DistributionSubItem() {
    }

    /**
     * agentName is not set here and stays null.
     */
    public DistributionSubItem(int operatorId, String operatorName, int permissionType, int agentId) {
        this.operatorId = operatorId;
        this.operatorName = operatorName;
        this.permissionType = permissionType;
        this.agentId = agentId;

    }

    /**
     * Returning null gives this node no children.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
