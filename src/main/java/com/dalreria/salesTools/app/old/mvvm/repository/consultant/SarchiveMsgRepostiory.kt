/*
 * Posts one archive id to the archive endpoint with no response class.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

//档案消息
class SarchiveMsgRepostiory : BaseRepository() {
    /**
     * sellCustomArchivesId is passed as a String, as it is in NewFollowRepository.
     */
    fun sarchive(sellCustomArchivesId: String, callBack: CallBack) {
        val json = JSONObject().apply {
            this["sellCustomArchivesId"] = sellCustomArchivesId
        }
        sendPost(
            "adviser/archives/onemoremysave",
            json, null,callBack
        )
    }
}
