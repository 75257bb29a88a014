/*
 * Submits a private-customer request for a customer id. The raw RxResult goes to loadSarchive, and
 * failures go to loadState with code 2.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.SarchiveMsgRepostiory
import com.prinolor.app.lib.network.exception.ApiException

//私客
class SarchiveMsgViewModel(application: Application)
    : BaseViewModel<SarchiveMsgRepostiory>(application){
    /**
     * Observers get the whole RxResult, including its msg and result, and may receive null.
     */
    var loadSarchive = MutableLiveData<RxResult>()
    fun sarchive(customId: String) {
        mRepository.sarchive(customId, object : CallBack {
            override fun onNext(result: RxResult?) {
                loadSarchive.postValue(result)
            }

            override fun onError(e: ApiException?) {
                // Code 2 is the only code this class posts.
                loadState.postValue(getStateError(2,e?.displayMessage))
            }
        })
    }
}
