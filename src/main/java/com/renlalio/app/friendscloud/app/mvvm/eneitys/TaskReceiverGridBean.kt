/*
 * A leaf node for one selectable receiver, identified by operatorId, that starts chosen.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys

import com.chad.library.adapter.base.entity.node.BaseNode

class TaskReceiverGridBean(
        var name: String,
        var operatorId: String,
        var isChoose: Boolean = true
) : BaseNode() {
    override var childNode: MutableList<BaseNode>? = null
}
