/*
 * Shows five ReferallClientFragment tabs for groups "", A, B, C and D in fl_content, switched by
 * rg_class through FragmentTabAdapter, under one shared search box. The search button and the
 * keyboard search action both pass et_search's text to each child already added. The wrapper
 * closes itself when LiveEventBus posts true on isReferralSuccess. The isTurnNew argument, false
 * when absent, is handed to every child.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.FragmentTabAdapter
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.SoftKeyBoardListener

import kotlinx.android.synthetic.main.yjsales_activity_referral_client.*

class ReferralClientWrapFragment : BaseFragment<BaseViewModel<*>>() {
    private val fragments = ArrayList<org.prinolor.android.ui.BaseFragment>()
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_activity_referral_client
    }

    override fun setTitle(): String {
        return "转介客户"
    }

    override fun initView() {
        super.initView()
        tv_search.setOnClickListener {
            for (fragment in fragments) {
                if (fragment is ReferallClientFragment) {
                    // Children not yet added are skipped; when they do load, their getParams still
                    // reads et_search directly.
                    if (fragment.isAdded) {
                        fragment.search(et_search.text.toString())
                    }
                }
            }
        }
        et_search.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInput ()
                tv_search.clearFocus()
                for (fragment in fragments) {
                    if (fragment is ReferallClientFragment) {
                        if (fragment.isAdded) {
                            fragment.search(et_search.text.toString())
                        }
                    }
                }
            }
            // Returning false leaves the editor action to the default handling as well.
            false
        })
        SoftKeyBoardListener.setListener(
            thisActivity,
            object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {}
                override fun keyBoardHide(height: Int) {
                    // Dropping focus when the keyboard hides keeps the cursor from staying in the
                    // search box.
                    et_search.clearFocus()
                }
            })
        val isTurnNew = if (arguments != null) requireArguments().getBoolean("isTurnNew", false) else false
        val isReferralSuccess = LiveEventBus.get("isReferralSuccess", Boolean::class.java)
        isReferralSuccess.observe(this, {
            if (it) {
                // finishFramager runs only on true, and a false post is ignored.
                finishFramager()
            }
        })

        fragments.add(ReferallClientFragment.newInstance("", isTurnNew))
        fragments.add(ReferallClientFragment.newInstance("A", isTurnNew))
        fragments.add(ReferallClientFragment.newInstance("B", isTurnNew))
        fragments.add(ReferallClientFragment.newInstance("C", isTurnNew))
        fragments.add(ReferallClientFragment.newInstance("D", isTurnNew))
        FragmentTabAdapter(this, fragments, R.id.fl_content, rg_class)
    }

    override fun initImmersionBar() {
        // titleBar pads headerLayout below the status bar, and keyboardEnable lets the layout
        // adjust for the keyboard. statusBarDarkFont asks for dark icons, with 0.2 alpha as a
        // fallback where dark icons are not supported.
        ImmersionBar.with(this)
            .titleBar(headerLayout)
            .keyboardEnable(true)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }
}
