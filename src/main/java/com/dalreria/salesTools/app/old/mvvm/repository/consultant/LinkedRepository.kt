/*
 * Lists customers linked to work-chat accounts in pages and cancels a link by customer archive id.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.LinkedAcceptBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.UnlinkBean

class LinkedRepository : BaseRepository() {
    fun getrelatewechatcustomers(searchText:String,pageIndex:Int,callBack: CallBack){
        val request = getJsonObject()
        request["searchText"] = searchText  //搜索字段
        request["pageIndex"] = pageIndex
        // The flag is true only for the first page, so pageIndex 0 sends true and pageIndex 1
        // sends false.
        sendPost("workwechat/getrelatewechatcustomers", request, LinkedAcceptBean::class.java, pageIndex==0, callBack)
    }

    /*取消关联*/
    fun cancelrelate(sellCustomArchivesId:String,callBack: CallBack){
        val request = getJsonObject()
        request["sellCustomArchivesId"] = sellCustomArchivesId
        sendPost("workwechat/cancelrelate", request, UnlinkBean::class.java, false, callBack)
    }
}
