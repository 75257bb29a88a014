/*
 * Requests one page of the task list by posting only the page index with the progress flag off;
 * the reply is parsed as TaskBean and delivered through the CallBack.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.model.TaskBean

class TaskDisRepository: BaseRepository() {

    /**
     * 请求列表
     */
    fun requestListData(pageIndex: Int,callBack: CallBack){
        val jsonObject = JSONObject().apply {
            put("pageIndex",pageIndex)
        }
        sendPost("task/gettaskinfolist",jsonObject, TaskBean::class.java,false,callBack)
    }
}
