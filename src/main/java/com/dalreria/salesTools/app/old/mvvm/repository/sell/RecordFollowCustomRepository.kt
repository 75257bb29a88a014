/*
 * Requests the circulation log of one customer archive, sending its id as the only body field and
 * parsing the reply into FollowCustomBean.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.FollowCustomBean

class RecordFollowCustomRepository : BaseRepository() {
    fun getList(sellCustomArchivesId: String, callback: CallBack) {
        val params = getJsonObject()
        params.put("sellCustomArchivesId", sellCustomArchivesId)
        sendPost("platform/commonbusiness/getcustomcirculationlog", params, FollowCustomBean::class.java, callback)
    }
}
