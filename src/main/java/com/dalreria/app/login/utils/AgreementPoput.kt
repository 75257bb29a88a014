/*
 * Shows a centered consent popup whose body is HTML text with two links, built from
 * AboutFragment.agreement and AboutFragment.privacy, and whose two buttons each close the popup
 * before calling the matching listener. Callers build it with both listeners and call showP. That
 * wraps it in an XPopup that ignores back presses and outside touches, so the user can close it
 * only with btnCancel or btnConfirm. The library inflates the layout from getImplLayoutId and then
 * runs onCreate to wire up the views.
 */
package com.dalreria.app.login.utils

import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.dalreria.app.login.R
import com.dalreria.app.login.ui.AboutFragment

class AgreementPoput(
    context: Context, var onCancelListener: OnCancelListener,
    var onConfirmListener: OnConfirmListener
) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        // dismiss is called before the listener, so any screen or popup the listener opens appears
        // after this popup has been asked to close.
        findViewById<View>(R.id.btnCancel).setOnClickListener {
            dismiss()
            onCancelListener.onCancel()
        }
        findViewById<View>(R.id.btnConfirm).setOnClickListener {
            dismiss()
            onConfirmListener.onConfirm()
        }
        val tv = findViewById<TextView>(R.id.tv_content)
        tv.text = Html.fromHtml(
            "我们非常重视您的个人信息和隐私保护。为向您提供更好的网络服务，在使用我们的产品前，请您阅读完整版<font color='#0F7CFF'><a href='" + AboutFragment.agreement + "' style='text-decoration:none;'>《蓝鲸助手用户协议》</a></font>和<font color='#0F7CFF'><a href='" + AboutFragment.privacy + "' style='text-decoration:none;'>《蓝鲸助手隐私协议》</a></font>的所有条款，包括： <br>1.为向您提供包括账户注册、交易支付在内的基本功能，我们可能会基于具体业务场景收集您的个人信息；" +
                    " <br>2.我们会基于您的授权来为您提供更好的产品服务，这些授权包括收集IMEI、设备MAC地址和软件安装列表、通讯录、短信，您有权拒绝或取消这些授权；" +
                    " <br>3.我们会基于先进的技术和管理措施保护您个人信息的安全；" +
                    " <br>4.未经您的同意，我们不会将您的个人信息共享给第三方；" +
                    " <br>5.为向您提供更好的产品服务，您同意提供及时、详尽及准确的个人资料；" +
                    " <br>6.您在享用蓝鲸助手产品服务的同时，授权并同意接受蓝鲸助手向您的电子邮件、手机、通信地址等发送商业信息，包括不限于最新的蓝鲸助手产品信息、活动信息等。若您选择不接受蓝鲸助手提供的各类信息服务，您可以按照蓝鲸助手提供的相应设置拒绝该类信息服务。"
        )
        // Without LinkMovementMethod the anchors show as link-colored text, but taps on them do
        // nothing.
        tv.setMovementMethod(LinkMovementMethod.getInstance())
    }

    /**
     * The ids looked up in onCreate must exist in this layout, or the calls on the found views
     * fail with a null pointer.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.login_agreement_poput
    }

    fun showP() {
        XPopup.Builder(context)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(this)
            .show()
    }

}
