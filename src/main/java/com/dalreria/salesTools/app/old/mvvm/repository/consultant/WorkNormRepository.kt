/*
 * Fetches work indicators for the window in a FilterInfo, sending only its start and end times,
 * and parses the reply into WorkindexBen.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.WorkindexBen

class WorkNormRepository : BaseRepository() {
    fun workindex(filterInfo: FilterInfo, callBack: CallBack) {
        // Only the two times are put into this bare JSONObject, and false goes in the progress
        // slot.
        val jsonObject = JSONObject()
        jsonObject["startTime"] = filterInfo.startTime
        jsonObject["endTime"] = filterInfo.endTime
        sendPost("adviser/home/data/workindexnew", jsonObject, WorkindexBen::class.java, false, callBack)
    }
}
