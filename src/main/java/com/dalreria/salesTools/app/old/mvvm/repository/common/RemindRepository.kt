/*
 * Holds the order reminder calls: a reminder lookup by trade id and order type, a request to
 * remind the operator, and saving a follow record. Each method builds its body, posts to a fixed
 * endpoint and leaves the reply to the caller's callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.common

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.base.BaseUploadRepository
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.RemindBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.SaveFollowRecord
import org.prinolor.android.utils.RxLogTool

class RemindRepository : BaseUploadRepository() {

    fun remind(myTradeId: Int?, orderType: Int?, callBack: CallBack) {
        val para = jsonObject
        // Unlike the String ids elsewhere, this id is an Int? and goes into the body unchanged,
        // null included.
        para["myTradeId"] = myTradeId
        para["orderType"] = orderType
        sendPost("manager/grouporder/remind", para, RemindBean::class.java, callBack)
    }

    fun remindoperator(myTradeId: Int?, callBack: CallBack) {
        val para = jsonObject
        para["myTradeId"] = myTradeId
        // The reply is read as a String, and the extra true flag goes to sendPost as passed.
        sendPost("manager/grouporder/remindoperator", para, String::class.java, true, callBack)
    }

    fun savefollowrecord(saveFollowRecord: SaveFollowRecord?, callBack: CallBack) {
        // The record is turned into a JSONObject by serialising and re-parsing it. The same JSON
        // text is built a second time below only to log it.
        val `object` = JSONObject.parseObject(JSONObject.toJSONString(saveFollowRecord))
        RxLogTool.dJson(JSONObject.toJSONString(saveFollowRecord))
        sendPost("adviser/follow/savefollowrecord", `object`, String::class.java, true, callBack)
    }
}
