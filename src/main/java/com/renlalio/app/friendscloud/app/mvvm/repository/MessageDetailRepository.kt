/*
 * Fetches one message's details by its jpushid, which is the only key in the body. The reply is
 * parsed as MessageDetailBean, with the boolean flag false.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.MessageDetailBean

class MessageDetailRepository:BaseRepository() {
    fun getMessageDetaiData(jpushid:String, callBack:CallBack){
        val jsonObject= JSONObject()
        jsonObject.put("jpushid",jpushid)
        sendPost("allmsg/getsecretarymsginfo",jsonObject,MessageDetailBean::class.java,false,callBack)
    }
}
