/*
 * Registered as a routed service; init stores the context and startMain passes it, with the
 * current user's role type, to LoadMainActivity.navigation, so init must run first or null is
 * passed.
 */
package com.dalreria.app.login.services

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context

import com.dalreria.app.login.utils.LoadMainActivity
import com.dalreria.comm.library.entitys.UserManager
import com.dalreria.comm.library.services.AppMainService

@Route(path = "/services/yjsales/appmainservice")
class AppMainServiceImpl : AppMainService {
   var mContext: Context? = null
    override fun startMain() {
        LoadMainActivity.navigation(mContext,UserManager.getInstance().roleType){}
    }

    override fun init(context: Context) {
        mContext = context

    }
}
