/*
 * Posts the start and end time of a FilterInfo to the customer service endpoint with
 * CustomerService as the result class, and the callback receives the outcome.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.CustomerService

/*统一*/
class CustomerServiceRepository : BaseRepository() {
    fun getCustomerService(filterInfo: FilterInfo, callBack: CallBack) {
        // Only the two time fields of filterInfo go into the body; other filter fields are not
        // sent.
        val json = JSONObject()
        json["startTime"] = filterInfo.startTime
        json["endTime"] = filterInfo.endTime
        sendPost("manager/groupcustom/getcustomserve", json, CustomerService::class.java, callBack)
    }
}
