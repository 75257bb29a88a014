/*
 * Runs the app's launch flow: on the first run for a given app version code it shows an agreement
 * popup and then a swipeable guide, and otherwise it asks the view model for system parameters.
 * When those parameters arrive, dataObserver either shows a timed, clickable advertisement banner
 * or goes straight to goto_, which routes logged-in users to the main screen by role and everyone
 * else to LoginActivity. The fields timer, isLoadWeb and errorDisposable are shared between the
 * countdown, the ad's web page result and onDestroy, which cancels any pending work.
 */
package com.dalreria.app.login.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.rd.PageIndicatorView
import com.dalreria.app.login.R
import com.dalreria.app.login.mvvm.eneitys.Getsystemparamsnotoken
import com.dalreria.app.login.mvvm.mode.SplashModel
import com.dalreria.app.login.pager.GuidePagerAdapter
import com.dalreria.app.login.utils.AgreementPoput
import com.dalreria.app.login.utils.LoadMainActivity
import com.dalreria.app.widget.PopoutPromptDialog
import com.dalreria.comm.library.application.BaseApplication
import com.dalreria.comm.library.appstatus.AppStatusManager
import com.dalreria.comm.library.entitys.UserManager
import com.dalreria.comm.library.ui.BaseMActivity
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.web.utils.WebViewLoad

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.prinolor.android.utils.PreferenceUtils
import org.prinolor.android.utils.RxActivityTool
import org.prinolor.android.utils.RxDataTool

