/*
 * Posts the reminder list request for one page, sending the caller's type and pageIndex and
 * reading the reply as DealFollowUpBean.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.DealFollowUpBean

class DealFollowUpRepository : BaseRepository() {
    fun fetchListData(type: Int, pageIndex: Int, callback: CallBack) {
        val json = jsonObject
        json.put("type", type)
        json.put("pageIndex", pageIndex)
        // This call passes no boolean argument, unlike the calls in other repositories that pass
        // true or false.
        sendPost("manager/grouporder/getremindlist", json, DealFollowUpBean::class.java, callback)
    }

}
