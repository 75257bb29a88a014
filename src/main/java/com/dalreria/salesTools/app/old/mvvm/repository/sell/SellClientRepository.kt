/*
 * Wraps two manager customer calls. One reads sort rules with no body; the other posts a filtered,
 * paged customer list built from GeneralParameters and parses it into GenerallistBen.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GeneralParameters
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GenerallistBen
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.SortrulesBen
import com.dalreria.salesTools.app.old.utils.DataUtil

class SellClientRepository : BaseRepository() {

    fun sortrules(callBack: CallBack){
        sendPost("manager/custom/managersortrules", null, SortrulesBen::class.java, callBack)
    }

    fun getgenerallist(general: GeneralParameters, callBack: CallBack){
        val jsonObject = JSONObject()
        jsonObject.run {
            put("startTime", general.startTime)
            put("endTime", general.endTime)
            put("searchText", general.searchText)
            // Each map entry becomes a field whose list is joined with commas by DataUtil. sort,
            // pageIndex and the update times are put afterwards, so they replace any map entry
            // with the same key.
            for ((key, value) in general.map) {
                put(key, DataUtil.listToString(value, ','))
            }
            put("sort", general.sort)
            put("pageIndex", general.pageIndex)
            put("updateTimeStart", general.updateTimeStart)
            put("updateTimeEnd", general.updateTimeEnd)
        }
        sendPost("manager/custom/getcustominfolist", jsonObject, GenerallistBen::class.java, false,callBack)
    }
}
