/*
 * Loads one order's details through OrderDetailsRepository. The reply goes to the base class's
 * postData, and a failure becomes error state 1 on loadState.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.common

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.common.OrderDetailsRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

/**
 * @Description:订单详情数据获取
 */
class OrderDetailsViewModel(application: Application) : BaseViewModel<OrderDetailsRepository>(application){

    /**
     * 获取订单详情
     */
    fun getDetail(myTradeId: String,orderType:Int){
        mRepository.getDetail(myTradeId,orderType,object : CallBack{
            override fun onNext(result: RxResult) {
                // The reply is cast to BaseResult before postData receives it, so the repository
                // must return that type for this request.
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }
        })
    }
}
