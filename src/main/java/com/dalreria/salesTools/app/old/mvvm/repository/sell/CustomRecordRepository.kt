/*
 * Posts a caller-built JSON object unchanged to the building customer record endpoint with
 * CustomRecordBean as the result class, so every request field comes from the caller.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.CustomRecordBean

/*统一*/
class CustomRecordRepository : BaseRepository() {
    fun getDatas(params: JSONObject, callback: CallBack) {
        sendPost("manager/buildingshare/getbuildingcustomerrecord", params, CustomRecordBean::class.java, callback)
    }
}
