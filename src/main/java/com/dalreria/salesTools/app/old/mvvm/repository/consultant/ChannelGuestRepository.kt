/*
 * Sends archive-association requests. The first method either lists candidates or fetches
 * association details, depending on isSell. The other two methods link or unlink two archives,
 * using the same three fields from a ToassociateRequest. Every call goes through the inherited
 * sendPost and reports back only through the supplied CallBack.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.Toassociate
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ToassociateRequest

class ChannelGuestRepository : BaseRepository() {

    fun toassociatearchives(
            isSell:Boolean,
            sellCustomArchivesId: String,
            pageIndex: Int,
            serachText: String, isShowProgress: Boolean, callback: CallBack) {
        val jsonObject = jsonObject
        jsonObject["sellCustomArchivesId"] = sellCustomArchivesId
        jsonObject["searchText"] = serachText
        // Only the non-sell listing is paged. When isSell is true, pageIndex is ignored and the
        // associatedetail request carries no page key.
        if (!isSell) {
            jsonObject["pageIndex"] = pageIndex
        }
        // isSell picks the endpoint. For example, isSell=false posts to toassociatearchives with
        // pageIndex set. Both paths name Toassociate as the result type.
        sendPost(if(isSell) "adviser/archives/associatedetail" else "adviser/archives/toassociatearchives",
                jsonObject, Toassociate::class.java, isShowProgress, callback )
    }
    fun toassociate(toassociate: ToassociateRequest,callback: CallBack) {
        val jsonObject = jsonObject
        jsonObject["sellCustomArchivesId"] = toassociate.sellCustomArchivesId
        jsonObject["relationType"] = toassociate.relationType
        jsonObject["otherCustomArchivesId"] = toassociate.otherCustomArchivesId
        sendPost("adviser/archives/toassociate",
                jsonObject,String::class.java,true, callback )
    }
    /**
     * Builds exactly the same body as toassociate; only the endpoint differs. Any change to the
     * request fields has to be made in both methods.
     */
    fun delassociate(toassociate: ToassociateRequest,callback: CallBack) {
        val jsonObject = jsonObject
        jsonObject["sellCustomArchivesId"] = toassociate.sellCustomArchivesId
        jsonObject["relationType"] = toassociate.relationType
        jsonObject["otherCustomArchivesId"] = toassociate.otherCustomArchivesId
        sendPost("adviser/archives/delassociate",
                jsonObject,String::class.java,true, callback )
    }
}
