/*
 * Looks up archive-creation data by a key name and passes it, parsed as Createarchivesdata, to the
 * callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.Createarchivesdata

class ScanRep : BaseRepository() {

    fun query(keyName: String, callBack: CallBack) {

        // Starts from the base getJsonObject() and adds only keyName.
        val jsonObject = getJsonObject()
        jsonObject["keyName"] = keyName

        sendPost(
            "adviser/home/homeinfo/getcreatearchivesdata",
            jsonObject, Createarchivesdata::class.java, true,callBack
        )

    }

}
