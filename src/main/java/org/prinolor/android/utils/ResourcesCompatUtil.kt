package org.prinolor.android.utils

import android.content.Context
import androidx.core.content.ContextCompat

//获取资源工具类
class ResourcesCompatUtil {

    companion object {

        /**
         * ContextCompat resolves the id against the given context across API levels.
         */
        fun getColor(context: Context, id: Int) {
            ContextCompat.getColor(context, id)
        }

        fun getDrawable(context: Context, id: Int) {
            ContextCompat.getDrawable(context, id)
        }

    }
}
