/*
 * Shows one task's details as two tabs. initView reads taskId from the arguments, builds one tab
 * entity per title, and pairs each tab with a child fragment in a ViewPager. The ViewPager ignores
 * swipes, so only tab taps change the page. The child PublishOverDetailSituationFragment reads
 * taskId from this fragment through parentFragment, which is why taskId is set at the start of
 * initView.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.ViewPagerFragmentStateAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.TabEntity
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import kotlinx.android.synthetic.main.yjsales_fragment_publish_over_detail.*

class PublishOverDetailFragment:BaseFragment<BaseViewModel<*>>() {

    var currentPosition = 0
    val mTitles = arrayOf("完成情况", "任务明细")
    val mTabEntities: ArrayList<CustomTabEntity> = ArrayList()
    var fragments: ArrayList<BaseFragment<*>> = ArrayList()
    // Holds the task id read by the child situation fragment. It stays empty until initView runs.
    var taskId = ""
    override fun setCreatedLayoutViewId(): Int  = R.layout.yjsales_fragment_publish_over_detail

    override fun getTitleId(): Int? = R.id.coordinatorLayout

    override fun isStatusBarDarkFont(): Boolean = false

    override fun setTitle(): String = "任务详情"

    override fun initView() {
        // The !! throws if the fragment was opened without a "taskId" string argument.
        taskId = arguments?.getString("taskId")!!
        mTabEntities.clear()
        for (i in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[i], R.mipmap.transparent_bg, R.mipmap.transparent_bg))
        }
        mTabLayout.setTabData(mTabEntities)
        fragments.clear()
        // List order must match mTitles order, because tab position N selects fragments[N].
        fragments.add(PublishOverDetailSituationFragment())
        fragments.add(PublishOverDetailDetailedFragment())
        val adapter = ViewPagerFragmentStateAdapter(
            this,
            fragments
        )
        mViewPager.adapter = adapter
        mTabLayout.currentTab = 0
        mViewPager.currentItem = 0
        // With swiping off, onTabSelect is the only way pages change, so the tab strip and the
        // pager stay in step.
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
