/*
 * Posts a start and end time taken from a FilterInfo to a sale index endpoint and reads the reply
 * as a Customersaleindex.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.Customersaleindex
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo

class GuestfileDataRepository : BaseRepository() {
    fun getcustomersaleindex(filterInfo: FilterInfo,callBack: CallBack){
        val request = JSONObject()
        request["startTime"] = filterInfo.startTime
        request["endTime"] = filterInfo.endTime
        // Both times are copied from filterInfo unchanged; false is passed as the sendPost flag.
        sendPost("adviser/home/data/getcustomersaleindexnew", request, Customersaleindex::class.java,false,callBack)
    }

}
