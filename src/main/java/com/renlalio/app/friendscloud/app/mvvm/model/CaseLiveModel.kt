/*
 * Loads one page of live data through CaseLiveRepository. Each page arrives as a BaseResult via
 * postData, and a failed page is reported on loadState with code 1.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.repository.CaseLiveRepository

import org.prinolor.android.live.BaseResult

class CaseLiveModel(application: Application) : BaseViewModel<CaseLiveRepository>(application) {
    /**
     * The caller keeps track of paging and passes pageIndex on every call; this view model stores
     * no page state.
     */
    fun getLiveData(pageIndex: Int) {
        mRepository.getLiveData(pageIndex, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }
}
