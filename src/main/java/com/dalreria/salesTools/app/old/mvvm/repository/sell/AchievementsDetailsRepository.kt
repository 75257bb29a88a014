/*
 * Posts achievement detail requests for one record, keyed by cleanId on the sales-management side
 * or by infoId on the consultant side, with AchievementsDetailsBean as the result class. Each
 * method picks its endpoint from type and stores it in the shared path field before sending.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.AchievementsDetailsBean

//业绩明细
/*统一*/
class AchievementsDetailsRepository : BaseRepository() {
    /**
     * Every fetch call overwrites this, so it holds the most recent endpoint. The initial value
     * equals the type 1 sell endpoint.
     */
    var path = "manager/groupachieve/getsubscribeview"
    //销售管理层-个人业绩详情
    fun fetchDataSell(type: Int, infoId: String, callback: CallBack?) {
        val json = JSONObject()
        json["cleanId"] = infoId
        // type 1 selects the subscribe view, and any other value, such as 0 or 2, selects the
        // contract view.
        path = if (type == 1) "manager/groupachieve/getsubscribeview" else "manager/groupachieve/getcontractview"
        sendPost(path, json, AchievementsDetailsBean::class.java, false, callback)
    }
    //顾问-认购/签约详情
    fun fetchDataConsultant(type: Int, infoId: String, callback: CallBack?) {
        val json = JSONObject()
        json["infoId"] = infoId
        path = if (type == 1) "adviser/home/mineachievement/getsubscribeview" else "adviser/home/mineachievement/getcontractview"
        sendPost(path, json, AchievementsDetailsBean::class.java, false, callback)
    }
}
