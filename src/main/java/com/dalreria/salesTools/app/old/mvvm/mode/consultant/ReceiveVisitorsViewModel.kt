/*
 * Loads paged visitor records filtered by a FilterInfo and can mark a single customer. List
 * responses go to postData and list failures go to loadState.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.ReceiveVisitorsRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

//收客带看
class ReceiveVisitorsViewModel(application: Application)
    : BaseViewModel<ReceiveVisitorsRepository>(application) {

    fun getDatas(pageIndex:Int, filtrateInfo: FilterInfo) {
        // filtrateInfo is non-null by type and is forwarded unchanged with every page index, so
        // each page request carries its own filter.
        mRepository.getDatas(pageIndex,filtrateInfo,object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1,e?.displayMessage))
            }
        })
    }

    fun markCustomer(dataId: String) {
        // With a null callback, this class sees neither success nor failure of the mark, so
        // nothing is posted to loadState from here.
        mRepository.markCustomer(dataId, null)
    }
}
