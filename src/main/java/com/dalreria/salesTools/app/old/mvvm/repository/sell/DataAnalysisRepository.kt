/*
 * Fetches building share data analysis for a time window given as two strings, with
 * DataAnalysisBean as the result class.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.DataAnalysisBean

/*统一*/
class DataAnalysisRepository : BaseRepository() {
    fun getData(startTime: String, endTime:String, callback: CallBack){
        // Built from getJsonObject, so any fields the base class presets are sent along with the
        // two times.
        val jsonObject = getJsonObject()
        jsonObject["startTime"] = startTime
        jsonObject["endTime"] = endTime
        sendPost("manager/buildingshare/getdataanalysis", jsonObject, DataAnalysisBean::class.java, callback)
    }
}
