/*
 * Hosts two tabs of online customer lists in a ViewPager, each an OnLineChildFragmen. The first
 * tab, "待分配" (to be allotted), is built with levelId 1, and the second, "全部" (all), with levelId
 * 0. Swiping is turned off, so only tab selection changes the page.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.ViewPagerFragmentStateAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.TabEntity
import com.dalreria.salesTools.app.old.ui.base.BaseFragment

import kotlinx.android.synthetic.main.yjsales_fragment_online_custom.*

/**
 *@desc：线上获客
 */
class OnLineCustomFragment : BaseFragment<BaseViewModel<*>>() {
    // Order matters: position 0 maps to levelId 1, and every other position maps to 0.
    var mTitles = arrayOf(
        "待分配",
        "全部"
    )
    var mTabEntities = ArrayList<CustomTabEntity>()
    var mFragments = ArrayList<BaseFragment<*>>()
    // Set in onTabSelect to the tapped position.
    var currentPostion = 0//当前选中的标签位置
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_online_custom
    }

    override fun getTitleId(): Any {
        return R.id.rlayoutTitle
    }

    override fun initView() {
        super.initView()
        ivBack.setOnClickListener {
            finishFramager()
        }
        initPage()
    }

    fun initPage() {
        mFragments.clear()
        for ((index, objs) in mTitles.withIndex()) {
            mTabEntities.add(TabEntity(objs, R.mipmap.transparent_bg, R.mipmap.transparent_bg))
            mFragments.add(OnLineChildFragmen.newInstance(if (index == 0) 1 else 0))
        }
        mTabLayout.setTabData(mTabEntities)
        val adapter = ViewPagerFragmentStateAdapter(this, mFragments)
        mViewPager.adapter = adapter
        // With swiping off, the pager only moves through onTabSelect, so it stays on the same page
        // as the tab bar.
        mViewPager.isUserInputEnabled = false
        // Both start on tab 0, the to-be-allotted list.
        mTabLayout.currentTab = 0
        mViewPager.currentItem = 0
        mTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                currentPostion = position
                mViewPager.currentItem = position
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }
}
