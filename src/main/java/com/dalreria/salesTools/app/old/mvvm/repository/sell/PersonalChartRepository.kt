/*
 * Fetches chart statistics with no request body, parsed into PersonalChartBean with the progress
 * flag off. Type "sell" uses the group achievement endpoint and any other string uses the adviser
 * performance one.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.PersonalChartBean

class PersonalChartRepository : BaseRepository() {

    fun fetchData(type : String, callback: CallBack?) {
        if("sell" == type){
            sendPost("manager/groupachieve/getachievementstatistic", null, PersonalChartBean::class.java, false, callback)
        } else{
            sendPost("adviser/home/mineachievement/getperformancestatistic", null, PersonalChartBean::class.java, false, callback)
        }
    }
}
