/*
 * Asks the repository for the client-analysis project list that matches a filter, and feeds the
 * asynchronous reply into the base view model's observable state rather than returning it.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.ClientAnalysisRepository
import com.prinolor.app.lib.network.exception.ApiException
import org.prinolor.android.live.BaseResult

class ClientAnalysisModel(application: Application) : BaseViewModel<ClientAnalysisRepository>(application) {

    /**
     * 客户分析
     * @param filterInfo FilterInfo
     */
    fun getprojectlist(filterInfo: FilterInfo){
        // Nothing is returned here, so callers must observe the base model's data and loadState to
        // see what the callback does.
        mRepository.getprojectlist(filterInfo,object : CallBack {
            override fun onNext(result: RxResult) {
                // The cast assumes the repository hands over a BaseResult, and any other RxResult
                // subtype fails here. Failures post error code 1 to loadState with the display
                // message.
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }
        })
    }


}
