/*
 * Sends the existing-customer list query, the calendar count query and the traded-customer info
 * query to their endpoints. getgenerallist flattens a GeneralParameters object into a JSON body,
 * joining each list in its map into one comma-separated string through listToString before
 * posting. mouthcount and getCustomInfo each send a single key.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomDealMsgBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GeneralParameters
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GenerallistBen

/**
 * 现有客户
 */
class CustomRepository : BaseRepository() {


    /**
     * 现有客户
     *
     * @param general
     * @param callBack
     */
    fun getgenerallist(general: GeneralParameters, callBack: CallBack) {
        // A new JSONObject is built here instead of taking the inherited jsonObject, which
        // getCustomInfo below uses.
        val jsonObject = JSONObject()
        jsonObject.put("startTime", general.startTime)
        jsonObject.put("endTime", general.endTime)
        jsonObject.put("searchText", general.searchText)
        // Each map entry becomes a top-level key in the body. An entry whose list is empty is put
        // with a null value, because listToString returns null for an empty list.
        for ((key, value) in general.map) {
            jsonObject.put(key, listToString(value, ','))
        }
        jsonObject.put("group", general.archivesGroup)
        jsonObject.put("pageIndex", general.pageIndex)
        jsonObject.put("updateTimeStart", general.updateTimeStart)
        jsonObject.put("updateTimeEnd", general.updateTimeEnd)
        sendPost(
            "adviser/custom/getgenerallist",
            jsonObject,
            GenerallistBen::class.java,
            false,
            callBack
        )
    }

    /**
     * 回退日历底部小圆点
     *
     * @param mouthOfCalendar
     * @param callBack
     */
    fun mouthcount(mouthOfCalendar: String, callBack: CallBack) {
        val jsonObject = JSONObject()
        jsonObject.put("mouthOfCalendar", mouthOfCalendar)
        sendPost("adviser/custom/mouthcountofcalendar", jsonObject, String::class.java, false, callBack)
    }

    /**
     * Joins the items with the separator; for example ["a", "b"] with ',' gives "a,b". Returns
     * null, not an empty string, when the list is empty.
     */
    private fun listToString(list: List<String>, separator: Char): String? {
        var string: String? = null
        val builder = StringBuilder()
        if (!list.isEmpty()) {
            for (i in list.indices) {
                builder.append(list[i]).append(separator)
            }
            // Every item is followed by a separator, so the last character is always a trailing
            // separator, and it is cut off here.
            string = builder.toString().substring(0, builder.toString().length - 1)
        }
        return string
    }

    /**
     * 获取成交客户信息
     */
    fun getCustomInfo(sellCustomArchivesId: String, callBack: CallBack) {
        val jsonObject: JSONObject = jsonObject
        jsonObject["sellCustomArchivesId"] = sellCustomArchivesId
        sendPost("adviser/minetrade/gettradecustominfo", jsonObject, CustomDealMsgBean::class.java, true, callBack)
    }
}
