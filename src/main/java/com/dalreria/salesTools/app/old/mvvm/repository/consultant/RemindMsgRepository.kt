/*
 * Deletes one reminder by its id, and the reply is parsed as a String.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.repository.BaseEmptyRep

/**
 * The class is open, so subclasses inherit del.
 */
open class RemindMsgRepository : BaseEmptyRep() {
    fun del(info: String, callback: CallBack) {
        val params = JSONObject().apply {
            // The parameter info is sent under the key infoId.
            this["infoId"] = info
        }
        //删除提醒
        sendPost(
            "adviser/mine/deleteselfwarning",
            params, String::class.java, true ,callback
        )
    }
}
