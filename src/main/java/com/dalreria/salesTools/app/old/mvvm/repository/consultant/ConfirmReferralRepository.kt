package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ConfirmReferralBean

/**确认转介*/
class ConfirmReferralRepository : BaseRepository() {
    /**
     * Posts one referral confirmation with the true flag and reports through the optional
     * callback. The Int clientBean goes out as customId, etReferralExplain as content, and
     * buildprojectid as buildProjectId.
     */
    fun fetchProjectIntroData(clientBean: Int, etReferralExplain: String, buildprojectid: Int, callback: CallBack?) {
        val jsonObject = JSONObject()
        jsonObject["customId"] = clientBean
        jsonObject["content"] = etReferralExplain
        jsonObject["buildProjectId"] = buildprojectid
        sendPost(
                "adviser/home/overcustom/confirmreferral",
                jsonObject,
                ConfirmReferralBean::class.java,
                true,
                callback
        )
    }
}
