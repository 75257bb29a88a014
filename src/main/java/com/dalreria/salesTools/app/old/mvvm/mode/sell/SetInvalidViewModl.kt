/*
 * Sends a remark with the given sellCustomArchivesIds string to SetInvalidRepository and exposes
 * the raw RxResult through its own setinvalid LiveData instead of postData. A failure posts error
 * state 1 on loadState with the exception's display message.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.sell.SetInvalidRepository
import com.prinolor.app.lib.network.exception.ApiException

class SetInvalidViewModl(application: Application) :
    BaseViewModel<SetInvalidRepository>(application) {
    /**
     * Each successful call replaces the value via postValue; if several posts land before the main
     * thread dispatches, observers see only the latest.
     */
    var setinvalid = MutableLiveData<RxResult>()
    fun setInvalid(remark: String, sellCustomArchivesIds: String) {
        mRepository.setInvalid(remark, sellCustomArchivesIds, object : CallBack {
            override fun onNext(result: RxResult) {
                setinvalid.postValue(result)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))

            }


        })
    }
}
