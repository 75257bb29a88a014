/*
 * Opens ARouter routes by path string. The two shortcuts launch from the activity that
 * RxActivityTool reports as current; navigates also returns whatever ARouter's navigation call
 * gives back. navigation takes the caller's context and sends a path that RxDataTool.isNullString
 * flags to NavigationError before any routing is attempted.
 */
package com.dalreria.comm.library.common

import android.content.Context
import android.util.Log
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import org.prinolor.android.utils.RxActivityTool
import org.prinolor.android.utils.RxDataTool

class ArouterNavigation {
    companion object {

        fun navigate(path: String?) {
            val mContext: Context = RxActivityTool.currentActivity()
            ARouter.getInstance()
                .build(path).navigation(mContext)
        }

        fun navigates(path: String?) : Any?{
            val mContext: Context = RxActivityTool.currentActivity()
            return ARouter.getInstance()
                .build(path).navigation(mContext)

        }

        fun navigation(
            mcontext: Context?,
            path: String?,
            navigationError: NavigationError
        ) {
            if (RxDataTool.isNullString(path)) {
                navigationError.onError()
                return
            }
            // The callback only logs; onArrival does nothing, and NavigationError is not called
            // for a lost route.
            ARouter.getInstance()
                .build(path)
                .navigation(mcontext, object : NavigationCallback {
                    override fun onFound(postcard: Postcard) {
                        Log.i("ARouter", "Not yet onLost")
                    }

                    override fun onLost(postcard: Postcard) {
                        Log.i("ARouter", "Not yet onFound")
                    }

                    override fun onArrival(postcard: Postcard) {}
                    override fun onInterrupt(postcard: Postcard) {
                        Log.i("ARouter", "Not yet onArrival")
                    }
                })
        }

        /**
         * Lets the caller react when there is no path to route.
         */
        interface NavigationError {
            fun onError()
        }
    }

}
