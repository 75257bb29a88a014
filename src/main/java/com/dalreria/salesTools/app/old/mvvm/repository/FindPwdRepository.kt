/*
 * Resets a forgotten password in two calls. First sendCode asks the server for a verification code
 * for the phone, then update sends that code together with the new password.
 */
package com.dalreria.salesTools.app.old.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class FindPwdRepository : BaseRepository() {

    fun sendCode(phone: String, callBack: CallBack) {
        sendPost("platform/getverificationcode", JSONObject().apply {
            this["phoneNum"] = phone
            // sendCode and update send the same validateType string, so keep the two in step when
            // changing either. Each call builds its own JSONObject.
            this["validateType"] = "forgotPasswordGw"
        }, Int::class.java, callBack);
    }

    fun update(phone: String, code: String, newPwd: String) {
        // Passes no result class and no callback, so the result goes to the owning view model.
        sendPost("platform/getupdatepwdbycode", JSONObject().apply {
            this["phoneNum"] = phone
            this["validateType"] = "forgotPasswordGw"
            this["code"] = code
            this["newPwd"] = newPwd
        }, null, null)
    }
}
