/*
 * Posts the start and end time of a FilterInfo to the customer analysis endpoint with
 * CustomanalysisBen as the result class, and the callback receives the outcome.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.sell

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.CustomanalysisBen

/*统一*/
class CustomerAnalysisRepositotry:BaseRepository() {

    fun  getcustomanalysis(filterInfo:FilterInfo,callBack:CallBack){
         // Only the two time fields of filterInfo go into the body; other filter fields are not
         // sent.
         val json = JSONObject()
         json["startTime"] = filterInfo.startTime
         json["endTime"] = filterInfo.endTime
         sendPost("manager/groupcustom/getcustomanalysis",json, CustomanalysisBen::class.java,callBack)
    }

}
