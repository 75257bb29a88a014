/*
 * Two statistics queries share one request shape: isDeal plus a start and end time. Each posts to
 * its own archive endpoint, parses into its own bean and asks for no progress indicator.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.AdvisoryComplaintsBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.HouseBoughtRangeBean

class AgeHouseBoughtRepository : BaseRepository() {

    /**
     * The three parameters go to the server unchanged; a null start or end time is still put under
     * its key.
     */
    fun getAgeRange(isDeal: Int, startTime: String?, endTime: String?, callBack: CallBack) {
        val params = JSONObject()
        params.put("isDeal", isDeal)
        params.put("startTime", startTime)
        params.put("endTime", endTime)
        sendPost("plan/archives/archivesagerange", params, AdvisoryComplaintsBean::class.java, false, callBack)
    }

    /**
     * This takes the same parameters as getAgeRange; only the endpoint and the result type,
     * HouseBoughtRangeBean, differ.
     */
    fun getHouseBoughtInfo(isDeal: Int, startTime: String?, endTime: String?, callBack: CallBack) {
        val params = JSONObject()
        params.put("isDeal", isDeal)
        params.put("startTime", startTime)
        params.put("endTime", endTime)
        sendPost("plan/archives/archiveshouseboughtinfo", params, HouseBoughtRangeBean::class.java, false, callBack)
    }
}
