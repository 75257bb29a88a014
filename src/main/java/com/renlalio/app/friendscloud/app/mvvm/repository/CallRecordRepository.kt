/*
 * Builds the filtered, paged call-record list request. It also offers the distribution-operator
 * lookup, which returns the same DistributionoperatorBean type that getListData accepts as
 * lastBean.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CallRecordBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.utils.DataUtils

/**
 * 获取通话记录列表
 */
class CallRecordRepository : BaseRepository() {

    /**
     * 获取通话记录列表
     */
    fun getListData(search: String, filtrateInfo: FilterInfo,
                    lastBean:DistributionoperatorBean?, pageIndex: Int, callBack: CallBack) {
        // Team and operator keys are added only when they pass a check, so a missing or
        // non-positive value leaves the key out instead of sending it.
        val params = JSONObject()
        params.put("search", search)
        params.put("pageIndex",pageIndex)
        params.put("startTime", filtrateInfo.startTime) //筛选开始时间
        params.put("endTime", filtrateInfo.endTime) //筛选结束时间

        // The team id is sent only when lastBean exists and agentId is positive: for example,
        // agentId 0 adds no agentGroupId key.
        if (lastBean!=null&&lastBean.agentId > 0){
            params.put("agentGroupId", lastBean.agentId) //代理团队
        }

        // The ?. chain gives null if lastBean or selectInfo is null. For example, operatorId 7
        // adds agentOperatorId=7, while 0 or null adds nothing.
        var operatorId =lastBean?.selectInfo?.operatorId
        if (operatorId!=null &&operatorId > 0){
            params.put("agentOperatorId", operatorId) //代理人员
        }

        // Each filter entry becomes one key whose list value is joined by DataUtils.listToString
        // with ',' as separator. A filter key that matches an earlier key such as search replaces
        // its value, since JSONObject.put overwrites.
        filtrateInfo.filterMap.forEach {
            params.put(it.key, DataUtils.listToString(it.value,','))
        }
        sendPost(
            "phonecall/getphonecallrecordlist",
            params,
            CallRecordBean::class.java,
            false,
            callBack
        )
    }



    /**
     * This is the same request as BuildingBookShareRepository.getDistributionOperator: type as a
     * string, with a caller-chosen progress flag.
     */
    fun getDistributionOperator(type: String, isShowPregress: Boolean, callBack: CallBack) {
        val params = JSONObject()
        params.put("type", type)
        sendPost(
            "getdistributionoperator",
            params,
            DistributionoperatorBean::class.java,
            isShowPregress,
            callBack
        )
    }
}
