/*
 * Sends a give-up-follow request for one customer archive, with a remark, and reads the reply as a
 * String.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

/**
 * 放弃跟进
 */
class GiveupFolloRepository : BaseRepository() {
    fun giveupfollow(sellCustomArchivesId: String, remark: String, callBack: CallBack) {
        // A fresh JSONObject holds just these two keys. The remark is sent exactly as given, even
        // when it is empty.
        val jsonObject: JSONObject = JSONObject()

        jsonObject.put("sellCustomArchivesId", sellCustomArchivesId)
        jsonObject.put("remark", remark)
        sendPost(
            "platform/commonbusiness/giveupfollow",
            jsonObject,
            String::class.java,
            true,
            callBack
        )
    }
}
