/*
 * Fetches a page of customer records with general filter parameters, a sort key, a page index and
 * an archives flag, all passed on to OtherCustomerRepository. isShowProgress is only handed
 * through, and any progress display is left to the repository. A success goes to postData as a
 * BaseResult. A failure posts error code 1 with the exception's message, or null when there is no
 * exception.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GeneralParameters
import com.dalreria.salesTools.app.old.mvvm.repository.sell.OtherCustomerRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class OtherCustomerViewModel(application: Application)
    : BaseViewModel<OtherCustomerRepository>(application) {
    fun fetchDataList( filterinfo: GeneralParameters,sort: String, pageIndex: Int, archivesFlag: Int
                       ,   isShowProgress: Boolean)
    {mRepository.fetchDataList(filterinfo,sort,pageIndex,archivesFlag, isShowProgress,object :CallBack{
        override fun onNext(p0: RxResult) {
            postData(p0 as BaseResult)

        }

        override fun onError(p0: ApiException?) {
            loadState.postValue(getStateError(1,p0?.displayMessage))
        }

    })
    }
}
