/*
 * Builds request bodies for three endpoints: a product type filter list, a distribution operator
 * list and a paged subscription or contract list. Each method fills a fresh object from
 * getJsonObject and hands it to the inherited sendPost with a response type and the caller's
 * callback.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SubscriptionSigningBean

class SubscriptionSigningRepository : BaseRepository() {
    fun getFilter(type: Int, callBack: CallBack) {
        val jsonObject = getJsonObject()
        // The caller's type is sent under the key returnFlag, and the reply is asked for as a
        // plain String.
        jsonObject["returnFlag"] = type
        sendPost(
            "plan/achievement/getproducttypelist",
            jsonObject, String::class.java,
            false,
            callBack
        )
    }


    fun getDistributionOperator(callBack: CallBack) {
        val jsonObject = getJsonObject()
        // type is fixed at 2, and this is the only call in this file that passes true as the
        // fourth sendPost argument.
        jsonObject["type"] = 2
        sendPost(
            "getdistributionoperator",
            jsonObject, DistributionoperatorBean::class.java,
            true, callBack
        )
    }

    /**
     * 认购、签约列表
     * type 0认购 1 签约
     */
    fun getData(
        type: Int,
        filterInfo: FilterInfo,
        pageIndex: Int,
        agentGroupId: Int?,
        agentOperatorId: Int?,
        searchText: String? = "",
        returnFlag: Int? = null,
        productType: String? = "",
        callBack: CallBack
    ) {
        val jsonObject = getJsonObject()
        jsonObject["startTime"] = filterInfo.startTime
        jsonObject["endTime"] = filterInfo.endTime
        jsonObject["pageIndex"] = pageIndex
        // The operator id is sent only inside the group check, so a null agentGroupId drops even a
        // positive agentOperatorId. Ids of zero or below are omitted.
        if (agentGroupId != null) {
            if (agentGroupId > 0) {
                jsonObject["agentGroupId"] = agentGroupId
            }
            if (agentOperatorId != null && agentOperatorId > 0) {
                jsonObject["agentOperatorId"] = agentOperatorId
            }
        }
        // These three keys are set on every call, even when their value is null.
        jsonObject["searchText"] = searchText
        jsonObject["returnFlag"] = returnFlag
        jsonObject["productType"] = productType
        // A type of 0 selects the subscription list, and any other value selects the contract
        // list.
        sendPost(
            if (type == 0) "plan/achievement/getsubscriptiondesclist" else "plan/achievement/getcontractdesclist",
            jsonObject, SubscriptionSigningBean::class.java,
            false, callBack
        )
    }
}
