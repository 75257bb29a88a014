/*
 * Sends a referral confirmation through the repository's fetchProjectIntroData call and reports
 * the outcome through the base view model. A successful reply goes to postData as a BaseResult,
 * and a failure posts error code 1 with the exception's display message.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.ConfirmReferralRepository
import com.prinolor.app.lib.network.exception.ApiException
import org.prinolor.android.live.BaseResult

class ConfirmReferralModel(application: Application) : BaseViewModel<ConfirmReferralRepository>(application) {

    /**
     * @param buildprojectid Int
     * @param toString String
     * @param buildprojectid1 Int
     */
    fun requestConfirm(buildprojectid: Int, toString: String, buildprojectid1: Int) {
        // All three arguments are passed through in the order received, with no check of the ids
        // or the string.
        mRepository.fetchProjectIntroData(buildprojectid, toString, buildprojectid1, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result as BaseResult)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }
}
