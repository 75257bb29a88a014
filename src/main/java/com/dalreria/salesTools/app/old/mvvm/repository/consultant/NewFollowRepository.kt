/*
 * Posts a customer archive's follow-up details as one request to the adviser archives endpoint.
 * The method only builds the body and sends it, and returns nothing.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.alibaba.fastjson.JSONObject
import com.dalreria.salesTools.app.old.mvvm.base.BaseUploadRepository
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FollowStateBean

class NewFollowRepository : BaseUploadRepository() {


    fun getFollowState(
        sellCustomArchivesId: String,
        followUpType: Int?,
        archivesDescript: String,
        visitorsNumber: Int?,
        imgUrl: String
    ) {
        val params = JSONObject()
        params["sellCustomArchivesId"] = sellCustomArchivesId
        params["followUpType"] = followUpType
        params["archivesDescript"] = archivesDescript
        params["visitorsNumber"] = visitorsNumber
        params["imgUrl"] = imgUrl
        // A null callback is passed, so nothing reports success, failure or the parsed reply back
        // to whoever calls this method.
        sendPost(
            "adviser/archives/addcustomerextinfo",
            params,
            FollowStateBean.ProcessStrategyListBean::class.java, true, null
        )
    }

    }
