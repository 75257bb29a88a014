/*
 * Fetches one page of the waiting list for a time window, with CustomScoreBean as the result
 * class.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.CustomScoreBean

/*统一*/
class CustomScoreRepository : BaseRepository() {
    fun getList(pageIndex: Int, startTime:String, endTime: String, callback: CallBack){
        // Starts from the base class's getJsonObject rather than a new JSONObject, so any fields
        // it presets are sent too.
        val jsonObject = getJsonObject()
        jsonObject["pageIndex"] = pageIndex
        // The page size is fixed at 20 rows, so callers move through results only by changing
        // pageIndex.
        jsonObject["pageRows"] = 20
        jsonObject["startTime"] = startTime
        jsonObject["endTime"] = endTime
        sendPost("manager/home/getwaitinglist", jsonObject, CustomScoreBean::class.java, callback)
    }
}
