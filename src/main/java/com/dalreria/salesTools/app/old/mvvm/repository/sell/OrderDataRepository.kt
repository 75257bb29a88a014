/*
 * Sends a start/end time window as the body of one POST. The inherited sendPost parses the reply
 * into OrderDataBean for the callback, with the progress flag false.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OrderDataBean

class OrderDataRepository : BaseRepository() {


    fun fetchData(filterInfo: FilterInfo, callback: CallBack?) {
        val jsonObject = JSONObject()
        jsonObject.run {
            put("startTime", filterInfo.startTime)
            put("endTime", filterInfo.endTime)
        }
        sendPost("manager/groupcustom/getorderdata", jsonObject, OrderDataBean::class.java, false, callback)

    }
}
