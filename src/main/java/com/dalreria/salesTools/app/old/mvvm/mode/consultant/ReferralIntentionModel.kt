/*
 * Requests one page of referral intention data and sends it to postData, posting an error state
 * with code 1 when the request fails.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.ReferralIntentionRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

//推荐意向
class ReferralIntentionModel(application: Application)
    : BaseViewModel<ReferralIntentionRepository>(application) {

    fun fetchData(pageIndex:Int) {
        // Every call issues a new request; nothing here tracks which pages were already loaded.
        mRepository.fetchData(pageIndex,object : CallBack {
            override fun onNext(result: RxResult) {
                // The result must be a BaseResult for this cast to succeed.
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1,e?.displayMessage))
            }
        })
    }
}
