/*
 * Serves two requests: the not-signed subscription detail for an operator, an agent group and a
 * time type, and the overdue reasons for one order. Both send their result to the same postData.
 * Their errors use different codes, 1 and 2, so the view can tell which one failed.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.repository.OverdueSignClintRepository

import org.prinolor.android.live.BaseResult

class OverdueSignClintModel(application: Application) : BaseViewModel<OverdueSignClintRepository>(application){
    /**
     * 认购未签约详情
     */
    fun getsubscriptionnotsigneddetail(
        timeType: String,
        operatorId:Int,
        operatorName: String,
        agentGroupId:Int
    ) {
        // All four filters are passed on in the order received; nothing is validated or defaulted
        // here.
        mRepository.getsubscriptionnotsigneddetail(timeType,
            operatorId,
            operatorName,agentGroupId, object : CallBack {
                override fun onNext(result: RxResult) {
                    postData(result as BaseResult)
                }
                override fun onError(e: ApiException) {
                    loadState.postValue(getStateError(1, e.displayMessage))
                }
            })
    }

    /**
     * 逾期未签超时原因
     */
    fun getoverduetosignedreasons(
        orderId: String
    ) {
        mRepository.getoverduetosignedreasons(orderId, object : CallBack {
            override fun onNext(result: RxResult) {
                // Nothing here marks this result as coming from the reasons request. A receiver
                // that must tell the two apart has to go by the result's content.
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }
        })
    }

}
