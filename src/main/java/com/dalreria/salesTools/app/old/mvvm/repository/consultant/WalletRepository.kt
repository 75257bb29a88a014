/*
 * Wallet calls that load the wallet, ask for a prejudgment of a deposit amount, and confirm it.
 * Both deposit calls send the same depositMoney key as a String. Nothing here links a confirm to
 * an earlier prejudgment, and all three pass true in the progress slot.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.PrejudgmentBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.PutPrejudgmentBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.WalletBean

class WalletRepository : BaseRepository() {
    fun getDatas(callBack: CallBack?) {
        sendPost("adviser/mine/mywallet", getJsonObject(), WalletBean::class.java, true, callBack)
    }

    fun getPrejudgment(depositMoney: String, callBack: CallBack) {
        val jsonObject = getJsonObject()
        // The amount stays a String, so any formatting or parsing is left to the caller and the
        // server.
        jsonObject["depositMoney"] = depositMoney
        sendPost("adviser/mine/prejudgment", jsonObject, PrejudgmentBean::class.java,true, callBack)
    }
    fun getConfirm(depositMoney: String, callBack: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject["depositMoney"] = depositMoney
        sendPost("adviser/mine/confirm", jsonObject, PutPrejudgmentBean::class.java,true, callBack)
    }
}
