/*
 * Requests team ranking data from TeamRankingRepository with a filter, an order key and a sort
 * value, and relays the reply. A successful result goes to postData, and a failure becomes an
 * error state on getLoadState with code 1 and the exception's displayMessage.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.TeamRankingRepository
import com.prinolor.app.lib.network.exception.ApiException

class TeamRankingViewModel(application: Application) :
    BaseViewModel<TeamRankingRepository>(application) {
    /**
     * order, sort and isShowProgress are forwarded unchanged; this class does not check or map
     * them.
     */
    fun fetchData(filterInfo: FilterInfo, order: String, sort: Int, isShowProgress: Boolean) {
        getMRepository().fetchData(
            filterInfo,
            order,
            sort,
            isShowProgress,
            object : CallBack {
                override fun onNext(result: RxResult) {
                    postData(result as org.prinolor.android.live.BaseResult)
                }

                override fun onError(e: ApiException?) {
                    getLoadState().postValue(
                        getStateError(
                            1,
                            e!!.displayMessage
                        )
                    )
                }
            })
    }
}
