/*
 * Loads one page of advice reminders by pageIndex through the repository and exposes the outcome:
 * success via postData, failure as error code 1 on loadState.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.AdviseRemindRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class AdviseRemindViewModel(application: Application) :
    BaseViewModel<AdviseRemindRepository>(application) {

    fun fetchAdviseRemind(pageIndex: Int) {
        mRepository.fetchData(pageIndex, object : CallBack {
            override fun onNext(result: RxResult) {
                // Assumes the page arrives as a BaseResult.
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                // A null exception still posts error code 1, just without a message.
                loadState
                    .postValue(getStateError(1, if (e == null) null else e.displayMessage))
            }
        })
    }
}
