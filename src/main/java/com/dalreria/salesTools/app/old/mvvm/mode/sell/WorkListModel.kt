/*
 * Fetches the work list filtered by an integer status and forwards a successful result to
 * postData. A failure posts error state 1 with the exception's displayMessage.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.sell.WorkListRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class WorkListModel(application: Application) : BaseViewModel<WorkListRepository>(application) {
    fun getworklist(status: Int) {
        // Each call issues its own request and nothing here tracks earlier ones, so two quick
        // status changes both reach postData.
        mRepository.getworklist(status, object : CallBack {
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }
        })
    }
}
