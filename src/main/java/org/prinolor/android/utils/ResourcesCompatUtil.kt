/*
 * Companion wrappers that pass color and drawable lookups by resource id to ContextCompat for the
 * given context.
 */
package org.prinolor.android.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

//获取资源工具类
class ResourcesCompatUtil {

    companion object {

        fun getColor(context: Context, id: Int): Int {
            return ContextCompat.getColor(context, id)
        }

        /**
         * The result is nullable, so callers must handle a missing drawable.
         */
        fun getDrawable(context: Context, id: Int): Drawable? {
            return ContextCompat.getDrawable(context, id)
        }

    }
}
