/*
 * Fetches the channel-customer list with a body the caller builds. The body is passed through
 * unchanged, and the reply is parsed as ChannelCustomBean.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ChannelCustomBean

class ChannelCustomRepository : BaseRepository() {
    fun getChanelCustomList(params: JSONObject, callback: CallBack) {
        sendPost("adviser/home/channelcustomer/gettempcustomarchives", params, ChannelCustomBean::class.java, false, callback)
    }
}
