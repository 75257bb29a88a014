/*
 * Posts the given code under the key "code" to platform/wxbind and reports back through the
 * supplied CallBack, with no result class.
 */
package com.dalreria.salesTools.app.old.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class SettingRepository : BaseRepository() {
    fun wxBind(code:String?, callBack: CallBack){
        val parameters = jsonObject
        parameters.put("code", code)
        sendPost("platform/wxbind", parameters, null, true, callBack)
    }
}
