/*
 * Requests one page of referral intention customers, parsed as ReferralIntentionBean.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ReferralIntentionBean

/**
 * The class is open, so it can be subclassed, while fetchData itself stays final.
 */
open class ReferralIntentionRepository : BaseRepository() {
    fun fetchData(pageIndex: Int, callback: CallBack?) {
        val params = JSONObject().apply {
            // Only the page index is sent, and page size is not set here.
            this["pageIndex"] = pageIndex //页码
        }
        sendPost(
            "adviser/home/overcustom/getreferralintentioncustomer",
            params, ReferralIntentionBean::class.java, callback
        )
    }
}
