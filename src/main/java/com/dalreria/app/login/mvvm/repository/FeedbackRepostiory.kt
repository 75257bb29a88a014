/*
 * Wraps two feedback requests: loading the initial totals with no parameters, read back as a raw
 * fastjson JSONObject, and saving a new entry.
 */
package com.dalreria.app.login.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseUploadRepository
import com.dalreria.comm.library.live.interfaces.CallBack

/**
 * 反馈--提交反馈
 */
class FeedbackRepostiory : BaseUploadRepository() {

    /**
     * 反馈--初始化数据
     */
    fun getInit(callBack: CallBack) {
        sendPost("platform/feeds/getfeedbacktotal", null, JSONObject::class.java, callBack)
    }

    /**
     * 反馈--提交反馈
     * @param seekType 反馈类型
     * @param seekContent 反馈内容
     * @param seekImg 反馈图片
     */
    fun saveFeedback(seekType: String, seekContent: String, seekImg: String, callBack: CallBack) {
        val params = jsonObject
        params["seekType"] = seekType
        params["seekContent"] = seekContent
        params["seekImg"] = seekImg
        // Unlike getInit, this call passes true instead of a result class; all three fields go out
        // as plain strings.
        sendPost("platform/feeds/savefeedback", params, true, callBack)
    }
}
