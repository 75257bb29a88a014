/*
 * Fetches one page of text-search results from the workwechat endpoint through the given callback.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.NotAssociatedAcceptBean

class NotAssociatedRepository : BaseRepository() {
    fun getunrelate(searchText: String, page: Int, callBack: CallBack) {
        // Starts from the base class's getJsonObject() rather than an empty object.
        val json = getJsonObject()
        json["searchText"] = searchText
        json["pageIndex"] = page
        // The flag is true only for page 0, and every later page sends false.
        sendPost("workwechat/getunrelate", json,
            NotAssociatedAcceptBean::class.java,page==0,callBack
         )

    }
}
