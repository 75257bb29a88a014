/*
 * Requests one page of deal notices and hands the reply, parsed as DealnoticeBean, to the
 * callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.DealnoticeBean

class AdviseRemindRepository : BaseRepository() {

    fun fetchData(pageIndex: Int, callback: CallBack?) {
        val obj = JSONObject()
        obj["pageIndex"] = pageIndex
        // The page size is fixed at 20 rows, so callers can only choose the page index.
        obj["pageRows"] = 20

        sendPost("adviser/notice/getdealnotice", obj, DealnoticeBean::class.java, callback)
    }

}
