/*
 * Reads data from ChannelMessageRepository and sends updates for building projects back through
 * it. fetchData returns its BaseResult via postData, and its failures use error code 1. upData
 * reports only a state on loadState: success 1 carrying the server message, or error 2.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.repository.ChannelMessageRepository

import org.prinolor.android.live.BaseResult

class ChannelMessageViewModel (application: Application) :
    BaseViewModel<ChannelMessageRepository>(application) {
    fun fetchData() {
        mRepository.fetchData(object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }

    /**
     * buildingProjectIds and authoritys are each passed unchanged as one string to the
     * repository's upDate.
     */
    fun upData(buildingProjectIds: String, authoritys: String) {
        mRepository.upDate(buildingProjectIds, authoritys, object : CallBack {
            override fun onNext(result: RxResult) {
                // This request never calls postData, so its success is visible only on loadState.
                loadState.postValue(getStateSuccess(1, result.msg))
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }
        })
    }
}
