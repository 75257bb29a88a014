/*
 * Requests user location data for a filter through the repository. Success is cast to BaseResult
 * for postData, and failure is posted to loadState with error code 1.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.repository.UserlocationRepository

import org.prinolor.android.live.BaseResult

class UserlocationModel(application: Application) : BaseViewModel<UserlocationRepository>(application) {

    fun userlocation(filterInfo: FilterInfo?){
        // filterInfo is declared nullable, but !! throws NullPointerException on null before any
        // request is made.
        mRepository.userlocation(filterInfo!!,object : CallBack{
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

        })
    }
}
