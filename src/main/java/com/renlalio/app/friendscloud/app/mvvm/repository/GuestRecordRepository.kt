/*
 * Posts a single sellCustomArchivesId to the customer distribution info endpoint with the boolean
 * flag set to false. The reply reaches the caller's CallBack parsed against GuestRecordBean.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.GuestRecordBean

class GuestRecordRepository:BaseRepository() {
    fun getGuestRecord(sellCustomArchivesId:Int,callBack: CallBack){
        val jsonObject=JSONObject()
        jsonObject.put("sellCustomArchivesId",sellCustomArchivesId)
        sendPost("plan/archives/customdistributioninfo",jsonObject, GuestRecordBean::class.java,false,callBack)
    }
}
