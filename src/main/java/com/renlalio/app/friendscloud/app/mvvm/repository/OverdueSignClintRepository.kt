/*
 * Sends two overdue signing queries that share state through paramsMain.
 * getsubscriptionnotsigneddetail writes its four arguments into paramsMain and posts it.
 * getoverduetosignedreasons then copies operatorId and agentGroupId out of that object, so the
 * detail call must run first for those values to be set.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.OverdueSign
import com.renlalio.app.friendscloud.app.mvvm.eneitys.OverduetoSignedReasons

class OverdueSignClintRepository:BaseRepository() {
   /**
    * One instance is reused across calls, and each detail call overwrites its four keys. Before
    * any such call, get returns null for both keys that the reasons query copies.
    */
   val paramsMain=JSONObject()
    fun getsubscriptionnotsigneddetail(timeType:String, operatorId:Int, operatorName:String, agentGroupId:Int, callBack: CallBack){
        paramsMain.put("timeType",timeType)
        paramsMain.put("operatorId",operatorId)
        paramsMain.put("operatorName",operatorName)
        paramsMain.put("agentGroupId",agentGroupId)
        sendPost("plan/achievement/getsubscriptionnotsigneddetailnew",paramsMain,OverdueSign::class.java,callBack)
    }
    fun getoverduetosignedreasons(orderId:String, callBack: CallBack){
        val params=JSONObject()
        params.put("operatorId",paramsMain.get("operatorId"))
        params.put("orderId",orderId)
        params.put("agentGroupId",paramsMain.get("agentGroupId"))
        sendPost("plan/achievement/getoverduetosignedreasons",params,OverduetoSignedReasons::class.java,callBack)
    }

}
