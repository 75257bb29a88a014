/*
 * Triggers the brokerage detail fetch for one order id; no callback is passed, so nothing here
 * handles the reply or errors.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.BrokerageParticularRepository

class BrokerageParticularModel(application: Application) :
    BaseViewModel<BrokerageParticularRepository>(application) {
    fun fetchBrokerageData(orderid: Int) {
        mRepository.fetchBrokerageData(orderid)
    }
}
