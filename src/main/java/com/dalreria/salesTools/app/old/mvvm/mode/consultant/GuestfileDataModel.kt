/*
 * Asks the repository for a customer sales index narrowed by a FilterInfo and hands the response
 * to the base class through postData. A failure posts error code 1 to loadState.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.GuestfileDataRepository
import com.prinolor.app.lib.network.exception.ApiException
import org.prinolor.android.live.BaseResult

class GuestfileDataModel(application: Application) :  BaseViewModel<GuestfileDataRepository>(application) {
    fun getcustomersaleindex(filterInfo: FilterInfo) {
        mRepository.getcustomersaleindex(filterInfo,object :CallBack {
            override fun onNext(result: RxResult) {
                // The cast assumes the delivered RxResult is a BaseResult; any other subtype
                // throws ClassCastException here.
                postData(result as BaseResult)
            }
            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }
        })
    }
}
