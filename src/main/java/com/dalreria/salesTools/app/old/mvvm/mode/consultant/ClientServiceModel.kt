/*
 * Fetches customer-service data for a filter from the repository and forwards the reply into the
 * base view model's state. Successes go to postData and failures post error code 1 on loadState.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.ClientServiceRepository
import com.prinolor.app.lib.network.exception.ApiException
import org.prinolor.android.live.BaseResult

class ClientServiceModel (application: Application) : BaseViewModel<ClientServiceRepository>(application) {

    /**
     * @param filterInfo FilterInfo
     */
    fun getcustomerservice(filterInfo: FilterInfo){
        mRepository.getcustomerservice(filterInfo,object : CallBack {
            override fun onNext(result: RxResult) {
                // The cast assumes a BaseResult reply, and any other RxResult subtype would fail
                // here.
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }
        })
    }
}
