/*
 * Requests a feedback record's detail by memberSeekId. getDetail hands the repository no callback;
 * this model's onNext and onError overrides post a successful result as BaseResult data or an
 * error state with code 1.
 */
package com.dalreria.salesTools.app.old.mvvm.mode

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.salesTools.app.old.mvvm.repository.FeedbackDetailRepository
import com.prinolor.app.lib.network.exception.ApiException
import org.prinolor.android.live.BaseResult

class FeedbackDetailViewModel(application: Application) : BaseViewModel<FeedbackDetailRepository>(application) {

    fun getDetail(memberSeekId: String) {
        mRepository.getDetail(memberSeekId)
    }

    override fun onError(e: ApiException?) {
        loadState.postValue(getStateError(1, e!!.displayMessage))
    }

    override fun onNext(result: RxResult) {
        postData(result as BaseResult)
    }
}
