/*
 * Fetches one work sheet's detail by posting its numeric workId in a new JSONObject, with
 * WorkListDetailBen as the result class and the caller's callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.WorkListDetailBen

class WorkListDetailRepository : BaseRepository() {

    fun getworkdetail(workId: Int, callBack: CallBack) {

        val jsonObject = JSONObject()
        jsonObject["workId"] = workId

        sendPost("manager/worksheet/getworkdetail", jsonObject, WorkListDetailBen::class.java, callBack)
    }
}
