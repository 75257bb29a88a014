/*
 * Loads three views of online activity for one time window: share data analysis, operator ranking,
 * and process activities. Each method builds its body from getJsonObject with startTime and
 * endTime, passes its own bean as the result class, and hands over the caller's callback. The
 * methods share no state, so they can be called in any order.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OnlineExcitationBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OnlineShareBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.PersonalRankingBean

class OnLineDateRepository : BaseRepository() {
    fun getShareDate(startTime: String, endTime: String, callback: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject["startTime"] = startTime
        jsonObject["endTime"] = endTime
        sendPost("manager/online/dataanalysis", jsonObject, OnlineShareBean::class.java, false, callback)
    }

    fun getRankingDate(startTime: String, endTime: String, callback: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject["startTime"] = startTime
        jsonObject["endTime"] = endTime
        // The ranking request adds fixed sort settings: sheet 1, sortFieldType sent as the string
        // "3", and sortType DESC. Callers cannot change the ordering through this method.
        jsonObject["sheet"] = 1
        jsonObject["sortFieldType"] = "3"
        jsonObject["sortType"] = "DESC"
        sendPost("manager/buildingshare/getoperatorsort", jsonObject, PersonalRankingBean::class.java, false, callback)
    }

    fun getExcitationDate(startTime: String, endTime: String, callback: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject["startTime"] = startTime
        jsonObject["endTime"] = endTime
        // Unlike the ranking call, this request carries only the time window.
        sendPost("manager/online/getprocessactivities", jsonObject, OnlineExcitationBean::class.java, false, callback)
    }
}
