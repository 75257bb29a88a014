/*
 * Serves a client list screen with two repository requests, the sort rules and a general list
 * query, both of which deliver their BaseResult through the same postData. Because both share that
 * output, only the error codes separate their failures: 1 for sortrules and 2 for getgenerallist.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GeneralParameters
import com.dalreria.salesTools.app.old.mvvm.repository.sell.SellClientRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class SellClientModel(application: Application) :
     BaseViewModel<SellClientRepository>(application) {

    fun sortrules() {
        mRepository.sortrules(object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))

            }


        })
    }

    /**
     * general is declared nullable but is forced non-null before the repository call, so callers
     * must pass a GeneralParameters; a null throws NullPointerException before any request starts.
     */
    fun getgenerallist(general: GeneralParameters?) {
        mRepository.getgenerallist(general!!, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2, e!!.displayMessage))

            }


        })
    }
}
