/*
 * Requests the project list for the time range held in FilterInfo. Only startTime and endTime are
 * posted, and ClientAnalysisBen is named as the result type.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ClientAnalysisBen
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo

class ClientAnalysisRepository : BaseRepository() {
    /**
     * 项目列表
     */
    fun getprojectlist(filterInfo: FilterInfo, callBack: CallBack) {
        val jsonObject = JSONObject()
        jsonObject["startTime"] = filterInfo.startTime
        jsonObject["endTime"] = filterInfo.endTime
        // The false flag sits where ChannelGuestRepository passes its isShowProgress argument.
        sendPost("adviser/home/data/getprojectlist",
                jsonObject,
                ClientAnalysisBen::class.java,false,callBack)
    }
}
