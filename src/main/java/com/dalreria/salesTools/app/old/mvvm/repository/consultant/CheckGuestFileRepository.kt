/*
 * Handles phone verification in two steps. First, get5UCode posts customTel to the
 * verification-code endpoint. Then checkphone submits the code against an archive id. Both
 * requests send the same verificationType value.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class CheckGuestFileRepository : BaseRepository() {
    /**
     * 手机号码验证获取验证码
     */
    fun get5UCode(customTel:String,isCheck: Int,callback: CallBack){
        val jsonObject = jsonObject
        jsonObject["customTel"] = customTel
        jsonObject["verificationType"] = "createSellCustomArchivesGw"
        jsonObject["isCheck"] = isCheck
        sendPost("adviser/archives/getverificationcode",jsonObject,Int::class.java,true,callback)
    }
    /**
     * 手机号码验证
     */
    fun checkphone(sellCustomArchivesId:String,verificationCode:String,callback: CallBack){
        val jsonObject = jsonObject
        jsonObject["sellCustomArchivesId"] = sellCustomArchivesId
        jsonObject["verificationType"] = "createSellCustomArchivesGw"
        jsonObject["verificationCode"] = verificationCode
        // Gives null as the result class, while get5UCode names Int. Both calls pass the true
        // flag.
        sendPost("adviser/archives/checkphone", jsonObject, null,true,callback)
    }
}
