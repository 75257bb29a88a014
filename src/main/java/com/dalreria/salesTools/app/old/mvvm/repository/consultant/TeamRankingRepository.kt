/*
 * Requests the performance ranking for the date window in a FilterInfo and parses the reply into
 * TeamRankingBean. The caller chooses the order field, the sort value and whether the progress
 * flag is set.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.TeamRankingBean

class TeamRankingRepository : BaseRepository() {

    fun fetchData(filterInfo: FilterInfo, order: String, sort: Int, isShowProgress: Boolean, callBack: CallBack?) {
        val jsonObject = JSONObject()
        jsonObject["startTime"] = filterInfo.startTime
        jsonObject["endTime"] = filterInfo.endTime
        // order and sort are forwarded unchanged; nothing here checks them or gives them defaults.
        jsonObject["order"] = order
        jsonObject["sort"] = sort

        sendPost("adviser/home/mineachievement/getperformance", jsonObject, TeamRankingBean::class.java, isShowProgress, callBack)
    }
}
