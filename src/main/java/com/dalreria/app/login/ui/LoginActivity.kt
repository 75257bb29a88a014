/*
 * Runs the login screen: the account and password fields, or a WxShareManager login result, lead
 * the view model to deliver a UserInfo, which is then routed by role. initView wires the fields,
 * clicks, a LiveEventBus observer and the agreement links. dataObserver stores each result in
 * userInfo, and onResume replays it while UserManager still reports a login. The keyboard
 * callbacks pass the logo and body views to IkeyBoardAnim.
 */
package com.dalreria.app.login.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.app.lib.wxshare.ShareResp
import com.dalreria.app.lib.wxshare.WxShareManager
import com.dalreria.app.login.R
import com.dalreria.app.login.mvvm.eneitys.UserInfo
import com.dalreria.app.login.mvvm.mode.LoginModel
import com.dalreria.app.login.utils.ClickURLSpan
import com.dalreria.app.login.utils.IkeyBoardAnim
import com.dalreria.app.login.utils.LoadMainActivity
import com.dalreria.app.widget.ClearEditText
import com.dalreria.app.widget.PasswordEditText
import com.dalreria.app.widget.PopoutPromptDialog
import com.dalreria.comm.library.entitys.UserManager
import com.dalreria.comm.library.ui.BaseMActivity
import com.prinolor.app.lib.aop.SingleClick

import org.prinolor.android.keyboard.IkeyBoardCallback
import org.prinolor.android.keyboard.KeyBoardEventBus
import org.prinolor.android.ui.BaseFragment
import org.prinolor.android.utils.OnTextWatcher
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxFragmentUtil

@Route(path = "/comm/login_activity")
class LoginActivity : BaseMActivity<LoginModel>(), IkeyBoardCallback {
    override fun getLayoutId(): Int {
        return R.layout.login_activity_login
    }

    override fun getWatermarkStr(): String {
        return ""
    }

