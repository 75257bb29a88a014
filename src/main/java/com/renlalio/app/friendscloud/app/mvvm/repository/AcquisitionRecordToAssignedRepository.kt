/*
 * Builds the request for the not-yet-assigned list: start time, end time and page number go into a
 * JSON body, which is posted and parsed as NoAssignedBean.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.NoAssignedBean

class AcquisitionRecordToAssignedRepository : BaseRepository() {
    fun getNoAssigned(startTime: String?, endTime: String?, pageIndex: Int, callBack: CallBack) {
        val params = JSONObject()
        params.put("startTime", startTime)
        params.put("endTime", endTime)
        params.put("pageIndex", pageIndex)
        // The false flag sits where BrowsehouseRepository passes isShowProgress, so this request
        // asks for no progress indicator.
        sendPost("plan/share/distributionlist", params, NoAssignedBean::class.java, false, callBack)
    }

}
