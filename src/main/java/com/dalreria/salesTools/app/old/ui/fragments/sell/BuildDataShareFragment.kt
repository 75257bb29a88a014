/*
 * Hosts two pages, DataAnalysisFragment and CustomRecordFragment, in a ViewPager2 driven by a
 * CommonTabLayout under a collapsing AppBarLayout. The header's second menu button opens
 * FilterChannelCustomFragment with the current tab's FilterChannel. The chosen filter returns
 * through onActivityResult under request code 272, replaces that tab's filter and flags that tab's
 * page for reset. currentPostion is the shared state: tab selection writes it, and the menu click
 * and result handler read it to choose which filter and page to use.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.ViewPagerFragmentStateAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterChannel
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.TabEntity
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.consultant.FilterChannelCustomFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.utils.StatusBarHeightUtils

import org.prinolor.android.utils.ForPxTp

/**
 * 楼书分享数据
 */
class BuildDataShareFragment : BaseFragment<BaseViewModel<*>>() {


    /**
     * Tab order here must match the page order in the fragments list, since one index selects both
     * a tab and a page.
     */
    val mTitles = arrayOf("数据分析", "获客记录")
    var mTabEntities = ArrayList<CustomTabEntity>()


    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_build_data_share
    }

    override fun setTitle(): String {
        return "楼书分享数据"
    }

    override fun initView() {
        super.initView()
        getHeaderLayout()?.menuTwoView?.setOnClickListener {


            val bundle = Bundle()
            // Only indexes 0 and 1 are handled; any other value sends an empty bundle.
            if (currentPostion == 0) {
                // searchType and isShowResf are written onto the stored filter object itself
                // before it is put in the bundle, so the tab's filter keeps them.
                filterDataAnalysis.searchType=2
                bundle.putSerializable("filter", filterDataAnalysis)
            } else if (currentPostion == 1) {
                filterCustomRecord.searchType=1
                filterCustomRecord.isShowResf=true
                bundle.putSerializable("filter", filterCustomRecord)
            }


            // Request code 272 must match the check in onActivityResult, or the returned filter is
            // ignored.
            FragmentUtil.startNewFragmentForResult(
                getThisFragment(),
                FilterChannelCustomFragment::class.java,
                bundle,
                272
            )

        }
        val height = StatusBarHeightUtils.getStatusBarHeight(thisContext)
        val status = requireView().findViewById<View>(R.id.status)
        // The status-bar spacer's height is set to the measured status bar height.
        val llp = status.layoutParams as RelativeLayout.LayoutParams
        llp.height = height
        status.layoutParams = llp
        val status1 = requireView().findViewById<View>(R.id.status1)
        // status1 receives the same LayoutParams object as status, so both spacers share that
        // height.
        status1.layoutParams = llp
        val viewBottom = requireView().findViewById<View>(R.id.view_bottom)
        val mlp = viewBottom.layoutParams
        val mBarLayout = requireView().findViewById<AppBarLayout>(R.id.mBarLayout)

        // view_bottom shrinks from 10dp to 0 as the bar collapses; for example, with
        // totalScrollRange 200 and offset -100 it becomes 10dp × (1 − 0.5) = 5dp.
        mBarLayout.addOnOffsetChangedListener { appBarLayout, i ->
            mlp.height = (ForPxTp.dip2px(
                context,
                10f
            ) * (1 - Math.abs(i).toFloat() / appBarLayout.totalScrollRange)).toInt()
            requireView().findViewById<View>(R.id.view_bottom).layoutParams = mlp
        }

        for (title in mTitles) {
            mTabEntities.add(
                TabEntity(
                    title,
                    R.mipmap.transparent_bg, R.mipmap.transparent_bg
                )
            )
        }
        requireView().findViewById<CommonTabLayout>(R.id.mTabLayout).setTabData(mTabEntities)
        val fragments: List<BaseFragment<*>> = listOf(
            DataAnalysisFragment(),
            CustomRecordFragment()
        )
        mFragments = fragments

        val adapter = ViewPagerFragmentStateAdapter(this, fragments)
        // Swiping is turned off, so pages change only through tab selection.
        requireView().findViewById<ViewPager2>(R.id.mViewPager).setAdapter(adapter)
        requireView().findViewById<ViewPager2>(R.id.mViewPager).setUserInputEnabled(false)
        // Listeners are attached before the initial selection, which is then set to 0 on both the
        // tabs and the pager.
        initListener();
        requireView().findViewById<CommonTabLayout>(R.id.mTabLayout).setCurrentTab(0)
        requireView().findViewById<ViewPager2>(R.id.mViewPager).setCurrentItem(0)
    }

    private fun initListener() {
        requireView().findViewById<CommonTabLayout>(R.id.mTabLayout)
            .setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // The pager follows the tab, and currentPostion is updated so later filter
                    // clicks and results target this tab.
                    requireView().findViewById<ViewPager2>(R.id.mViewPager).setCurrentItem(position)
                    currentPostion = position
                    // tv_time shows the time label stored for the selected tab, but only when that
                    // label is non-empty; otherwise the current text stays.
                    if (currentPostion == 0 && dataAnalysisData != "") {
                        requireView().findViewById<TextView>(R.id.tv_time)
                            .setText(dataAnalysisData)
                    } else if (currentPostion == 1 && customRecordData != "") {
                        requireView().findViewById<TextView>(R.id.tv_time)
                            .setText(customRecordData)
                    }
                }

                override fun onTabReselect(position: Int) {}
            })

    }

    /**
     * Index of the selected tab, shared by the menu click and the result handler.
     */
    var currentPostion = 0
    var mFragments: List<BaseFragment<*>>? = null
    /**
     * Each tab keeps its own filter and time label, so switching tabs does not mix their settings.
     */
    var filterDataAnalysis = FilterChannel()
    var dataAnalysisData = ""
    var filterCustomRecord = FilterChannel()
    var customRecordData = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == 272) {
            // The result is stored on whichever tab is current when it arrives.
            if (currentPostion == 0) {
                filterDataAnalysis = data?.getSerializableExtra("filter") as FilterChannel
            } else if (currentPostion == 1) {
                filterCustomRecord = data?.getSerializableExtra("filter") as FilterChannel
            }
            // The page is only flagged for reset when isInit is true; a page that has not
            // initialised is left unchanged.
            val page2: BaseFragment<*> = mFragments!![currentPostion]
            if (page2.isInit) {
                page2.shouldReset = true
            }
        }
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }
}
