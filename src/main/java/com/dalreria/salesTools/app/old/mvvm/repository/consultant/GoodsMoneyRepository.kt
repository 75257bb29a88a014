/*
 * Requests one page of mall shop goods at a fixed 20 rows per page and reads the reply as
 * GoodsBean.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GoodsBean

/**
 * 越加多商品
 */
class GoodsMoneyRepository : BaseRepository() {
    fun getList(pageIndex: Int, callBack: CallBack?) {
        val jsonObject = jsonObject
        jsonObject["pageIndex"] = pageIndex
        // pageRows never changes, so only pageIndex differs between successive calls.
        jsonObject["pageRows"] = 20
        sendPost("adviser/home/homeinfo/mallshop", jsonObject, GoodsBean::class.java, false, callBack)
    }
}
