/*
 * Builds the channel customer list request by putting the phone number and operator id into the
 * base JSON object, then posts it with ChannelCustomBean as the expected response type.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ChannelCustomBean

class ChannelCustomRepository : BaseRepository() {

    fun getChanelCustomList(customTel: String, agentOperatorId: Int, callback: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject["customTel"] = customTel
        jsonObject["agentOperatorId"] = agentOperatorId
        sendPost("filing/getchannelcustomerlist", jsonObject, ChannelCustomBean::class.java, false, callback)
    }
}
