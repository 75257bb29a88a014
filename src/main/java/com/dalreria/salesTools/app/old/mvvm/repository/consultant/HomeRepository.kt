/*
 * Wraps four home-page requests: two with no body, one paged list, and one keyed by terminalType.
 * The paged and keyed calls start from getJsonObject() from BaseRepository rather than a new
 * JSONObject, and each reply is read into its named class.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.entitys.TeldeToBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.Consultantqrcode
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.HomeDataBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.HomeListBean

class HomeRepository : BaseRepository() {
    fun getHomeData(callBack: CallBack) {
        // The body is null, so only the path selects the data.
        sendPost("adviser/home/homeinfo/gethomepage", null, HomeDataBean::class.java, callBack)
    }

    fun getconsultantqrcode(callBack: CallBack) {
        sendPost("adviser/home/homeinfo/getconsultantqrcode", null, Consultantqrcode::class.java, true, callBack)
    }

    fun getCustomList(pageIndex: Int, callBack: CallBack) {
        val request = getJsonObject()
        request["pageIndex"] = pageIndex
        // pageIndex is sent as given; no bounds are checked here.
        sendPost("adviser/home/homeinfo/getportraitupdatelist", request, HomeListBean::class.java, callBack)
    }

    /**
     * terminalType is sent as given, and the reply is read as a TeldeToBean.
     */
    fun getyunkeparam(terminalType:Int, callBack: CallBack){
        val request = getJsonObject()
        request["terminalType"] = terminalType
        sendPost("platform/getyunkeparam",request,TeldeToBean::class.java,true,callBack)
    }
}
