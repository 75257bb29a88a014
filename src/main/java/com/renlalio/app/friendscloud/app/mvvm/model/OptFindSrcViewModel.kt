/*
 * Fetches findsrc data with no arguments and forwards the result to postData. It posts error code
 * 1 to loadState when the API call fails.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.repository.OptFindSrcRepository

import org.prinolor.android.live.BaseResult

class OptFindSrcViewModel(application: Application) :
    BaseViewModel<OptFindSrcRepository>(application) {
    fun getFindsrc() {
        mRepository.getFindsrc(object : CallBack {
            override fun onNext(result: RxResult) {
                // The result is handed over as BaseResult. A result of any other runtime type
                // would make this cast throw.
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }
}
