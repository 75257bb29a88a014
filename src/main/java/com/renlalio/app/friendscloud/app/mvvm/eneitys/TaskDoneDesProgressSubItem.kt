/*
 * Node holding an integer progress value, zero by default.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys

import com.chad.library.adapter.base.entity.node.BaseNode

class TaskDoneDesProgressSubItem (var progress:Int=0) : BaseNode(){
    override var childNode: MutableList<BaseNode>? = null

}
