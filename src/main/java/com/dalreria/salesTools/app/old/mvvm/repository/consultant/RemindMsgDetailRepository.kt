/*
 * Fetches the detail of one reminder by infoId and type, then passes it, parsed as
 * RedmindDetailBean, to the callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.RedmindDetailBean

//提醒详情
class RemindMsgDetailRepository : BaseRepository() {
    fun fetchRemindDetails(infoId: String, type: Int, callback: CallBack?) {
        val params = JSONObject().apply {
            this["infoId"] = infoId
            this["type"] = type
        }
        // Passes false as the fourth argument, as the visitor-record calls do.
        sendPost(
            "adviser/notice/selfwarninginfo",
            params, RedmindDetailBean::class.java , false,  callback
        )
    }
}
