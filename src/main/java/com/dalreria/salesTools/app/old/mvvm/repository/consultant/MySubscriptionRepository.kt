/*
 * Fetches subscribe or contract achievement data for a time range and search text, reading both
 * into MySubscriptionBean.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.MySubscriptionBean

class MySubscriptionRepository : BaseRepository() {
    /**
     * path is public and overwritten by every fetchData call, so it holds the last path used.
     */
    var path: String = "adviser/home/mineachievement/getsubscribe"
    fun fetchData(type:Int,startTime:String,endTime:String,searchText:String,callback: CallBack?){
        val request = JSONObject()
        request["startTime"] = startTime
        request["endTime"] = endTime
        request["searchText"] = searchText
        // type 1 selects getsubscribe; any other value, for example 2, selects getcontract.
        path = if (type==1) "adviser/home/mineachievement/getsubscribe" else "adviser/home/mineachievement/getcontract"
        sendPost(path, request, MySubscriptionBean::class.java, false,callback)
    }
}
