/*
 * Requests achievement details for either a sales or a consultant record. Neither fetch method
 * supplies its own callback, so results are handled by this view model's onNext and onError
 * overrides.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.salesTools.app.old.mvvm.repository.sell.AchievementsDetailsRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class AchievementsDetailsViewModel(application: Application) :
    BaseViewModel<AchievementsDetailsRepository>(application) {

    fun fetchDataSell(type: Int, infoId: String) {
        // The null third argument means no per-call callback is supplied, unlike the other view
        // models here.
        mRepository.fetchDataSell(type, infoId, null)
    }

    fun fetchDataConsultant(type: Int, infoId: String) {
        mRepository.fetchDataConsultant(type, infoId, null)
    }

    /**
     * Both fetch methods share this handler, so observers cannot tell from the posted data which
     * one produced it.
     */
    override fun onNext(result: RxResult) {
        postData(result as BaseResult)
    }

    override fun onError(e: ApiException?) {
        loadState.postValue(getStateError(1, e?.displayMessage))
    }
}
