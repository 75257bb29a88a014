/*
 * Fetches paged subscription or contract lists for a time window and search text, either for sales
 * management with an optional agent filter or on the consultant side. Both methods share the path
 * field and MySubscriptionBean as the result class.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.MySubscriptionBean

//我的认购&签约
/*统一*/
class MySubAndConRepository : BaseRepository() {
    /**
     * Each fetch overwrites this, so it holds the most recent endpoint. The initial value equals
     * the type 1 sell endpoint.
     */
    var path = "manager/groupachieve/getsubscribe"
    //销售管理层-认购/签约列表
    fun fetchDataSell(type: Int, startTime: String, endTime: String , searchText: String, agentOperatorIds: String, pageIndex: Int, callback: CallBack?) {
        val json = JSONObject()
        json["startTime"] = startTime
        json["endTime"] = endTime
        json["searchText"] = searchText
        json["pageIndex"] = pageIndex
        // The string "-1" means no agent filter, so the key is left out of the body. Any other
        // value is sent as given.
        if ("-1" != agentOperatorIds) {
            json["agentOperatorIds"] = agentOperatorIds
        }
        // type 1 selects the subscribe list, and any other value, such as 2, selects the contract
        // list.
        path = if (type == 1) "manager/groupachieve/getsubscribe" else "manager/groupachieve/getcontract"
        sendPost(path, json, MySubscriptionBean::class.java, false, callback)
    }
    //顾问-认购/签约列表
    fun fetchDataConsultant(type: Int, startTime: String, endTime: String, searchText: String, pageIndex: Int, callback: CallBack?) {
        val json = JSONObject()
        json["startTime"] = startTime
        json["endTime"] = endTime
        json["searchText"] = searchText
        json["pageIndex"] = pageIndex
        // Follows the same type rule on the adviser endpoints; this variant never sends
        // agentOperatorIds.
        path = if (type == 1) "adviser/home/mineachievement/getsubscribe" else "adviser/home/mineachievement/getcontract"
        sendPost(path, json, MySubscriptionBean::class.java, false, callback)
    }
}