@Route(path = "/comm/splash_activity")
class SplashActivity : BaseMActivity<SplashModel>(), ViewPager.OnPageChangeListener {
    /**
     * True while the ad's web page opened with request code 100 is showing; goto_ does nothing
     * until onActivityResult clears it.
     */
    var isLoadWeb = false
    var mPagerAdapter: GuidePagerAdapter? = null
    /**
     * Ad countdown; the skip button and onDestroy cancel it.
     */
    internal var timer: CountDownTimer? = null
    /**
     * Holds the delayed close started by showError so onDestroy can dispose it.
     */
    private var errorDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AAppTheme)
        //初始化前台后台状态
        AppStatusManager.getInstance().setAppStatus(2)
        // If the launcher starts this activity while it is not the root of its task, it finishes
        // before inflating any layout and does nothing else.
        if (!isTaskRoot) {
            val intent = intent
            if (intent != null) {
                val action = intent.action
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    finish()
                    return

                }
            }
        }
        setContentView(R.layout.login_activity_splash)
        // When the guide for this version code has not been seen, init runs only after the user
        // accepts the agreement popup; declining exits the app.
        if (initial) {
            init()
        } else {
            AgreementPoput(getThisContext(), {
                RxActivityTool.AppExit(getThisContext())
            }, {
                init()
            }).showP()
        }

    }

    override fun dataObserver() {
        // Runs when system parameters arrive. The banner is used only when both an image URL and a
        // positive second count are present; otherwise it navigates at once.
        registerObserver(Getsystemparamsnotoken::class.java).observe(this) { getsystemparamsnotoken ->
            findViewById<TextView>(R.id.tv_version).visibility = View.GONE
            // Installs the token-expiry handler now that parameters have loaded.
            initLogout()
            if (!RxDataTool.isNullString(getsystemparamsnotoken.advertisementImgUrl)
                && getsystemparamsnotoken.advertisementSeconds > 0
            ) {
                findViewById<RelativeLayout>(R.id.bannerLayout).visibility = View.VISIBLE
                ImageLoaderManager.loadImage(
                    getsystemparamsnotoken.advertisementImgUrl,
                    R.color.transparent,
                    R.color.transparent,
                    findViewById(R.id.image_bannerg)
                )
                // The banner is clickable only when a target path is given; a click sets isLoadWeb
                // so the countdown's end will not navigate away under the web page.
                if (!RxDataTool.isNullString(getsystemparamsnotoken.advertisementHttpPath)) {
                    findViewById<ImageView>(R.id.image_bannerg)
                        .setOnClickListener { v: View? ->
                            isLoadWeb = true
                            WebViewLoad.load(
                                thisActivity,
                                getsystemparamsnotoken.advertisementHttpPath,
                                100
                            )
                        }
                }
                // For example, 3 seconds gives (3 + 1) * 1000 = 4000 ms with 1000 ms ticks, and
                // each tick shows the whole seconds left.
                val l = ((getsystemparamsnotoken.advertisementSeconds + 1) * 1000).toLong()
                timer = object : CountDownTimer(l, 1000) {
                    override fun onTick(l: Long) {
                        findViewById<TextView>(R.id.tv_count_down).text =
                            "跳过  " + l / 1000 + "S"
                    }

                    // Hides the banner before navigating, because onActivityResult checks that
                    // visibility to decide whether it still has to navigate itself.
                    override fun onFinish() {
                        findViewById<RelativeLayout>(R.id.bannerLayout).visibility = View.GONE
                        goto_()
                    }
                }
                timer!!.start()
            } else {
                goto_()
            }
        }
    }

    /**
     * Registers an application-wide token-out callback. Nothing happens while LoginActivity is in
     * front; otherwise a prompt shows the given message.
     */
    private fun initLogout() {
        (application as BaseApplication).setTokenOutListener { context, _, string ->

            if (RxActivityTool.currentActivity() is LoginActivity) {
            } else {
                PopoutPromptDialog.show(
                    RxActivityTool.currentActivity(),
                    "提醒",
                    string,
                    "重新登录",
                    object : PopoutPromptDialog.OnClickBtn {
                        override fun leftBtn() {}
                        // Logs out, closes every activity and opens LoginActivity with NEW_TASK,
                        // because the callback's context may not be an activity.
                        override fun rightBtn() {
                            UserManager.getInstance().logout()
                            RxActivityTool.finishAllActivity()
                            val intent =
                                Intent(context, LoginActivity::class.java)
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                            context.startActivity(intent)
                        }
                    })
            }
        }
    }

    /**
     * Shared setup that runs after the agreement check. The skip label cancels any running
     * countdown and navigates at once.
     */
    private fun init() {
        BaseApplication.getThisApplication().initModuleConfit()
        findViewById<TextView>(R.id.tv_version).text =
            "版本号V" + RxActivityTool.getAppVersionName()
        findViewById<PageIndicatorView>(R.id.mIndicatorView).setViewPager(findViewById(R.id.mViewPager))
        findViewById<TextView>(R.id.tv_count_down).setOnClickListener { v: View? ->
            if (timer != null) {
                timer!!.cancel()
            }
            goto_()
        }
        // On later launches it loads parameters right away. On the first launch it records that
        // the guide was seen, then shows the pager; loading waits until the last page is reached.
        if (initial) {
            mViewModel.loading()
        } else {
            setInitial()
            findViewById<TextView>(R.id.tv_version).visibility = View.GONE
            findViewById<FrameLayout>(R.id.mViewPagerLayout).visibility = View.VISIBLE
            mPagerAdapter = GuidePagerAdapter()
            findViewById<ViewPager>(R.id.mViewPager).adapter = mPagerAdapter
            findViewById<ViewPager>(R.id.mViewPager).addOnPageChangeListener(this)
        }
    }

    /**
     * 跳转页面
     */
    internal fun goto_() {
        // Skipped while the ad's web page is open; onActivityResult calls it again afterwards.
        if (!isLoadWeb) {
            if (UserManager.getInstance().isLogin) {
                // Navigates by role type; the lambda handles a role that cannot be resolved by
                // showing a toast and opening login.
                LoadMainActivity.navigation(getThisContext(), UserManager.getInstance().roleType) {
                    toast("角色信息获取错误！")
                    startActivity(LoginActivity::class.java, true)
                }
                finishActivity()
            } else {
                startActivity(LoginActivity::class.java, true)
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    /**
     * When scrolling stops on the last guide page, it hides the guide and starts loading.
     * mPagerAdapter is non-null here because the listener is added only after the adapter is set.
     */
    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (findViewById<ViewPager>(R.id.mViewPager)
                    .currentItem == mPagerAdapter!!.count - 1
            ) {
                findViewById<FrameLayout>(R.id.mViewPagerLayout).visibility = View.GONE
                mViewModel.loading()
            }
        }
    }

    override fun showSuccess(state: Int, msg: String) {
        startActivity(LoginActivity::class.java, true)
    }

    /**
     * Shows the error message, then finishes the screen after 5000 ms on the main thread.
     */
    override fun showError(state: Int, msg: String) {
        val observable = Observable.create<String> { e -> e.onComplete() }
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(s: String) {

                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {
                    toast(msg)
                }
            })
        errorDisposable = Observable.timer(5000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe { finishActivity() }
    }

    override fun onDestroy() {
        timer?.cancel()
        errorDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Returning from the ad page (request 100) clears isLoadWeb and navigates if the countdown
     * already finished while the page was open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            isLoadWeb = false
            if (findViewById<RelativeLayout>(R.id.bannerLayout).visibility == View.GONE) {
                goto_()
            }
        }
    }

    /**
     * 设置引导页已进入
     */
    private fun setInitial() {
        // The key includes the version code, so each new version code shows the agreement and
        // guide again.
        PreferenceUtils.setValue(
            "initial" + RxActivityTool.getAppVersionCode(),
            true
        )
    }

    private val initial: Boolean
        get() = PreferenceUtils.getValue(
            "initial" + RxActivityTool.getAppVersionCode(),
            false
        )
}
