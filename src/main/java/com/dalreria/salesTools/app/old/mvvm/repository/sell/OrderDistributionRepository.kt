/*
 * Loads and submits changes to an anomaly order identified by myTradeId. fetchData picks one of
 * two page endpoints by type and parses either reply into OrderDistributionBean, with the progress
 * flag off. The two submit methods post their fields as given and parse the reply into
 * OrderSubmitBean, with the progress flag on.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OrderDistributionBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OrderSubmitBean

class OrderDistributionRepository : BaseRepository() {


    fun fetchData(type: Int, myTradeId: Int, callback: CallBack?) {
        val jsonObject = JSONObject()
        jsonObject.run {
            put("myTradeId", myTradeId)
        }
        // Only type 3 goes to the archive-modify page; every other value, including 0 or
        // negatives, goes to the belong-to page.
        if (3 == type) {
            sendPost("manager/home/msg/getanomalyorderarchivemodifypage", jsonObject, OrderDistributionBean::class.java, false, callback)
        } else {
            sendPost("manager/home/msg/getanomalyorderbelongtomodifypage", jsonObject, OrderDistributionBean::class.java, false, callback)
        }
    }

    /**
     * operatorIds is sent as the caller's string, with no splitting or checking;
     * submitCustomerData treats archiveIds the same way.
     */
    fun submitData(myTradeId: Int, operatorIds: String, remark: String, behaviorType: Int, callback: CallBack?) {
        val jsonObject = JSONObject()
        jsonObject.run {
            put("myTradeId", myTradeId)
            put("operatorIds", operatorIds)
            put("remark", remark)
            put("behaviorType", behaviorType)
        }
        sendPost("manager/home/msg/modifyanomalyorderbelongto", jsonObject, OrderSubmitBean::class.java, true, callback)
    }

    fun submitCustomerData(myTradeId: Int, archiveIds: String, agentOperatorId: Int, callback: CallBack?) {
        val jsonObject = JSONObject()
        jsonObject.run {
            put("myTradeId", myTradeId)
            put("archiveIds", archiveIds)
            put("agentOperatorId", agentOperatorId)
        }
        sendPost("manager/home/msg/modifyanomalyorderarchiveoperator", jsonObject, OrderSubmitBean::class.java, true, callback)
    }
}
