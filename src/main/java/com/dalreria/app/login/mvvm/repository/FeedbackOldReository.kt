/*
 * Fetches one page of past feedback of a given seekType, parsed as FeedbackOldBean and handed to
 * the caller's callback.
 */
package com.dalreria.app.login.mvvm.repository

import com.dalreria.app.login.mvvm.eneitys.FeedbackOldBean
import com.dalreria.comm.library.common.JConstant
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

/**
 * 反馈--历史
 */
class FeedbackOldReository : BaseRepository() {
    fun getList(pageIndex: Int, seekType: String, callBack: CallBack) {
        val params = jsonObject
        params["seekType"] = seekType
        params["pageIndex"] = pageIndex
        // Page size is fixed at JConstant.MIN_PAGE_ROWS, so callers choose only which page.
        params["pageRows"] = JConstant.MIN_PAGE_ROWS
        sendPost("platform/feeds/feedbacklist", params, FeedbackOldBean::class.java, callBack)
    }
}
