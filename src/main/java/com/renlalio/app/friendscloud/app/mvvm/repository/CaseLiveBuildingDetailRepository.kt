/*
 * Posts a building-level live case detail query for a time window, with the project id optional.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CaseliveDataBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo

open class CaseLiveBuildingDetailRepository : BaseRepository() {
    fun getCaseLiveBuildingDetail(buildingProjectId: Int?, filtrateInfo: FilterInfo, callBack: CallBack) {
        val params = JSONObject()
        // A null buildingProjectId leaves the key out entirely instead of sending null.
        buildingProjectId?.let {
            params.put("buildingProjectId", it)

        }

        // The time bounds are copied from filtrateInfo as they are; no other FilterInfo field is
        // sent.
        params.put("startTime", filtrateInfo.startTime) //筛选开始时间
        params.put("endTime", filtrateInfo.endTime) //筛选结束时间
        sendPost("plan/live/getcourtcaselivebuildingdetail", params, CaseliveDataBean::class.java, false, callBack)
    }

}
