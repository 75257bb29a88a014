/*
 * Requests the archive list for an openId, optionally narrowed by a phone number, and posts the
 * result through postData. A failed request posts code 1 with the error message to loadState.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.repository.CustomerNewRepository

import org.prinolor.android.live.BaseResult

class CustomerNewViewModel(application: Application) :
    BaseViewModel<CustomerNewRepository>(application) {

    fun getArchiveslist(openId: String, paramTel: String?) {
        // paramTel may be null and is passed to the repository unchanged, without the 11-character
        // check that get5UCode applies.
        mRepository.getArchiveslist(openId, paramTel, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(error: ApiException) {
                loadState.postValue(getStateError(1, error.displayMessage))
            }
        })
    }

}
