/*
 * Requests chart statistics for one type from PersonalChartRepository and routes the outcome into
 * the inherited state: a successful result goes to postData, and a failure posts error state 1 on
 * loadState carrying the exception's display message, or null when no exception is given.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.sell.PersonalChartRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

/*
*个人绩效销售统计图
* */
class PersonalChartViewModel(application: Application) :
    BaseViewModel<PersonalChartRepository>(application) {
    /**
     * Returns nothing; the result arrives later through the callback, which casts the RxResult to
     * BaseResult, so the repository must deliver a BaseResult or the cast throws.
     */
    fun fetchData(type: String) {
        mRepository.fetchData(type, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e?.displayMessage))
            }

        })


    }


}
