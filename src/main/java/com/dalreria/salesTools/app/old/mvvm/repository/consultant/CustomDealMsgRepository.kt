/*
 * Builds JSON request bodies about a traded customer and posts them through the inherited
 * sendPost, which is given the reply class and the caller's CallBack. getCustomInfo asks for a
 * customer's details by archive id, get5UCode requests a verification code for customTel, and
 * startOnlineTrade submits the trade. The code obtained from get5UCode is put into the trade body
 * only when phoneCheck is 0.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.base.BaseUploadRepository
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomDealMsgBean

/**
 * 成交数据
 */
class CustomDealMsgRepository : BaseUploadRepository() {

    /**
     * 获取成交客户信息
     */
    fun getCustomInfo(sellCustomArchivesId: String, callBack: CallBack) {
        val jsonObject: JSONObject = jsonObject
        jsonObject["sellCustomArchivesId"] = sellCustomArchivesId
        sendPost("adviser/minetrade/gettradecustominfo", jsonObject, CustomDealMsgBean::class.java, true, callBack)
    }

    fun get5UCode(customTel: String, isCheck: Int, callback: CallBack) {
        val jsonObject: JSONObject = jsonObject
        jsonObject["customTel"] = customTel
        // startOnlineTrade sends this same verificationType value together with the code, so both
        // requests name the same kind of check.
        jsonObject["verificationType"] = "createSellCustomArchivesGw"
        jsonObject["isCheck"] = isCheck
        sendPost("adviser/archives/getverificationcode", jsonObject, Int::class.java, true, callback)
    }

    fun startOnlineTrade(
        sellCustomArchivesId: String, mallAddress: String, phoneCheck: Int,
        customTel: String, cardNumber: String, customName: String, verificationCode: String,
        callBack: CallBack
    ) {
        val jsonObject: JSONObject = jsonObject
        jsonObject["sellCustomArchivesId"] = sellCustomArchivesId
        jsonObject["mallAddress"] = mallAddress
        jsonObject["phoneCheck"] = phoneCheck
        jsonObject["customTel"] = customTel
        jsonObject["cardNumber"] = cardNumber
        jsonObject["customName"] = customName
        // When phoneCheck is 0 the body also gets verificationCode and verificationType. For any
        // other value, such as 1, both keys are left out and the verificationCode argument is not
        // used.
        if (phoneCheck == 0) {
            jsonObject["verificationCode"] = verificationCode
            jsonObject["verificationType"] = "createSellCustomArchivesGw"
        }
        sendPost("adviser/minetrade/startonlinetrade", jsonObject, String::class.java, true, callBack)
    }
}
