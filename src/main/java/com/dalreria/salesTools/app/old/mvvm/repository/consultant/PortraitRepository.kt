/*
 * Posts a customer's openId to the platform portrait endpoint and hands back the raw reply.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class PortraitRepository : BaseRepository() {

    fun getPortraitUrl(openId: String, callback: CallBack) {
        val data = JSONObject().apply {
            this["openId"] = openId
        }
        // The reply is kept as a generic JSONObject, so the caller must read its fields itself.
        sendPost(
            "platform/getjumpingurlforcustomportraint",
            data , JSONObject::class.java, true , callback
        )
    }
}
