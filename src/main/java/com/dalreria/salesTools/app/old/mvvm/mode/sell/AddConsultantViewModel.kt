/*
 * Loads the consultant list for one trade record. The id goes to AddConsultantRepository, and the
 * callback posts the BaseResult or sets error state 1 with the exception's message.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.sell.AddConsultantRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class AddConsultantViewModel(application: Application) :
    BaseViewModel<AddConsultantRepository>(application) {

    /**
     * The value is passed unchanged to the repository's list request, and each call issues a fresh
     * request.
     */
    fun fetchData(myTradeId: Int) {
        mRepository.fetchListData(myTradeId, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e?.displayMessage))
            }
        })
    }
}
