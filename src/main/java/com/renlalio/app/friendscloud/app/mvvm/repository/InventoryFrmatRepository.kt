/*
 * Requests the stock product type report in the order the caller chooses, parsed as
 * Stockproducttypereport. sortFieldType and sortType are forwarded unchanged, and isShowProgress
 * goes straight to sendPost's flag, so the caller sets it per request.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Stockproducttypereport

class InventoryFrmatRepository:BaseRepository() {
    fun stockproducttypereport(isShowProgress: Boolean,sortFieldType:Int,sortType:String, callBack: CallBack){
        val jsonObject=JSONObject()
        jsonObject.put("sortFieldType",sortFieldType)
        jsonObject.put("sortType",sortType)
        sendPost("plan/stock/stockproducttypereport",jsonObject,Stockproducttypereport::class.java,isShowProgress,callBack)
    }
}
