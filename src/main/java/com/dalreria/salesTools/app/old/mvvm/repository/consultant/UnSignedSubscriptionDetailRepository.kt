/*
 * Fetches unsigned-subscription details and their overdue reasons in two parallel pairs. The
 * adviser endpoints key reasons by orderId. The manager endpoints add an operator and key reasons
 * by cleanId. List calls pass false in the progress slot, reason lookups pass true, and each pair
 * shares its response beans.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.UnSignedSubscriptionDetailBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.UnSignedSubscriptionReasonBean

class UnSignedSubscriptionDetailRepository : BaseRepository() {


    /**
     * timeType and pageIndex go through unchanged; no page size is sent, so paging is left to the
     * caller and the server.
     */
    fun fetchData(timeType: Int, pageIndex: Int, callBack: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject["timeType"] = timeType
        jsonObject["pageIndex"] = pageIndex
        sendPost("adviser/home/mineachievement/getsubscriptionnotsigneddetail", jsonObject, UnSignedSubscriptionDetailBean::class.java, false, callBack)
    }



    fun fetchDataReason(orderId: String, callBack: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject["orderId"] = orderId
        sendPost("adviser/home/mineachievement/getoverduetosignedreasons", jsonObject, UnSignedSubscriptionReasonBean::class.java, true, callBack)
    }


    /**
     * Returns the same response type as fetchData, but scopes the list to one operator by both id
     * and name.
     */
    fun fetchDataSell(timeType: Int, operatorId: Int, operatorName: String,pageIndex: Int, callBack: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject["timeType"] = timeType
        jsonObject["operatorId"] = operatorId
        jsonObject["operatorName"] = operatorName
        jsonObject["pageIndex"] = pageIndex
        sendPost("manager/groupachieve/getsubscriptionnotsigneddetail", jsonObject, UnSignedSubscriptionDetailBean::class.java, false, callBack)
    }



    /**
     * Looks reasons up by cleanId, where the adviser path uses orderId.
     */
    fun fetchDataReasonSell(cleanId: String, callBack: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject["cleanId"] = cleanId
        sendPost("manager/groupachieve/getoverduetosignedreasons", jsonObject, UnSignedSubscriptionReasonBean::class.java, true, callBack)
    }


}
