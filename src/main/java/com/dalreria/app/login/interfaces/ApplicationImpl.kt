/*
 * Hooks into application startup through BaseApplicationImpl.init, passing the Application and a
 * fixed app id to the WxShareManager singleton.
 */
package com.dalreria.app.login.interfaces

import android.app.Application

import com.dalreria.app.lib.wxshare.WxShareManager
import com.dalreria.comm.library.interfaces.BaseApplicationImpl

class ApplicationImpl : BaseApplicationImpl {

    override fun init(application: Application) {
        WxShareManager.getInstance().init(application,"YOUR_WX_APP_ID")
    }
}
