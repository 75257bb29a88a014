/*
 * Sends the task detail, task distribution and task completion detail requests. Each method fills
 * a body from getJsonObject with its arguments and passes it to the inherited sendPost, along with
 * an endpoint path, a result class (String for distribution) and the caller's callback. The
 * methods are independent and keep no state between calls.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.TaskCompleteBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.TaskDetailBean

class TaskDetailRepository : BaseRepository() {

    fun taskdetails(levelId: Int, taskId: String, callback: CallBack) {
        val jsonObject = getJsonObject()
        // levelId is sent as text, so 3 becomes "3".
        jsonObject["levelId"] = levelId.toString()
        jsonObject["taskId"] = taskId
        sendPost("manager/task/taskdetails", jsonObject, TaskDetailBean::class.java, callback)
    }

    fun distributetask(operatorIds: String, taskId: String, callback: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject["operatorIds"] = operatorIds
        jsonObject["taskId"] = taskId
        // This call and taskcompletedetails use the sendPost overload with an extra flag, set to
        // true here; taskdetails does not.
        sendPost("manager/task/distributetask", jsonObject, String::class.java, true, callback)
    }

    fun taskcompletedetails(taskId: String, callback: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject["taskId"] = taskId
        sendPost(
            "manager/task/taskcompletedetails",
            jsonObject,
            TaskCompleteBean::class.java,
            true,
            callback
        )
    }
}
