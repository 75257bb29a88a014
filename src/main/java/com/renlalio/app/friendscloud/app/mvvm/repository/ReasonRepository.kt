/*
 * Submits an audit decision on an invalid apply. The ids arrive as one String and auditStatus as
 * an Int, and the reply is read as a plain String, with the boolean flag true.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class ReasonRepository:BaseRepository() {
    fun saveauditinvalidapply(sellArchivesCustomIds:String, auditStatus:Int, auditReasion:String, callBack: CallBack){
        val  jsonObject=JSONObject()
        jsonObject.put("sellArchivesCustomIds",sellArchivesCustomIds)
        jsonObject.put("auditStatus",auditStatus)
        jsonObject.put("auditReasion",auditReasion)
        sendPost("plan/archivespool/saveauditinvalidapply",jsonObject,String::class.java,true,callBack)
    }

}
