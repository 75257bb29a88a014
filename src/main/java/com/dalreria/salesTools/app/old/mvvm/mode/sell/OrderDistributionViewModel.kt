/*
 * Loads order distribution data and sends two kinds of assignment to the repository: operators
 * with a remark, or customer archives to one agent operator. Loading errors use code 1 and
 * submission errors use code 2, so an observer of loadState can tell a failed fetch from a failed
 * submit.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.sell.OrderDistributionRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class OrderDistributionViewModel(application: Application)
    : BaseViewModel<OrderDistributionRepository>(application) {
    fun fetchData(type: Int, myTradeId: Int) {
        mRepository.fetchData(type, myTradeId, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e?.displayMessage))
            }
        })
    }

    fun submitData(
        myTradeId: Int, operatorIds: String,
        remark: String, behaviorType: Int
    ) {
        mRepository.submitData(myTradeId, operatorIds, remark, behaviorType, object : CallBack {
            override fun onNext(result: RxResult) {
                // Only behaviorType 1 sends the result body through postData. Any other type posts
                // a success state with code 1 and the result's msg, so the screen gets a message
                // and no data.
                if (behaviorType == 1) {
                    postData(result as BaseResult)
                } else {
                    loadState.postValue(getStateSuccess(1, result.msg))
                }
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2, e?.displayMessage))
            }
        })
    }

    /**
     * Unlike submitData, every success here goes through postData, whatever was submitted.
     */
    fun submitCustomerData(myTradeId: Int, archiveIds: String, agentOperatorId: Int) {
        mRepository.submitCustomerData(myTradeId, archiveIds, agentOperatorId, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2, e?.displayMessage))
            }
        })
    }
}
