/*
 * Drives a searchable, paged list through CallRecordRepository and also loads operator data. Both
 * requests post their BaseResult through the same postData call, so observers receive list pages
 * and operator data on one path. Failures go to loadState with code 1 for the list and code 2 for
 * the operator request.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.repository.CallRecordRepository

import org.prinolor.android.live.BaseResult

class CallRecordViewModel (application: Application) :
    BaseViewModel<CallRecordRepository>(application) {
    /**
     * All four arguments are forwarded unchanged to the repository. lastBean may be null and is
     * passed on as it is.
     */
    fun getListData(
        search: String,
        filtrateInfo: FilterInfo,
        lastBean: DistributionoperatorBean?,
        pageIndex: Int
    ) {
        mRepository.getListData(search, filtrateInfo, lastBean, pageIndex, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

        })
    }

    fun fetchOperatorData(type: String, isShowPregress: Boolean) {
        mRepository.getDistributionOperator(type, isShowPregress, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }
        })
    }
}
