package com.dalreria.app.login.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.app.login.mvvm.eneitys.UserInfo
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

/**
 * 登录
 */
class LoginRepository : BaseRepository() {
    /**
     * 用户名密码登录
     * @param username 用户名
     * @param password  密码
     * @param callback 回调
     */
    fun login(username: String, password: String, callback: CallBack?) {
        val params = JSONObject()
        params["operatorAccount"] = username
        params["operatorPwd"] = password
        // Same flag and UserInfo result as wxLogin, so both login paths yield the same user shape.
        sendPost("platform/logingy", params, UserInfo::class.java, true, callback)
    }

    /**
     * 微信登录
     * @param code 微信获取凭证
     * @param callBack 接口回调
     */
    fun wxLogin(code: String, callBack: CallBack) {
        // Uses the shared jsonObject, while login builds a new JSONObject.
        val params = jsonObject
        params["code"] = code
        sendPost("platform/gywxlogin", params, UserInfo::class.java, true, callBack)
    }
}
