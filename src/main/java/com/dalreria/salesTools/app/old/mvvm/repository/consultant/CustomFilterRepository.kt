/*
 * Picks one of several screening-option endpoints by an integer type, posts with a null body, and
 * reads the reply as Customerscreening.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.Customerscreening

class CustomFilterRepository : BaseRepository() {
    /**
     * 统一拉取下各个列表赛选项
     */
    fun Customerscreening(type: Int, callBack: CallBack) {
        // Types 1, 2, 4, 5 and 7 each map to their own path. Any other value, such as 3 or 6,
        // falls through to the pool customer path, so url is never left empty.
        var url: String = ""
        if (type == 4) {
            url = "adviser/home/overcustom/getcanchoosestatus"
        } else if (type == 1) {
            url = "adviser/custom/customerscreening"
        } else if (type == 2) {
            url = "manager/custom/managercustomerscreening"
        } else if (type == 5) {
            url = "manager/homeother/getotherpoolscreening"
        } else if (type == 7) {
            url = "manager/grouporder/getorderdatascreening"
        } else {
            url = "manager/homepool/getpoolcustomerscreening"
        }

        sendPost(
            url,
            null, Customerscreening::class.java, callBack
        )
    }
}
