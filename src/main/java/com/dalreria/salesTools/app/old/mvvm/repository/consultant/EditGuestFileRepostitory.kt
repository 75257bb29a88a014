/*
 * Handles editing of a customer file. initEdit loads the current values for an archive id as
 * EditCustomInitBean, editFile posts a body built by the caller, and getAreaList fetches the area
 * list as AreaBean with a null body.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.AreaBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.EditCustomInitBean

class EditGuestFileRepostitory : BaseRepository() {
    fun initEdit(customId: String, callback: CallBack) {
        val json = jsonObject
        json["sellCustomArchivesId"] = customId
        sendPost("adviser/archives/toupdatepage", json, EditCustomInitBean::class.java, callback)
    }

    /**
     * No keys are added here, so params must already hold whatever identifies the record, along
     * with the fields being changed.
     */
    fun editFile(params: JSONObject, callback: CallBack) {
        sendPost("adviser/archives/updatecustominfo", params, String::class.java, true, callback)
    }

    fun getAreaList(callback: CallBack) {
        sendPost("platform/getarealist", null, AreaBean::class.java, true, callback)
    }
}
