/*
 * Requests one page of an intelligent grouping list, choosing between an adviser and a manager
 * endpoint.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.IntelligentgrouplistBen

class IntelligentPredictionRepository : BaseRepository() {
    fun getintelligentgrouplist(requestType:Int, group:String?,  pageIndex:Int, callBack: CallBack){
        val request = JSONObject()
        request["group"] = group
        request["pageIndex"] = pageIndex
        // requestType 1 picks the adviser path; any other value, for example 2, picks the manager
        // path. group and pageIndex go out the same either way.
        sendPost((if(requestType==1)"adviser/custom/getintelligentgrouplist" else "manager/custom/getintelligentgroupcustominfolist"),request,IntelligentgrouplistBen::class.java,callBack)
    }

}
