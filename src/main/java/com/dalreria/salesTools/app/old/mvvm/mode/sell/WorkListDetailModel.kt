/*
 * Requests one work item's detail by workId and hands the result to postData. If the request
 * fails, it posts error state 1 with the exception's displayMessage.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.sell.WorkListDetailRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class WorkListDetailModel(application: Application) : BaseViewModel<WorkListDetailRepository>(application) {
    fun getworkdetail(workId: Int) {
        mRepository.getworkdetail(workId, object : CallBack {
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // The cast assumes the repository delivers a BaseResult for this call, and any
                // other RxResult type would throw here.
                postData(result as BaseResult)
            }
        })
    }
}
