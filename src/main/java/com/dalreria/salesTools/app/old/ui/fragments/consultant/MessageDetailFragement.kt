/*
 * Shows one message's title, time and HTML body in a WebView. newInstance stores the role in the
 * arguments. fetchData reads that role and a message id from the arguments and asks the view model
 * for the detail, and dataObserver fills the views when the MessageDetailBean arrives. The body is
 * wrapped in a full HTML page before loading. Link taps stay inside the WebView, except tel:
 * links, which open the dialer.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.MessageDetailBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.MsgDetailModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import kotlinx.android.synthetic.main.yjsales_activity_message_detail.*

class MessageDetailFragement : BaseFragment<MsgDetailModel>() {

    companion object {
        /**
         * Only the role is stored here; fetchData reads the message id under jpushDetilId, which
         * defaults to 0 when the caller has not added it.
         */
        fun newInstance(role: Int): MessageDetailFragement {
            val bundle = Bundle()
            bundle.putInt("role", role)
            val fragement = MessageDetailFragement()
            fragement.arguments = bundle
            return fragement
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_activity_message_detail
    }

    override fun setTitle(): String {
        return "智通小秘书"
    }


    override fun initView() {
        emptyLayout!!.setErrorClickListener {
            fetchData()
        }
        val webSettings = web_content.settings
        // With no cache, each load fetches the content again; the wide viewport together with
        // overview mode fits pages to the screen width.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.javaScriptEnabled = true
        webSettings.setSupportMultipleWindows(true)
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        web_content.isDrawingCacheEnabled = false
        // client is a property initialized when the fragment is constructed, so it is ready by the
        // time initView runs.
        web_content.webViewClient = client
        fetchData()
    }

    private fun fetchData() {
        // Shown on the first load and on every retry, because the error click listener also calls
        // this method.
        emptyLayout!!.showLoading()
        val i = arguments!!.getInt("jpushDetilId", 0)
        mViewModel.fetchMsgDtail(i, arguments!!.getInt("role", 0))
    }

    override fun dataObserver() {
        registerObserver(MessageDetailBean::class.java).observe(this) {
            emptyLayout!!.showView()
            tv_msg_title!!.text = it!!.jpushTitle
            tv_time!!.text = it.time
            // The page is loaded from a string rather than a URL, with UTF-8 encoding and no base
            // URL or history URL.
            web_content.loadDataWithBaseURL(
                null,
                getHtmlData(it.jpushMsgContent),
                "text/html",
                "utf-8",
                null
            )
        }
    }

    // Wraps the message body in a page that scales to the screen width
    private fun getHtmlData(bodyHTML: String): String {
        val head =
            "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; width:auto; height:auto;}</style></head><body>"
        val end = "</body></html>"
        return head + bodyHTML + end
    }

    override fun showError(state: Int, msg: String) {
        emptylayout!!.showError()
    }

    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The WebView switches to software rendering whenever the fragment pauses, on API 19
            // and above.
            web_content.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    private val client = object : WebViewClient() {
        // Returning true for every URL means the WebView never navigates on its own: tel: URLs
        // open the dialer through ACTION_DIAL, which does not place the call, and all others load
        // in this same WebView.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            if (url.startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                thisActivity.startActivity(intent)
            } else {
                view!!.loadUrl(url)
            }
            return true
        }
    }
}
