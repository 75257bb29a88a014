/*
 * Fetches one page of WeChat relation money data through WeChatRelationMoneyRepository. The result
 * goes to postData, and a failure posts error code 1 with the exception's displayMessage to
 * getLoadState.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.WeChatRelationMoneyRepository
import com.prinolor.app.lib.network.exception.ApiException

class WeChatRelationMoneyViewModel(application: Application) :
    BaseViewModel<WeChatRelationMoneyRepository>(application) {
    /**
     * pageIndex is forwarded untouched and no page counter is kept, so the caller tracks which
     * page to request next.
     */
    fun getList(pageIndex: Int) {
        getMRepository().getList(pageIndex, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as org.prinolor.android.live.BaseResult)
            }

            override fun onError(e: ApiException?) {
                getLoadState().postValue(
                    getStateError(
                        1,
                        e!!.displayMessage
                    )
                )
            }
        })
    }
}
