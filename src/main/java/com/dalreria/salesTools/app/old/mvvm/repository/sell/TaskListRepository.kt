/*
 * Posts one page of the task list, sending levelId as text and pageIndex as a number.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.TaskListBean

class TaskListRepository : BaseRepository() {

    fun tasklist(levelId: Int, pageIndex: Int) {
        val jsonObject = getJsonObject()
        jsonObject["levelId"] = levelId.toString()
        jsonObject["pageIndex"] = pageIndex
        // Null goes in as the callback, since tasklist takes none.
        sendPost("manager/task/tasklist", jsonObject, TaskListBean::class.java, null)
    }
}
