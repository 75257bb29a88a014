/*
 * Fetches the unsigned-subscription chart data and a sortable list. The chart request sends no
 * body and passes false as the flag. The list request builds a new JSONObject rather than calling
 * getJsonObject, so the body holds just the three given fields, and it passes the caller's
 * isShowProgress through. Both callbacks may be null here.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.UnsignedSubscriptionSellChartBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.UnsignedSubscriptionSellListBean

class UnsignedSubscriptionRepository : BaseRepository() {

    fun fetchChartData(callback: CallBack?) {
        sendPost("manager/groupachieve/getsubscriptionnotsigned", null, UnsignedSubscriptionSellChartBean::class.java, false, callback)
    }

    fun fetchListData(
        timeType: String,
        sortFieldType: String,
        sortType: String,
        isShowProgress: Boolean,
        callback: CallBack?
    ) {
        val jsonObject = JSONObject()
        jsonObject["timeType"] = timeType
        jsonObject["sortFieldType"] = sortFieldType
        jsonObject["sortType"] = sortType
        sendPost(
            "manager/groupachieve/getsubscriptionnotsignedlist",
            jsonObject,
            UnsignedSubscriptionSellListBean::class.java,
            isShowProgress,
            callback
        )
    }
}
