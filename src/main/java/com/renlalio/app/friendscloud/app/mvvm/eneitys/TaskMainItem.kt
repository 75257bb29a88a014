/*
 * A header node for task rows grouped under yearTime; it starts expanded, and its children stay
 * null until they are assigned.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * 任务列表时间父类
 */
class TaskMainItem(var yearTime: String) : BaseExpandNode() {
    /**
     * Starting expanded means the adapter shows the children under this header without a tap.
     */
    init {
        this.isExpanded = true
    }

    override var childNode: MutableList<BaseNode>? = null
}
