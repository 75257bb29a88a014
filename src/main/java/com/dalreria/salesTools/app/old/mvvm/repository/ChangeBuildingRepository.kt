/*
 * Lists the buildings the user may switch to and saves the chosen one by buildingProjectId.
 */
package com.dalreria.salesTools.app.old.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.Buildinglist
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ConfigurationInfo

class ChangeBuildingRepository : BaseRepository() {

    fun getList(callBack: CallBack) {
        sendPost("platform/getcanchangebuilding",null,Buildinglist::class.java,callBack)
    }

    fun savae(buildingProjectId: Int, callBack: CallBack) {
        // The save response is parsed as ConfigurationInfo rather than as a building, and it uses
        // the four-argument sendPost form with true.
        sendPost("platform/changedeffbuilding",jsonObject.apply {
            this["buildingProjectId"]=buildingProjectId
        },ConfigurationInfo::class.java,true,callBack)
    }

}
