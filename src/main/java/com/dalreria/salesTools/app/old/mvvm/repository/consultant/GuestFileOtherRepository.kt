/*
 * Fetches three archive lists: the not-perfect list, the not-promptly-followed list and the
 * warning info. Each request asks for one page of 20 rows, and all three replies are read as
 * ImperfectFileBean, so one item type serves every list.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ImperfectFileBean

class GuestFileOtherRepository : BaseRepository() {
    fun imperfectFile(pageIndex: Int, callback: CallBack) {
        val json = jsonObject
        json.put("pageIndex", pageIndex)
        // All three methods send the same pageIndex key and a fixed pageRows of 20, and they
        // differ only in the endpoint path.
        json.put("pageRows", 20)
        sendPost(
            "adviser/home/getnotperfectcustomarchiveslist", json, ImperfectFileBean::class.java,
            callback
        )
    }

    fun notFollowFile(pageIndex: Int, callback: CallBack) {
        val json = jsonObject
        json.put("pageIndex", pageIndex)
        json.put("pageRows", 20)
        sendPost(
            "adviser/home/getnotpromptlyfollowupcustomarchiveslist", json, ImperfectFileBean::class.java,
            callback
        )
    }

    fun getwarninginfo(pageIndex: Int, callback: CallBack) {
        val json = jsonObject
        json.put("pageIndex", pageIndex)
        json.put("pageRows", 20)
        sendPost("adviser/home/getwarninginfo", json, ImperfectFileBean::class.java, callback)
    }
}
