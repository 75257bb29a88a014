/*
 * Reads plan contract details and the completed plan data with POSTs that send no body, and saves
 * a plan through a third call.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.PlanSettingBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.PlanSettingDetailBean

class PlanSettingRepository : BaseRepository() {

    fun fetchDataDetail(callBack: CallBack) {
        sendPost("manager/homedata/getplancontractdetail", null,
                PlanSettingBean::class.java, callBack)
    }

    /**
     * planSignList arrives already serialized as a string and is sent unchanged. The reply is
     * parsed as a plain String with the progress flag on.
     */
    fun savaPlanSetting(planSignList: String, callBack: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject.put("planSignList", planSignList)
        sendPost("manager/homedata/saveplancontractdata", jsonObject,
                String::class.java, true, callBack)
    }

    fun fetchDataListDetail(callBack: CallBack) {
        sendPost("manager/homedata/getcompleteplancontractdata", null,
                PlanSettingDetailBean::class.java, callBack)
    }
}
