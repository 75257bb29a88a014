/*
 * Requests an order's payment detail for one trade id and item name, and passes the reply, parsed
 * as PayInfoDetailBean, to the callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.common

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.PayInfoDetailBean

class PayInfoRepository : BaseRepository() {

    fun getInitLoad(myTradeId: String, itemName: String, callBack: CallBack) {
        val para = jsonObject
        // toInt throws on a non-numeric id, so no request is made then.
        para["myTradeId"] = myTradeId.toInt()
        para["itemName"] = itemName
        sendPost("manager/grouporder/getorderpaydetail", para, PayInfoDetailBean::class.java, callBack)
    }
}
