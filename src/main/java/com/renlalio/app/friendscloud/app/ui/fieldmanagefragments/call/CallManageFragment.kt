/*
 * Serves as a menu screen for call management. Each of its three text entries opens a different
 * fragment (statistics, call records or the customer pool) through startActivityToFragment.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.call

import android.widget.TextView

import com.dalreria.comm.library.live.BaseViewModel
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment

/**
 * 来去电管理
 */
class CallManageFragment: BaseFragment<BaseViewModel<*>>() {
    override fun setCreatedLayoutViewId(): Int = R.layout.friendscloud_fragment_call_manage

    override fun setTitle(): String = "来去电管理"

    override fun initView() {
        super.initView()
        // Each entry passes null as the arguments, so the target fragments start with no bundle
        // data.
        requireView().findViewById<TextView>(R.id.tvStatisticalAnalysis).setOnClickListener {
            startActivityToFragment(StatisticalAnalysisFragment::class.java,null)
        }
        requireView().findViewById<TextView>(R.id.tvCallRecord).setOnClickListener {
            startActivityToFragment(CallRecordFragment::class.java,null)
        }
        requireView().findViewById<TextView>(R.id.tvTeamCustoms).setOnClickListener {
            startActivityToFragment(CustomerPoolFragment::class.java,null)
        }
    }
}
