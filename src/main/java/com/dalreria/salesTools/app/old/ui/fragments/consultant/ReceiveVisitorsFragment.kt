/*
 * Shows the visitor records screen as two tabs, each holding a BaseReceiveVisitorsFragment in a
 * ViewPager2 that only the tab bar can move. The header's second menu button opens
 * FilterChannelCustomFragment for a result, passing the shared filter set up for the current tab.
 * A returned filter replaces the field, and each initialized child is flagged to reset. A
 * LiveEventBus "refreshorderdetail" event flags both children to reset as well.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.Gravity

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.ViewPagerFragmentStateAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterChannel
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.TabEntity
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ShareCustomViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil

import kotlinx.android.synthetic.main.yjsales_fragment_receive_visitors.*

class ReceiveVisitorsFragment : BaseFragment<ShareCustomViewModel>() {
    var currentPostion = 0
    var pageIndex: Int = 1
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_receive_visitors
    }

    override fun setTitle(): String {
        return "获客记录"
    }

    // Each title holds a count and a label split by a newline, which is why the title views are
    // made multi-line and centered below.
    var mTitles = arrayOf("0\n待建档", "0\n全部")
    var mTabEntities = ArrayList<CustomTabEntity>()
    var mFragments = ArrayList<BaseFragment<*>>()
    override fun initView() {
        super.initView()
        mFragments.clear()
        mTabEntities.clear()
        for (i in mTitles.indices) {
            mTabEntities.add(
                TabEntity(
                    mTitles[i],
                    R.mipmap.transparent_bg,
                    R.mipmap.transparent_bg
                )
            )
            // The first tab's child gets argument 1 and the second gets 0, so an index into
            // mFragments matches the tab position.
            mFragments.add(BaseReceiveVisitorsFragment.newInstance((if (i == 0) 1 else 0)))
        }
        mTabLayout.setTabData(mTabEntities)
        for (i in mTitles.indices) {
            mTabLayout.getTitleView(i).setSingleLine(false)
            mTabLayout.getTitleView(i).setGravity(Gravity.CENTER)
        }
        mTabLayout.setCurrentTab(0)
        val fragmentViewPageAdapter = ViewPagerFragmentStateAdapter(this, mFragments)
        mViewPager.adapter = fragmentViewPageAdapter
        // Swiping is turned off, so the page changes only through onTabSelect below.
        mViewPager.setUserInputEnabled(false)

        mTabLayout.setCurrentTab(0)
        mViewPager.setCurrentItem(0)
        mTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                currentPostion = position

                mViewPager.setCurrentItem(position)
            }

            override fun onTabReselect(position: Int) {}
        })
        headerLayout?.menuTwoView?.run {
            setOnClickListener {
                val bundle = Bundle()
                filter.searchInitText = "请输入昵称、电话"
                filter.titleText = "获客筛选"
                // Tab 0 uses search type 2 with isShowResf off, and any other tab uses search type
                // 1 with it on; both show the edit box.
                if (mTabLayout.currentTab == 0) {
                    filter.isShowEdit = true
                    filter.searchType = 2
                    filter?.isShowResf = false
                } else {
                    filter.isShowEdit = true
                    filter.searchType = 1
                    filter?.isShowResf = true
                }
                bundle.putSerializable("filter", filter)
                // Request code 272 must match the check in onActivityResult, or the chosen filter
                // is dropped.
                FragmentUtil.startNewFragmentForResult(
                    thisFragment,
                    FilterChannelCustomFragment::class.java, bundle, 272
                )
            }
        }
        LiveEventBus.get("refreshorderdetail", Boolean::class.java).observe(this, {
            // Unlike the filter result, this flags both children whether or not they have been
            // initialized.
            mFragments[0].shouldReset = true
            mFragments[1].shouldReset = true
        })

    }

    var filter: FilterChannel = FilterChannel()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 272 && resultCode == RESULT_OK) {
            filter = data?.getSerializableExtra("filter") as FilterChannel
            // Only children already initialized get shouldReset; the others are skipped.
            for (temp in mFragments) {
                if (temp.isInit) {
                    temp.shouldReset = true
                }
            }
        }
    }
}
