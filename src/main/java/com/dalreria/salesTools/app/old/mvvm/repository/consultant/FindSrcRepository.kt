/*
 * Posts the inherited jsonObject, with no keys added, to the getfindsrcinfo endpoint and reads the
 * reply as FindSrcBean.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FindSrcBean

class FindSrcRepository : BaseRepository() {
    fun getListData(callback: CallBack) {
        sendPost("adviser/archives/getfindsrcinfo", jsonObject, FindSrcBean::class.java, callback)
    }
}
