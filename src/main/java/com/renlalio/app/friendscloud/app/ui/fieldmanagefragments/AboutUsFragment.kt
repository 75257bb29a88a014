/*
 * Renders a static about screen with dark status-bar icons, a fixed title, the app version line
 * and a tappable agreement link that opens a web page.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.widget.TextView
import com.dalreria.comm.library.live.BaseViewModel
import com.prinolor.app.lib.web.utils.WebViewLoad
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import org.prinolor.android.utils.RxActivityTool

class AboutUsFragment : BaseFragment<BaseViewModel<*>>() {
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_about_us
    }

    override fun initView() {
        // The version is read at view setup, and the non-null assertion assumes initView runs only
        // after the view exists.
        getView()!!.findViewById<TextView>(R.id.tvAppinfo).setText("版本  " + RxActivityTool.getAppVersionName())
        getView()?.findViewById<TextView>(R.id.tvAgreeMent)?.setOnClickListener {
            WebViewLoad.load("http://app.example/module/agreement/index.html")
        }
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    override fun setTitle(): String {
        return "关于我们"
    }
}
