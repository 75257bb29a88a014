/*
 * Lists building updates page by page and deletes one by id, posting a fresh JSONObject each time
 * and reporting through the callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.BuildingDynamicBen

class BuildingdynamicRepository : BaseRepository() {
    fun buildingdynamic(pageIndex: Int, callBack: CallBack) {
        val obj = JSONObject()
        obj["pageIndex"] = pageIndex
        sendPost("adviser/mine/buildingdynamic", obj, BuildingDynamicBen::class.java, callBack)
    }

    fun deletebuildingdynamic(buildingDynamicId: Int, callBack: CallBack) {
        val obj = JSONObject()
        obj["buildingDynamicId"] = buildingDynamicId
        // No result class is given, so only success or failure matters. The true flag goes to
        // sendPost as passed.
        sendPost("adviser/mine/deletebuildingdynamic", obj, null, true, callBack)
    }
}
