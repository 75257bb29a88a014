/*
 * Fetches one page of overdue contracts and passes them, parsed as OverdueContractList, to the
 * callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.OverdueContractList

class OverdueContractListRepository  : BaseRepository() {


    fun getOverdueContractList(pageIndex: Int, callback: CallBack?) {
        val params = getJsonObject()
        // Only pageIndex is added, and no pageRows is set here, unlike the notice and visitor
        // lists.
        params["pageIndex"] = pageIndex
        sendPost("adviser/msg/getoverduecontractlist",
            params, OverdueContractList::class.java,  callback)
    }
}
