/*
 * Posts a visit detail request covering the start and end times held in a FilterInfo. It names
 * ComeToVisitBean as the response type and passes the possibly null callback straight through.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ComeToVisitBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo

class ComeToVisitRepository : BaseRepository() {
    fun getDetailData(filterInfo: FilterInfo, callBack: CallBack?) {
        val jsonObject = getJsonObject()
        jsonObject["startTime"] = filterInfo.startTime
        jsonObject["endTime"] = filterInfo.endTime
        sendPost(
            "plan/team/manager/visitscandesc",
            jsonObject, ComeToVisitBean::class.java,
            false, callBack
        )
    }

}
