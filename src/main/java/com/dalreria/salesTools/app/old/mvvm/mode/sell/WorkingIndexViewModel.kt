/*
 * Loads working-index data for the given FilterInfo. A successful result goes to postData, and a
 * failure goes to loadState as error state 1.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.repository.sell.WorkingIndexRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class WorkingIndexViewModel(application: Application) : BaseViewModel<WorkingIndexRepository>(application) {
    fun fetchData(filterInfo: FilterInfo) {
        mRepository.fetchData(filterInfo, object : CallBack {
            override fun onNext(result: RxResult) {
                // Assumes the result is a BaseResult, since the cast throws otherwise.
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                // Because of e?., a null exception still posts state 1, just with a null message.
                loadState.postValue(getStateError(1, e?.displayMessage))
            }
        })
    }
}
