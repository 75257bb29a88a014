/*
 * Fetches a portrait URL for the openId argument through the view model, showing the empty
 * layout's loading state meanwhile. When a JSONObject result arrives, the fragment may post
 * CustomEven(true) on EventBus, then replaces itself with a WebXFragment opened on the result's
 * "httpUrl". Errors are shown in the empty layout, and tapping that error repeats the request.
 */
package com.dalreria.salesTools.app.old.ui.fragments

import android.view.View
import android.widget.ImageView
import com.alibaba.fastjson.JSONObject
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.event.CustomEven
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.PortraitViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.web.ui.WebXFragment
import me.yokeyword.fragmentation.ISupportFragment
import org.greenrobot.eventbus.EventBus

/**
 * 数字画像
 */
class PortraitFragment : BaseFragment<PortraitViewModel>() {
    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_makemoney_strategy

    override fun getTitleId(): Any = requireView().findViewById(R.id.btn_close)

    override fun initView() {
        super.initView()
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_web).setErrorClickListener(View.OnClickListener
        {
            // A retry sends the request again without calling showLoading first, unlike the first
            // load below; a missing argument or key becomes the text "null", which is sent as is.
            mViewModel.getPortraitUrl(arguments?.getString("openId").toString())
        })
        // Closes the whole host activity, not just this fragment.
        requireView().findViewById<ImageView>(R.id.btn_close).setOnClickListener { finishActivity() }
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_web).showLoading()
        mViewModel.getPortraitUrl(arguments?.getString("openId").toString())
    }
    override fun dataObserver() {
        registerObserver(JSONObject::class.java).observe(this) {
            // The flag defaults to false; comparing with true also treats null arguments as false.
            if(arguments?.getBoolean("isNewCustomPortraint", false) == true) {
                EventBus.getDefault().post(CustomEven(true))
            }
            // startWithPop replaces this fragment, so going back skips the portrait screen; a
            // missing "httpUrl" key passes null to getInstance.
            startWithPop(WebXFragment.getInstance(it?.getString("httpUrl")) as ISupportFragment)
        }
    }

    /**
     * The state code is ignored; only the message is shown.
     */
    override fun showError(state: Int, msg: String) {
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_web).showError(msg)
    }
}
