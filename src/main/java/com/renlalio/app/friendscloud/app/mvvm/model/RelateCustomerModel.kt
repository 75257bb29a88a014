/*
 * Fetches data for one sell customer archive id through the repository and converts the callback
 * outcome. A success goes to postData, and a failure becomes an error state with code 1 on
 * loadState.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.repository.RelateCustomerRepository

import org.prinolor.android.live.BaseResult

class RelateCustomerModel(application: Application) : BaseViewModel<RelateCustomerRepository>(application) {

    fun fetchData(sellCustomArchivesId: String) {
        getMRepository().fetchData(sellCustomArchivesId,object :CallBack{
            override fun onNext(result: RxResult) {
                // The cast throws ClassCastException if the repository delivers an RxResult that
                // is not a BaseResult.
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }
}
