/*
 * Fetches the list of customer status filter items without building any request parameters.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ItemFilterBean
import com.dalreria.salesTools.app.old.mvvm.repository.BaseEmptyRep

class ReferralRecordRepository : BaseEmptyRep(){
    fun fetchFilterList(callback: CallBack?) {
        // A null body is passed, so this class adds no parameters to the request.
        sendPost(
            "overcustomer/getcustomstatuslist",
            null, ItemFilterBean::class.java, callback
        )
    }
}
