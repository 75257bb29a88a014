/*
 * Fetches archive data for a FilterInfo through ArchivesDataRepository. The single callback turns
 * success into posted BaseResult data and failure into error load state 1, so observers watch both
 * postData output and loadState.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.repository.sell.ArchivesDataRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class ArchivesDataViewModel(application: Application) :
    BaseViewModel<ArchivesDataRepository>(application) {

    fun getArchivesData(filterInfo: FilterInfo) {
        // The filter object is handed over unchanged, and any request parameters are built inside
        // the repository.
        mRepository.getArchivesData(filterInfo, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }
        })
    }

}
