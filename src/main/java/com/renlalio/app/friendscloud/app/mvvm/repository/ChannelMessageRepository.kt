/*
 * Reads and updates the channel message configuration.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ChannelMessageBean

class ChannelMessageRepository : BaseRepository() {

    fun fetchData(callBack: CallBack) {
        // The list request sends no body and asks for no progress indicator.
        sendPost("channelmsg/config/list", null, ChannelMessageBean::class.java, false, callBack)
    }

    /**
     * Project ids and authorities both arrive as pre-joined strings. The update shows progress and
     * expects a String response.
     */
    fun upDate(buildingProjectIds: String, authoritys: String, callBack: CallBack) {
        val params = JSONObject()
        params.put("buildingProjectIds", buildingProjectIds)
        params.put("authoritys", authoritys)
        sendPost("channelmsg/config/update",params, String::class.java, true,callBack)
    }
}
