/*
 * Posts the time window of a FilterInfo to the archives data endpoint, with ArchivesDataBean as
 * the result class.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.ArchivesDataBean

/*统一*/
class ArchivesDataRepository : BaseRepository() {
    fun getArchivesData(filterInfo: FilterInfo, callBack: CallBack) {
        val json = JSONObject()
        // Only startTime and endTime are read from filterInfo, so other filter fields do not reach
        // this request.
        json["startTime"] = filterInfo.startTime
        json["endTime"] = filterInfo.endTime
        sendPost("manager/groupcustom/getarchivesdatanew", json, ArchivesDataBean::class.java, callBack)
    }
}
