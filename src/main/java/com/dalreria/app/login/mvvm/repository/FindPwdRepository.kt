/*
 * Serves the forgotten-password flow in two steps: sendCode asks the server to issue a
 * verification code for the phone, and update submits that code together with the new password.
 */
package com.dalreria.app.login.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

/**
 * 密码管理--找回密码
 */
class FindPwdRepository : BaseRepository() {
    /**
     * 发送验证码
     * @param phone  手机号
     * @param callBack 回调
     */
    fun sendCode(phone: String, callBack: CallBack) {
        val params = JSONObject()
        params["phoneNum"] = phone
        // Both steps send the same validateType; keep the two values matching if either changes.
        params["validateType"] = "forgotPasswordGw"
        sendPost("platform/getverificationcode", params, Int::class.java, callBack)
    }

    /**
     * 找回密码
     * @param phone 手机号
     * @param code  验证码
     * @param newPwd  新密码
     */
    fun update(phone: String, code: String, newPwd: String) {
        val params = JSONObject()
        params["phoneNum"] = phone
        params["validateType"] = "forgotPasswordGw"
        params["code"] = code
        params["newPwd"] = newPwd
        sendPost("platform/getupdatepwdbycode", params, null, null)
    }
}
