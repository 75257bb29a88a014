/*
 * Hosts the consultation and complaint screen as two tabs, each an AdvisoryComplaintFragment:
 * index 0 uses status 2 and index 1 uses status 1. initView wires the left and right headers to
 * swap the indicator images and call showTab. loadPage then builds both children and attaches them
 * together.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.view.View
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import kotlinx.android.synthetic.main.yjsales_fragment_advisory.*

class AdvisoryWorkFragment : BaseFragment<BaseViewModel<*>>() {

    override fun setTitle(): String? {
        return "咨询投诉"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_advisory
    }

    private val fragments: MutableList<org.prinolor.android.ui.BaseFragment> = ArrayList()
    // Index of the visible child. showTab reads it to know which fragment to hide.
    private var currentTab = 0

    override fun initView() {
        relat_lift.setOnClickListener {
            img_lift.visibility = View.VISIBLE
            img_right.visibility = View.GONE
            showTab(0)
        }
        relat_right.setOnClickListener {
            img_lift.visibility = View.GONE
            img_right.visibility = View.VISIBLE
            showTab(1)
        }
        loadPage()
    }

    private fun loadPage() {
        fragments.clear()
        val workComplaintFragment: AdvisoryComplaintFragment = AdvisoryComplaintFragment.newInstance(2)
        val workComplaintFinishFragment: AdvisoryComplaintFragment = AdvisoryComplaintFragment.newInstance(1)
        fragments.add(workComplaintFragment)
        fragments.add(workComplaintFinishFragment)

        frame_advisory.removeAllViews()
        img_lift.visibility = View.VISIBLE
        // The value -1 takes the initial-load branch of showTab instead of switching tabs.
        showTab(-1)
    }

    private fun showTab(idx: Int) {
        if (idx < 0) {
            // Adds both children to frame_advisory in one step, with index 0 visible.
            loadMultipleRootFragment(R.id.frame_advisory, 0, fragments)
            currentTab = 0
        } else {
            // Example: on the left tab (currentTab 0), tapping the right header calls showTab(1).
            // That shows fragments[1], hides fragments[0] and sets currentTab to 1.
            showHideFragment(fragments[idx], fragments[currentTab])
            currentTab = idx
        }
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }
}
