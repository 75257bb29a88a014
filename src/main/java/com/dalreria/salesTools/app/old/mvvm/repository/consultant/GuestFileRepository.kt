/*
 * Builds fastjson request bodies keyed mostly by a customer archive id and posts them to
 * customer-file endpoints, each call naming the class its reply is read into. No state is kept
 * between calls, since every method creates a fresh JSONObject, so calls may come in any order.
 * Read calls parse replies into bean classes, while bindWX, unBindWX and delImg pass null as the
 * result class. Some calls use the sendPost overload with an extra true flag, others the shorter
 * form.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.base.BaseUploadRepository
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.BasicInfoBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.BuyHouseInfoBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FollowStateBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GuestDetailBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ImgListBean

class GuestFileRepository : BaseUploadRepository() {
    /**
     * callBack is nullable here, unlike the other methods, and is handed to sendPost as is;
     * isReadStatus is sent as a string without conversion.
     */
    fun getBasicInfo(sellCustomArchivesId: String, isReadStatus: String, callBack: CallBack?) {
        val request = JSONObject()
        request["sellCustomArchivesId"] = sellCustomArchivesId
        request["isReadStatus"] = isReadStatus
        sendPost("platform/commonbusiness/getcustomerbaseinfo", request, BasicInfoBean::class.java, callBack)
    }

    fun getDetail(sellCustomArchivesId: String, callBack: CallBack) {
        val request = JSONObject()
        request["sellCustomArchivesId"] = sellCustomArchivesId
        sendPost("platform/commonbusiness/getcustomerdetailinfo", request, GuestDetailBean::class.java, callBack)
    }

    fun getFollowState(sellCustomArchivesId: String, callBack: CallBack) {
        val request = JSONObject()
        request["sellCustomArchivesId"] = sellCustomArchivesId
        sendPost("platform/commonbusiness/getcustomerextinfo", request, FollowStateBean::class.java, callBack)
    }

    fun getBuyHouseInfo(sellCustomArchivesId: String, callBack: CallBack) {
        val request = JSONObject()
        request["sellCustomArchivesId"] = sellCustomArchivesId
        sendPost(
            "platform/commonbusiness/getcustomerpurchaseinfo",
            request,
            BuyHouseInfoBean::class.java,
            callBack
        )
    }

    fun bindWX(sellCustomArchivesId: String, openId: String, callBack: CallBack) {
        val request = JSONObject()
        request["sellCustomArchivesId"] = sellCustomArchivesId
        request["openId"] = openId
        // bindWX uses the four-argument sendPost without the flag, while unBindWX below passes
        // true.
        sendPost("adviser/archives/relatewx", request, null, callBack)
    }

    fun unBindWX(sellCustomArchivesId: String, callBack: CallBack) {
        val request = JSONObject()
        request["sellCustomArchivesId"] = sellCustomArchivesId
        sendPost("adviser/archives/cancelwx", request, null, true, callBack)
    }

    fun delImg(id: String, callBack: CallBack) {
        val request = JSONObject()
        // The id parameter goes out as sellCustomArchivesExtId, the same key comment sends to
        // point at one extended entry.
        request["sellCustomArchivesExtId"] = id
        sendPost("adviser/archives/deleteextinfo", request, null, true, callBack)
    }

    fun addInfo(sellCustomArchivesId: String, archivesDescript: String, callBack: CallBack) {
        val request = JSONObject()
        request["sellCustomArchivesId"] = sellCustomArchivesId
        // The archivesDescript argument is sent under the imgUrl key, and the reply is read as an
        // ImgListBean.
        request["imgUrl"] = archivesDescript
        sendPost("adviser/archives/addextimg", request, ImgListBean::class.java, callBack)
    }

    fun comment(sellCustomArchivesId: String, sellCustomArchivesExtId: String, msg: String, callBack: CallBack) {
        val request = JSONObject()
        request["sellCustomArchivesId"] = sellCustomArchivesId
        request["sellCustomArchivesExtId"] = sellCustomArchivesExtId
        request["commentContent"] = msg
        // The reply is read into the nested CommentListBean type of FollowStateBean, the same bean
        // family that getFollowState returns.
        sendPost("manager/custom/commentarchives", request, FollowStateBean.ProcessStrategyListBean.CommentListBean::class.java, true, callBack)
    }

    fun checkphonebefore(id: String, callBack: CallBack) {
        val request = JSONObject()
        request["sellCustomArchivesId"] = id
        // The reply is read as a plain Int through Int::class.java rather than as a bean.
        sendPost("adviser/archives/checkphonebefore", request, Int::class.java, true, callBack)
    }
}
