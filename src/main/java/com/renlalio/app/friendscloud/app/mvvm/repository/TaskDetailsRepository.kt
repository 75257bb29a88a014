/*
 * Sends one POST carrying the task id to the task detail endpoint with the progress flag off, and
 * leaves the reply, parsed as TaskDetailsBean, to the CallBack.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TaskDetailsBean

class TaskDetailsRepository: BaseRepository() {

    /**
     * 获取任务详情
     */
    fun getTaskDetails(taskId: String,callBack: CallBack){
        val jsonObject = JSONObject()
        jsonObject.put("taskId",taskId)
        sendPost("task/gettaskdetailinfo",jsonObject, TaskDetailsBean::class.java,false,callBack)
    }
}
