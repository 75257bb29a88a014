/*
 * Groups two visitor-record calls. getDatas pages through records inside a FilterInfo time window,
 * and markCustomer flags one record by its dataId. Both start from the base getJsonObject() and
 * pass false as the fourth sendPost argument.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ReceiveVisitorsBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ShareCustomBean

class ReceiveVisitorsRepository : BaseRepository() {

    fun getDatas(pageIndex: Int, filterInfo: FilterInfo, callBack: CallBack?) {
        val jsonObject = getJsonObject()
        jsonObject["pageIndex"] = pageIndex
        // Page size is fixed at 20, and interfaceFlag below is always 1.
        jsonObject["pageRows"] = 20
        // Start and end times are copied unchanged from filterInfo.
        jsonObject["startTime"] = filterInfo.startTime
        jsonObject["endTime"] = filterInfo.endTime
        jsonObject["interfaceFlag"] = 1
        sendPost(
            "adviser/home/homeinfo/getcustomerrecord", jsonObject,
            ReceiveVisitorsBean::class.java , false, callBack
        )
    }



    fun markCustomer(dataId: String, callBack: CallBack?) {
        val jsonObject = getJsonObject()
        // The reply to marking is parsed as ShareCustomBean.
        jsonObject["dataId"] = dataId
        sendPost(
            "adviser/home/homeinfo/markcustomer", jsonObject,
            ShareCustomBean::class.java , false,
            callBack
        )
    }
}
