/*
 * Requests house use pie data for a time range and parses it as HouseUseBean. startTime and
 * endTime are nullable and are put into the body as given, null included, with no check here.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.HouseUseBean

class HouseUseRepository:BaseRepository() {
    fun getHouseUse(startTime:String?,endTime:String?,callBack: CallBack){
        val jsonObject=JSONObject()
        jsonObject.put("startTime",startTime)
        jsonObject.put("endTime",endTime)
        sendPost("plan/archives/archiveshouseusepie",jsonObject,HouseUseBean::class.java,false,callBack)
    }

}
