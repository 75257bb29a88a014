/*
 * Loads paged lists of a sales type, limited to a date range and a search text, through
 * MySubAndConRepository. fetchDataSell also takes agentOperatorIds, while fetchDataConsultant
 * leaves them out. Both methods report through postData and error code 1, so a caller that uses
 * both can't tell them apart by that code alone.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.sell.MySubAndConRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class MySubAndConViewModel(application: Application)
    : BaseViewModel<MySubAndConRepository>(application) {
    fun fetchDataSell(
        type: Int, startTime: String, endTime: String, searchText: String,
        agentOperatorIds: String, pageIndex: Int
    ) {
        mRepository.fetchDataSell(
            type, startTime, endTime, searchText, agentOperatorIds,
            pageIndex, object : CallBack {
                override fun onNext(p0: RxResult) {
                    postData(p0 as BaseResult)
                }

                override fun onError(p0: ApiException?) {
                    // The safe call passes a null message on when the exception itself is null.
                    loadState.postValue(getStateError(1, p0?.displayMessage))

                }

            }
        )
    }

    /**
     * Takes the same parameters as fetchDataSell except agentOperatorIds. The paging and filters
     * go to the repository in that fixed order.
     */
    fun fetchDataConsultant(
        type: Int, startTime: String, endTime: String,
        searchText: String, pageIndex: Int
    ) {
        mRepository.fetchDataConsultant(
            type, startTime, endTime,
            searchText, pageIndex, object : CallBack {
                override fun onNext(p0: RxResult) {
                    postData(p0 as BaseResult)

                }

                override fun onError(p0: ApiException?) {
                    loadState.postValue(getStateError(1, p0?.displayMessage))
                }
            }
        )
    }
}
