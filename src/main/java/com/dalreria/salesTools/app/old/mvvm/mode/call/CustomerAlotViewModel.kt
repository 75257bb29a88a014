/*
 * Handles two requests for customer allocation. getAlotData sends customer ids with an agent
 * operator id and reports only through loadState: success code 1 with the response's msg, or error
 * code 2 with the display message. getadviserinfolist loads a list whose response goes to
 * postData, and its failure also uses code 1, so observers must check whether a state is success
 * or error, not just its code.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.call

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.call.CustomerAlotRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class CustomerAlotViewModel(application: Application) :
    BaseViewModel<CustomerAlotRepository>(application) {

    var alotData = MutableLiveData<RxResult>()

    fun getAlotData(phoneCustomInfoIds: String,agentOperatorId:Int) {
        mRepository.getAlotData(
            phoneCustomInfoIds,
            agentOperatorId,
            object : CallBack {
                override fun onNext(response: RxResult?) {
                    // The response body is not forwarded; only its msg reaches observers, and a
                    // null response leaves that message null instead of failing.
                    loadState.postValue(
                        getStateSuccess(
                            1,
                            response?.msg
                        )
                    )
                }

                // e may be null here, in which case the error state carries a null message.
                override fun onError(e: ApiException?) {
                    loadState.postValue(
                        getStateError(
                            2,
                            e?.displayMessage
                        )
                    )
                }
            })
    }

    fun getadviserinfolist() {
        mRepository.getadviserinfolist(
            object : CallBack {
                override fun onError(e: ApiException) {
                    loadState.postValue(
                        getStateError(
                            1,
                            e.displayMessage
                        )
                    )
                }

                override fun onNext(response: RxResult) {
                    postData(response as BaseResult)
                }

            })
    }
}
