/*
 * Sends the fragment's filter and list requests to the repository and routes each outcome into the
 * base ViewModel. Successes go through postData as a BaseResult. Failures are posted to loadState
 * as numbered error states, which the fragment's showError and retry handler use to tell filter
 * failures from list failures.
 */
package com.dalreria.salesTools.app.old.mvvm.mode

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.repository.SubscriptionSigningRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class SubscriptionSigningViewModel(application: Application) : BaseViewModel<SubscriptionSigningRepository>(application) {


    fun getFilter(type :Int){
        mRepository.getFilter(type, object: CallBack{
            override fun onNext(result: RxResult) {
                // The cast expects a BaseResult; any other RxResult subtype would throw
                // ClassCastException here.
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                // error state 2: loading the product filter failed
                loadState.postValue(getStateError(2, e.displayMessage))
            }
        })
    }
    /**
     * The default values for searchText, returnFlag and productType are passed to the repository
     * unchanged.
     */
    fun getData(role :String, type:Int, filterInfo: FilterInfo, pageIndex:Int,  searchText:String? ="", returnFlag:Int? = null,productType:String? = "") {
        mRepository.getData(role,type,filterInfo,pageIndex,searchText,returnFlag,productType,object: CallBack{
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                // error state 3: loading the list failed
                loadState.postValue(getStateError(3, e.displayMessage))
            }

        })
    }
}
