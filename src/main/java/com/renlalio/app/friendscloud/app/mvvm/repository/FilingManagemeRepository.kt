/*
 * Builds fastjson request bodies for filing endpoints and hands each one to the inherited
 * sendPost. Each call passes the endpoint path, the bean class the reply is parsed into, a boolean
 * flag and the caller's CallBack. fetchData turns a FilterInfo and a page number into the visit
 * record list query. The two check methods send single lookups, one by openId plus archive manage
 * id and one by phone number.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CheckProtextwxBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Checkphonearchives
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilingManagementDetailBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.utils.DataUtils

class FilingManagemeRepository:BaseRepository() {
    var  address="filing/getvisitrecordlist";
    /**
     * The fixed keys go in first, so a filterMap entry whose key matches one of them, such as
     * search, replaces that value, because JSONObject.put overwrites. A null filterMap adds
     * nothing. Every other entry becomes one key whose value is passed through
     * DataUtils.listToString with ','.
     */
    fun fetchData(filterInfo: FilterInfo, pageIndex: Int,callBack: CallBack){
        val jsonObject=JSONObject()
        jsonObject.put("startTime",filterInfo.startTime)
        jsonObject.put("endTime",filterInfo.endTime)
        jsonObject.put("pageIndex",pageIndex)
        jsonObject.put("search",filterInfo.searchText)
        filterInfo.filterMap?.let {
            for (mutable in it) {
                jsonObject.put(mutable.key, DataUtils.listToString(mutable.value, ','))
            }
        }

        sendPost("filing/getvisitrecordlist",jsonObject,FilingManagementDetailBean::class.java,false,callBack)
    }
    fun checkProtectwx(openId:String,sellCustomArchivesManageId:String,callBack:CallBack){
        val jsonObject=JSONObject()
        jsonObject.put("openId",openId)
        jsonObject.put("sellCustomArchivesManageId",sellCustomArchivesManageId)
        sendPost("filing/checkprotectwx",jsonObject,CheckProtextwxBean::class.java,true,callBack)
    }
    fun checkphonearchives(phoneNumber:String,callBack:CallBack){
        val jsonObject=JSONObject()
        jsonObject.put("phoneNumber",phoneNumber)
        sendPost("filing/checkphonearchives",jsonObject,Checkphonearchives::class.java,true,callBack)
    }

}
