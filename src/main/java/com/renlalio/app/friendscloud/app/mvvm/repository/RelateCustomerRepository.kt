/*
 * Requests the customers associated with one archive. Here the archive id is a String, put into
 * the body unchanged, and the reply is parsed as RelateCustomerBean.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.RelateCustomerBean

class RelateCustomerRepository:BaseRepository() {
    fun fetchData(sellCustomArchivesId:String,callBack: CallBack){
        val jsonObject=JSONObject()
        jsonObject.put("sellCustomArchivesId",sellCustomArchivesId)
        sendPost("plan/archives/getassociatedcustomerlist",jsonObject, RelateCustomerBean::class.java,false,callBack)
    }
}
