/*
 * Expandable tree node for the node adapter that groups child nodes under an agent name.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class DistributionMainItem : BaseExpandNode {

    override var childNode: MutableList<BaseNode>? = null
    var agentName:String?=null

    constructor(childNode: MutableList<BaseNode>?,agentName: String?){
        this.childNode=childNode
        this.agentName=agentName
        // The full constructor always starts the node collapsed.
        isExpanded=false
    }

    /**
     * Leaves childNode and agentName null and does not set isExpanded.
     */
    constructor()

}
