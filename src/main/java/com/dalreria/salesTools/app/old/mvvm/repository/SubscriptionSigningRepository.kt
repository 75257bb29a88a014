/*
 * Builds JSON request bodies and posts them through BaseRepository.sendPost. The class argument
 * tells sendPost which result type to produce: String for the product-type list,
 * SubscriptionSigningBean for record pages. getData picks one of four endpoints from the role and
 * the type, and sends the date range, page, search text, return flag and product type from its
 * arguments.
 */
package com.dalreria.salesTools.app.old.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SubscriptionSigningBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo

class SubscriptionSigningRepository : BaseRepository() {

    fun getFilter(type :Int,callBack: CallBack){
        val jsonObject: JSONObject = getJsonObject()
        // The type parameter is sent under the "returnFlag" key.
        jsonObject["returnFlag"] = type
        sendPost(
            "adviser/home/mineachievement/getproducttypelist",
            jsonObject,
            String::class.java, false,
            callBack
        )
    }

    fun getData( role :String, type:Int,  filterInfo: FilterInfo,  pageIndex:Int, searchText:String? ="", returnFlag:Int? = null ,productType :String? = "",callBack: CallBack){
        val jsonObject: JSONObject = getJsonObject()
        jsonObject["startTime"] = filterInfo.startTime
        jsonObject["endTime"] = filterInfo.endTime
        jsonObject["pageIndex"] = pageIndex
        // agentOperatorId is included only when it is positive; 0 or a negative value leaves the
        // key out of the body.
        if (filterInfo.agentOperatorId > 0){
            jsonObject["agentOperatorId"] = filterInfo.agentOperatorId
        }
        jsonObject["searchText"] = searchText
        jsonObject["returnFlag"] = returnFlag
        jsonObject["productType"]=productType

        // Only role "sell" selects the manager endpoints. The else branch covers every remaining
        // combination, for example role "x" with type 1.
        val url = when {
            role == "sell" && type == 0 -> {
               "manager/groupachieve/getsubscriptiondesclist"
            }
            role == "sell" && type == 1 -> {
                "manager/groupachieve/getcontractdesclist"
            }
            role != "sell" && type == 0 -> {
                "adviser/home/mineachievement/getsubscriptiondesclist"
            }
            else  -> {
                "adviser/home/mineachievement/getcontractdesclist"
            }
        }
        sendPost(
            url,
            jsonObject,
            SubscriptionSigningBean::class.java, false,
            callBack
        )

    }
}
