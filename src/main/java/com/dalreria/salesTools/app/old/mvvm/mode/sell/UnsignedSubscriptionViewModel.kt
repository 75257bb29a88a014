/*
 * Loads chart data and sortable list data through UnsignedSubscriptionRepository. Each successful
 * result goes to postData, and each failure goes to loadState as an error state. The isError flag
 * is set only by fetchListData, yet it picks the error code for both requests.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.sell.UnsignedSubscriptionRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class UnsignedSubscriptionViewModel(application: Application) : BaseViewModel<UnsignedSubscriptionRepository>(application) {
    /**
     * Holds the isShowProgress value from the latest fetchListData call. It is read when an error
     * arrives, not when the request starts, and it stays false until fetchListData first runs.
     */
    private var isError = false

    fun fetchChartData() {
        mRepository.fetchChartData(object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                // For example, fetchListData(..., true) followed by a failing fetchChartData posts
                // code 2, while with no earlier fetchListData the code is 1.
                if (isError) {
                    loadState.postValue(getStateError(2, e?.displayMessage))
                } else {
                    loadState.postValue(getStateError(1, e?.displayMessage))
                }
            }
        })
    }

    fun fetchListData(timeType: String, sortFieldType: String, sortType: String, isShowProgress: Boolean) {
        this.isError = isShowProgress
        mRepository.fetchListData(timeType, sortFieldType, sortType, isShowProgress, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                if (isError) {
                    loadState.postValue(getStateError(2, e?.displayMessage))
                } else {
                    loadState.postValue(getStateError(1, e?.displayMessage))
                }
            }
        })
    }
}
