/*
 * Fetches one referral's customer details by referralId and passes them, parsed as
 * ReferralDetailWrap, to the callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ReferralDetailWrap

class ReferralDetailRepository : BaseRepository() {
    fun fetchReferralDetails(referralId: Int, callback: CallBack?) {
        val params = JSONObject().apply {
            this["referralId"] = referralId
        }
        // Uses the sendPost overload without the boolean flag, unlike the calls that pass true or
        // false.
        sendPost(
            "adviser/home/overcustom/getcustominfor",
            params, ReferralDetailWrap::class.java, callback
        )
    }
}
