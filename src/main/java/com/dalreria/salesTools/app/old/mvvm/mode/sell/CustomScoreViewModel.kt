/*
 * Loads paged customer scores for a start and end time through CustomScoreRepository. Success
 * posts the BaseResult. Failure sets a load state whose code depends on whether the first page was
 * requested.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.sell.CustomScoreRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class CustomScoreViewModel(application: Application) :
    BaseViewModel<CustomScoreRepository>(application) {

    fun getList(pageIndex: Int, startTime: String, endTime: String) {
        mRepository.getList(pageIndex, startTime, endTime, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                // Page 1 failures report code 1 and later pages report code 2, so observers can
                // treat an initial load differently from loading more.
                if (pageIndex == 1)
                    loadState.postValue(getStateError(1, e!!.displayMessage))
                else
                    loadState.postValue(getStateError(2, e!!.displayMessage))
            }

        })
    }


}
