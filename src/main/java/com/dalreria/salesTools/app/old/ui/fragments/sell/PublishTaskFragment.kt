/*
 * Hosts the task distribution screen as two tabs. initView builds one tab entity per title and
 * pairs each with a child fragment, ToBePublishFragment or PublishOverFragment, in a ViewPager.
 * Swiping is turned off, so the tab listener is the only thing that moves the pager.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.ViewPagerFragmentStateAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.TabEntity
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import kotlinx.android.synthetic.main.yjsales_fragment_publish_task.*

class PublishTaskFragment:BaseFragment<BaseViewModel<*>>() {
    // Records the last tab the user selected. It starts at 0, matching the initial page.
    var currentPosition = 0
    val mTitles = arrayOf("待分发", "已分发")
    val mTabEntities: ArrayList<CustomTabEntity> = ArrayList()
    var fragments: ArrayList<BaseFragment<*>> = ArrayList()

    override fun setCreatedLayoutViewId(): Int  = R.layout.yjsales_fragment_publish_task

    override fun getTitleId(): Int? = R.id.coordinatorLayout

    override fun isStatusBarDarkFont(): Boolean = false

    override fun setTitle(): String = "任务分发"

    override fun initView() {
        mTabEntities.clear()
        for (i in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[i], R.mipmap.transparent_bg, R.mipmap.transparent_bg))
        }
        mTabLayout.setTabData(mTabEntities)
        // Both lists are cleared first, so a second initView call does not add duplicate tabs or
        // pages.
        fragments.clear()
        fragments.add(ToBePublishFragment())
        // Index 1 lines up with the second title, so the order here must follow mTitles.
        fragments.add(PublishOverFragment())
        val adapter = ViewPagerFragmentStateAdapter(
            this,
            fragments
        )
        mViewPager.adapter = adapter
        mTabLayout.currentTab = 0
        mViewPager.currentItem = 0
        // Without swipe input, the pager changes only when onTabSelect sets currentItem.
        mViewPager.isUserInputEnabled = false
        mTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                currentPosition = position
                mViewPager.currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }
}
