/*
 * Serves as an open base for list screens. fetchBottomList posts the given endpoint and body, and
 * asks for the reply as the given class for the callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

open class BaseListRepository : BaseRepository() {
    fun fetchBottomList(method: String, para: JSONObject?, clz: Class<Any>, b: Boolean, callBack: CallBack) {
        sendPost(method, para, clz, callBack)
    }
}
