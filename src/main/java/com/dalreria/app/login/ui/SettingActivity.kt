/*
 * Settings screen that sends taps on its rows to the password, feedback and about screens, WeChat
 * bind or unbind, cache clearing, app update and logout. The WeChat row and its dialog both depend
 * on UserManager's userInfo.isBindWx. setWxStatu redraws that row on every onStart and after the
 * view model reports success through showSuccess. Binding finishes later: WxLogin is started, and
 * the observer registered in onCreate on the "WXENTRYRESPKEY" LiveEventBus channel passes the
 * returned value to mViewModel.wxBind, while unbinding calls wxBind with null.
 */
package com.dalreria.app.login.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.allen.library.SuperTextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.app.lib.wxshare.ShareResp
import com.dalreria.app.lib.wxshare.WxShareManager
import com.dalreria.app.login.R
import com.dalreria.app.login.mvvm.mode.SettingModel
import com.dalreria.app.widget.PopoutPromptDialog
import com.dalreria.comm.library.common.JConstant
import com.dalreria.comm.library.entitys.UserManager
import com.dalreria.comm.library.ui.BaseMActivity
import com.dalreria.comm.library.utils.TurnFragmentUtil
import com.dalreria.comm.library.utils.UpdateApkUtil
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.imageloader.ImageLoaderCatchUtil
import org.prinolor.android.utils.RxActivityTool
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxFileTool

@Route(path = "/comm/setting_activity")
class SettingActivity : BaseMActivity<SettingModel>() {
    @SingleClick
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnUpdatePwd ->
                //修改密碼
                TurnFragmentUtil.startFragment(thisContext, UpdateFragment::class.java, null)
            // When already bound, the confirm (right) button unbinds by calling wxBind(null).
            // Otherwise a WeChat login starts, and the bind completes through the event observer
            // set up in onCreate.
            R.id.btnWxBind -> {
                //換綁微信
                if (UserManager.getInstance().userInfo.isBindWx) {
                    PopoutPromptDialog.show(
                        (thisActivity as Context?), "是否解除绑定", "解除绑定后将不能使用此微信账号登录保利智通？",
                        "否", "是",
                        object : PopoutPromptDialog.OnClickBtn {
                            override fun rightBtn() {
                                mViewModel.wxBind(null)
                            }

                            override fun leftBtn() {}
                        })
                } else {
                    WxShareManager.getInstance().WxLogin()
                }
            }

            R.id.btnFeedback -> {
                //意見反馈
                TurnFragmentUtil.startFragment(thisContext, FeedbackFragment::class.java, null)
            }
            R.id.btnAbout -> {
                //關於我們
                TurnFragmentUtil.startFragment(thisContext, AboutFragment::class.java, null)
            }
            // Confirming deletes every file under the DCIM path and clears the image loader cache.
            // It then writes "0.00KB" straight into the row rather than measuring the size again.
            R.id.stvClear ->                         //清除缓存
                PopoutPromptDialog.show((thisActivity as Context?), "清除缓存", "确认清除缓存？", "取消", "确定", object : PopoutPromptDialog.OnClickBtn {
                    override fun rightBtn() {
                        RxFileTool.delAllFile(RxFileTool.getDcimPath().path)
                        ImageLoaderCatchUtil.getInstance(thisContext).clear()
                        (findViewById<View>(R.id.stvClear) as SuperTextView).rightTextView.text = "0.00KB"
                        toast("清除缓存成功")
                    }

                    override fun leftBtn() {}
                })

            R.id.stvUpdateApp ->                            //更新
                UpdateApkUtil.Update(thisActivity as AppCompatActivity, null)

            // Confirming logs the user out and resets the watermark string to empty. It then
            // finishes the activities tracked by RxActivityTool before opening LoginActivity, in
            // that order.
            R.id.stvLogout ->                         //退出登录
                PopoutPromptDialog.show((thisActivity as Context?), "退出登录", "确认退出当前登录?", "取消", "确定", object : PopoutPromptDialog.OnClickBtn {
                    override fun rightBtn() {
                        UserManager.getInstance().logout()
                        JConstant.setWatermarkStr("")
                        RxActivityTool.finishAllActivity()
                        startActivity(LoginActivity::class.java, true)
                    }

                    override fun leftBtn() {}
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setView(R.layout.login_activity_setting, "设\t置")
        (findViewById<View>(R.id.stvClear) as SuperTextView).rightTextView.text = ImageLoaderCatchUtil.getInstance(thisActivity as Context).cacheSize
        // The badge drawable is added only when settingInfo.isUpdate reports an update. The
        // version text is set either way.
        if (UserManager.getInstance().settingInfo.isUpdate(thisContext)) {
            (findViewById<View>(R.id.stvUpdateApp) as SuperTextView).rightTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.login_circle_shape, 0, 0, 0)
        }
        (findViewById<View>(R.id.stvUpdateApp) as SuperTextView).rightTextView.text = "V" + RxActivityTool.getAppVersionName()
        // onClick handles only these ids, so a new row needs its id both here and in the when
        // block.
        setOnClickListener(R.id.btnUpdatePwd, R.id.btnWxBind, R.id.btnFeedback, R.id.btnAbout, R.id.stvClear, R.id.stvUpdateApp, R.id.stvLogout)
        //微信返回
        LiveEventBus.get("WXENTRYRESPKEY", ShareResp::class.java).observe(this) {
            // Responses with a null or empty value are dropped, so wxBind is called here only with
            // a non-empty value.
            if (!RxDataTool.isNullString(it.value))
                mViewModel.wxBind(it.value)
        }
    }

    override fun onStart() {
        super.onStart()
        // Refreshing on each start keeps the WeChat row current when this screen comes back into
        // view.
        setWxStatu()
    }

    /**
     * Each line reads isBindWx again, so the text, colour and icon all follow the current userInfo
     * state.
     */
    fun setWxStatu() {
        (findViewById<View>(R.id.btnWxBind) as SuperTextView).visibility = View.VISIBLE
        Log.d("dddddddddd", "======" + UserManager.getInstance().userInfo.isBindWx)
        (findViewById<View>(R.id.btnWxBind) as SuperTextView).rightTextView.text = if (UserManager.getInstance().userInfo.isBindWx) "已绑定" else "未绑定"
        (findViewById<View>(R.id.btnWxBind) as SuperTextView).rightTextView.setTextColor(getAColor(if (UserManager.getInstance().userInfo.isBindWx) R.color.text_gay else R.color.comm_color))
        (findViewById<View>(R.id.btnWxBind) as SuperTextView).setRightIcon(if (UserManager.getInstance().userInfo.isBindWx) R.mipmap.arrows_gray_right else R.mipmap.login_arrow_right_yellow)
    }

    override fun getTitleId(): Any {
        return R.id.headerlayout
    }

    /**
     * Shows the view model's message, then redraws the WeChat row so it matches userInfo after a
     * bind or unbind request.
     */
    override fun showSuccess(state: Int, msg: String) {
        toast(msg)
        setWxStatu()
    }
    /**
     * Returning true asks the base class for dark status bar content.
     */
    override fun isStatusBarDarkFont(): Boolean {
        return true
    }
}
