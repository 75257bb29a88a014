/*
 * Loads a building project's introduction for a project id and an info id, then passes the result,
 * parsed as ProjectIntroduceBean, to the callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ProjectIntroduceBean

class ProjectIntroRepository : BaseRepository() {
    fun fetchProjectIntroData(buildprojectid: Int, projectInfoId: Int, callback: CallBack?) {
        val params = JSONObject().apply {
            // The parameter buildprojectid is sent under the camel-case key buildProjectId, and
            // the request carries only the key, not the parameter name.
            this["buildProjectId"] = buildprojectid
            this["projectInfoId"] = projectInfoId
        }
        sendPost(
            "adviser/home/overcustom/getbuildprojectintroduce",
            params, ProjectIntroduceBean::class.java, callback
        )
    }
}
