/*
 * Assembles paged, filtered customer-archive list requests, plus lookups of distribution operators
 * and sales teams and an audit submission. getCustomerFile merges filter sources into one
 * JSONObject in a fixed order: the chosen group and operator, each Bundle entry, then the
 * FilterInfo map and its time and search fields. A later source therefore overwrites an equal key
 * from an earlier one. The type argument then picks the endpoint. The other methods are
 * independent one-shot posts.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import android.os.Bundle
import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ArchivesListBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterBookBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SalesTeamBeanList
import com.renlalio.app.friendscloud.app.utils.DataUtils

class CustomerFileRepository : BaseRepository() {
/**
     * 获取客户档案筛选列表
     */
fun getCustomerFile(groupIdAndOperatorId: DistributionoperatorBean?, bundle: Bundle?, isShowProcess: Boolean, filtrateInfo: FilterInfo?, type: Int, pageIndex: Int, callBack: CallBack) {
        val jsonObject = JSONObject()
        if (groupIdAndOperatorId != null) {
            // The entry whose agentName is "全部" adds no group or operator keys, so the request is
            // not scoped by team.
            if ("全部" == groupIdAndOperatorId.agentName) {
                //全部

            } else {
                jsonObject.put("agentGroupId", groupIdAndOperatorId.agentId)
                // When operatorId is 0, only agentGroupId is sent.
                if (groupIdAndOperatorId.selectInfo.operatorId != 0) {
                    jsonObject.put("agentOperatorId", groupIdAndOperatorId.selectInfo.operatorId)
                }
            }
        }
        //binding的筛选条件，判断哪些是有值，动态拼接参数

        bundle?.let {
            val keys = it.keySet()
            if (keys != null) {
                for (key in keys) {
                    /**
                     * 忽略小鹅筛选条件数据
                     */
                    if ("xgFilterKey" != key) {
                        if (it.getSerializable(key) is FilterBookBean.ListInfoBean) {
                            // getSerializable is called twice for the same key. The !! holds
                            // because the is check just above already rejected null.
                            jsonObject.put(key, (it.getSerializable(key) as FilterBookBean.ListInfoBean?)!!.value);
                        } else {
                            jsonObject.put(key, it.getString(key))
                        }
                    }
                }
            }
        }

        val filterMap = filtrateInfo?.filterMap
        if (null != filterMap) {
            for ((key, value) in filterMap) {
                // Each list value is passed with a ',' separator to DataUtils.listToString, and
                // the result is stored under the same key.
                jsonObject.put(key, DataUtils.listToString(value, ','))
            }
        }
        // These three keys are always written, and they are null when filtrateInfo is null. They
        // override any same-named key taken from the Bundle or filterMap.
        jsonObject["startTime"] = filtrateInfo?.startTime
        jsonObject["search"] = filtrateInfo?.searchText
        jsonObject["endTime"] = filtrateInfo?.endTime

        jsonObject["pageIndex"] = pageIndex
        // Types 1 and 2 pick fixed list endpoints. Any other value goes to the pool list and adds
        // poolStatus = type - 2, so type 3 sends 1 and type 4 sends 2, while type 0 or a negative
        // type sends -2 or less.
        val url = when (type) {
            1 -> "plan/archives/archivesalllist"
            2 -> "plan/archives/archivesoverduelist"
            else -> {
                jsonObject["poolStatus"] = (type - 2)
                "plan/archivespool/getarchivespoolslist"
            }
        }
        sendPost(url, jsonObject, ArchivesListBean::class.java, isShowProcess, callBack)
    }

/**
     * 获取分配人员
     */
fun getDistributionOperator(type: String, isShowPregress: Boolean, callBack: CallBack) {
        val jsonObject = JSONObject()
        jsonObject["type"] = type
        sendPost("getdistributionoperator", jsonObject, DistributionoperatorBean::class.java, isShowPregress, callBack)
    }

/**
     * 获取销售团队列表
     */
    fun getSalesTeamList(type: Int, callBack: CallBack) {
        val jsonObject = JSONObject()
        // Only type 6 maps to paramsType 1, and every other type sends 0.
        jsonObject["paramsType"] = if (type == 6) 1 else 0
        sendPost("getcanchangeagentgroup", jsonObject, SalesTeamBeanList::class.java, true, callBack)
    }


    /**
     * 审核无效申请
     */
    fun saveauditinvalidapply(sellArchivesCustomIds: String, callBack: CallBack) {
        val jsonObject = JSONObject()
        jsonObject["sellArchivesCustomIds"] = sellArchivesCustomIds
        // auditStatus is fixed at 2 for every call. The ids go as one string, and the reply is
        // parsed as String.
        jsonObject["auditStatus"] = 2   //审核状态
        sendPost("plan/archivespool/saveauditinvalidapply", jsonObject, String::class.java, true, callBack)
    }
}
