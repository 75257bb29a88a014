/*
 * Works on one channel customer's temporary archive. It loads the detail, binds or unbinds the
 * public account, adds a description, deletes an attached image and asks for a viewing. Every call
 * is keyed by an archive or extension id, posts to its own endpoint and answers through the given
 * callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.base.BaseUploadRepository
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ChannelGuestFileBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ImgListBean

class ChannelCustomDetailRepository : BaseUploadRepository() {
    fun getCustomDetail(customId: String, callback: CallBack) {
        // Only this method starts from the inherited jsonObject; the others build a new
        // JSONObject.
        val `object` = jsonObject
        `object`["tempCustomArchivesId"] = customId
        sendPost("adviser/home/channelcustomer/gettempcustomarchivesInfo", `object`, ChannelGuestFileBean::class.java, false, callback)
    }

    //绑定公众号
    fun bindWX(tempCustomArchivesId: String, openId: String, callBack: CallBack) {
        val `object` = JSONObject()
        `object`["tempCustomArchivesId"] = tempCustomArchivesId
        `object`["openId"] = openId
        // The reply is not parsed into a typed bean, and the flag argument is left out, unlike in
        // unBindWX.
        sendPost("adviser/home/channelcustomer/relatewx", `object`, null, callBack)
    }

    //解绑公众号
    fun unBindWX(tempCustomArchivesId: String, callBack: CallBack) {
        val `object` = JSONObject()
        `object`["tempCustomArchivesId"] = tempCustomArchivesId
        sendPost("adviser/home/channelcustomer/cancelwx", `object`, null, true, callBack)
    }

    //删除图片
    fun delImg(id: String, callBack: CallBack) {
        val `object` = JSONObject()
        // Here the id names an extension record, not the archive itself.
        `object`["sellTempCustomArchivesExtId"] = id
        sendPost("adviser/home/channelcustomer/deleteextinfo", `object`, null, true, callBack)
    }

    //保存信息
    fun addInfo(sellCustomArchivesId: String, archivesDescript: String, callBack: CallBack) {
        val `object` = JSONObject()
        // The parameter is named sellCustomArchivesId but is sent under tempCustomArchivesId.
        `object`["tempCustomArchivesId"] = sellCustomArchivesId
        `object`["archivesDescript"] = archivesDescript
        // The reply is parsed as ImgListBean for the caller.
        sendPost("adviser/home/channelcustomer/addextinfo", `object`, ImgListBean::class.java, callBack)
    }

    //请求预约看房
    fun applyvisit(tempCustomArchivesId: String, commercialCompanyName: String, callBack: CallBack) {
        val `object` = JSONObject()
        `object`["tempCustomArchivesId"] = tempCustomArchivesId
        `object`["commercialCompanyName"] = commercialCompanyName
        // The reply is read as a String.
        sendPost("adviser/home/channelcustomer/applyvisit", `object`, String::class.java, true, callBack)
    }
}
