/*
 * Fetches a page of list data for a numeric type through DealFollowUpRepository. Successes go to
 * postData and failures go to loadState as error code 1.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.DealFollowUpRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class DealFollowUpViewModel(application: Application) : BaseViewModel<DealFollowUpRepository>(application) {

    fun fetchListData(type: Int, pageIndex: Int) {
        mRepository.fetchListData(type, pageIndex, object : CallBack {
            override fun onNext(result: RxResult) {
                // The qualified this points at the ViewModel rather than the anonymous CallBack.
                this@DealFollowUpViewModel.postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                // With a null exception the error state still posts, carrying a null message.
                loadState.postValue(getStateError(1, e?.displayMessage))
            }


        })
    }
}
