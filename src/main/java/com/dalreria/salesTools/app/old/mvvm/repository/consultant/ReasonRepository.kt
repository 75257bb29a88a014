/*
 * Posts a customer phone number, a remark and the intended building id to the give-up-referral
 * endpoint.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class ReasonRepository : BaseRepository() {
    fun giveupreferral(customTel: String, remark: String, intentionBuildId: Int, callBack: CallBack) {
        val params = JSONObject().apply {
            this["customTel"] = customTel
            this["remark"] = remark
            this["intentionBuildId"] = intentionBuildId
        }
        // The reply is parsed as a plain String rather than a bean, and the fourth argument is
        // true.
        sendPost("adviser/home/overcustom/giveupreferral", params , String::class.java, true ,callBack)
    }
}
