/*
 * Fetches one achievement's detail by infoId. The type argument picks the subscribe or the
 * contract endpoint, and the reply is parsed as AchievementsDetailsBean.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.AchievementsDetailsBean

class AchievementsDetailsRepository : BaseRepository() {
    /**
     * fetchData overwrites this on every call, so it always holds the endpoint of the latest
     * fetch.
     */
    var path = "adviser/home/mineachievement/getsubscribeview"
    fun fetchData(type: Int, infoId: String, callback: CallBack?) {
        val `object` = JSONObject()
        `object`["infoId"] = infoId

        // type 1 selects the subscribe view; any other value, such as 0 or 2, selects the contract
        // view.
        path = if (type == 1) "adviser/home/mineachievement/getsubscribeview" else "adviser/home/mineachievement/getcontractview"
        sendPost(path, `object`, AchievementsDetailsBean::class.java, false, callback)

    }
}
