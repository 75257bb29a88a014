/*
 * Loads the unsigned-subscription summary in one post with no body and false in the progress slot,
 * and parses the reply into UnsignedSubscriptionBean.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.UnsignedSubscriptionBean

class UnsignedSubscriptionRepository : BaseRepository() {

    fun fetchData(callback: CallBack?) {
        sendPost("adviser/home/mineachievement/getsubscriptionunsigned", null, UnsignedSubscriptionBean::class.java, false, callback)
    }

}
