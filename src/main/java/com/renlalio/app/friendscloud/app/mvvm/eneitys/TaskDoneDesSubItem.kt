/*
 * A leaf node in the adapter's node tree that holds a left and right text pair, with viewType
 * defaulting to "3" and no children.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys

import com.chad.library.adapter.base.entity.node.BaseNode

class TaskDoneDesSubItem(
        var strLeft: String,
        var strRight: String,
        var viewType: String = "3",
        var idDone: Int = 0,
        var isLastPosition: Boolean = false
) : BaseNode() {
    override var childNode: MutableList<BaseNode>? = null
}
