/*
 * Fetches the sales message reminders in a single request with no parameters. The result goes to
 * postData as a BaseResult, and a failure posts an error state with code 1 and the exception's
 * message to loadState.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.MsgRemindSellRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class MsgRemindSellModel(application: Application) :
    BaseViewModel<MsgRemindSellRepository>(application) {
    fun getMsgData() {
        mRepository.getMsgData(object :CallBack{
            override fun onNext(p0: RxResult) {
                postData(p0 as BaseResult)

            }

            override fun onError(p0: ApiException?) {
                loadState.postValue(getStateError(1,p0!!.displayMessage))

            }

        })
    }
}
