/*
 * Loads one page of score results for a building project, filtered by appraiseScore and a
 * FilterInfo, through ScoreRepository. Success casts the RxResult to BaseResult and hands it to
 * postData; failure posts error state 1 with the exception's display message on loadState.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.repository.sell.ScoreRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class ScoreViewModel(application: Application) : BaseViewModel<ScoreRepository>(application) {

    /**
     * This method does not act on showLoading or pageIndex itself; both are only forwarded with
     * the other arguments, and the same FilterInfo object is passed on, not a copy made here.
     */
    fun getScore(
        buildingProjectId: Int,
        appraiseScore: String,
        filterInfo: FilterInfo,
        pageIndex: Int,
        showLoading: Boolean
    ) {

        mRepository.getScore(buildingProjectId, appraiseScore, filterInfo, pageIndex, showLoading, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))
            }

        })

    }
}
