/*
 * Posts a paged visit customer request for a FilterInfo time window, narrowed by a visit type and
 * optional group and operator ids, expecting a VisitCustomerBean.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.VisitCustomerBean

class VisitCustomerRepository : BaseRepository() {
    fun getData(
        filterInfo: FilterInfo,
        pageIndex: Int,
        type: Int,
        agentGroupId: String? = null,
        agentOperatorId: String? = null,
        callBack: CallBack
    ) {
        val jsonObject = getJsonObject()
        jsonObject["startTime"] = filterInfo.startTime
        jsonObject["endTime"] = filterInfo.endTime
        // These ids are put without null or range checks, so a null default is still set under its
        // key.
        jsonObject["agentGroupId"] = agentGroupId
        jsonObject["agentOperatorId"] = agentOperatorId
        jsonObject["pageIndex"] = pageIndex
        jsonObject["type"] = type
        sendPost(
            "plan/team/manager/visitcustomerlist",
            jsonObject, VisitCustomerBean::class.java,
            false, callBack
        )
    }
}
