/*
 * Posts a paged order-list query, narrowed by an optional filter, and hands the reply, parsed as
 * AllOrderBean, to the callback. The body holds the page index, the filter's search text and time
 * range, and one comma-joined value per filter map entry.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.common

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.AllOrderBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GeneralParameters
import com.dalreria.salesTools.app.old.utils.DataUtils

class AllOrderRepository: BaseRepository() {
    fun getallorderdatalistc(pageIndex: Int?, filterinfo: GeneralParameters?, callBack: CallBack) {
        val para = jsonObject
        para["pageIndex"] = pageIndex
        para["searchText"]=filterinfo?.searchText
        para["startTime"]=filterinfo?.startTime
        para["endTime"]=filterinfo?.endTime
        // Map entries are written last, so a key named like pageIndex or searchText replaces that
        // value. A null filter or map adds nothing, and the three filter fields are then sent as
        // null.
        filterinfo?.map?.forEach {
            para[it.key] = DataUtils.listToString(it.value, ',')
        }

        sendPost("manager/grouporder/getallorderdatalist", para, AllOrderBean::class.java, callBack)
    }
}
