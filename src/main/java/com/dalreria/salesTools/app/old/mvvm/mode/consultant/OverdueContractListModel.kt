/*
 * Requests one page of overdue contracts from the repository and hands a successful response to
 * the base class's postData, or posts an error state to loadState when the request fails.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.OverdueContractListRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

//逾期合同列表
class OverdueContractListModel(application: Application)
    : BaseViewModel<OverdueContractListRepository>(application) {

    fun getOverdueContractList(pageIndex:Int) {
        mRepository.getOverdueContractList(pageIndex,object : CallBack {
            override fun onNext(result: RxResult) {
                // The cast requires the repository to deliver a BaseResult here.
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                // A null exception still posts an error state with code 1; only its message
                // becomes null.
                loadState.postValue(getStateError(1,e?.displayMessage))
            }
        })
    }
}
