/*
 * Requests ranking data for a time window from PersonalRankingRepository, with order, sort, sheet,
 * type and progress options passed straight through. A successful result is handed to postData,
 * and a failure posts error state 1 on loadState with the exception's display message.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.sell.PersonalRankingRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

/*
*个人绩效排行榜
* */
class PersonalRankingViewModel(application: Application) :
    BaseViewModel<PersonalRankingRepository>(application) {
    /**
     * Every argument, including the nullable isProgress, is forwarded unchanged; this method does
     * not default a null isProgress itself.
     */
    fun fetchData(
        startTime: String,
        endTime: String,
        order: String,
        sort: Int,
        sheet: Int,
        type: String,
        isProgress: Boolean?
    ) {
        mRepository.fetchData(
            startTime,
            endTime,
            order,
            sort,
            sheet,
            type,
            isProgress,
            object : CallBack {
                override fun onNext(rxResult: RxResult) {
                    postData(rxResult as BaseResult)
                }

                // The exception is declared non-null here, unlike the nullable form in the sibling
                // view models, so displayMessage is read without a safe call.
                override fun onError(e: ApiException) {
                    loadState.postValue(getStateError(1, e.displayMessage))
                }

            })


    }


}
