/*
 * Pages through older feedback entries of one seekType, posting each loaded page as BaseResult
 * data.
 */
package com.dalreria.salesTools.app.old.mvvm.mode

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.FeedbackOldReository
import com.prinolor.app.lib.network.exception.ApiException
import org.prinolor.android.live.BaseResult

class FeedbackOldViewModel(application: Application) : BaseViewModel<FeedbackOldReository>(application) {

    fun getList(pageIndex: Int, seekType: String) {
        mRepository.getList(pageIndex, seekType, object : CallBack {

            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                // The error code tells a failed first page from a failed later one: a failure on
                // page 1 posts code 1, and a failure on page 3 posts code 2.
                if (pageIndex == 1) {
                    loadState.postValue(getStateError(1, e!!.displayMessage))
                } else
                    loadState.postValue(getStateError(2, e!!.displayMessage))
            }
        })
    }
}
