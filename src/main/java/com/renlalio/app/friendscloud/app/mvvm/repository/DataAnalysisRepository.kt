/*
 * Wraps three data-analysis posts: an overview scoped by group and operator, an operator ranking
 * sorted by caller-chosen fields, and the list of teams the user may switch to. Each call builds
 * its own body and leaves out scoping ids through sentinel values, 0 for the overview and -1 for
 * the ranking. Parsing is left to the inherited sendPost with the given bean class.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ArchivingTypeBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.PersonalRankingDetailBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SalesTeamBeanList

class DataAnalysisRepository : BaseRepository() {


    /**
     * 获取概况数据
     * @param filterInfo
     * @param groupIdAndOperatorId 筛选单位，agentGroupId 和 agentOperatorId 为 0 时不传
     * @param callBack
     */
    fun dataanalysis(filterInfo: FilterInfo?, groupIdAndOperatorId: DistributionoperatorBean?, callBack: CallBack) {
        val jsonObject = JSONObject()
        jsonObject["startTime"] = filterInfo?.startTime
        jsonObject["endTime"] = filterInfo?.endTime
        //验证groupIdAndOperatorId合法性
        if (groupIdAndOperatorId != null) {
            // Choosing the "全部" entry sends neither id. Otherwise each id is added only when
            // non-zero, so agentId 5 with operatorId 0 sends agentGroupId 5 alone.
            if ("全部" == groupIdAndOperatorId.agentName) {
                //全部
            } else {
                if (groupIdAndOperatorId.agentId != 0) {
                    jsonObject["agentGroupId"] = groupIdAndOperatorId.agentId
                }
                if (groupIdAndOperatorId.selectInfo.operatorId != 0) {
                    jsonObject["agentOperatorId"] = groupIdAndOperatorId.selectInfo.operatorId
                }
            }
        }
        // This sendPost overload takes no progress flag, unlike the other calls in this class.
        sendPost("plan/share/dataanalysis", jsonObject, ArchivingTypeBean::class.java, callBack)
    }


    /**
     * 获取数据
     * @param filterInfo
     * @param order 排序字段
     * @param agentGroupId
     */
    fun getDetailData(filterInfo: FilterInfo?, isShowProgress: Boolean, sort: Int, order: String?, agentGroupId: Int, callBack: CallBack?) {
        val jsonObject = JSONObject()
        jsonObject["startTime"] = filterInfo?.startTime
        jsonObject["endTime"] = filterInfo?.endTime
        jsonObject["sort"] = sort
        jsonObject["order"] = order
        // -1 时不传 agentGroupId
        if (agentGroupId != -1) {
            jsonObject["agentGroupId"] = agentGroupId
        }
        sendPost("plan/share/getoperatorrankfirst", jsonObject, PersonalRankingDetailBean::class.java, isShowProgress, callBack)
    }

    /**
     * 获取销售团队列表
     */
    fun getSalesTeamList(callBack: CallBack?) {
        // The body is null here, while CustomerFileRepository posts paramsType to the same path.
        sendPost("getcanchangeagentgroup", null, SalesTeamBeanList::class.java, true, callBack)
    }

}
