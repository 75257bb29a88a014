/*
 * Requests one page of notices for an adviser and passes the parsed NodeMsgBean to the caller's
 * callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.NodeMsgBean

class NodeMsgRepository : BaseRepository() {
    fun fetchData(adviseId: Int, pageIndex: Int, callback: CallBack?) {
        val params = JSONObject().apply {
            this["adviseId"] = adviseId
            this["pageIndex"] = pageIndex
            // Page size is fixed at 20 rows, so callers choose only adviseId and pageIndex.
            this["pageRows"] = 20
        }
        sendPost("adviser/notice/getdealnoticeinfo", params, NodeMsgBean::class.java, callback)
    }
}
