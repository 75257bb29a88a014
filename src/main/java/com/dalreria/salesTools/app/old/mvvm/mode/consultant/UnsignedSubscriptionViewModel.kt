/*
 * Issues one parameterless fetch through UnsignedSubscriptionRepository. A successful result is
 * handed to postData, and a failure posts an error state with code 1 and the exception's
 * displayMessage to getLoadState.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.UnsignedSubscriptionRepository
import com.prinolor.app.lib.network.exception.ApiException

class UnsignedSubscriptionViewModel(application: Application) :
    BaseViewModel<UnsignedSubscriptionRepository>(application) {
    fun fetchData() {
        getMRepository().fetchData(object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as org.prinolor.android.live.BaseResult)
            }

            // The !! means this handler expects the repository to pass a non-null ApiException.
            override fun onError(e: ApiException?) {
                getLoadState().postValue(
                    getStateError(
                        1,
                        e!!.displayMessage
                    )
                )
            }
        })
    }
}
