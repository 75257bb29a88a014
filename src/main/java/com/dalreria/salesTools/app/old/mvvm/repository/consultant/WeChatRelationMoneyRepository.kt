/*
 * Pages through mall customers twenty rows at a time and parses each page into
 * WeChatRelationMoneyBean.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.WeChatRelationMoneyBean

class WeChatRelationMoneyRepository : BaseRepository() {

    fun getList(pageIndex: Int,callBack: CallBack?) {
        val jsonObject = getJsonObject()
        jsonObject["pageIndex"] = pageIndex
        // Page size is fixed at 20 and only pageIndex comes from the caller, so callers step
        // pageIndex to reach later pages.
        jsonObject["pageRows"] = 20
        sendPost("adviser/home/homeinfo/getmallcustom", jsonObject, WeChatRelationMoneyBean::class.java, false, callBack)
    }
}