    override fun initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true)
        mImmersionBar?.init()
    }

    override fun initView() {
        // Registers this activity for the keyboard callbacks handled by onKeyBoardShow and
        // onKeyBoardHidden at the end of the class.
        KeyBoardEventBus().register(this) //软键盘隐藏与显示的监听

        // Prefills the account from the stored user's operatorAccount, so a returning user types
        // only the password.
        findViewById<ClearEditText>(R.id.etName).setText(UserManager.getInstance().userInfo.operatorAccount)
        OnTextWatcher.addTextChangedListener(
            findViewById(R.id.btn_login),
            findViewById(R.id.etName),
            findViewById(R.id.etPassword)
        )

        // Each of these three ids is dispatched to onClick below.
        setOnClickListener(*intArrayOf(R.id.btn_login, R.id.tv_forget_pwd, R.id.login_wx))
        // Responses posted under this key arrive only while this activity's lifecycle is active; a
        // value that RxDataTool.isNullString rejects is dropped, any other value goes to wxLogin.
        LiveEventBus
            .get("WXENTRYRESPKEY", ShareResp::class.java)
            .observe(this) { resp: ShareResp ->
                if (!RxDataTool.isNullString(resp.value)) {
                    mViewModel.wxLogin(resp.value)
                }
            }

        //Link设置
        var s =
            "我已阅读并同意<font color='#0F7CFF'><a href='" + AboutFragment.agreement + "' style='text-decoration:none;'>《用户协议》</a></font>及<font color='#0F7CFF'><a href='" + AboutFragment.privacy + "' style='text-decoration:none;'>《隐私协议》</a></font>"
        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24 (N); older
        // devices fall back to the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            findViewById<TextView>(R.id.tvAgreement).text = Html.fromHtml(
                s,
                Html.FROM_HTML_MODE_COMPACT
            )
        } else {
            findViewById<TextView>(R.id.tvAgreement).text = Html.fromHtml(s) //转变成Html文本
        }
        // Must follow the text assignment above, because it works on the spans already set in
        // tvAgreement.
        ClickURLSpan.stripUnderline(findViewById<TextView>(R.id.tvAgreement))

        findViewById<LinearLayout>(R.id.wxLayout).visibility = View.VISIBLE
    }

    /**
     * Holds the latest login result; written in dataObserver and read in onResume.
     */
    var userInfo: UserInfo? = null

    @SingleClick
    override fun onClick(view: View) {
        when (view.id) {
            // Login is sent only when the agreement box is checked; otherwise only the toast
            // appears.
            R.id.btn_login -> if (findViewById<CheckBox>(R.id.ckAgreement).isChecked) {
                mViewModel.login(
                    findViewById<ClearEditText>(R.id.etName).text.toString(),
                    findViewById<PasswordEditText>(R.id.etPassword).text.toString()
                )
            } else {
                toast("请先勾选同意后再进行登录")
            }
            R.id.tv_forget_pwd -> RxFragmentUtil.startFragment(thisContext, FindFragment::class.java, null)
            // The response to this login comes back through the LiveEventBus observer set up in
            // initView.
            R.id.login_wx -> WxShareManager.getInstance().WxLogin()
        }
    }


    override fun dataObserver() {
        //登录
        registerObserver(UserInfo::class.java).observe(
            this
        ) { bean: UserInfo ->
            userInfo = bean
            // Clears the password as soon as any login result arrives.
            findViewById<PasswordEditText>(R.id.etPassword).setText("")
            // A pwdFlag of 1 shows the change-password prompt before routing; any other value
            // routes at once.
            if (bean.pwdFlag == 1) showUpdatePwdDialog(bean) else {
                roleCheck(bean)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs again when this activity comes back to the front, for example after the building
        // screen, so routing continues from the last login result. It stays null until a login
        // succeeds; a password change ends the session, and then the login screen stays.
        userInfo?.takeIf { UserManager.getInstance().isLogin }?.let {
            roleCheck(it)
        }
    }

    private fun showUpdatePwdDialog(bean: UserInfo) {
        PopoutPromptDialog.show(
            thisActivity, "警示", "您的登录密码为初始密码\n为保障账户安全，请立即修改",
            "下次再说", "立即修改",
            object : PopoutPromptDialog.OnClickBtn {
                // Choosing later keeps the current session and continues routing with the same
                // bean.
                override fun leftBtn() {
                    roleCheck(bean)
                }

                override fun rightBtn() {
                    // The change path opens UpdateFragment without routing, so this activity stays
                    // open.
                    RxFragmentUtil.startFragment(thisActivity, UpdateFragment::class.java, null)
                }
            })
    }

    private fun roleCheck(bean: UserInfo) {
        // Role 1 with isDeffBuildingProjectId "0" (for example character 1, id "0") opens the
        // building screen and returns without finishing, so onResume runs roleCheck again on
        // return; character 1 with id "12" goes straight to the main screen.
        if (bean.character == 1 && bean.isDeffBuildingProjectId == "0") {
            val fragment =
                ARouter.getInstance().build("/yjsales/ChangeBuildingFragment")
                    .navigation(thisContext) as BaseFragment
            // The fragment built by ARouter is used only for its class, which startFragment
            // receives.
            RxFragmentUtil.startFragment(context, fragment.javaClass)
            return
        }
        // finishActivity runs once this call returns, whether or not the toast callback was used.
        LoadMainActivity.navigation(thisContext, bean.character) { toast("角色信息获取错误！") }
        finishActivity()
    }

    override fun onKeyBoardHidden() {
        val view = findViewById<AppCompatImageView>(R.id.mLogoView)
        val layout = findViewById<LinearLayout>(R.id.mBodyLayout)
        IkeyBoardAnim.onKeyBoardHidden(view, layout)
    }

    override fun onKeyBoardShow(keyboardHeight: Int) {
        // Returns early when resources is null, because IkeyBoardAnim.onKeyBoardShow takes them as
        // an argument.
        if (resources == null) {
            return
        }
        val view = findViewById<AppCompatImageView>(R.id.mLogoView)
        val layout = findViewById<LinearLayout>(R.id.mBodyLayout)
        IkeyBoardAnim.onKeyBoardShow(view, layout, resources, keyboardHeight)
    }
}
