/*
 * Sends the old and new passwords to change the current one; UpdatePwdModel checks the
 * confirmation before this is called.
 */
package com.dalreria.app.login.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository

/**
 * 修改原密码
 */
class UpdatePwdRepository : BaseRepository() {
    fun update(oldPwd: String, newPwd: String) {
        val params = JSONObject()
        params["oldPwd"] = oldPwd
        params["newPwd"] = newPwd
        sendPost("platform/updatepwd", params, null, true, null)
    }
}
