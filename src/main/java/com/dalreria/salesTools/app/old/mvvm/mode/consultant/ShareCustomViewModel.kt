/*
 * Loads shared-customer data and marks customers through ShareCustomRepository. Both load paths
 * hand each successful result to postData and turn failures into error states on getLoadState. The
 * unfiltered load uses code 1 and the paged, filtered load uses code 2, so an observer can tell
 * which request failed. Marking a customer reports nothing back.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterChannel
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.ShareCustomRepository
import com.prinolor.app.lib.network.exception.ApiException

class ShareCustomViewModel(application: Application) :
    BaseViewModel<ShareCustomRepository>(
        application
    ) {
    /**
     * isShowProgress defaults to true and is passed through to the repository as its last
     * argument.
     */
    fun getDatas(isShowProgress: Boolean = true) {
        getMRepository().getDatas(object : CallBack {
            override fun onNext(result: RxResult) {
                // The cast requires the repository to deliver an org.prinolor.android.live.BaseResult;
                // any other RxResult type throws ClassCastException here.
                postData(result as org.prinolor.android.live.BaseResult)
            }

            override fun onError(e: ApiException?) {
                getLoadState().postValue(
                    getStateError(
                        1,
                        e?.displayMessage
                    )
                )
            }
        }, isShowProgress)
    }

    /**
     * Because the callback is null, neither postData nor getLoadState hears about this request's
     * outcome.
     */
    fun markCustomer(dataId: String) {
        getMRepository().markCustomer(dataId, null)
    }

    /**
     * pageIndex, levelId and filtrateInfo go to the repository unchanged, and this overload sends
     * no progress flag.
     */
    fun getDatas(pageIndex: Int, levelId: Int, filtrateInfo: FilterChannel) {
        getMRepository().getDatas(pageIndex, levelId, filtrateInfo, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as org.prinolor.android.live.BaseResult)
            }

            override fun onError(e: ApiException?) {
                getLoadState().postValue(
                    getStateError(
                        2,
                        e?.displayMessage
                    )
                )
            }
        })
    }
}
