/*
 * Fetches the work sheet list filtered by a numeric status, posting it in a new JSONObject with
 * WorkListBen as the result class and the caller's callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.WorkListBen

class WorkListRepository : BaseRepository() {

    fun getworklist(status : Int,callBack: CallBack) {
        val jsonObject = JSONObject()
        jsonObject["status"] = status

        sendPost("manager/worksheet/getworklist", jsonObject, WorkListBen::class.java, callBack)
    }
}
