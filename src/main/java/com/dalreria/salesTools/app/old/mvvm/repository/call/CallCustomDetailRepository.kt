/*
 * Fetches one phone customer's detail by sending the id under the key customInfoId, naming
 * CallCustomDetailBean as the result class and handing the outcome to the caller's CallBack.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.call

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.CallCustomDetailBean

class CallCustomDetailRepository : BaseRepository() {

    fun getDetail(phoneCustomInfoId: String, callBack: CallBack) {
        val params = jsonObject
        params.put("customInfoId", phoneCustomInfoId)
        sendPost("adviser/phonecall/getcustomdetailphoneinfo", params, CallCustomDetailBean::class.java, false, callBack)
    }
}
