/*
 * Implements the base application hook; its init only writes an info log entry.
 */
package com.renlalio.app.friendscloud.app.interfaces

import android.app.Application
import android.util.Log

import com.dalreria.comm.library.interfaces.BaseApplicationImpl

class ApplicationImpl :BaseApplicationImpl{
    override fun init(application: Application) {
        Log.i("ApplicationImpl","初始化开始")
    }
}
