/*
 * Loads order data for a FilterInfo built by the caller, which is passed on to OrderDataRepository
 * unchanged. A success goes to postData as a BaseResult. A failure posts error code 1 with the
 * exception's message, which is null when the exception is null.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.repository.sell.OrderDataRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class OrderDataViewModel(application: Application) :
    BaseViewModel<OrderDataRepository>(application) {
    fun fetchData(filterInfo: FilterInfo) {
        mRepository.fetchData(filterInfo,object :CallBack{
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError( 1,e?.displayMessage))
            }

        })
    }
}
