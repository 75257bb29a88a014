/*
 * Fetches the three parts of a customer phone detail: call records, base info and circulation
 * records. Each call is keyed by phoneCustomInfoId, posts without a progress indicator and parses
 * into its own bean. None depends on another's result, so they can be requested separately and in
 * any order.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DetailCallBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DetailInfoBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DetailTransferBean

/**
 * 电话详情
 */
class CallDetailRepository : BaseRepository() {


    /**
     * 客户电话详情通话记录
     */
    fun getDetailCall(phoneCustomInfoId: String, callBack: CallBack) {
        // Only the id is sent, and the response is parsed as DetailCallBean.
        val params = JSONObject()
        params.put("phoneCustomInfoId", phoneCustomInfoId)
        sendPost(
            "phonecall/getcustomphonecallinfo",
            params,
            DetailCallBean::class.java,
            false,
            callBack
        )
    }

    /**
     * 客户电话详情基本信息
     */
    fun getDetailInfo(phoneCustomInfoId: String, customTel: String, callBack: CallBack) {
        val params = JSONObject()
        params.put("phoneCustomInfoId", phoneCustomInfoId)
        // Base info is the only one of the three requests that also sends customTel alongside the
        // id.
        params.put("customTel", customTel)
        sendPost(
            "phonecall/getcustombaseinfo",
            params,
            DetailInfoBean::class.java,
            false,
            callBack
        )
    }

    /**
     * 客户电话详情流转记录
     */
    fun getDetaiTransfer(phoneCustomInfoId: String, callBack: CallBack) {
        // The body is the same id-only one as in getDetailCall, but it goes to the circulation
        // endpoint and parses as DetailTransferBean.
        val params = JSONObject()
        params.put("phoneCustomInfoId", phoneCustomInfoId)
        sendPost(
            "phonecall/getcustomcirculationinfo",
            params,
            DetailTransferBean::class.java,
            false,
            callBack
        )
    }

}
