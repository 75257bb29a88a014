/*
 * Requests initial data for a trade and an item name through PayInfoRepository. The reply is
 * posted via postData, and any failure becomes error state 1 on loadState.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.common

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.common.PayInfoRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class PayInfoViewModel(application: Application) : BaseViewModel<PayInfoRepository>(application){

    /**
     *获取是否可以回款数据
     */
    fun getInitLoad(myTradeId: String,itemName: String){
        mRepository.getInitLoad(myTradeId,itemName, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }
            override fun onError(e: ApiException?) {
                // The shown message comes from the ApiException's displayMessage, and 1 is the
                // only error code this class uses.
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }
        })
    }
}
