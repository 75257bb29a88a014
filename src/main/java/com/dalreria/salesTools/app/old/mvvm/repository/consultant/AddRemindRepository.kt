/*
 * Saves a self-set reminder and loads the data for the reminder screen. Both build a new
 * JSONObject, post to a fixed endpoint and report through the optional callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import android.os.Bundle
import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.RedmindDetailBean

class AddRemindRepository : BaseRepository() {
    //保存提醒
    fun save(infoId: String, customArchivesId: String?, toString: String, tag: Any?, callback: CallBack?) {
        val `object` = JSONObject()
        // An empty infoId leaves the key out of the body entirely, rather than sending an empty
        // string.
        if ("" != infoId) {
            `object`["infoId"] = infoId
        }
        `object`["sellCustomArchivesId"] = customArchivesId
        `object`["warnContent"] = toString
        // tag is sent as warnTime whatever its runtime type, so the caller decides its format.
        `object`["warnTime"] = tag
        // No result class is given, so no typed bean is requested for this reply.
        sendPost("adviser/mine/saveselfwarning", `object`, null, callback)
    }

    //加载初始数据
    fun load(bundle: Bundle, callback: CallBack?) {
        val `object` = JSONObject()
        // Bundle.getString gives null for a missing key and getInt gives 0, so a bare bundle sends
        // null and 0.
        `object`["infoId"] = bundle.getString("infoId")
        `object`["type"] = bundle.getInt("type")
        sendPost("adviser/notice/selfwarninginfo", `object`, RedmindDetailBean::class.java, true, callback)
    }
}
