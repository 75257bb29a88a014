/*
 * Binds WeChat by sending the authorization code; a null code is still put into the parameters,
 * and no result type is requested.
 */
package com.dalreria.app.login.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

/**
 * 设置
 */
class SettingRepository : BaseRepository() {
    /**
     * 绑定微信
     * @param code 微信凭证
     * @param callBack 接口回调
     */
    fun wxBind(code: String?, callBack: CallBack) {
        val params = jsonObject
        params["code"] = code
        sendPost("platform/wxbind", params, null, true, callBack)
    }
}
