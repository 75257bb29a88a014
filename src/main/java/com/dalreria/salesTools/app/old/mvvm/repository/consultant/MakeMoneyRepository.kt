/*
 * Fetches mall data from a home endpoint, sending getJsonObject() as the body and false as the
 * flag, and reads the reply as a MakeMoneyBean.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.MakeMoneyBean

class MakeMoneyRepository : BaseRepository() {
    fun getDatas(callBack: CallBack?) {
        sendPost("adviser/home/homeinfo/getmall",getJsonObject(),MakeMoneyBean::class.java,false,callBack)
    }
}
