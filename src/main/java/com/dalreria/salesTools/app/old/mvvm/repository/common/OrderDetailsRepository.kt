/*
 * Requests one order's detail by trade id and order type, and passes the reply, parsed as
 * OrderDetailBean, to the callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.common

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.OrderDetailBean

class OrderDetailsRepository: BaseRepository() {
    fun getDetail(myTradeId: String, orderType: Int, callBack: CallBack) {
        val para = jsonObject
        // A non-numeric id makes toInt throw before sendPost is reached.
        para["myTradeId"] = myTradeId.toInt()
        para["orderType"] = orderType
        sendPost("manager/grouporder/getorderdetailinfo", para, OrderDetailBean::class.java, callBack)
    }
}
