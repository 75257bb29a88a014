/*
 * Reads the app's manifest meta-data bundle through the package manager and offers typed lookups
 * that query it afresh on each call, returning "", 0 or false when the bundle, key or lookup is
 * missing.
 */
package org.prinolor.android.utils

import android.content.pm.PackageManager
import android.os.Bundle

class MetaDataUtil {

    companion object {

        fun getMetaData(): Bundle? {
            return try {
                RxTool.getContext().packageManager
                    .getApplicationInfo(
                        RxTool.getContext().packageName,
                        PackageManager.GET_META_DATA
                    ).metaData
            } catch (e: Exception) {
                // Any lookup failure becomes null, which each typed getter below maps to its
                // default.
                null
            }
        }

        fun getString(key: String): String {
            return getMetaData()?.getString(key, "") ?: ""
        }

        fun getInt(key: String): Int {
            return getMetaData()?.getInt(key, 0) ?: 0
        }

        fun getBoolean(key: String): Boolean {
            return getMetaData()?.getBoolean(key, false) ?: false
        }
    }

}
