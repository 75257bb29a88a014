/*
 * Posts a time window with sort and sheet settings and parses the ranking reply into
 * PersonalRankingBean.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.PersonalRankingBean

class PersonalRankingRepository : BaseRepository() {

    fun fetchData(startTime: String, endTime: String, order: String, sort: Int, sheet: Int, type: String,
                  isProgress: Boolean?, callBack: CallBack) {
        val jsonObject = JSONObject()
        jsonObject.run {
            put("startTime", startTime)
            put("endTime", endTime)
            // The order argument is sent as sortType, and sort is sent as sortFieldType.
            put("sortType", order)
            put("sortFieldType", sort)
            put("sheet", sheet)
        }
        var path: String
        // Only type "1" selects the personal ranking path; any other value uses the operator sort
        // path. isProgress must be non-null, since !! throws otherwise.
        if ("1" == type) {
            path = "manager/grouranking/getpersonalranking"
        } else {
            path = "manager/buildingshare/getoperatorsort"
        }
        sendPost(path, jsonObject, PersonalRankingBean::class.java, isProgress!!, callBack)
    }
}
