/*
 * Requests one feedback item's detail by memberSeekId, parsed as FeedbackDetailBean.
 */
package com.dalreria.salesTools.app.old.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.salesTools.app.old.mvvm.eneitys.FeedbackDetailBean

class FeedbackDetailRepository : BaseRepository() {

    /**
     * Takes no callback and passes null to sendPost, so callers get no result from this method
     * itself.
     */
    fun getDetail(memberSeekId: String) {
        sendPost("platform/feeds/feedbackinfo", jsonObject.apply {
            this["memberSeekId"] = memberSeekId
        }, FeedbackDetailBean::class.java, null)
    }

}
