/*
 * Fetches a web address through the view model and embeds a web page fragment for it in the
 * layout's frame. The close button stays visible while loading and after an error; once data
 * arrives it is hidden, and the page is loaded from the address under the JSON key httpUrl. A tap
 * on the error state repeats the request.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.view.View

import com.alibaba.fastjson.JSONObject
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.MakeMoneyStrategyViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.prinolor.app.lib.web.ui.WebXFragment
import kotlinx.android.synthetic.main.yjsales_fragment_makemoney_strategy.*

class MakeMoneyStrategyFragment : BaseFragment<MakeMoneyStrategyViewModel>() {

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_makemoney_strategy
    }

    override fun getTitleId(): Any {
        return btn_close
    }

    override fun initView() {
        super.initView()
        // Unlike the first load, a retry does not show the loading state first.
        emptylayout_web.setErrorClickListener {
            mViewModel.getDatas()
        }
        btn_close.setOnClickListener { finishFramager() }
        emptylayout_web.showLoading()
        mViewModel.getDatas()

    }

    override fun dataObserver() {
        registerObserver(JSONObject::class.java).observe(this) {
            emptylayout_web.showView()
            // Hidden only after a result arrives, so the close button remains the way out while
            // loading or after an error.
            btn_close.visibility = View.GONE
            loadRootFragment(
                R.id.web_framelayout,
                WebXFragment.getInstance(it?.getString("httpUrl"))
            )
        }
    }

    override fun showError(state: Int, msg: String) {
        emptylayout_web.showError(msg)
    }

}
