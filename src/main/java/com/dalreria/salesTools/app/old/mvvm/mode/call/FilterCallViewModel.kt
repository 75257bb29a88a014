/*
 * Loads the options for the call filter screen, selected by pageFlag, and treats a reply without a
 * result as a failure.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.call

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.call.FilterCallRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class FilterCallViewModel(application: Application) :
    BaseViewModel<FilterCallRepository>(application) {

    /**
     * 获取筛选选项数据
     */
    fun getFilterData(pageFlag:Int) {
        mRepository.getFilterData(pageFlag,
            object : CallBack {
                override fun onNext(response: RxResult) {
                    // A response whose result is null is not posted as data. It becomes error code
                    // 2 with an empty message, which separates it from a network or API failure,
                    // reported as code 1 with the exception's display message.
                    if (response.result != null) {
                        postData(response as BaseResult)
                    } else {
                        loadState.postValue(getStateError(2, ""))
                    }
                }

                override fun onError(e: ApiException) {
                    loadState.postValue(
                        getStateError(
                            1,
                            e.displayMessage
                        )
                    )
                }
            }
        )
    }

}
