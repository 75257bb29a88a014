/*
 * Fetches the unread message list from a manager endpoint with no request body and reads it as a
 * MsgSellBean.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.MsgSellBean

class MsgRemindSellRepository : BaseRepository() {
    fun getMsgData(callBack: CallBack?) {
        sendPost("manager/home/msg/getunreadmsglist", null, MsgSellBean::class.java, callBack)
    }
}
