/*
 * Posts a report with its point id, reason, content and image, and expects no typed reply.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseUploadRepository
import com.dalreria.comm.library.live.interfaces.CallBack

/**
 * Extends the comm library's BaseUploadRepository, not the app's own base that NewFollowRepository
 * uses.
 */
class ReportRepository : BaseUploadRepository() {

    fun saveReport(
        reportPointId: String,
        reportReason: String,
        reportContent: String,
        reportImg: String,
        callBack: CallBack
    ) {
        val json = JSONObject()
        json["reportPointId"] = reportPointId //举报点id
        json["reportReason"] = reportReason //举报原因
        json["reportContent"] = reportContent //举报内容
        json["reportImg"] = reportImg //举报图片
        // A null response class is passed.
        sendPost(
            "adviser/msg/savemsgreportinfo",
            json, null,callBack
        )
    }
}
