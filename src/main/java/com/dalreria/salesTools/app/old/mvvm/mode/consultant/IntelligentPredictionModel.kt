/*
 * Loads one page of an intelligent group list for a request type and an optional group. The reply
 * goes to postData and a failure goes to loadState as error code 1. The caller drives paging by
 * supplying pageIndex on each call, and nothing here records which page was loaded last.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.IntelligentPredictionRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class IntelligentPredictionModel(application: Application) :
    BaseViewModel<IntelligentPredictionRepository>(application) {

    /**
     * group is nullable and is forwarded unchanged, together with requestType and pageIndex.
     */
    fun getintelligentgrouplist(requestType: Int, group: String?, pageIndex: Int) {
        mRepository.getintelligentgrouplist(
            requestType,
            group,
            pageIndex, object : CallBack {
                override fun onNext(result: RxResult) {
                    // The repository's result must be a BaseResult for this cast to succeed before
                    // it reaches postData.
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
