/*
 * Sets up the app's third-party SDKs in one init call taken with the Application: push, the web
 * container, routing, push logging driven by manifest metadata, default pull-to-refresh header and
 * footer, and the object handed to the web JavaScript bridge. The private isStart property
 * separately reports whether RxActivityTool holds any activity.
 */
package com.dalreria.salesTools.app.old.utils

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.dalreria.comm.library.utils.WebShareCallByAndroid
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.prinolor.app.lib.web.SuperWebX5
import com.prinolor.app.lib.web.ui.AndroidInterface
import org.prinolor.android.utils.RxActivityTool

object AppInitUtil {
    fun init(app: Application) {
        JPushInterface.init(app.applicationContext)
        SuperWebX5.init(app) // 如果使用web，这个必须调用

        ARouter.init(app)

        try {
            val appInfo = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
            // Reads the ENABLE_DEBUG meta-data flag; when the key is absent, the default of true
            // turns push logging on.
            val debug = appInfo.metaData.getBoolean("ENABLE_DEBUG", true)
            JPushInterface.setDebugMode(debug)    // 设置开启日志,发布时请关闭日志
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // These creators are process-wide defaults, so they apply to refresh layouts built after
        // init runs.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            //下拉刷新的头部
            MaterialHeader(context)
        }

        SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, layout: RefreshLayout? ->
            //上拉刷新的尾部
            BallPulseFooter(context)
        }
        AndroidInterface.setAndroidObj(WebShareCallByAndroid())
    }

    /**
     * Activity 栈中是否已有 Activity
     */
    private val isStart: Boolean
        get() {
            if (RxActivityTool.getActivityStack() == null) return false
            return RxActivityTool.getActivityStack().size >= 1
        }
}
