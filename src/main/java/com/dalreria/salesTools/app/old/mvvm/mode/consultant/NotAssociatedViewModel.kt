/*
 * Loads one page of unlinked customers matching searchText. The reply goes to postData and a
 * failure goes to loadState as error code 1.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.NotAssociatedRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

/**
 * 未关联
 */
class NotAssociatedViewModel (application: Application) :
    BaseViewModel<NotAssociatedRepository>(application) {

    /**
     * page is forwarded unchanged. Each page is a separate request, so the caller keeps count.
     */
    fun getunrelate( searchText: String,page:Int) {
        mRepository.getunrelate(searchText,page,
            object : CallBack {
                override fun onNext(result: RxResult) {
                    // The cast requires the repository to deliver a BaseResult.
                    postData(result as BaseResult)
                }

                override fun onError(e: ApiException?) {
                    // e must be non-null, since !! throws on null.
                    loadState.postValue(
                        getStateError(
                            1,
                            e!!.displayMessage
                        )
                    )
                }
            })
    }
}
