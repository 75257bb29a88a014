/*
 * Loads subscription records filtered by type, a start time, an end time and search text. The
 * reply goes to postData and a failure goes to loadState as error code 1. The time strings are
 * forwarded unchanged, so their format is whatever the repository accepts.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.MySubscriptionRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class MySubscriptionViewModel(application: Application) :
    BaseViewModel<MySubscriptionRepository>(application) {

    /**
     * No paging argument is taken, and each call issues one request with the given filters.
     */
    fun fetchData(
        type: Int,
        startTime: String,
        endTime: String,
        searchText: String
    ) {
        mRepository.fetchData(type, startTime, endTime, searchText,
            object : CallBack {
                override fun onNext(result: RxResult) {
                    // The cast requires the repository to return a BaseResult.
                    postData(result as BaseResult)
                }

                override fun onError(e: ApiException?) {
                    loadState.postValue(
                        getStateError(
                            1,
                            e!!.displayMessage
                        )
                    )
                }
            })
    }
}
