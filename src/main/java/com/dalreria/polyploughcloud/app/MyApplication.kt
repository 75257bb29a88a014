/*
 * Application startup: after base initialisation, it creates the PreferenceUtils instance from the
 * application context with a true flag.
 */
package com.dalreria.polyploughcloud.app

import com.dalreria.comm.library.application.BaseApplication
import org.prinolor.android.utils.PreferenceUtils

class MyApplication :BaseApplication(){
    override fun onCreate() {
        super.onCreate()
        PreferenceUtils.getInstance(getThisApplication().applicationContext, true)

    }
}
