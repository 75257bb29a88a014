/*
 * Pages through the WeChat user list twenty rows at a time and parses each page into
 * WeChatRelationBean.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.WeChatRelationBean

class WeChatRelationRepository : BaseRepository() {

    fun getList(pageIndex: Int, callBack: CallBack?) {
        val jsonObject = getJsonObject()
        jsonObject["pageIndex"] = pageIndex
        jsonObject["pageRows"] = 20
        // Uses the sendPost overload without the progress flag, unlike the mall-customer list,
        // which passes false.
        sendPost("adviser/home/homeinfo/getwxuserlist", jsonObject, WeChatRelationBean::class.java, callBack )
    }
}
