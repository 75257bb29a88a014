/*
 * Fetches target customers for one building project, using both buildProjectId and projectInfoId
 * as keys. ProjectListBean is named as the result type, and the callback may be null.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ProjectListBean

class ClientTargetRepository : BaseRepository() {

    /**
     * 获取目标客户
     */
    fun fetchClientTargetData(buildprojectid: Int,projectInfoId:Int, callback: CallBack?) {
        val jsonObject = JSONObject()
        // The parameter buildprojectid is sent under the camel-case key buildProjectId; that key
        // spelling is what the endpoint receives.
        jsonObject["buildProjectId"] = buildprojectid
        jsonObject["projectInfoId"] = projectInfoId
        sendPost(
                "adviser/home/overcustom/getbuildprojectargetcustomer",
                jsonObject,
                ProjectListBean::class.java,
                callback
        )
    }
}
