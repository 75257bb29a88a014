/*
 * Builds requests for the shared-customer screens: a home summary, marking one customer, and a
 * filtered, paged customer list. The list call turns a FilterChannel into flat JSON keys. It
 * derives the time window from timeType and flattens each key map into one string field.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.emum.DateTypeEmum
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterChannel
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ReceiveVisitorsBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ShareCustomBean
import com.dalreria.salesTools.app.old.utils.DateUtil

class ShareCustomRepository : BaseRepository() {
    /**
     * The progress flag defaults to true, so callers that omit it post the same request as with an
     * explicit true.
     */
    fun getDatas(callBack: CallBack?, isShowProgress: Boolean = true) {
        sendPost("adviser/share/getcustomhome", getJsonObject(), ShareCustomBean::class.java, isShowProgress, callBack)
    }
    //标记
    fun markCustomer(dataId: String, callBack: CallBack?) {
        // Only dataId is added, and false goes in the progress slot; the reply is parsed as
        // ShareCustomBean, the same type as the home summary.
        val jsonBody = getJsonObject()
        jsonBody["dataId"] = dataId
        sendPost("adviser/home/homeinfo/markcustomer", jsonBody, ShareCustomBean::class.java, false, callBack)
    }

    /**
     * 获取列表数据
     */
    fun getDatas(pageIndex: Int, levelId: Int, filter: FilterChannel, callBack: CallBack?) {
        var ss: Array<String>? = null
        // Starts from a bare JSONObject rather than getJsonObject(), so the body holds only the
        // keys set in this method.
        val jsonBody = JSONObject()
        jsonBody["searchText"] = filter.searchTex
        jsonBody["pageIndex"] = pageIndex
        jsonBody["levelId"] = levelId
        // timeType 1, 2 and 3 take today, week and month ranges from DateUtil, and 4 copies the
        // filter's own start and end times.
        when (filter.timeType) {
            1 -> ss = DateUtil.getDateScope(DateTypeEmum.TODAY)
            2 -> ss = DateUtil.getDateScope(DateTypeEmum.WEEK)
            3 -> ss = DateUtil.getDateScope(DateTypeEmum.MONTH)
            4 -> {
                jsonBody["startTime"] = filter.startTime
                jsonBody["endTime"] = filter.endTime
            }
        }
        // Applies the range picked above, with index 0 as the start and index 1 as the end;
        // timeType 0 adds no time keys at all.
        if ((filter.timeType != 4) && filter.timeType != 0) {
            jsonBody["startTime"] = ss!![0]
            jsonBody["endTime"] = ss[1]
        }

        if (filter.keyMaps.size > 0) {
            for (map1 in filter!!.keyMaps) {
                // For a one-key map such as k to [a, b], keys.toString() gives "[k]", which
                // becomes "k". The value's "[a, b]" becomes "a,b" once brackets and spaces are
                // stripped.
                jsonBody[map1.keys.toString().replace("[", "").replace("]", "")] = map1.get(map1.keys.toString().replace("[", "").replace("]", "")).toString().replace("[", "").replace("]", "").replace(" ", "")
            }
        }
        sendPost("adviser/share/getcustomlist", jsonBody, ReceiveVisitorsBean::class.java, false, callBack)
    }
}
