/*
 * Requests commission details for one order id, parsed as BrokerageParticularBean.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.BrokerageParticularBean

class BrokerageParticularRepository : BaseRepository() {
    fun fetchBrokerageData(orderid: Int) {
        val `object` = JSONObject()
        `object`["orderId"] = orderid
        // The method takes no callback and passes null, so it returns no result to its caller.
        sendPost("adviser/home/overcustom/getcommissioninfor", `object`, BrokerageParticularBean::class.java, null)
    }
}
