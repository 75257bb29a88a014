/*
 * Loads one intended-purchase chart at a time into a single LiveData shared by all chart kinds.
 * Each result is tagged with a number, so observers can tell which chart it belongs to. The
 * chartType string picks both that tag on success and the error code on failure, from 1 to 5 in
 * the same order.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.eneitys.IntendBean
import com.renlalio.app.friendscloud.app.mvvm.repository.IntendinfoChartRepository

class IntendinfoChartViewModel(application: Application) :
    BaseViewModel<IntendinfoChartRepository>(application) {
    var intendinfoLiveData: MutableLiveData<IntendBean>? = null
    /**
     * Lazily creates the shared holder. Results that arrive before the first call are dropped by
     * the ?. in onNext.
     */
    fun getIntendinfoChartLiveData() = intendinfoLiveData
        ?: apply {
            intendinfoLiveData = MutableLiveData<IntendBean>()
        }.intendinfoLiveData!!

    fun fetchIntendinfoChartData(
        startTime: String? ,
        endTime: String? ,
        chartType: String
    ) {
        mRepository.getIntendinfoChart(startTime, endTime, chartType, object : CallBack {
            override fun onNext(result: RxResult) {
                // For example, "idealArea" sets chartType to 2 before posting. A string outside
                // the five listed leaves the bean's chartType as it came and still posts. A null
                // bean skips the assignment and null is posted.
                val bean = result.result as IntendBean?
                when (chartType) {
                    "intendPriceTotal" ->  //意向商品房总价
                         bean?.chartType = 1
                    "idealArea" ->  //意向商品房面积
                        bean?.chartType = 2
                    "intendHouseType" ->  //意向商品房类型
                        bean?.chartType = 3
                    "idealOther" ->  //意向商品房其他
                        bean?.chartType = 4
                    "propertyForm" ->  //物业类型
                        bean?.chartType = 5
                }
                intendinfoLiveData?.postValue(bean)
            }

            override fun onError(e: ApiException) {
                // Errors follow the same mapping, so a failed "idealArea" request posts error code
                // 2. An unlisted chartType posts no error state at all.
                when (chartType) {
                    "intendPriceTotal" ->  //意向商品房总价
                        loadState.postValue(getStateError(1, e.displayMessage))
                    "idealArea" ->  //意向商品房面积
                        loadState.postValue(getStateError(2, e.displayMessage))
                    "intendHouseType" ->  //意向商品房类型
                        loadState.postValue(getStateError(3, e.displayMessage))
                    "idealOther" ->  //意向商品房其他
                        loadState.postValue(getStateError(4, e.displayMessage))
                    "propertyForm" ->  //物业
                        loadState.postValue(getStateError(5, e.displayMessage))
                }
            }
        })
    }
}
