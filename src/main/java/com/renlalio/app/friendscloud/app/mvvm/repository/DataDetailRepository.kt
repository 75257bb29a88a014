/*
 * Fetches per-project detail data: a sorted list, a trend line and the team list, all keyed by
 * buildingProjectId. The list and line requests share one shape: project id, optional team id and
 * the FilterInfo time range. The list request then adds sort and order, and the line request adds
 * the isTrend flag. agentGroupId -1 means no team, and any other value, including 0, is sent.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DataDetailLineBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DataDetailListBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SalesTeamBeanList

class DataDetailRepository : BaseRepository() {

    /**
     * 获取详细列表数据
     * @param buildingProjectId 案场Id
     * @param agentGroupId 团队Id（-1 时不传）
     * @param sort 排序
     * @param order 排序字段
     */
    fun fetchDataList(buildingProjectId: String, agentGroupId: Int, sort: Int, order: String, filterInfo: FilterInfo?, isShowProgress: Boolean, callBack: CallBack) {
        val jsonObject = JSONObject()
        jsonObject["buildingProjectId"] = buildingProjectId
        if (agentGroupId != -1) {
            jsonObject["agentGroupId"] = agentGroupId
        }

        // With a null filterInfo, both time keys are put as null rather than omitted.
        jsonObject["startTime"] = filterInfo?.startTime
        jsonObject["endTime"] = filterInfo?.endTime
        jsonObject["sort"] = sort
        jsonObject["order"] = order

        // The caller's isShowProgress is passed on here, while fetchDataLine uses the overload
        // without a flag.
        sendPost("plan/live/getcourtcaselivedatalist", jsonObject, DataDetailListBean::class.java, isShowProgress, callBack)
    }

    /**
     * 获取详细折线图信息
     * @param buildingProjectId 案场Id
     * @param agentGroupId 团队Id（-1 时不传）
     * @param isTrend 趋势标识
     */
    fun fetchDataLine(buildingProjectId: String, agentGroupId: Int, isTrend: Int, filterInfo: FilterInfo?, callBack: CallBack) {
        val jsonObject = JSONObject()
        jsonObject["buildingProjectId"] = buildingProjectId

        if (agentGroupId != -1) {
            jsonObject["agentGroupId"] = agentGroupId
        }

        jsonObject["startTime"] = filterInfo?.startTime
        jsonObject["endTime"] = filterInfo?.endTime
        jsonObject["isTrend"] = isTrend

        sendPost("plan/live/getcourtcaselivedatatrend", jsonObject, DataDetailLineBean::class.java, callBack)
    }


    /**
     * 获取销售团队列表
     */
    fun getSalesTeamList(buildingProjectId: String, callBack: CallBack) {
        val jsonObject = JSONObject()
        jsonObject["buildingProjectId"] = buildingProjectId

        // Posts to the same team-list path as the other repositories, but scoped by
        // buildingProjectId and with the flag fixed to true.
        sendPost("getcanchangeagentgroup", jsonObject, SalesTeamBeanList::class.java, true, callBack)
    }

}
