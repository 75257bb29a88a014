/*
 * Fetches the token-free system parameters that SplashModel validates at startup, through a
 * hand-built HttpBuilder rather than sendPost.
 */
package com.dalreria.app.login.mvvm.repository

import com.dalreria.app.login.mvvm.eneitys.Getsystemparamsnotoken
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.HttpBuilder

class SplashRepository : BaseRepository() {
    /**
     * 启动页加载接口
     * @param callBack 回调接口
     */
    fun loading(callBack: CallBack) {
        val builder = HttpBuilder.getBuilder("platform/getgysystemparamswithouttoken")
        // A timeout of 5 and a retry count of 2 bound how long startup can wait on this call.
        builder.timeout = 5
        builder.retry = 2
        send(builder, Getsystemparamsnotoken::class.java, callBack)
    }
}
