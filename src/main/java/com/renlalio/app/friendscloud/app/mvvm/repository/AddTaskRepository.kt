/*
 * Posts a request with no body for task member info and parses the result as TeamBean, using the
 * upload-capable base class.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.dalreria.comm.library.live.BaseUploadRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.model.TeamBean

class AddTaskRepository : BaseUploadRepository() {

    fun requestListData(callBack: CallBack) {
        // A bare null is inferred as type Nothing?, so this post carries no body.
        val params = null
        sendPost("task/gettaskmemberinfo", params, TeamBean::class.java, false, callBack)
    }
}
