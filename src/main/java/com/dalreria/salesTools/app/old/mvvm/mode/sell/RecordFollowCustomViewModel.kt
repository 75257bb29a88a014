/*
 * Fetches the follow-up records for one customer archive id through RecordFollowCustomRepository.
 * A successful result is cast to BaseResult and passed to postData, and a failure becomes error
 * state 1 on loadState with the exception's display message, or a null message when the exception
 * is null.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.sell.RecordFollowCustomRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class RecordFollowCustomViewModel(application: Application) :
    BaseViewModel<RecordFollowCustomRepository>(application) {
    fun getList(sellCustomArchivesId: String) {
        mRepository.getList(sellCustomArchivesId,object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e?.displayMessage))
            }


        })
    }
}
