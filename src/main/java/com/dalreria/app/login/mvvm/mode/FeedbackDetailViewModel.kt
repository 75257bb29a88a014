/*
 * Loads one feedback record by id. getDetail hands the id to the repository without a callback.
 * The overridden onNext casts a result to BaseResult and posts it. The overridden onError posts
 * error state 1 with the exception's message.
 */
package com.dalreria.app.login.mvvm.mode

import android.app.Application

import com.dalreria.app.login.mvvm.repository.FeedbackDetailRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class FeedbackDetailViewModel(application: Application) : BaseViewModel<FeedbackDetailRepository>(application) {
    fun getDetail(memberSeekId: String) {
        mRepository.getDetail(memberSeekId)
    }

    override fun onNext(result: RxResult) {
        postData(result as BaseResult)
    }

    override fun onError(e: ApiException?) {
        // The !! throws NullPointerException if a null exception arrives.
        loadState.postValue(getStateError(1, e!!.displayMessage))
    }
}
