/*
 * Fetches a page of orders, filtered by the given parameters, through AllOrderRepository. A
 * successful reply goes to the base class's postData, and a failure becomes error state 1 on
 * loadState.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.common

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GeneralParameters
import com.dalreria.salesTools.app.old.mvvm.repository.common.AllOrderRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class AllOrderModel(application: Application) : BaseViewModel<AllOrderRepository>(application){
    /**
     * 获取我的订单
     */
    fun getallorderdatalistc(pageIndex: Int?, filterinfo: GeneralParameters?){
        // Both pageIndex and filterinfo may be null and are passed to the repository as they are;
        // the callback runs once the repository delivers its reply.
        mRepository.getallorderdatalistc(pageIndex,filterinfo,object :CallBack{
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }
        })
    }
}
