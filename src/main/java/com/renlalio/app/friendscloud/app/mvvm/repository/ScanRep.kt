/*
 * Posts keyName inside a body obtained from the inherited getJsonObject. The reply is read as a
 * plain String, with the boolean flag true.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class ScanRep:BaseRepository() {
    fun query(keyName: String, callBack: CallBack){
        var jsonObject=getJsonObject()
        jsonObject.put("keyName", keyName)
        sendPost("", jsonObject, String::class.java ,true,callBack)
    }
}
