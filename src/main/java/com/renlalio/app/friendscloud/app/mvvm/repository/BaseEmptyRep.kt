/*
 * Gives callers a generic post: they supply the endpoint, a prebuilt params object and the result
 * class, and no progress indicator is requested.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

/**
 * @describe 直接填充params
 */
class BaseEmptyRep : BaseRepository() {
    fun load(method: String, params: JSONObject?, cla: Class<*>, callBack: CallBack) {
        sendPost(method, params, cla, false, callBack)
    }
}
