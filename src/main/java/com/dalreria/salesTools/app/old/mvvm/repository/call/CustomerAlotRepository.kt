/*
 * Serves the manager's assignment flow. One call loads the adviser list as Archivesdistribute with
 * no parameters, and the other posts customer ids and a chosen operator id for distribution.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.call

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.Archivesdistribute

class CustomerAlotRepository : BaseRepository() {

    /**
     * 电销经理 获取顾问列表
     */
    fun getadviserinfolist(callBack: CallBack) {
        sendPost("platform/getadviserinfolist", null, Archivesdistribute::class.java, callBack)
    }

    /**
     * 电销经理 分配顾问
     * customerIds
     * agentOperatorId
     */
    fun getAlotData(phoneCustomInfoIds: String, agentOperatorId: Int, callback: CallBack) {
        val param = jsonObject
        // The ids arrive as a single String sent under customerIds, so any joining of several ids
        // is left to the caller.
        param.put("customerIds", phoneCustomInfoIds)
        param.put("agentOperatorId", agentOperatorId)
        sendPost("manager/phonecall/consumerdistribute", param, String::class.java, true, callback)
    }
}
