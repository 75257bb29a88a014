/*
 * Reads and submits one score for a customer archive, keyed by sellCustomArchivesId. initMark
 * sends its result through postData. setMark sends its result to the separate loadMark LiveData,
 * so an observer can tell a submitted score from the first load. Errors use code 1 for loading and
 * code 2 for submitting.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.sell

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.sell.MarkRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.live.BaseResult

class MarkViewModel(application: Application) : BaseViewModel<MarkRepository>(application) {
    /**
     * Receives only setMark results, each posted as it arrives with no cast.
     */
    var loadMark = MutableLiveData<RxResult>()
    fun initMark(sellCustomArchivesId: String) {
        mRepository.initMark(sellCustomArchivesId, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)

            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(1, e!!.displayMessage))

            }

        })
    }

    fun setMark(sellCustomArchivesId: String, score: Int) {

        // A score of 0 is rejected here with error code 2 and never reaches the repository. A
        // negative score still passes this check.
        if (score == 0) {
            loadState.postValue(getStateError(2, "请打分"))
            return
        }
        mRepository.setMark(sellCustomArchivesId, score, object : CallBack {
            override fun onNext(result: RxResult?) {
                loadMark.postValue(result)

            }

            override fun onError(e: ApiException?) {
                loadState.postValue(getStateError(2, e!!.displayMessage))

            }

        })
    }
}
