/*
 * Builds fastjson request bodies for customer-archive statistics and passes each to the inherited
 * sendPost, together with an endpoint path and the bean class the reply is parsed into. The three
 * methods share no state. Each starts a fresh JSONObject, and results reach the caller only
 * through the supplied CallBack.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CustomerAnalysisBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.GroupPieBean

class CustomerAnalysisRepository : BaseRepository() {
    /**
     * Start and end times are put into the map as given, so a null bound is stored as null rather
     * than skipped. The false argument is the flag that callers elsewhere name isShowProcess.
     */
    fun getCustomerAnalysis(startTime: String?, endTime: String?, callBack: CallBack) {
        val jsonObject = JSONObject()
        jsonObject["startTime"] = startTime
        jsonObject["endTime"] = endTime
        sendPost("plan/archives/archivesoverview", jsonObject, CustomerAnalysisBean::class.java, false, callBack)
    }

    /**
     * 获取客户分组数量
     * @param intelligentFlag 智能检索关键词标识
     */
    fun getGroupPie(startTime: String?, endTime: String?, intelligentFlag:Int, isShowProcess: Boolean,callBack: CallBack) {
        val jsonObject = JSONObject()
        jsonObject["startTime"] = startTime
        jsonObject["endTime"] = endTime
        // intelligentFlag is sent as the Int given, with no check of its range.
        jsonObject["intelligentFlag"] = intelligentFlag
        sendPost("plan/archives/archivesgrouppie", jsonObject, GroupPieBean::class.java, isShowProcess, callBack)
    }

    /**
     * Uses the same body as getCustomerAnalysis but a different endpoint, and the reply is parsed
     * into the same CustomerAnalysisBean class.
     */
    fun getCustomerAnalysisDel(startTime: String?, endTime: String?, callBack: CallBack) {
        val jsonObject = JSONObject()
        jsonObject["startTime"] = startTime
        jsonObject["endTime"] = endTime
        sendPost("plan/archives/archivesdealoverview", jsonObject, CustomerAnalysisBean::class.java, false, callBack)
    }

}
