/*
 * Posts a paged, sorted browse-house query whose time window comes from a FilterInfo.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Browsehousedata
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo

class BrowsehouseRepository : BaseRepository() {


    /**
     * Only startTime and endTime are read from filterInfo, so its other fields are not sent, and
     * isShowProgress is forwarded as the progress flag.
     */
    fun browseHouse(
        isShowProgress: Boolean, filterInfo: FilterInfo,
        sortType: String,
        pageIndex: Int, callBack: CallBack
    ) {
        val params = JSONObject()
        params.put("startTime", filterInfo.startTime)
        params.put("endTime", filterInfo.endTime)
        // sortType and pageIndex are passed through as given, with no checking here.
        params.put("sortType", sortType)
        params.put("pageIndex", pageIndex)
        sendPost(
            "plan/buildingbook/browsehousedata",
            params,
            Browsehousedata::class.java,
            isShowProgress,
            callBack
        )
    }
}
