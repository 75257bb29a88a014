/*
 * Requests statistical analysis data for the given FilterCallInfo and passes the outcome to the
 * base view model: the response goes through postData as a BaseResult, and an ApiException becomes
 * error code 1 on loadState with its display message.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.call

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.FilterCallInfo
import com.dalreria.salesTools.app.old.mvvm.repository.call.StatisticalAnalysisRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class StatisticalAnalysisViewModel(application: Application) :
    BaseViewModel<StatisticalAnalysisRepository>(application) {

    fun getData(filtrCallInfo: FilterCallInfo) {
        // Each call creates its own callback, and none checks which request it answers, so a reply
        // to an older call is posted like any other.
        mRepository.getData(filtrCallInfo,
            object : CallBack {
                override fun onNext(response: RxResult) {
                    postData(response as BaseResult)
                }

                override fun onError(e: ApiException) {
                    loadState.postValue(
                        getStateError(
                            1,
                            e.displayMessage
                        )
                    )
                }
            })
    }
}
