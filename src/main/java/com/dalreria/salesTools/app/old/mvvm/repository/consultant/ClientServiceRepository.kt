/*
 * Fetches customer-service figures for the period held in FilterInfo. Only startTime and endTime
 * are sent, and Customerservice is named as the result type.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.Customerservice
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo

class ClientServiceRepository : BaseRepository() {
    /**
     * Builds the same body as ClientAnalysisRepository.getprojectlist and passes the same false
     * flag. Only the endpoint and the result class differ.
     */
    fun getcustomerservice(filterInfo: FilterInfo, callBack: CallBack) {
        val jsonObject = JSONObject()
        jsonObject["startTime"] = filterInfo.startTime
        jsonObject["endTime"] = filterInfo.endTime
        sendPost("adviser/home/data/getcustomerservice",
                jsonObject,
                Customerservice::class.java,false,callBack)
    }
}
