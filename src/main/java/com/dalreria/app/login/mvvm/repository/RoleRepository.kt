/*
 * Handles role selection: load fetches the role list without a parameters object, and login sends
 * the chosen role as appChoose; both parse the response as UserInfo.
 */
package com.dalreria.app.login.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.app.login.mvvm.eneitys.UserInfo
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

/**
 * 角色
 */
class RoleRepository : BaseRepository() {
    /**
     * ToB登录
     * @param appChoose 角色
     * @param callback 回调
     */
    fun login(appChoose: Int, callback: CallBack?) {
        val params = JSONObject()
        params["appChoose"] = appChoose
        // This path and getrolelist lack the platform/ prefix that the other repositories' paths
        // carry.
        sendPost("jumptohomepage", params, UserInfo::class.java, true, callback)
    }

    /**
     * 角色列表
     * @param callback 回调
     */
    fun load(callback: CallBack?) {
        sendPost("getrolelist", null, UserInfo::class.java, false, callback)
    }
}
