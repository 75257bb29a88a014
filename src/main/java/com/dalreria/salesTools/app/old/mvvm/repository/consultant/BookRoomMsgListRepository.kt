/*
 * Loads pages of room-booking messages and creates a temporary archive for a channel customer.
 * Each call posts its own body and reports through the callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.BookRoomMsgListBean

class BookRoomMsgListRepository : BaseRepository() {
    fun getBookRoomMsgList(pageIndex: Int, callback: CallBack?) {
        val para = jsonObject
        para["pageIndex"] = pageIndex
        sendPost("adviser/msg/getbookroommsglist", para, BookRoomMsgListBean::class.java, callback)
    }

    fun createChannel(channelCustomId: Int, callback: CallBack) {
        val para = jsonObject
        para["channelCustomId"] = channelCustomId
        // Integer.TYPE is the primitive int class, so the reply is requested as a single integer.
        sendPost("adviser/archives/createtemparchives", para, Integer.TYPE, true, callback)
    }
}
