/*
 * Builds the paged pool list request and a distribution-operator lookup. getListData first copies
 * search, page and time range directly. It then scopes by group and operator only when their ids
 * are positive, and finally adds each FilterInfo filter list joined by DataUtils.listToString.
 * Each method creates its own JSONObject and shares nothing.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CustomerPoolBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.utils.DataUtils

class CustomerPoolRepository : BaseRepository(){
    fun getListData(search:String, filtrateInfo: FilterInfo, lastBean: DistributionoperatorBean?, pageIndex:Int, callBack: CallBack){
        val jsonObject = JSONObject()
        jsonObject["search"] = search
        jsonObject["pageIndex"] = pageIndex
        jsonObject["startTime"] = filtrateInfo.startTime
        jsonObject["endTime"] = filtrateInfo.endTime

        if (null != lastBean) {
            // An agentId of zero or less leaves agentGroupId out of the body.
            if (lastBean.agentId > 0) {
                jsonObject.put("agentGroupId", lastBean.agentId)
            }
        }
        // The operator id is checked separately from the group, so agentOperatorId can be sent
        // without agentGroupId when agentId is 0 or less.
        if (null != lastBean && null != lastBean.selectInfo && null != lastBean.selectInfo.operatorId) {
            if (lastBean.selectInfo.operatorId > 0) {
                jsonObject.put("agentOperatorId", lastBean.selectInfo.operatorId)
            }
        }
        val filterMap = filtrateInfo.filterMap
        // Filter keys are put after the scoping ids, so a filter named agentGroupId or
        // agentOperatorId replaces the value set above.
        for ((key, value) in filterMap) {
            jsonObject.put(key, DataUtils.listToString(value, ','))
        }


        sendPost("phonecall/getphonecallpoollist",jsonObject, CustomerPoolBean::class.java,false,callBack)
    }
    fun getDistributionOperator(type: String, isShowPregress: Boolean, callBack: CallBack){
        val jsonObject= JSONObject()
        jsonObject["type"] = type
        sendPost("getdistributionoperator",jsonObject, DistributionoperatorBean::class.java,isShowPregress,callBack)
    }
}
