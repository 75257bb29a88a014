/*
 * Fetches one message detail by its push id, from an adviser or a manager endpoint chosen by role.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.MessageDetailBean

class MsgDetailRepository : BaseRepository() {
    fun fetchMsgDtail(jpushId: Int, role:Int, callback: CallBack?){
        val request = JSONObject()
        request["jpushDetilId"] = jpushId
        // role 0 picks the adviser path; any other value picks the manager path. The id goes out
        // under the jpushDetilId key for both.
        if (role==0){
            sendPost("adviser/notice/getinformationinfor", request, MessageDetailBean::class.java, callback)
        }else{
            sendPost("manager/home/getsmallsecretarydetailsmsg", request, MessageDetailBean::class.java, callback)
        }

    }
}
