/*
 * Posts only the start and end times from a FilterInfo to the customer-focus endpoint and asks for
 * the reply to be parsed into Customerfocus. Results come back through the CallBack.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Customerfocus
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo

class CustomerfocusRepository : BaseRepository() {

    fun customerfocus(filterInfo: FilterInfo, callBack: CallBack) {
        val jsonObject = JSONObject()
        jsonObject["startTime"] = filterInfo.startTime
        jsonObject["endTime"] = filterInfo.endTime
        sendPost("plan/buildingbook/getcustomerfocusnew", jsonObject, Customerfocus::class.java, false, callBack)
    }

}
