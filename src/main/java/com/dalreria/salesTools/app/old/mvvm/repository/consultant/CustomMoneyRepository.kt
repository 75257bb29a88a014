/*
 * Requests one page of customers from the getyuejiacustom endpoint and reads the reply as
 * CustomMoneyBean.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomMoneyBean

/**
 * 越加多客户
 */
class CustomMoneyRepository : BaseRepository() {
    fun getList(pageIndex: Int, callBack: CallBack?) {
        val jsonObject = jsonObject
        jsonObject["pageIndex"] = pageIndex
        // The page size is fixed at 20 rows, so callers choose only pageIndex.
        jsonObject["pageRows"] = 20
        sendPost("adviser/home/homeinfo/getyuejiacustom", jsonObject, CustomMoneyBean::class.java, false, callBack)
    }
}
