/*
 * Fetches the strategy data in one request that takes no parameters. The reply goes to postData
 * and a failure goes to loadState as error code 1. Each call issues a new request, and nothing
 * here keeps the previous result.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.MakeMoneyStrategyRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class MakeMoneyStrategyViewModel (application: Application) :
    BaseViewModel<MakeMoneyStrategyRepository>(application) {

    fun getDatas() {
        mRepository.getDatas(
            object : CallBack {
                override fun onNext(result: RxResult) {
                    // This succeeds only when the repository's result is a BaseResult.
                    postData(result as BaseResult)
                }

                override fun onError(e: ApiException?) {
                    // e must be non-null, as !! throws on null.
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
