/*
 * Fetches working index data for a time range. The start and end times of the given FilterInfo are
 * copied into a getJsonObject body and posted with WorkingIndexBean as the result class.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.WorkingIndexBean

class WorkingIndexRepository : BaseRepository() {

    fun fetchData(
        filterInfo: FilterInfo,
        callback: CallBack
    ) {
        val jsonObject = getJsonObject()
        jsonObject["startTime"] = filterInfo.startTime
        jsonObject["endTime"] = filterInfo.endTime
        sendPost(
            "manager/homedata/getworkindexnew",
            jsonObject,
            WorkingIndexBean::class.java,
            callback
        )
    }
}
