/*
 * Fetches consultation details for the time range and agent operator held in FilterInfo. It posts
 * to a platform path rather than the adviser paths used elsewhere, and names ConsultDetailBean as
 * the result type.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ConsultDetailBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo

class ConsultDetailRepository : BaseRepository() {
    /**
     * 获取咨询明细
     */

    fun consultDetail(filterInfo: FilterInfo, callBack: CallBack) {
        val jsonObject = JSONObject()
        jsonObject["startTime"] = filterInfo.startTime
        jsonObject["endTime"] = filterInfo.endTime
        // agentOperatorId is the only field sent here beyond the time range used by the other
        // FilterInfo calls.
        jsonObject["agentOperatorId"] = filterInfo.agentOperatorId
        sendPost("platform/commonbusiness/adviserhome", jsonObject, ConsultDetailBean::class.java, false, callBack)

    }
}
