/*
 * Submits an overdue-signing reason for an order through the repository and reports the outcome
 * only through loadState, with code 1 and the server message or the exception's display message.
 * The three strings go to the repository unchanged. loadState is updated with postValue, so the
 * callback may run off the main thread.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.SertoversignreasonsRepository
import com.prinolor.app.lib.network.exception.ApiException

/**
 * 提交逾期签约原因
 */
class InsertoversignreasonsModel (application: Application) :
    BaseViewModel<SertoversignreasonsRepository>(application) {

    /**
     * Nothing is returned. The outcome arrives only through loadState once the repository calls
     * back.
     */
    fun insertoversignreasons(
        reasonContent: String, orderId: String, overdueContractId: String) {
        mRepository.insertoversignreasons(
            reasonContent,orderId, overdueContractId,
            object : CallBack {
                override fun onNext(result: RxResult?) {
                    // result may be null, in which case the posted message is null too.
                    loadState.postValue(
                        getStateSuccess(
                            1,
                            result?.msg
                        )
                    )
                }

                override fun onError(e: ApiException?) {
                    // The message comes from e, which must be non-null here because !! throws on
                    // null.
                    loadState.postValue(
                        getStateSuccess(
                            1,
                            e!!.displayMessage
                        )
                    )
                }
            })
    }
}
