/*
 * Hosts three statistics tabs (subscription, signing, subscribed-but-unsigned) under a shared
 * 30-day date filter. initView fills the filter before the base initialisation runs, then hands
 * over the child fragments, whose order matches the titles from getmTitles. needDoThings adjusts
 * the time bar, the header's second menu and the sign-setting entry for the selected tab.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.dalreria.comm.library.live.BaseViewModel
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.emum.DateTypeEmum
import com.renlalio.app.friendscloud.app.ui.base.BaseCommonFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil

import kotlinx.android.synthetic.main.friendscloud_fragment_performancestatistics.*

/**
 * 业绩统计
 */
class PerformanceStatisticsFragment : BaseCommonFragment<BaseViewModel<*>>() {
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_performancestatistics
    }

    override fun initView() {
        // The filter fields are set before super.initView(), so they are already in place when the
        // base initialisation runs; element 0 of the date scope is the start and element 1 is the
        // end.
        filtrateInfo.dateType = DateTypeEmum.DAY30.name
        filtrateInfo.startTime = DateUtil.getDateScope(DateTypeEmum.DAY30)[0]
        filtrateInfo.endTime = DateUtil.getDateScope(DateTypeEmum.DAY30)[1]
        super.initView()
        // Position in this list must match the title at the same index in getmTitles.
        val list = listOf(
            SubscriptionStatisticsFragment(),
            SigningStatisticsFragment(),
            SubscriptionNotSignedFragment.newInstance()
        )

        setFragments(list)

        mTvSignSetting = rootView?.findViewById(R.id.tv_signsetting)
        mLlTime = rootView?.findViewById(R.id.layouttime)
        tv_signsetting.setOnClickListener {
            FragmentUtil.startNewFragment(
                thisContext,
                ContractTaskSetting::class.java,
                null
            )
        }

    }

    var mLlTime: LinearLayout? = null
    var mTvSignSetting: TextView? = null

    override fun getmTitles(): Array<String> {
        return arrayOf("认购统计", "签约统计", "认购未签约")
    }

    override fun needDoThings() {
        // On the third tab the time bar becomes INVISIBLE, so it keeps its space, and the header's
        // second menu is removed; every other tab shows both.
        if (checkIndex == 2) {
            doThings(View.INVISIBLE, View.GONE)
        } else {
            doThings(View.VISIBLE, View.VISIBLE)
        }
        // The sign setting entry is hidden on every tab except index 1. This method makes it
        // visible again on index 1.
        if (!(checkIndex == 1)) {
            tv_signsetting.visibility = View.GONE
        } else {
            tv_signsetting.visibility = View.VISIBLE
        }
    }

    // The first argument controls the time bar and the second controls the header's second menu,
    // which is skipped if the header or that view is null.
    private fun doThings(visibility: Int, visibility_mTvSignSetting: Int) {
        layouttime.visibility = visibility
        headerLayout?.getMenuTwoView()?.visibility = visibility_mTvSignSetting
    }

    override fun setTitle(): String {
        return "业绩统计"
    }
}
