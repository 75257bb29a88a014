/*
 * Loads a page of visit customer data from a FilterInfo, a page index and a type. The request can
 * be narrowed by agent group and operator ids, which are strings and default to null. A result is
 * cast to BaseResult and posted with postData. An ApiException becomes an error state with code 1
 * and its display message.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.repository.VisitCustomerRepository

import org.prinolor.android.live.BaseResult

class VisitCustomerViewModel(application: Application) : BaseViewModel<VisitCustomerRepository>(application) {
    fun getData(filterInfo: FilterInfo, pageIndex: Int, type: Int,       agentGroupId: String? = null,    agentOperatorId: String? = null) {
        mRepository.getData(filterInfo, pageIndex, type,agentGroupId,agentOperatorId, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

        })
    }
}
