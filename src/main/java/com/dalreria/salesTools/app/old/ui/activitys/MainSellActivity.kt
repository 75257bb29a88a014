/*
 * Hosts the sales home screen: a bottom bar of tabs backed by a fragment list, an optional center
 * button, and a WeChat share relay for web pages. onCreate only installs the web share bridge and
 * its observer. The tabs are built on the first window focus, and the center tab exists only when
 * the merchant's housePinControl equals 1. Back presses are timed so that a second press within
 * two seconds exits the app.
 */
package com.dalreria.salesTools.app.old.ui.activitys

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.app.lib.wxshare.ShareBean
import com.dalreria.app.lib.wxshare.WxShareManager
import com.dalreria.comm.library.common.JConstant
import com.dalreria.comm.library.entitys.ShareWxBean
import com.dalreria.comm.library.utils.WebShareCallByAndroid
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.mvvm.mode.SettingModel
import com.dalreria.salesTools.app.old.ui.base.BaseActivity
import com.dalreria.salesTools.app.old.ui.fragments.MineFragment
import com.dalreria.salesTools.app.old.ui.fragments.sell.SellCustomFragment
import com.dalreria.salesTools.app.old.ui.fragments.sell.SellHomeFragment
import com.dalreria.salesTools.app.old.ui.fragments.sell.TeamManageFragment
import com.dalreria.salesTools.app.old.widget.BottomLayout
import com.prinolor.app.lib.network.HttpUtils
import com.prinolor.app.lib.network.interfaces.DownLoadResult
import com.prinolor.app.lib.web.ui.AndroidInterface
import com.prinolor.app.lib.web.utils.WebViewLoad

import java.util.ArrayList

import org.prinolor.android.ui.BaseFragment
import org.prinolor.android.utils.RxActivityTool

class MainSellActivity : BaseActivity<SettingModel>() {
    /**
     * Tab fragments in bar order; filled once in onWindowFocusChanged and then handed to the
     * bottom bar.
     */
    var fragments: MutableList<BaseFragment> = ArrayList()
    /**
     * Center button view; stays null unless housePinControl is 1.
     */
    var centerView: View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yjsales_activity_main_sell)
        // Installs the object that web pages call into through AndroidInterface.
        AndroidInterface.setAndroidObj(WebShareCallByAndroid())
        //接收分享信息
        receiveWebShares(this)
    }

    companion object {
        /** Shares to WeChat what the web pages hand to the share relay (JConstant.revertRyShare) while host lives. */
        fun receiveWebShares(host: BaseActivity<*>) {
            // The observation is tied to host's lifecycle, so shares run only while host is active
            // and the observer is removed with it.
            LiveEventBus.get(JConstant.revertRyShare, ShareWxBean::class.java).observe(host)
            { bean: ShareWxBean ->
                HttpUtils.downloadBitmap(bean.imageUrl, object : DownLoadResult<Bitmap> {
                    // A failed image download does not stop the share; the bundled share_100 image
                    // is used as the thumbnail instead.
                    override fun onError(e: Throwable) {
                        val bean2 = ShareBean()
                        bean2.thumbData = BitmapFactory.decodeResource(host.resources, R.mipmap.share_100)
                        bean2.shareTitle = bean.title
                        bean2.description = bean.subHeading
                        WxShareManager.getInstance().ShareWeb(bean.shareAddress, bean2)
                    }

                    override fun onNext(result: Bitmap) {
                        val bean2 = ShareBean()
                        // Scales to exactly 200 by 200 with filtering, whatever the source size,
                        // so an 800 by 400 image is squashed into a square.
                        val compressBitmap = Bitmap.createScaledBitmap(result, 200, 200, true)
                        bean2.thumbData = compressBitmap
                        bean2.shareTitle = bean.title
                        bean2.description = bean.subHeading
                        WxShareManager.getInstance().ShareWeb(bean.shareAddress, bean2)
                    }

                    override fun Progress(progress: Int, currentSize: Long, totalSize: Long) {
                    }
                })
            }
        }
    }

    /**
     * Called once, from the first window focus; the center layout's click opens the merchant's
     * housePinControlUrl through WebViewLoad.
     */
    private fun init() {
        findViewById<RelativeLayout>(R.id.centerLayout).setOnClickListener {
            //点击房品中控
            WebViewLoad.load(IConstant.getInstance().merchantBean.housePinControlUrl)
        }

    }
    /**
     * True until the first window focus; it guards the tab setup so later focus changes, such as
     * returning from another screen, do not rebuild it.
     */
    var isInitial = true
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && isInitial) {
            isInitial = false
            init()
            fragments.clear()
            fragments.add(SellHomeFragment())
            fragments.add(TeamManageFragment())
            val housePinControl = IConstant.getInstance().merchantBean.housePinControl
            // Only a value of exactly 1 shows the center tab; null or any other number hides
            // centerLayout and leaves four tabs.
            if (housePinControl == null || housePinControl != 1) {
                findViewById<RelativeLayout>(R.id.centerLayout).visibility = View.GONE
            } else {
                //添加底部中间按钮
                centerView =
                    LayoutInflater.from(thisContext).inflate(R.layout.yjsales_view_bottom_center_btn, null)
                // Placeholder fragment at index 2, the same position where centerView is inserted
                // into the bar, so the list becomes home, team, placeholder, custom, mine.
                fragments.add(com.dalreria.comm.library.ui.BaseFragment())
                findViewById<BottomLayout>(R.id.bottomBarLayout).addView(centerView, 2)
                // Params are read after addView because the view was inflated with no parent;
                // weight 1 lets it share the bar's width by weight.
                val params = centerView?.layoutParams as LinearLayout.LayoutParams
                params.weight = 1F
                centerView?.layoutParams = params

                findViewById<RelativeLayout>(R.id.centerLayout).visibility = View.VISIBLE
            }
            fragments.add(SellCustomFragment())
            fragments.add(MineFragment.newInstance(1))
            // The bar receives the finished list and shows the fragments in the vp_content
            // container.
            findViewById<BottomLayout>(R.id.bottomBarLayout).setFragments(
                thisActivity,
                R.id.vp_content, fragments
            )

        }
    }

    /**
     * 返回键监听
     */
    private var mPreTime: Long = 0
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Key code 4 is Back. Because mPreTime starts at 0, the first press always prompts. For
        // example, a press at 10000 ms shows the toast and stores 10000; a press at 11500 ms (1500
        // later) exits; a press at 12500 ms (2500 later) only prompts again.
        if (keyCode == 4) {
            //获取系统当前时间
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - mPreTime > 2000.toLong()) {
                toast("是否退出")
                //退出提示框
                mPreTime = currentTimeMillis
            } else {
                RxActivityTool.AppExit(thisContext)
                //退出应用
            }
        }
        // Returns false for every key, including Back, and super.onKeyDown is never called.
        return false
    }

}
