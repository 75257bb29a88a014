/*
 * Starts loading one referral's details by id.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.ReferralDetailRepository

//推荐详情
class ReferralDetailModel(application: Application)
    : BaseViewModel<ReferralDetailRepository>(application) {

    fun fetchReferralDetails(referralId:Int) {
        // Null is passed as the callback, so this class handles neither the response nor errors.
        mRepository.fetchReferralDetails(referralId, null)
    }
}
