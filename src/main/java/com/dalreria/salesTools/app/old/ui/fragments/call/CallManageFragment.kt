/*
 * A menu screen with three text entries, each opening another fragment through
 * startActivityToFragment: statistical analysis, call records or the customer pool. It loads no
 * data of its own, so it uses the generic BaseViewModel.
 */
package com.dalreria.salesTools.app.old.ui.fragments.call

import android.widget.TextView
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.ui.base.BaseFragment

class CallManageFragment : BaseFragment<BaseViewModel<*>>() {
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_call_manage
    }

    override fun initView() {
        super.initView()
        // Each entry passes null as the arguments, so the opened fragments receive nothing from
        // this screen.
        requireView().findViewById<TextView>(R.id.tvStatisticalAnalysis).setOnClickListener { startActivityToFragment(
            StatisticalAnalysisFragment::class.java,null) }
        requireView().findViewById<TextView>(R.id.tvCallRecord).setOnClickListener { startActivityToFragment(
            CallRecordFragment::class.java,null) }
        requireView().findViewById<TextView>(R.id.tvTeamCustoms).setOnClickListener { startActivityToFragment(
            CustomerPoolFragment::class.java,null) }
    }

    override fun setTitle(): String? {
        return "来去电管理"
    }

}
