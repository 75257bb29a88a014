/*
 * Fetches a page of call reminders by page index and reports through the base view model: a
 * response goes to postData cast to BaseResult, and an ApiException becomes error code 1 on
 * loadState carrying its display message.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.call

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.call.CallRemindRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class CallRemindViewModel(application: Application) :
    BaseViewModel<CallRemindRepository>(application) {

    fun getRemindList(pageIndex: Int) {
        mRepository.getRemindList(pageIndex,
            object : CallBack {
                override fun onNext(response: RxResult) {
                    // Throws ClassCastException if the response is not a BaseResult.
                    postData(response as BaseResult)
                }

                override fun onError(e: ApiException) {
                    loadState.postValue(getStateError(1, e.displayMessage))
                }
            })
    }
}
