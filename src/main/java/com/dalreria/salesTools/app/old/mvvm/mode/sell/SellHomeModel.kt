/*
 * Backs a home screen with two independent requests, a to-do fetch and a parameter fetch keyed by
 * terminal type, both cast to BaseResult and posted through postData. Failures post error state 1
 * for gettodo and 2 for getyunkeparam on loadState.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.sell.SellHomeRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class SellHomeModel(application: Application) :
    BaseViewModel<SellHomeRepository>(application) {

    fun gettodo() {
        mRepository.gettodo(object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))

            }


        })
    }

    /**
     * terminalType is forwarded unchanged; results from this call and gettodo go through the same
     * postData, so nothing in this class marks which request a delivered result came from.
     */
    fun getyunkeparam(terminalType:Int) {
        mRepository.getyunkeparam(terminalType,object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2, e!!.displayMessage))

            }
        })
    }

}
