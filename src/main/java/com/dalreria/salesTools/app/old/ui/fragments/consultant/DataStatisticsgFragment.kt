/*
 * Hosts four statistics pages behind a tab strip, all sharing one date-range filter. initView
 * gives the filter a thirty-day range when neither end is set, then builds the tabs and the pager.
 * setListener wires the header menu, the collapsing app bar and tab clicks. The header menu opens
 * a filter screen; its result returns through onActivityResult, which replaces the filter, redraws
 * the range label and flags every page with shouldReset.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout

import com.dalreria.salesTools.app.old.interfaces.AttributeInterface
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.ViewPagerFragmentStateAdapter
import com.dalreria.salesTools.app.old.emum.DateTypeEmum
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.TabEntity
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.base.BaseLazyFragment
import com.dalreria.salesTools.app.old.utils.DateUtil
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.utils.StatusBarHeightUtils

import kotlinx.android.synthetic.main.yjsales_fragment_data_statistics.*

import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool

class DataStatisticsgFragment : BaseFragment<BaseViewModel<*>>() {
    val mTitles = arrayOf("工作指标", "客档数据", "客户分析", "客户服务")
    var mTabEntities = arrayListOf<CustomTabEntity>()
    var fragments: ArrayList<BaseLazyFragment<*>>? = null
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_data_statistics
    }

    override fun initView() {
        // Pushes the tab strip down by the status bar height so it sits below the status bar.
        val lp = mTabLayout.layoutParams as LinearLayout.LayoutParams
        lp.topMargin = StatusBarHeightUtils.getStatusBarHeight(context)
        mTabLayout.layoutParams = lp
        // The default applies only when both start and end are empty; a filter with either end set
        // is kept as it is.
        if (RxDataTool.isNullString(filtrateInfo.startTime) && RxDataTool.isNullString(filtrateInfo.endTime)) {
            filtrateInfo = FilterInfo()
            val time = DateUtil.getDateScope(DateTypeEmum.DAY30)
            filtrateInfo.startTime = time[0]
            filtrateInfo.endTime = time[1]
            filtrateInfo.timeType = "DAY30"
            tv_time.text = DateUtil.setTitleTime(DateTypeEmum.DAY30)
        }
        // Each title becomes a tab entry that uses the same transparent image for its selected and
        // unselected icons.
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, R.mipmap.transparent_bg, R.mipmap.transparent_bg))
        }
        mTabLayout.setTabData(mTabEntities)
        // Page order must match mTitles, because onTabSelect uses a tab's position directly as the
        // pager index.
        fragments =
            arrayListOf(
                WorkNormFragment.newInstance(),
                GuestfileDataFragment.newInstance(),
                ClientAnalysisFragment.newInstance(),
                ClientServiceFragment.newInstance()
            )
        val mAdapter = ViewPagerFragmentStateAdapter(this, fragments!!)
        setListener()
        mViewPagers.setAdapter(mAdapter)
        // With swiping off, pages change only through onTabSelect, and a limit of 4 keeps all four
        // pages attached once they are built.
        mViewPagers.setUserInputEnabled(false)
        mViewPagers.offscreenPageLimit = 4
        mTabLayout.currentTab = 0
        mViewPagers.currentItem = 0
    }

    private fun setListener() {
        headerLayout?.menuTwoView?.setOnClickListener {
            // These flags are set on the shared filtrateInfo itself and go to the filter screen
            // inside it.
            filtrateInfo.filterType = 4
            filtrateInfo.isShouEdit = false
            FragmentUtil.startForResultFilter(getThisFragment(), filtrateInfo)
        }
        appBarLayouts.addOnOffsetChangedListener { appBarLayout, i ->
            val abs = Math.abs(i)
            val lp = mTabLayout.layoutParams as LinearLayout.LayoutParams
            // The margin shrinks linearly from 30dp when the bar is expanded to 0 when it is fully
            // collapsed, and adding 0F makes the division floating point. With 30dp as 90px, a
            // scroll range of 300 and an offset of -150, the margin is 90 * (1 - 0.5) = 45.
            val margin = (ForPxTp.dp2px(
                context,
                30f
            ) * (1f - abs / (appBarLayout.getTotalScrollRange() + 0F))).toInt()
            // The app bar reports its offset on every layout: an unchanged margin asks for no new one.
            if (lp.bottomMargin != margin) {
                lp.bottomMargin = margin
                mTabLayout.layoutParams = lp
            }
        }
        mTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mViewPagers.currentItem = position
                tv_time.text = filtrateInfo?.startTime + "至" + filtrateInfo?.endTime
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A cancelled filter leaves the range and pages unchanged.
            AttributeInterface.FilterRequest -> if (resultCode == Activity.RESULT_OK) {

                // The cast expects the result to carry a FilterInfo under FilterKey.
                filtrateInfo = data?.getSerializableExtra("FilterKey") as FilterInfo
                tv_time.text = filtrateInfo?.startTime + "至" + filtrateInfo?.endTime
                fragments?.forEach { it.shouldReset = true }
            }

            else -> {
            }
        }
    }

    override fun setTitle(): String {
        return "数据统计"
    }
}
