/*
 * Covers archive creation in four calls: loading initial data, requesting a phone verification
 * code, submitting the finished archive, and loading the area list. It extends
 * BaseUploadRepository rather than BaseRepository, yet each method here only calls sendPost. The
 * code request matches CheckGuestFileRepository.get5UCode field for field. createGuestfile posts
 * to the same endpoint as ChannelRelationRepository.createGuestfile.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.base.BaseUploadRepository
import com.dalreria.salesTools.app.old.mvvm.eneitys.AreaBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CreateFileBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.EditCustomInitBean

class CreateFileRepoository : BaseUploadRepository() {
    /**
     * 建档初始化信息
     */
    fun initCreate(callback: CallBack){
        // Posts the inherited jsonObject with no fields set here, naming EditCustomInitBean as the
        // result type.
        sendPost("adviser/archives/toupdatepage",jsonObject, EditCustomInitBean::class.java,callback)
    }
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
     * 创建客户档案
     */
    fun createGuestfile(params:JSONObject,callback: CallBack){
        // params is posted as built by the caller; this method adds nothing to it.
        sendPost("adviser/archives/addcustominfonew",params,CreateFileBean::class.java,true,callback)
    }

    /**
     * 获取地址列表
     */
    fun getAreaList(callback: CallBack){
        // Sends no body, passing null instead, but still passes the true flag.
        sendPost("platform/getarealist", null, AreaBean::class.java,true,callback)
    }
}
