/*
 * Forwards a details request, keyed by type and infoId, to its repository and turns the
 * asynchronous reply into observable state for the screen.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.AchievementsDetailsRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class AchievementsDetailsViewModel(application: Application) :
    BaseViewModel<AchievementsDetailsRepository>(application) {

    fun fetchData(type: Int, infoId: String) {
        mRepository.fetchData(type, infoId, object : CallBack {
            override fun onNext(result: RxResult) {
                // The cast assumes the repository delivers a BaseResult; any other RxResult would
                // throw ClassCastException here.
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                // Failures become error code 1 on loadState, carrying the exception's display
                // message.
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }
        })
    }
}
