/*
 * Loads this screen's data with one repository call that takes no parameters. A reply goes to
 * postData, and a failure goes to loadState as error code 1, built from the exception's display
 * message.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.MakeMoneyRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class MakeMoneyViewModel (application: Application) :
    BaseViewModel<MakeMoneyRepository>(application) {

    /**
     * Each call starts a fresh request, and overlapping calls each deliver their own result.
     */
    fun getDatas() {
        mRepository.getDatas(
            object : CallBack {
                override fun onNext(result: RxResult) {
                    // The cast requires the repository to deliver a BaseResult.
                    postData(result as BaseResult)
                }

                override fun onError(e: ApiException?) {
                    loadState.postValue(
                        getStateError(
                            1,
                            e!!.displayMessage
                        )
                    )
                }
            })
    }
}
