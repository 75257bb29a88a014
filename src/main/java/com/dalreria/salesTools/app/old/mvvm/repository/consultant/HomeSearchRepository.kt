/*
 * Sends a search text to a customer search endpoint and reads the matches as a CustomListBean.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomListBean

public class HomeSearchRepository : BaseRepository() {
    fun getnewcustomlistsearch(searchText:String?, callBack: CallBack) {
        val request = JSONObject()
        // searchText may be null and is stored without a check.
        request["searchText"] = searchText
        sendPost("adviser/home/homeinfo/getnewcustomlistsearch", request, CustomListBean::class.java, callBack)
    }
}
