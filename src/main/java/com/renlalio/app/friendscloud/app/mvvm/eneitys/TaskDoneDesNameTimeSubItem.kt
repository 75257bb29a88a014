/*
 * Node holding two display texts that default to the Chinese labels for name and completion time.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys

import com.chad.library.adapter.base.entity.node.BaseNode

class TaskDoneDesNameTimeSubItem (var nameText:String="姓名",var timeText:String="完成时间") : BaseNode(){
    override var childNode: MutableList<BaseNode>? = null

}
