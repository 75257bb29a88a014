/*
 * Fetches the cities an adviser may change to, with CitySelectedBean as the result type; the
 * single call reports through callBack.
 */
package com.dalreria.salesTools.app.old.mvvm.repository.consultant

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CitySelectedBean

class CitySelectedRepository : BaseRepository() {
    //修改城市获取原有城市、案场信息
    fun getCityDetail(callBack: CallBack) {
        // No request body is built; null is passed in its place.
        sendPost("adviser/home/overcustom/getcanchangecity",null, CitySelectedBean::class.java, callBack)
    }
}
