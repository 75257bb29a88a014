/*
 * A leaf node that carries a grid of receivers for one team row.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys

import com.chad.library.adapter.base.entity.node.BaseNode

class TaskReceiveSubItem(var saleList: ArrayList<TaskReceiverGridBean>) : BaseNode() {
    override var childNode: MutableList<BaseNode>? = null
}
