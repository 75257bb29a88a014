/*
 * Saves a nickname and a flag, posting the flag as 1 for true and 0 for false.
 */
package com.dalreria.salesTools.app.old.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class NickNameRepository: BaseRepository() {
    /**
     * 保存昵称
     * @param username 昵称
     */
    fun save(username: String, nikeNameFlag: Boolean, callback: CallBack?) {
        // Passes null as the result class, and the callback may itself be null.
        sendPost("platform/setnikename", JSONObject().apply {
            this["nikename"]=username
            this["nikeNameFlag"]=if(nikeNameFlag)1 else 0
        },null, true, callback)
    }
}
