/*
 * Hosts two LossCustomerAlertFragment tabs, type 1 and type 2, switched by the rg_class radio
 * group through FragmentTabAdapter into rb_frame_layout_classify. The child fragments report their
 * counts back through setTitleString, which rewrites the first two radio labels.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.widget.TextView

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.FragmentTabAdapter
import com.dalreria.salesTools.app.old.ui.base.BaseFragment

import kotlinx.android.synthetic.main.yjsales_fragment_loss_alert_wrap.*

class LossCustomerWrapFragment : BaseFragment<BaseViewModel<*>>() {
    private var adapter: FragmentTabAdapter? = null
    // Order matters: index 0 is type 1 and index 1 is type 2, matching rg_class children 0 and 1,
    // which setTitleString relabels.
    var fragments: MutableList<org.prinolor.android.ui.BaseFragment> = ArrayList()
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_loss_alert_wrap
    }

    // initFragments must run before the adapter is built, because the adapter is handed the filled
    // list.
    override fun initView() {
        initFragments()
        adapter = FragmentTabAdapter(
            this,
            fragments,
            R.id.rb_frame_layout_classify,
            rg_class!!
        )
    }

    private fun initFragments() {
        fragments.add(LossCustomerAlertFragment.newInstance(1))
        fragments.add(LossCustomerAlertFragment.newInstance(2))
    }

    override fun setTitle(): String {
        return "客户流失提醒"
    }

    // Expects rg_class to have at least two TextView children; for example, counts "5" and "3"
    // give "正式客档(5)" and "渠道客户(3)".
    fun setTitleString(totalCount: String, totalChannelCount: String) {
        (rg_class!!.getChildAt(0) as TextView).text = "正式客档($totalCount)"
        (rg_class!!.getChildAt(1) as TextView).text = "渠道客户($totalChannelCount)"
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }
}
