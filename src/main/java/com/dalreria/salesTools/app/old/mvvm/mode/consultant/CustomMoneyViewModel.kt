/*
 * Requests one page of a list from CustomMoneyRepository and passes the outcome into the base
 * ViewModel's observable state. A success goes out through postData. A failure is posted to
 * loadState as error code 1 with the exception's display message.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.CustomMoneyRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class CustomMoneyViewModel(application: Application) :
    BaseViewModel<CustomMoneyRepository>(application) {
    fun getList(
        pageIndex: Int) {
        mRepository.getList(pageIndex,object:CallBack{
            override fun onNext(result: RxResult) {
                // The cast needs the repository to deliver a BaseResult; any other RxResult type
                // throws ClassCastException here.
                this@CustomMoneyViewModel.postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                this@CustomMoneyViewModel.loadState.postValue(this@CustomMoneyViewModel.getStateError(1, e!!.displayMessage))
            }


        })
    }
}
