/*
 * Requests the live stream path of one camera in a building project. Both ids are posted as
 * strings, and the result is parsed as CameraBean with no progress indicator.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CameraBean

class CaseLiveCameraRepository : BaseRepository() {
    fun getCameraPath(buildingProjectId: String, cameraId: String, callBack: CallBack) {

        val params = JSONObject()
        params.put("buildingProjectId", buildingProjectId)
        params.put("cameraId", cameraId)
        sendPost("plan/live/getcameralivepath", params, CameraBean::class.java, false, callBack)
    }

}
