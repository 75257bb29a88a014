/*
 * Requests a page through GoodsMoneyRepository, passing null for the callback. It overrides the
 * base class's onNext and onError, placing results in loadlist and failures in loadState as error
 * code 1.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GoodsBean
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.GoodsMoneyRepository
import com.prinolor.app.lib.network.exception.ApiException

class GoodsMoneyViewModel(application: Application) :
    BaseViewModel<GoodsMoneyRepository>(application) {

    var loadlist = MutableLiveData<GoodsBean>()
    fun getList(pageIndex: Int) {
        // No CallBack is given here, unlike the other ViewModels.
        mRepository.getList(pageIndex, null)
    }

    override fun onNext(result: RxResult?) {
        // If result or its payload is null, null is posted. A payload that is not a GoodsBean
        // throws ClassCastException.
        loadlist.postValue(result?.result as GoodsBean?)
    }

    override fun onError(e: ApiException?) {
        loadState.postValue(getStateError(1, e?.displayMessage))
    }

}
