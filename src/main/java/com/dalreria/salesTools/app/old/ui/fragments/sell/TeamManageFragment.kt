/*
 * Hosts two tabs, team data and consultants, over a pager whose user input is turned off, so only
 * tab taps change the page. initView builds the tab entities from mTitles, attaches a state
 * adapter with the two child fragments in the same order, wires the tab listener and starts both
 * controls at index 0. Selecting a tab moves the pager, records the position and toggles tv_line.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.view.View

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.ViewPagerFragmentStateAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.TabEntity
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import kotlinx.android.synthetic.main.yjsales_fragment_teammanage.*

class TeamManageFragment : BaseFragment<BaseViewModel<*>>(){
    // Order must match the fragments list in initView, because tab index i selects pager page i.
    val mTitles = arrayOf("团队数据", "置业顾问")
    var currentPostion = 0
    var mTabEntities = ArrayList<CustomTabEntity>()
    override fun setCreatedLayoutViewId(): Int =R.layout.yjsales_fragment_teammanage
    override fun getTitleId(): Any =mTabLayout

    override fun initView() {
        for (i in mTitles.indices){
            mTabEntities.add(
                TabEntity(
                    mTitles[i],
                    R.mipmap.transparent_bg,
                    R.mipmap.transparent_bg
                )
            )
        }
        mTabLayout.setTabData(mTabEntities)
        // TeamDataFragment is page 0 and SellConsultFragment is page 1, matching mTitles.
        val fragments :List<BaseFragment<*>> = listOf(
            TeamDataFragment(),
            SellConsultFragment()
        )
        val viewPagerAdapter = ViewPagerFragmentStateAdapter(this, fragments)
        mViewPager.adapter = viewPagerAdapter
        mViewPager.isUserInputEnabled = false
        initListener()
        mTabLayout.currentTab = 0
        mViewPager.currentItem = 0;
    }

    private fun initListener() {
        mTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mViewPager.currentItem = position
                currentPostion = position;
                selectedOperation()
            }

            override fun onTabReselect(position: Int) {

            }

        })

    }

    // Position 0 hides tv_line; position 1 shows it.
    fun selectedOperation() {
        tv_line.visibility = if (currentPostion == 0) View.GONE else View.VISIBLE
    }

    // Reapplies the immersion bar each time the fragment becomes visible again after being hidden.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            initImmersionBar()
        }
    }
}
