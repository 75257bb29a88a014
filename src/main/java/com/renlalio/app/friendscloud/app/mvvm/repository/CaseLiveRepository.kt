/*
 * Posts a paged request for the live case list; only pageIndex is sent, and the result is parsed
 * as CaseLiveBean.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CaseLiveBean

/**
 * 案场列表
 */
open class CaseLiveRepository : BaseRepository() {
    fun getLiveData(pageIndex: Int, callBack: CallBack) {
        val params = JSONObject()
        params.put("pageIndex", pageIndex)
        sendPost("plan/live/getlivedata", params, CaseLiveBean::class.java, false, callBack)

    }
}
