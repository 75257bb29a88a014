/*
 * Requests plan sign detail data for performance completion with a null body and the boolean flag
 * true. The reply is parsed as PerformanceCompletionBean.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.PerformanceCompletionBean

class PerformanceCompletionRepository:BaseRepository() {
    fun getPerformanceCompletion(callBack: CallBack){
        sendPost("plan/achievement/getplansigndetaildata",null,PerformanceCompletionBean::class.java,true,callBack)
    }
}
