/*
 * Submits an audit decision for the given sellArchivesCustomIds and reports the outcome only
 * through loadState. Success posts code 1 with the server message. An error posts code 2 or 3,
 * depending on the error payload.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.repository.ReasonRepository

class ReasonViewModel(application: Application) :
    BaseViewModel<ReasonRepository>(application) {

    /**** 保存无效申请审核  ****/
    fun saveAuditInvalidApply(
        sellArchivesCustomIds: String,
        auditStatus: Int,
        auditReasion: String
    ) {
        mRepository.saveauditinvalidapply(
            sellArchivesCustomIds,
            auditStatus,
            auditReasion,
            object : CallBack {
                override fun onNext(result: RxResult) {
                    // getMsg supplies the success text; no other data from the result is kept.
                    loadState.postValue(getStateSuccess(1, result.getMsg()))
                }

                override fun onError(e: ApiException) {
                    // Code 2 is chosen only when the payload's string form contains "isAlert". Any
                    // other data gives 3, and null data also gives 3.
                    if (e.data != null) {
                        loadState.postValue(
                            getStateError(
                                if (e.data.toString().contains("isAlert")) 2 else 3,
                                e.displayMessage
                            )
                        )
                    } else {
                        loadState.postValue(
                            getStateError(
                                3,
                                e.displayMessage
                            )
                        )
                    }
                }
            })
    }

}
