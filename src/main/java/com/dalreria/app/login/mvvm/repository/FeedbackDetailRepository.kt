/*
 * Requests the details of one feedback entry, identified by memberSeekId, and has them parsed as
 * FeedbackDetailBean; it passes no callback of its own.
 */
package com.dalreria.app.login.mvvm.repository

import com.dalreria.app.login.mvvm.eneitys.FeedbackDetailBean
import com.dalreria.comm.library.live.BaseRepository

/**
 * 反馈--详情
 */
class FeedbackDetailRepository : BaseRepository() {
    fun getDetail(memberSeekId: String) {
        val params = jsonObject
        params["memberSeekId"] = memberSeekId
        sendPost("platform/feeds/feedbackinfo", params, FeedbackDetailBean::class.java, null)
    }
}
