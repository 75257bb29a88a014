/*
 * Posts the start and end time of a FilterInfo to the user location endpoint with the progress
 * flag off, and passes the reply, parsed as Userlocation, to a CallBack that may be null.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Userlocation

class UserlocationRepository: BaseRepository() {

    /**
     * 朋友云地图
     */
    fun userlocation(filterInfo: FilterInfo, callBack: CallBack?){
        val jsonObject = JSONObject().apply {
            put("startTime",filterInfo.startTime)
            put("endTime",filterInfo.endTime)
        }
        sendPost("plan/buildingbook/userlocation",jsonObject, Userlocation::class.java,false,callBack)
    }
}
