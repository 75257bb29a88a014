/*
 * Expandable parent node for a task-completion list, carrying a name, an integer status and a
 * progress string above its child nodes.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class TaskDoneDesMainItem : BaseExpandNode {
    var teatName: String=""
    var status: Int = 0
    var progress: String =""
    override var childNode: MutableList<BaseNode>? = null

    /**
     * The only constructor requires a non-null child list and starts the node collapsed.
     */
    constructor(teatName:String, status:Int, progress:String,childNode: MutableList<BaseNode>){
        this.teatName=teatName
        this.status=status
        this.progress=progress
        this.childNode=childNode
        isExpanded=false
    }

}
