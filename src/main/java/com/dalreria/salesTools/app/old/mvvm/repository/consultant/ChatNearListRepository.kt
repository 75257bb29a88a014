/*
 * Requests chat data for the user identified by myCID: the recent IM conversation list and the
 * message counts. Both methods build a new fastjson JSONObject instead of using the inherited
 * jsonObject. Each passes its nullable CallBack straight to sendPost.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ImnearlistBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.MsgCountBean

// 聊天相关的网络请求
class ChatNearListRepository : BaseRepository() {

    //获取客户跟进IM聊天列表
    fun getimnearlist(cid: String, oppositeCID: String?,callBack: CallBack?) {
        val jsonObject = JSONObject()
        jsonObject["myCID"] = cid
        // oppositeCID is optional. When it is null, the key is left out of the body entirely
        // rather than sent as null.
        if (oppositeCID != null) {
            jsonObject["oppositeCID"] = oppositeCID
        }
        sendPost("adviser/notice/getimnearlist",
                jsonObject,
                ImnearlistBean::class.java, callBack)
    }
    /**
     * 根据用户id查询数量
     * **/
    fun fetchCountData(myCID: String, callback: CallBack?) {
        val jsonObject = JSONObject()
        jsonObject["myCID"] = myCID
        sendPost("adviser/notice/getmsgcountnew",
                jsonObject,
                MsgCountBean::class.java, callback)
    }
}
