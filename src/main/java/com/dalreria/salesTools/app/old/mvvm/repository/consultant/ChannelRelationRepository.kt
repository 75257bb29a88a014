/*
 * Wraps adviser archive endpoints for channel customers. Two of them look customers up by
 * customTel, one creates a temporary archive from a channel customer id, and two post a
 * caller-built JSONObject unchanged. Results come back only through the CallBack given to each
 * method.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ChannelRelationBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CreateFileBean

class ChannelRelationRepository : BaseRepository() {

    fun getChannelRelation(phoneNum: String, callback: CallBack) {
        val jsonObject = jsonObject
        jsonObject["customTel"] = phoneNum
        sendPost("adviser/archives/getchannelcustomlist",
                jsonObject,
                ChannelRelationBean::class.java,false, callback)
    }
    /**
     * Sends the same customTel body as getChannelRelation and names the same ChannelRelationBean
     * as the result type. Only the endpoint path differs.
     */
    fun getChannelCustom(phoneNum: String, callback: CallBack) {
        val jsonObject = jsonObject
        jsonObject["customTel"] = phoneNum
        sendPost("adviser/archives/getchannelcustomerlist",
                jsonObject,
                ChannelRelationBean::class.java,false, callback)
    }
    /**
     * 创建临时档案
     */
    fun createChannel(channelCustomId:Int,callback: CallBack){
        val jsonObject = jsonObject
        jsonObject["channelCustomId"] = channelCustomId
        sendPost("adviser/archives/createtemparchives",jsonObject,Int::class.java,callback)
    }

    /**
     * 根据临时档案id更新档案信息
     */
    fun createedChannel(params:JSONObject,callback: CallBack){
        // Gives null as the result class, unlike the other methods. Nothing is added to params
        // here, so the caller must fill in every field before calling.
        sendPost("adviser/archives/updatetemparchivesinfosbytempid",params,null,callback)
    }
    /**
     * 创建客户档案
     */
    fun createGuestfile(params: JSONObject, callback: CallBack) {
        sendPost("adviser/archives/addcustominfonew",
                params,CreateFileBean::class.java,true, callback)
    }
}
