/*
 * Loads work-norm figures for the filter chosen on screen. The whole FilterInfo goes to
 * WorkNormRepository, and the callback either posts the BaseResult or sets an error load state.
 * Nothing is kept between calls.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.WorkNormRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class WorkNormModel(application: Application) : BaseViewModel<WorkNormRepository>(application) {

    /**
     * Each call starts an independent request, and results reach observers through postData or
     * loadState.
     */
    fun workindex(filterInfo: FilterInfo) {
        mRepository.workindex(filterInfo, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                // Error code 1 is used whatever the filter, with the exception's display message
                // as the text.
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }
        })
    }

}
