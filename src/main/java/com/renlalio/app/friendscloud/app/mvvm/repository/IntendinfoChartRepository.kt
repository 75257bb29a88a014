/*
 * Requests intent chart data for a time range and a chart type, parsed as IntendBean. The two
 * nullable times are put in as given, null included, while chartType must be non-null and is
 * forwarded unchanged.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.IntendBean

class IntendinfoChartRepository:BaseRepository() {
    fun getIntendinfoChart(startTime:String?,endTime:String?,chartType:String,callBack: CallBack){
        val jsonObject=JSONObject()
        jsonObject.put("startTime",startTime)
        jsonObject.put("endTime",endTime)
        jsonObject.put("chartType",chartType)
        sendPost("plan/archives/archivesintendinfochart",jsonObject,IntendBean::class.java,false,callBack)
    }
}
