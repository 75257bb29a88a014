/*
 * A leaf task row with description, percent, id and time, all stored as strings.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys

import com.chad.library.adapter.base.entity.node.BaseNode

class TaskSubItem(
        var des: String, var percent: String, var taskId: String, var time: String
) : BaseNode() {
    override var childNode: MutableList<BaseNode>? = null
}
