/*
 * Holds the id and bean of one case record and sends them to CaseDataDetailsRepository, either to
 * load the record or to submit changes to it. Callers must set dataId or bean first, because each
 * request method does nothing when its field is missing. Loading posts the BaseResult via
 * postData. A change posts only a success state carrying the server message, so the two outcomes
 * reach observers by different paths.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CaseDataBean
import com.renlalio.app.friendscloud.app.mvvm.repository.CaseDataDetailsRepository

import org.prinolor.android.live.BaseResult

class CaseDataDetailsViewModel (application: Application) :
    BaseViewModel<CaseDataDetailsRepository>(application) {
    /**
     * Must be non-empty before requestCaseData is called; a null or empty value makes that call
     * skip the request silently.
     */
    var dataId: String? = null
    var bean: CaseDataBean? = null
    /**
     * Does nothing when bean is null. On success it does not call postData and posts only state 1
     * with result.msg.
     */
    fun requestChangeData() {
        if (bean != null) {
            mRepository.requestChangeData(
                bean!!,
                object : CallBack {
                    override fun onNext(result: RxResult) {
                        loadState.postValue(getStateSuccess(1, result.msg))
                    }

                    override fun onError(e: ApiException?) {
                        loadState.postValue(getStateError(1, e!!.displayMessage))
                    }
                })
        }

    }

    fun requestCaseData() {
        if (!dataId.isNullOrEmpty()) {
            mRepository.requestCaseData(dataId!!, object : CallBack {
                override fun onNext(result: RxResult) {
                    postData(result as BaseResult)
                }

                override fun onError(e: ApiException?) {
                    loadState.postValue(getStateError(2, e!!.displayMessage))

                }
            })
        }
    }
}
