/*
 * Serves two calls: an app index fetch with no body, parsed into SellHomeBen, and a platform
 * parameter request that carries terminalType in its body.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.dalreria.comm.library.entitys.TeldeToBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.SellHomeBen

class SellHomeRepository : BaseRepository() {

    fun gettodo(callBack: CallBack){
        sendPost("manager/homedata/getappindex", null, SellHomeBen::class.java, callBack)
    }

    /**
     * terminalType is passed through unchanged. The reply parses as TeldeToBean, and progress is
     * shown.
     */
    fun getyunkeparam(terminalType: Int, callBack: CallBack){
        val jsonObject = getJsonObject()
        jsonObject.put("terminalType",terminalType)
        sendPost("platform/getyunkeparam", jsonObject, TeldeToBean::class.java, true, callBack)
    }
}
