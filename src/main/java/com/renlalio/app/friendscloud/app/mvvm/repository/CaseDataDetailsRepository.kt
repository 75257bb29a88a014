/*
 * Loads one case court data record by id. It writes edits back by flattening the bean's option
 * list into top-level keys.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CaseDataBean

class CaseDataDetailsRepository : BaseRepository() {
    fun requestCaseData(dataId: String, callBack: CallBack) {
        val params = JSONObject()
        params.put("dataId", dataId)
        sendPost("allmsg/getcasecourtdatadetail", params, CaseDataBean::class.java, false, callBack)
    }

    fun requestChangeData(bean: CaseDataBean, callBack: CallBack) {
        val params = JSONObject()
        params.put("dataId", bean.dataId)
        // Each option's optionKey becomes its own key. An option keyed dataId would replace the id
        // set above, and duplicate keys keep the last value.
        bean.list.forEach {
            params.put(it.optionKey, it.optionValue)
        }
        // The update response is parsed only as a String.
        sendPost(
            "allmsg/updatecasecourtdata",
            params,
            String::class.java,
            false,
            callBack
        )
    }
}
