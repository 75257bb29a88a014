/*
 * Wraps two repository requests for a customer pool screen: a paged list query and an operator
 * lookup. Each request gets an inline CallBack that hands a successful result to the inherited
 * postData and turns an ApiException into an error state on loadState. Both requests share these
 * two outputs, so observers tell failures apart only by the state code, 1 for the list and 2 for
 * the operator lookup.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.repository.CustomerPoolRepository

import org.prinolor.android.live.BaseResult

class CustomerPoolViewModel(application: Application) : BaseViewModel<CustomerPoolRepository>(application) {

    /**
     * lastBean may be null and is forwarded unchanged together with the page index.
     */
    fun getListData(search: String, filtrateInfo: FilterInfo, lastBean: DistributionoperatorBean?,pageIndex : Int) {
        mRepository.getListData(search, filtrateInfo, lastBean, pageIndex, object : CallBack {
            override fun onNext(result: RxResult) {
                postData((result as BaseResult?)!!)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }

    fun fetchOperatorData(type: String,isShowPregress : Boolean) {
        mRepository.getDistributionOperator(type,isShowPregress,object : CallBack {
            override fun onNext(result: RxResult) {
                postData((result as BaseResult?)!!)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }
        })
    }

}
