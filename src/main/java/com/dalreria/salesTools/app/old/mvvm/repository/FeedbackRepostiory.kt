/*
 * Loads feedback totals as a raw JSONObject and submits new feedback with a type, text and an
 * image string.
 */
package com.dalreria.salesTools.app.old.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.base.BaseUploadRepository

class FeedbackRepostiory : BaseUploadRepository() {

    fun getInit(callBack: CallBack) {
        sendPost("platform/feeds/getfeedbacktotal", null, JSONObject::class.java, callBack)
    }

    fun saveFeedback(seekType: String, seekContent: String, seekImg: String, callBack: CallBack) {
        // Uses the sendPost overload without a result class, and seekImg is sent as given with no
        // upload done in this method.
        sendPost("platform/feeds/savefeedback", jsonObject.apply {
            this["seekType"] = seekType
            this["seekContent"] = seekContent
            this["seekImg"] = seekImg
        }, callBack)
    }

}
