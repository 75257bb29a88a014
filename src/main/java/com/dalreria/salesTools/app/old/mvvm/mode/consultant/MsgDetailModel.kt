/*
 * Requests a message's detail by push id and role. No callback is passed, so nothing here posts
 * data or load state for the reply.
 */
package com.dalreria.salesTools.app.old.mvvm.mode.consultant

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.old.mvvm.repository.consultant.MsgDetailRepository

//消息详情页
class MsgDetailModel (application: Application) :
    BaseViewModel<MsgDetailRepository>(application) {

    fun fetchMsgDtail(jpushId: Int, role: Int) {
        mRepository.fetchMsgDtail(jpushId, role, null)
    }
}
