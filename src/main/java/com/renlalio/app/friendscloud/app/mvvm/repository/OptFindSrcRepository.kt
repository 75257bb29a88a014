/*
 * Requests the find source list for the building project with a null body and the boolean flag
 * true. The reply is parsed as FindSrcBean.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FindSrcBean

class OptFindSrcRepository:BaseRepository() {
    fun getFindsrc(callback:CallBack){
        sendPost("filing/getfindsrclistbybuildingproject",null,FindSrcBean::class.java,true,callback)
    }
}
