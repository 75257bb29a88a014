/*
 * Requests system parameters with no params and parses them as ConfigurationInfo, passing false
 * where several other calls pass true.
 */
package com.dalreria.salesTools.app.old.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ConfigurationInfo

class MainRepository: BaseRepository() {
    fun getpowercompanys(callBack: CallBack) {
        sendPost("platform/getgysystemparams",null, ConfigurationInfo::class.java, false, callBack)
    }

}
