/*
 * Submits one reason text for an overdue signing, tied to an order and an overdue contract, as a
 * single post whose reply is read as a plain String.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class SertoversignreasonsRepository : BaseRepository() {

    /**
     * All three strings go out unchanged under their own keys, and true goes in the argument slot
     * that other repositories fill from isShowProgress.
     */
    fun insertoversignreasons(reasonContent: String, orderId: String, overdueContractId: String, callback: CallBack?) {
        val jsonObject = getJsonObject()
        jsonObject["reasonContent"] = reasonContent
        jsonObject["orderId"] = orderId
        jsonObject["overdueContractId"] = overdueContractId
        sendPost("adviser/msg/insertoversignreasons", jsonObject, String::class.java, true, callback)
    }

}
