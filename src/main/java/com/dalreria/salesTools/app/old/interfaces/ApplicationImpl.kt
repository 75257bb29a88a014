/*
 * Runs app startup setup: it sets the image loader's default placeholder, starts the map SDK, and
 * starts the push SDK with a listener, passing whether the app is a debug build. The listener
 * routes notification taps based on whether any activity is alive, and it stores each new push
 * registration ID in JConstant.
 */
package com.dalreria.salesTools.app.old.interfaces

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.dalreria.app.lib.bdmap.BDMapSDKInit
import com.dalreria.app.lib.jpush.EmptyActivity
import com.dalreria.app.lib.jpush.JPushInit
import com.dalreria.app.lib.jpush.JpushInterface
import com.dalreria.app.lib.jpush.JpushMessage
import com.dalreria.comm.library.common.JConstant
import com.dalreria.comm.library.interfaces.BaseApplicationImpl
import com.dalreria.salesTools.app.dynatown.old.R
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import org.prinolor.android.utils.RxActivityTool
import org.prinolor.android.utils.RxTool

class ApplicationImpl : BaseApplicationImpl {
    override fun init(application: Application) {
        //设置图片库默认图片
        ImageLoaderManager.setPlaceholderImage(R.mipmap.perchbig_ico)
        //百度
        BDMapSDKInit.init(RxTool.getContext())
        //极光推送
        JPushInit.init(RxTool.getContext(), RxActivityTool.isAppDebug(RxTool.getContext()), object : JpushInterface {
            override fun OnClick(context: Context, customMessage: JpushMessage) {
                // With no activity on the stack (the stack is null or empty), the tap opens the
                // /comm/setting_activity route through ARouter; otherwise it starts EmptyActivity.
                if (RxActivityTool.getActivityStack() == null || RxActivityTool.getActivityStack().size < 1) {
                    ARouter.getInstance().build("/comm/setting_activity").navigation()
                } else {
                    val intent = Intent(context, EmptyActivity::class.java)
                    // NEW_TASK lets startActivity run from a context that may not be an Activity;
                    // CLEAR_TOP removes activities above an existing EmptyActivity in its task.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }

            }

            override fun OnRegistrationChang(context: Context, registrationID: String) {
                Log.i("JPushInit", registrationID)
                JConstant.setHeardsVal(null)
                JConstant.setRegistrationID(registrationID)
            }
        })
    }
}
