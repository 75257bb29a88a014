/*
 * Requests one page of follow-up call reminders, sending only pageIndex and naming CallRemindBean
 * as the result class for the callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.call

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.CallRemindBean

class CallRemindRepository : BaseRepository() {
    /**
     * 获取回访提醒列表
     */
    fun getRemindList(pageIndex: Int, callback: CallBack) {
        val params = jsonObject
        params.put("pageIndex", pageIndex)

        sendPost("adviser/msg/getphonecallremindlist", params, CallRemindBean::class.java, callback)
    }
}
