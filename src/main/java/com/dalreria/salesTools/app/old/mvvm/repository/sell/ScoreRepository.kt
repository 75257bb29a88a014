/*
 * Posts a paged appraisal list query for one building project and parses the reply into ScoreBean.
 * The body holds an optional score filter, an optional agent and a time window.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.ScoreBean

class ScoreRepository : BaseRepository() {


    fun getScore(buildingProjectId: Int, appraiseScore: String, filterInfo: FilterInfo, pageIndex: Int, showLoading: Boolean, callBack: CallBack) {
        val jsonObject = JSONObject()
        jsonObject.run {
            put("buildingProjectId", buildingProjectId)
            // Labels 1分 to 5分 map to one to five; any other label, such as an empty string, leaves
            // appraiseScore out of the body.
            when (appraiseScore) {
                "1分" -> {
                    put("appraiseScore", "one")
                }
                "2分" -> {
                    put("appraiseScore", "two")
                }
                "3分" -> {
                    put("appraiseScore", "three")
                }
                "4分" -> {
                    put("appraiseScore", "four")
                }
                "5分" -> {
                    put("appraiseScore", "five")
                }
            }
            // An agentOperatorId of zero or less is omitted rather than sent.
            if (filterInfo.agentOperatorId > 0) {
                put("agentOperatorId", filterInfo.agentOperatorId)
            }
            put("startTime", filterInfo.startTime)
            put("endTime", filterInfo.endTime)
            put("pageIndex", pageIndex)
            // Page size is fixed at 20 rows per request.
            put("pageRows", 20)
        }
        sendPost("platform/commonbusiness/appraiselist", jsonObject, ScoreBean::class.java, showLoading, callBack)


    }
}
