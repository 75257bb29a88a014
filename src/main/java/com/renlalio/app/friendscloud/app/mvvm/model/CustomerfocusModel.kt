/*
 * Sends one focus query built from a FilterInfo through the repository and routes its reply: a
 * result goes to the inherited postData, and an ApiException becomes an error state with code 1 on
 * loadState.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.repository.CustomerfocusRepository

import org.prinolor.android.live.BaseResult

class CustomerfocusModel(application: Application) : BaseViewModel<CustomerfocusRepository>(application) {
    fun customerfocus(filterInfo :FilterInfo) {
        mRepository.customerfocus(filterInfo,object : CallBack {
            override fun onNext(rxResult: RxResult) {
                // The plain cast requires a BaseResult; any other RxResult type throws
                // ClassCastException here.
                postData(rxResult as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })

    }
}
