/*
 * Builds request bodies for two adviser archive endpoints and hands each to the inherited
 * sendPost, together with a result class and the caller's CallBack. Results arrive only through
 * that callback, and the two calls do not depend on each other.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ChannelBean

class ChannelGuestFileRepository:BaseRepository() {
    /**
     * 待建档渠道客户列表
     */
    fun getChannelList(pageIndex:Int,searchText:String,callback: CallBack){
        val jsonObject = jsonObject
        jsonObject["pageIndex"] = pageIndex
        // The page size is fixed here at 20 rows, so callers choose only which page they want
        // through pageIndex.
        jsonObject["pageRows"] = 20
        jsonObject["searchText"] = searchText
        sendPost("adviser/home/getchanneltoarchiveslist",jsonObject,ChannelBean::class.java,callback)
    }
    /**
     * 创建临时档案
     */
    fun createChannel(channelCustomId:Int,callback: CallBack){
        val jsonObject = jsonObject
        jsonObject["channelCustomId"] = channelCustomId
        // Unlike getChannelList, this call passes the extra true flag to sendPost.
        sendPost("adviser/archives/createtemparchives",jsonObject,Int::class.java,true,callback)
    }
}
