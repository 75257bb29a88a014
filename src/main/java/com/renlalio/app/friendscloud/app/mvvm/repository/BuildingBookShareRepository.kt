/*
 * Wraps two lookups, each posted as a small JSON body: the sales teams that can be switched to,
 * and the distribution operators for a type.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SalesTeamBeanList

class BuildingBookShareRepository : BaseRepository() {



    /**
     * The type argument is sent under the key paramsType, not type, and a progress indicator is
     * always requested.
     */
    fun getSalesTeamList(type: Int, callBack: CallBack) {
        val params = JSONObject()
        params.put("paramsType", type)
        sendPost(
            "getcanchangeagentgroup",
            params,
            SalesTeamBeanList::class.java,
            true,
            callBack
        )
    }


    /**
     * Unlike getSalesTeamList, the caller chooses whether progress is shown, and type is sent as a
     * string under the key type.
     */
    fun getDistributionOperator(
        type: String,
        isShowPregress: Boolean,
        callBack: CallBack
    ) {

        val params = JSONObject()
        params.put("type", type)
        sendPost(
            "getdistributionoperator",
            params,
            DistributionoperatorBean::class.java,
            isShowPregress,
            callBack
        )
    }


}
