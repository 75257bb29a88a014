/*
 * Posts the old and new password to platform/updatepwd using a locally built JSONObject instead of
 * the inherited jsonObject, and passes no result class or callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository

class UpdatePwdRepository : BaseRepository() {
    /**
     * oldPwd
     * newPwd
     */
    fun update(oldPwd: String, newPwd: String) {
        val jsonObject = JSONObject()
        jsonObject.put("oldPwd", oldPwd)
        jsonObject.put("newPwd", newPwd)
        sendPost("platform/updatepwd", jsonObject, null, null)
    }
}
