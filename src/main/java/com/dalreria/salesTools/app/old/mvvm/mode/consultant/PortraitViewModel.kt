/*
 * Loads a portrait URL for an openId through the repository. A successful response is passed to
 * postData, and failures are reported on loadState with code 1.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.PortraitRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class PortraitViewModel(application: Application) : BaseViewModel<PortraitRepository>(application) {
    fun getPortraitUrl(openId: String) {
        // The anonymous CallBack is the only path by which the response reaches this view model.
        mRepository.getPortraitUrl(openId,
                object : CallBack {
                    override fun onNext(result: RxResult) {
                        // The result must be a BaseResult for this cast to succeed.
                        postData(result as BaseResult)
                    }

                    override fun onError(e: ApiException?) {
                        loadState.postValue(getStateError(1, e!!.displayMessage))
                    }
                })
    }

}
