/*
 * Requests the archive list for one openId. paramTel is added only when it is non-null, so a null
 * phone filter leaves the key out of the body instead of sending null.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CustomerNewBean

class CustomerNewRepository : BaseRepository() {
    fun getArchiveslist(openId: String, paramTel: String?, callBack: CallBack) {
        val jsonObject = JSONObject()
        jsonObject["openId"] = openId
        if (paramTel != null) {
            jsonObject["paramTel"] = paramTel
        }
        sendPost("filing/getarchiveslist", jsonObject, CustomerNewBean::class.java, false, callBack)
    }
}
