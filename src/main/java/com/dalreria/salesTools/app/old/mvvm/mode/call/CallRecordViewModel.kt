/*
 * Loads one page of call records for a filter and search text by handing all three arguments to
 * the repository. Successful pages go through postData as a BaseResult. Failures post error code 1
 * to loadState with the exception's display message, so the screen observes both outcomes instead
 * of getting a return value.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.call

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.FilterCallInfo
import com.dalreria.salesTools.app.old.mvvm.repository.call.CallRecordRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class CallRecordViewModel(application: Application) :
    BaseViewModel<CallRecordRepository>(application) {

    /**
     * 获取列表数据
     */
    fun getDataList(
        filterCallInfo: FilterCallInfo,
        searchText: String,
        pageIndex: Int
    ) {
        // Nothing is returned here; the result arrives later through the callback below.
        mRepository.getDataList(filterCallInfo, searchText, pageIndex,
            object : CallBack {
                override fun onNext(response: RxResult) {
                    postData(response as BaseResult)
                }

                override fun onError(e: ApiException) {
                    loadState.postValue(
                        getStateError(
                            1,
                            e.displayMessage
                        )
                    )
                }
            }
        )
    }

}
