/*
 * Loads come-to-visit detail data for a FilterInfo and turns the repository callback into
 * view-model state. A delivered result is cast to BaseResult and posted with postData. An
 * ApiException becomes an error state with code 1 that carries its display message.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.repository.ComeToVisitRepository

import org.prinolor.android.live.BaseResult

class ComeToVisitViewModel(application: Application) : BaseViewModel<ComeToVisitRepository>(application) {
    fun getData(filterInfo: FilterInfo) {
        mRepository.getDetailData(filterInfo, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

        })
    }
}
