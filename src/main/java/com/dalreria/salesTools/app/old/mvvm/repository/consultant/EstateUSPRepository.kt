/*
 * Posts a project's two integer ids to the selling-point endpoint and reads the reply as
 * ProjectListBean.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ProjectListBean

class EstateUSPRepository : BaseRepository() {
    fun fetchEstateUSPData(
        buildprojectid: Int,
        projectInfoId: Int, callback: CallBack?
    ) {
        // The parameter buildprojectid is sent under the key buildProjectId. The signature allows
        // callback to be null.
        val json = JSONObject()
        json["buildProjectId"] = buildprojectid
        json["projectInfoId"] = projectInfoId
        sendPost(
            "adviser/home/overcustom/getrealestatesellingpoint", json, ProjectListBean::class.java, true,
            callback,
        )
    }
}
