/*
 * Loads the operators a customer can be assigned to and submits an assignment of customers to one
 * operator. The operator list goes out through postData and the assignment result through
 * alotData. Failures are posted to loadState with code 1 for the list and code 2 for the
 * assignment, so an observer can tell which request failed.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.repository.CustomerAlotRepository

import org.prinolor.android.live.BaseResult

class CustomerAlotViewModel(application: Application) :
    BaseViewModel<CustomerAlotRepository>(application) {

    var alotData: MutableLiveData<RxResult> = MutableLiveData()

    fun fetchOperatorData() {
        mRepository.getDistributionOperator(object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(error: ApiException) {
                loadState.postValue(getStateError(1, error.displayMessage))
            }
        })
    }

    fun getAlotData(phoneCustomInfoIds: String, agentOperatorId: Int) {
        mRepository.getAlotData(phoneCustomInfoIds, agentOperatorId, object : CallBack {
            override fun onNext(result: RxResult) {
                // The raw result is posted unchanged, so observers of alotData must read its
                // fields themselves.
                alotData.postValue(result)
            }

            override fun onError(error: ApiException) {
                loadState.postValue(getStateError(2, error.displayMessage))
            }
        })
    }

}
