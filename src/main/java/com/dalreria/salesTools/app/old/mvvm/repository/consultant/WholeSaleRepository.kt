/*
 * Searches overall customers by city or project name with paging and parses each reply into
 * WholeSaleNewBean.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.WholeSaleNewBean

class WholeSaleRepository : BaseRepository() {

    fun fetchData(cityOrBuildProjectName: String?, cityId: String?, pageIndex: Int?, allData: String, callback: CallBack?) {
        val jsonObject = JSONObject()
        // The nullable name, cityId and pageIndex are stored as given, with no defaults, so a null
        // argument stays null in the map.
        jsonObject["cityOrBuildProjectName"] = cityOrBuildProjectName
        jsonObject["cityId"] = cityId
        jsonObject["pageIndex"] = pageIndex
        jsonObject["allData"] = allData


        // No progress flag is passed here, so the shorter sendPost overload is used.
        sendPost("adviser/home/overcustom/getoverallcustomerindex", jsonObject, WholeSaleNewBean::class.java, callback)
    }

}
