/*
 * Pages through earlier feedback of one seekType.
 */
package com.dalreria.salesTools.app.old.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.FeedbackOldBean

class FeedbackOldReository : BaseRepository() {
    fun getList(pageIndex: Int, seekType: String, callBack: CallBack) {
        sendPost("platform/feeds/feedbacklist", jsonObject.apply {
            this["seekType"]=seekType
            this["pageIndex"]=pageIndex
            // The page size is fixed at 20 rows, so the caller only picks pageIndex; for pageIndex
            // 3, the server gets pageIndex 3 and pageRows 20.
            this["pageRows"]=20
        }, FeedbackOldBean::class.java, callBack)
    }

}
