/*
 * Posts a request with no body for the list of other agent operators, with OperatorListBean as the
 * result class and the caller's callback receiving the outcome.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OperatorListBean

class AddConsultantRepository: BaseRepository() {
    fun fetchListData(myTradeId: Int, callback: CallBack?){
        sendPost("manager/home/msg/getallotheragentoperator", null, OperatorListBean::class.java, false, callback)
    }
}
