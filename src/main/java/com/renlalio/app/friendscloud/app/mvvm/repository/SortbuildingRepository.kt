/*
 * Requests one page of the building list, ordered by sortFieldType and sortType, and parses it as
 * SortBuildingListDataBean. isShowProgress is forwarded as sendPost's flag. Paging is left to the
 * caller, which supplies pageIndex for each request.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SortBuildingListDataBean

class SortbuildingRepository:BaseRepository() {
    fun sortbuildinglist(isShowProgress: Boolean,sortFieldType:Int,sortType:String,pageIndex:Int, callBack: CallBack){
        val jsonObject=JSONObject()
        jsonObject.put("sortFieldType",sortFieldType)
        jsonObject.put("sortType",sortType)
        jsonObject.put("pageIndex",pageIndex)
        sendPost("plan/buildingbook/sortbuildinglist",jsonObject,SortBuildingListDataBean::class.java,isShowProgress,callBack)
    }
}
