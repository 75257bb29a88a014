/*
 * Groups three unrelated calls: a message count fetch, a bind by code, and a share count report.
 * No state is shared between them.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.MsgCountBean

class MsgCountRepository : BaseRepository(){
    fun fetchCountData(myCID:String, callback: CallBack?){
        val request = JSONObject()
        request["myCID"] = myCID
        // Same path and bean as MsgRemindRepository.fetchCountData, but with false as the flag.
        sendPost("adviser/notice/getmsgcountnew", request,MsgCountBean::class.java, false,callback)
    }

    fun wxBind(code: String?,callBack:CallBack){
        val request = getJsonObject()
        request["code"] = code
        sendPost("platform/wxbind",request,null,true,callBack)
    }

    /*分享统计*/
    fun sharearticle(articleInfoId:String,shareType:Int){
        val request = getJsonObject()
        request["articleInfoId"] = articleInfoId
        request["shareType"] = shareType
        // A null callback is passed, so the caller gets no reply from this call.
        sendPost("adviser/article/sharearticle",request,String::class.java,false,null)
    }
}
