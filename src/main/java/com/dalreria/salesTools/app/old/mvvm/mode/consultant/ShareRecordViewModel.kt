/*
 * Fetches share-record data from ShareRecordRepository, either overall or as a list for one
 * member. Results of either request go to postData. A failure posts an error state on getLoadState
 * with the exception's displayMessage, using code 1 for fetchData and code 2 for fetchListData.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.ShareRecordRepository
import com.prinolor.app.lib.network.exception.ApiException

class ShareRecordViewModel(application: Application) :
    BaseViewModel<ShareRecordRepository>(
        application
    ) {
    fun fetchData() {
        getMRepository().fetchData(object : CallBack {
            override fun onError(e: ApiException?) {
                getLoadState().postValue(
                    getStateError(
                        1,
                        e!!.displayMessage
                    )
                )
            }

            override fun onNext(result: RxResult) {
                postData(result as org.prinolor.android.live.BaseResult)
            }
        })
    }

    /**
     * memberId is passed to the repository as given, and any error from this list request is
     * reported under code 2, not 1.
     */
    fun fetchListData(memberId: String) {
        getMRepository().fetchListData(memberId, object : CallBack {
            override fun onError(e: ApiException?) {
                getLoadState().postValue(
                    getStateError(
                        2,
                        e!!.displayMessage
                    )
                )
            }

            override fun onNext(result: RxResult) {
                postData(result as org.prinolor.android.live.BaseResult)
            }
        })
    }
}
