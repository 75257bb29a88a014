/*
 * Fetches three kinds of data for the subscription and signing screens through one repository: the
 * filter options for a type, the distribution operators, and a page of records. All three pass
 * results, cast to BaseResult, to the same inherited postData. Failures post error states with
 * code 2 for the filter and operator calls and code 3 for the record list.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.repository.SubscriptionSigningRepository

import org.prinolor.android.live.BaseResult

class SubscriptionSigningViewModel(application: Application) : BaseViewModel<SubscriptionSigningRepository>(application) {
    fun getFilter(type: Int) {
        mRepository.getFilter(type, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

        })
    }

    fun getDistributionOperator() {
        mRepository.getDistributionOperator(object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

        })
    }


    /**
     * The optional criteria default to an empty string or null. They are passed to the repository
     * in the order declared, so agentGroupId and agentOperatorId must be given even when null.
     */
    fun getData(type: Int, filterInfo: FilterInfo, pageIndex: Int,  agentGroupId: Int?,   agentOperatorId: Int?,  searchText: String = "", returnFlag: Int? = null,productType: String = "") {
        mRepository.getData(type, filterInfo, pageIndex,agentGroupId,agentOperatorId, searchText, returnFlag,productType,object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(3, e.displayMessage))
            }

        })
    }
}
