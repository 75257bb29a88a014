/*
 * Assigns phone customers to an agent operator and lists the operators to choose from.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean

class CustomerAlotRepository : BaseRepository() {
    /**
     * phoneCustomInfoIds is one string holding all the ids, so several customers go to a single
     * operator in one request, with progress shown.
     */
    fun getAlotData( phoneCustomInfoIds:String,agentOperatorId:Int, callback: CallBack) {
        val params = JSONObject()
        //agentOperatorId/ 分配人员   /phoneCustomInfoIds● 字符串格式
        params.put("phoneCustomInfoIds",  phoneCustomInfoIds)
        params.put("agentOperatorId", agentOperatorId)
        sendPost("phonecall/customdistribute", params, String::class.java, true, callback)
    }


    fun getDistributionOperator(callBack: CallBack) {
        val params = JSONObject()
        // type is fixed to the number 1 here, while the other getDistributionOperator methods send
        // a caller-supplied string.
        params.put("type", 1)
        sendPost(
            "getdistributionoperator",
            params,
            DistributionoperatorBean::class.java,
            false,
            callBack
        )
    }
}
