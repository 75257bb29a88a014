/*
 * Two reads for share history: a summary fetched with no body, and a per-member read history whose
 * reply is kept as a plain String.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ShareRecordBean

class ShareRecordRepository : BaseRepository() {

    fun fetchData(callback: CallBack?) {
        sendPost("adviser/home/homeinfo/sharehisinfo", null, ShareRecordBean::class.java, false, callback)
    }

    fun fetchListData(memberId: String, callback: CallBack?) {
        val jsonObject = JSONObject()
        // The memberId argument is sent under the key "unionid", and this call passes true in the
        // progress slot while the summary passes false.
        jsonObject["unionid"] = memberId
        sendPost("adviser/home/homeinfo/readhisinfo", jsonObject, String::class.java, true, callback)
    }

}
