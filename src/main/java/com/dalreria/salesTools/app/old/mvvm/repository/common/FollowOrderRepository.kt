/*
 * Sends follow-up requests for one order. It loads the follow page for a trade id and saves a
 * follow record, and each reply goes to the caller's callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.common

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.base.BaseUploadRepository
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.RemindBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.SaveFollowRecord

class FollowOrderRepository : BaseUploadRepository() {

    fun getInitLoad(myTradeId: String, callBack: CallBack) {
        val para = jsonObject
        // toInt throws NumberFormatException for a non-numeric id, so no request is sent for such
        // input.
        para["myTradeId"] = myTradeId.toInt()
        sendPost("adviser/follow/followpage", para, RemindBean::class.java, callBack)
    }

    fun savefollowrecord(saveFollowRecord: SaveFollowRecord?, callBack: CallBack) {
        // The record is serialised with fastjson and parsed back to get a JSONObject body. The
        // reply is read as a String.
        sendPost("adviser/follow/savefollowrecord", JSONObject.parseObject(JSONObject.toJSONString(saveFollowRecord)), String::class.java, true, callBack)
    }
}
