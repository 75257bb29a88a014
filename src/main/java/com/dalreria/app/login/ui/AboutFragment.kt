/*
 * Shows the About screen: two agreement links labelled with the app name and the app's version
 * text, each link opening its page in a web view when tapped.
 */
package com.dalreria.app.login.ui

import android.widget.TextView

import com.dalreria.app.login.R
import com.dalreria.comm.library.ui.BaseFragment
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.web.utils.WebViewLoad
import org.prinolor.android.utils.RxActivityTool

class AboutFragment: BaseFragment() {
    override fun setCreatedLayoutViewId(): Int =R.layout.login_fragment_about
    override fun setTitle(): String ="关于我们"
    override fun initView() {
        view?.findViewById<TextView>(R.id.tvAgreeMent)!!.setText("《${getString(R.string.app_name)}用户协议》")
        view?.findViewById<TextView>(R.id.tvAgreeMent1)!!.setText("《${getString(R.string.app_name)}隐私协议》")
        view?.findViewById<TextView>(R.id.tvAppinfo)!!.setText("版本 V"+RxActivityTool.getAppVersionName())
        view?.findViewById<TextView>(R.id.tvAgreeMent)?.setOnClickListener {
            loadWeb(agreement)
        }
        view?.findViewById<TextView>(R.id.tvAgreeMent1)?.setOnClickListener {
            loadWeb(privacy)
        }

    }
    @SingleClick
    fun loadWeb(url:String){
        WebViewLoad.load(url)
    }

    override fun isStatusBarDarkFont(): Boolean = true
    companion object {
       /**
        * http is a var, but agreement and privacy are vals built from it once when the companion
        * initialises, so a later change to http does not change either link.
        */
       var http="https://sales.example"
       val agreement="$http/module/agreement/index.html"
       val privacy="$http/module/agreement/privacy.html"
    }
}
