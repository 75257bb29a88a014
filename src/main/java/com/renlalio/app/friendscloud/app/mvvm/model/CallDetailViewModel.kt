/*
 * Loads three kinds of detail for one record through CallDetailRepository, each keyed by
 * phoneCustomInfoId. Every request delivers a success as a BaseResult via postData and a failure
 * as an error state on loadState. All three use error code 1, so loadState alone does not show
 * which request failed; an observer has to rely on the message or on which call it made.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.repository.CallDetailRepository

import org.prinolor.android.live.BaseResult

class CallDetailViewModel (application: Application) :
    BaseViewModel<CallDetailRepository>(application) {
    fun getDetailCall(phoneCustomInfoId: String) {
        mRepository.getDetailCall(phoneCustomInfoId, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }

    /**
     * Only this request also sends customTel along with the id.
     */
    fun getDetailInfo(phoneCustomInfoId: String, customTel: String) {
        mRepository.getDetailInfo(phoneCustomInfoId, customTel, object : CallBack {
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

    fun getDetaiTransfer(phoneCustomInfoId: String) {
        mRepository.getDetaiTransfer(phoneCustomInfoId, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }
}
