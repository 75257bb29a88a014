/*
 * Posts to the stocktaking endpoint with a null body and parses the reply as Trendchart. The
 * CallBack parameter may be null.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Trendchart

class InventoryInventoryRepository:BaseRepository() {
    fun stocktaking(callBack: CallBack?){
        sendPost("plan/stock/stocktaking",null,Trendchart::class.java,false,callBack)
    }
}
