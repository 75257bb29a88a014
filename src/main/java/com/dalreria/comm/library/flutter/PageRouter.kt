/*
 * Routes a URL-style page path to a screen: paths registered in pageName open a FlutterBoost
 * container activity whose engine is destroyed with it, and paths beginning with
 * TOBULDING_PAGE_URL open a native fragment resolved through ARouter. openPageByUrl returns true
 * when a screen was started, and false when nothing matched or any step threw.
 */
package com.dalreria.comm.library.flutter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.alibaba.android.arouter.launcher.ARouter
import com.idlefish.flutterboost.containers.FlutterBoostActivity

import io.flutter.embedding.android.FlutterActivityLaunchConfigs

import org.prinolor.android.ui.BaseFragment
import org.prinolor.android.utils.RxActivityTool
import org.prinolor.android.utils.RxFragmentUtil

object PageRouter {
    const val TEST_PAGE = "/testPage"
    const val WARING_ORDER_PANG = "/abnormalOrderPage"
    const val TOBULDING_PAGE_URL = "/native/abnormalOrderBelongPage"
    const val PAYINFO_PAGE = "/payinDetailPage"
    const val shareArticleListPage = "/shareArticleListPage"
    const val conversationalReordPage = "/conversationalRecordPage"

    /**
     * openPageByUrl checks only the keys. A new Flutter route must be added here, otherwise the
     * lookup misses and the call falls through to the fragment check.
     */
    val pageName:MutableMap<String, String?> = hashMapOf(
                WARING_ORDER_PANG to WARING_ORDER_PANG,
                PAYINFO_PAGE to PAYINFO_PAGE,
                TEST_PAGE to TEST_PAGE,
                shareArticleListPage to shareArticleListPage,
                "/createArticlePage" to  "/createArticlePage",
                "/articleDetailPage" to "/articleDetailPage",
                conversationalReordPage to conversationalReordPage
    )

    /**
     *  打开页面
     *
     * @param url
     * @param params
     */
    @JvmOverloads
    fun openPageByUrl(context: Context?, url: String, params: Map<*, *>?, requestCode: Int = 0):Boolean {
        // Drops any query string before the lookup, so "/payinDetailPage?id=3" becomes
        // "/payinDetailPage". The fragment branch below matches a prefix of the full url instead.
        val page_url = url.split("\\?".toRegex()).toTypedArray()[0]
        Log.i("openPageByUrl", page_url)
        try {
            if (pageName.containsKey(page_url)) {
                val intent: Intent = FlutterBoostActivity.CachedEngineIntentBuilder(MyBoostFlutterActivity::class.java)
                    .destroyEngineWithActivity(true)
                    .url(page_url)
                    .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
                    .urlParams(params as MutableMap<String, Any>?)
                    .build(context)
                // An Activity gets startActivityForResult, so requestCode (default 0) can carry a
                // result back. Any other context ignores requestCode, and a null context throws
                // here and ends in the catch.
                if (context is Activity) {
                    context.startActivityForResult(intent, requestCode)
                } else {
                    context!!.startActivity(intent)
                }
                return true
            }
            if (url.startsWith(TOBULDING_PAGE_URL)) {
                val bundle = Bundle()
                // A missing or non-numeric myTradeId turns into the text "null" or other bad text,
                // so toInt throws and the method returns false through the catch.
                bundle.putInt("myTradeId", params?.get("myTradeId").toString().toInt())
                bundle.putInt("type", 1)
                bundle.putString("title", params?.get("introTitle").toString())
                bundle.putString("hintText", params?.get("intro").toString())
                // Only the class of the fragment built here reaches startFragment, together with
                // the bundle; the instance itself is not passed on.
                val fragment: BaseFragment = ARouter.getInstance().build("/yjsales/sell/OrderDistributionFragment").navigation(RxActivityTool.currentActivity() as Context) as BaseFragment
                RxFragmentUtil.startFragment(context,fragment::class.java, bundle)
                return true
            }
        } catch (e: Throwable) {
            Log.e("openPageByUrl", "open page failed: $page_url", e)
        }

        return false
    }
}
