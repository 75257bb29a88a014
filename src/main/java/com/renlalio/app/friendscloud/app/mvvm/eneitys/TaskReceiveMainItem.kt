/*
 * A team header node that owns the receiver rows passed to its constructor, starts expanded, and
 * has isAllChoose set to true.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class TaskReceiveMainItem(var teamName: String, childNode: MutableList<BaseNode>) : BaseExpandNode() {

    override var childNode: MutableList<BaseNode>? = null
    var isAllChoose = true

    init {
        // The constructor parameter shadows the property, so the explicit this is what stores the
        // list.
        this.childNode = childNode
        this.isExpanded = true
    }
}
