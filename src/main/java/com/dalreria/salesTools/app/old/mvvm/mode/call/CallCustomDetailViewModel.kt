/*
 * Requests one outbound-call customer's details by id through the repository and forwards the
 * outcome: the response goes to postData, and a failure goes to loadState as error code 1 with the
 * exception's display message.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.call

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.call.CallCustomDetailRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

// 外呼客户详情
class CallCustomDetailViewModel(application: Application) :
    BaseViewModel<CallCustomDetailRepository>(application) {

    /**
     * 获取详情
     */
    fun getDetail(phoneCustomInfoId: String) {
        mRepository.getDetail(phoneCustomInfoId,
            object : CallBack {
                override fun onNext(response: RxResult) {
                    // The cast assumes the repository hands back a BaseResult; any other RxResult
                    // subtype throws ClassCastException here.
                    postData(response as BaseResult)
                }

                override fun onError(e: ApiException) {
                    loadState.postValue(getStateError(1, e.displayMessage))
                }
            })
    }
}
