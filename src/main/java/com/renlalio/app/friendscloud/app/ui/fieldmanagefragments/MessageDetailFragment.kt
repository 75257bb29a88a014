/*
 * Shows one message's detail page: the message id comes from the "jpushid" argument, and getData
 * puts the EmptyLayout into loading before asking MessageDetailViewModel to fetch it. When a
 * MessageDetailBean arrives, the observer fills in the time and title, loads the content into the
 * WebView, and reveals the view. On failure, showError shows the message, and tapping the error
 * runs getData again with the same id. The WebView settings are applied once in initView, before
 * the first fetch.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.widget.TextView
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.MessageDetailBean
import com.renlalio.app.friendscloud.app.mvvm.model.MessageDetailViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.widget.EmptyLayout

//消息详情
class MessageDetailFragment : BaseFragment<MessageDetailViewModel>() {
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_message_detail
    }

    override fun setTitle(): String {
        return "消息详情"
    }

    override fun initView() {
        requireView().findViewById<WebView>(R.id.web_content).settings.cacheMode =
            WebSettings.LOAD_NO_CACHE
        requireView().findViewById<WebView>(R.id.web_content).settings.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        requireView().findViewById<WebView>(R.id.web_content).settings.javaScriptEnabled =
            true
        requireView().findViewById<WebView>(R.id.web_content).settings.setSupportMultipleWindows(
            true
        )
        requireView().findViewById<WebView>(R.id.web_content).settings.useWideViewPort =
            true;
        requireView().findViewById<WebView>(R.id.web_content).settings.loadWithOverviewMode =
            true
        requireView().findViewById<WebView>(R.id.web_content).setDrawingCacheEnabled(
            false
        )
        // A missing argument falls back to "0". The same value is captured by the retry listener,
        // so every retry asks for the same message.
        var jpushid = requireArguments().getString("jpushid", "0")

        requireView().findViewById<EmptyLayout>(R.id.emptylayout)
            .setErrorClickListener { getData(jpushid) }

        getData(jpushid)
    }

    private fun getData(jpushid: String) {
        // Loading stays visible until the observer calls showView or showError replaces it.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
        mViewModel.getMessageDetaiData(jpushid)
    }


    override fun dataObserver() {
        registerObserver(MessageDetailBean::class.java).observe(this) {
            requireView().findViewById<TextView>(R.id.tv_time).setText(it.time)
            requireView().findViewById<TextView>(R.id.tv_title).setText(it.title)
            // The null base URL means the content is loaded with no page address of its own. The
            // body is wrapped by getHtmlData before loading.
            requireView().findViewById<WebView>(R.id.web_content)
                .loadDataWithBaseURL(
                    null,
                    getHtmlData(it.content),
                    "text/html",
                    "utf-8",
                    null
                );
            requireView().findViewById<EmptyLayout>(R.id.emptylayout).showView()
        }
    }

    /**
     * Wraps a body fragment in a full HTML document. The viewport fits the width and blocks
     * zooming, and images are capped at the screen width. For example, "<p>Hi</p>" becomes the
     * head text, then "<p>Hi</p>", then "</body></html>". bodyHTML is inserted unchanged.
     */
    private fun getHtmlData(bodyHTML: String): String {
        val head =
            "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; width:auto; height:auto;}</style>" +
                    "</head><body>"
        val end = "</body></html>"
        return head + bodyHTML + end
    }

    override fun showError(state: Int, msg: String) {
        requireView().findViewById<EmptyLayout>(R.id.emptylayout)
            .showError(msg)
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }
}
