/*
 * Signs in either with an account and password or with a code sent to platform/wxlogin. Both
 * responses are parsed as MerchantBean through the four-argument sendPost with true.
 */
package com.dalreria.salesTools.app.old.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.MerchantBean

class LoginRepository: BaseRepository() {
    fun login(
        username: String,
        password: String,
        callback: CallBack?
    ) {
        sendPost("platform/login", JSONObject().apply {
            this["operatorAccount"] = username
            this["operatorPwd"] = password
        }, MerchantBean::class.java, true, callback)
    }

    fun wxLogin(code: String, callBack: CallBack) {
        sendPost("platform/wxlogin", jsonObject.apply {
            this["code"] = code
        }, MerchantBean::class.java, true, callBack)
    }


}
