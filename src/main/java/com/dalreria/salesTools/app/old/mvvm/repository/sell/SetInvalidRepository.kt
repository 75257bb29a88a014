/*
 * Posts a remark and a string of customer archive ids to the invalid-archive pool endpoint. It
 * uses the sendPost form that takes no reply class, with the progress flag on.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class SetInvalidRepository: BaseRepository() {
    fun setInvalid(remark: String, sellCustomArchivesIds: String, callBack: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject.run {
            put("remark", remark)
            put("sellCustomArchivesIds", sellCustomArchivesIds)
        }
        sendPost("manager/homepool/saveinvalidarchivespool", jsonObject, true, callBack)
    }
}
