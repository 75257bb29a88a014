/*
 * Forwards the context, key and debug flag unchanged to the FixDexUtil singleton's init call.
 */
package com.prinolor.app.lib.dex

import android.content.Context

class FixDexLoad {
    companion object {
        fun init(context: Context, key: String, isDebug: Boolean) {
            FixDexUtil.getInstance().init(context, key, isDebug)
        }
    }
}
