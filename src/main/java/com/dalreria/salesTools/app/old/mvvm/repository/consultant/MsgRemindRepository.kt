/*
 * Fetches message numbers and content with no request body, and message counts for a given myCID.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.MsgCountBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.MsgDataWrap

class MsgRemindRepository : BaseRepository() {
    fun getMsgData(callBack: CallBack?) {
        sendPost("adviser/msg/getnumberandcontent", null, MsgDataWrap::class.java, callBack)
    }

    fun fetchCountData(myCID: String, callback: CallBack?) {
        val request = JSONObject()
        request["myCID"] = myCID
        // Same path and bean as MsgCountRepository.fetchCountData, but through the short sendPost
        // form without a flag.
        sendPost("adviser/notice/getmsgcountnew", request, MsgCountBean::class.java, callback)
    }
}
