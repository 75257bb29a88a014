/*
 * Serves the customer pool screen with two repository requests: a filtered, searchable page of the
 * list, and the detail used for editing one customer. Both deliver success through postData cast
 * to BaseResult, so the observer must tell the results apart itself. Failures post to loadState
 * with code 1 for the list and code 2 for the detail.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.call

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.FilterCallInfo
import com.dalreria.salesTools.app.old.mvvm.repository.call.CustomerPoolRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class CustomerPoolViewModel(application: Application) :
    BaseViewModel<CustomerPoolRepository>(application) {

    /**
     * 获取列表数据
     */
    fun getDataList(
        filterCallInfo: FilterCallInfo,
        searchText: String,
        pageIndex: Int
    ) {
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

    /**
     * 获取编辑详情
     */
    fun getCreateDetail(phoneCustomerId: String) {
        mRepository.getCreateDetail(phoneCustomerId,
            object : CallBack {
                override fun onNext(response: RxResult) {
                    postData(response as BaseResult)
                }

                override fun onError(e: ApiException) {
                    // Code 2 keeps a failed detail load apart from a failed list load (code 1), so
                    // the screen can react to each separately.
                    loadState.postValue(getStateError(2, e.displayMessage))
                }
            })
    }
}
