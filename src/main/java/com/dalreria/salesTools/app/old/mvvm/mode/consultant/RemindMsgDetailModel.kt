/*
 * Loads the detail of a reminder message by info id and type. The response is passed to postData,
 * or an error state with code 1 is posted to loadState.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.RemindMsgDetailRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class RemindMsgDetailModel(application: Application) : BaseViewModel<RemindMsgDetailRepository>(application) {
    fun fetchRemindDetails(infoId: String, type: Int) {
        // type is forwarded unchanged; the repository decides which values are accepted.
        mRepository.fetchRemindDetails(infoId, type, object : CallBack {
            override fun onNext(result: RxResult) {
                // The cast requires the repository to deliver a BaseResult.
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }
        })
    }
}
