/*
 * Looks up a customer list by phone number through CustomListRepository. The callback posts the
 * BaseResult on success or sets error load state 1 with the exception's message.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.sell.CustomListRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class CustomListViewModel(application: Application) : BaseViewModel<CustomListRepository>(application) {


    fun getList(customTel: String) {
        // The phone string is forwarded as given, and each call is an independent request.
        mRepository.getList(customTel, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }
        })
    }

}
