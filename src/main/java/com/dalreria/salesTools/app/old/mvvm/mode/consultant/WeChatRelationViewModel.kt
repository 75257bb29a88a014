/*
 * Fetches one page of WeChat relation data through WeChatRelationRepository. The result is handed
 * to postData, and a failure becomes error code 1 with the exception's displayMessage on
 * getLoadState.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.WeChatRelationRepository
import com.prinolor.app.lib.network.exception.ApiException

class WeChatRelationViewModel(application: Application) :
    BaseViewModel<WeChatRelationRepository>(application) {
    fun getList(pageIndex: Int) {
        getMRepository().getList(pageIndex, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as org.prinolor.android.live.BaseResult)
            }

            override fun onError(e: ApiException?) {
                // The ?. call lets a null exception through as a null message instead of throwing.
                getLoadState().postValue(
                    getStateError(
                        1,
                        e?.displayMessage
                    )
                )
            }
        })
    }
}
