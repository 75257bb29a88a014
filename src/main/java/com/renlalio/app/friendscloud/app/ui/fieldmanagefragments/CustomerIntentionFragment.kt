/*
 * Hosts four customer-intention pages in a ViewPager kept in step with a tab bar, and shares one
 * date filter across them. initView builds the tab entries and page fragments in matching order,
 * installs the adapter, offsets the tabs below the status bar and calls setListener. setListener
 * wires the filter button, a margin that shrinks as the app bar collapses, and two-way syncing
 * between tab and page. When the filter screen returns, the new range is shown and every page that
 * was already initialised is flagged to reload.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.BodyTableAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TabEntity
import com.renlalio.app.friendscloud.app.mvvm.model.AgeHouseBoughtViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import com.renlalio.app.friendscloud.app.utils.Utils

import kotlinx.android.synthetic.main.friendscloud_fragment_customerintention.*

import org.prinolor.android.utils.ForPxTp

/**
 *  客户意向
 *
 */
class CustomerIntentionFragment : BaseFragment<AgeHouseBoughtViewModel>() {
    var fragments: List<BaseFragment<*>>? = null
    override
    fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_customerintention
    }

    /**
     * Tab order must match the page order in fragments, because a tab index is used directly as
     * the pager index and back.
     */
    val mTitles = arrayOf("意向等级", "意向需求", "购房用途", "考虑因素");
    var mTabEntities = ArrayList<CustomTabEntity>()

    override
    fun initView() {

        for (i in mTitles.indices) {
            // The same transparent image is used for the selected and unselected icon, so the tabs
            // show text only.
            mTabEntities.add(TabEntity(mTitles[i], R.mipmap.transparent_bg, R.mipmap.transparent_bg))
        }


        mTabLayout.setTabData(mTabEntities)

        val intent1Fragment1 = IntentionLevelFragment.newInstance()
        val intent1Fragment2 = IntentionalDemandFragment.newInstance()
        val intent1Fragment3 = UseOfHousePurchaseFragment.newInstance()
        val intent1Fragment4 = ConsiderationFactorsFragment.newInstance()
        fragments = arrayListOf<BaseFragment<*>>(
                intent1Fragment1,
                intent1Fragment2,
                intent1Fragment3,
                intent1Fragment4
        )
        // childFragmentManager nests the pages under this fragment, which keeps their lifecycles
        // tied to it.
        val intent1Adapter = BodyTableAdapter(
                childFragmentManager,
                fragments
        )

        mViewPager.adapter = intent1Adapter
        mViewPager.setCurrentItem(0)
        // The cast assumes the tab bar sits in a LinearLayout; the top margin equal to the status
        // bar height keeps the tabs from drawing beneath it.
        val layoutParams = mTabLayout.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = Utils.getStatusBarHeight(context);
        mTabLayout.layoutParams = layoutParams
        setListener()
        DateUtil.setTitleTime(filtrateInfo,tv_time)
    }

    private fun setListener() {
        getHeaderLayout()?.menuTwoView?.setOnClickListener {
            FragmentUtil.startForResultFilter(getThisFragment(), filtrateInfo)
        }

        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, verticalOffset ->

            val absVerticalOffset = Math.abs(verticalOffset)

            val layoutParams = (mTabLayout.layoutParams as LinearLayout.LayoutParams)

            // The margin scales linearly from 10dp when expanded to 0 when fully collapsed; for
            // example, with a total range of 200 and an offset of -100 it is 10dp × 0.5 = 5dp.
            // Adding 0.0f forces float division.
            val topMargin =
                    ForPxTp.dp2px(context, 10f) * (1.0f - absVerticalOffset / (0.0f + appBarLayout.getTotalScrollRange()))// 折叠的范围
            layoutParams.bottomMargin = topMargin.toInt()
            mTabLayout.layoutParams = layoutParams

        })


        mTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override
            fun onTabSelect(position: Int) {
                // A tab tap moves the pager, and onPageSelected then sets the same tab again, so
                // the two stay in step whichever side starts the change.
                mViewPager.setCurrentItem(position)
            }

            override
            fun onTabReselect(position: Int) {
            }
        })
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override
            fun onPageSelected(position: Int) {
                // 切换成功
                mTabLayout.currentTab = position
            }
        })


        mViewPager.setCurrentItem(0)
    }

    override
    fun setTitle(): String {
        return "客户意向"
    }

    override
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FilterTimeFragment.FilterRequest && resultCode == Activity.RESULT_OK) {
            // The filter is held here and the label updated, but the pages are not refetched
            // directly; they are only flagged below.
            filtrateInfo = data?.getSerializableExtra("xgFilterKey") as FilterInfo
            DateUtil.setTitleTime(filtrateInfo,tv_time)
            /**
             * use for  filter 发送过滤条件
             */
            // 一定要用同一个 viewpager的 reset
            fragments!!.forEach {
                // Pages that were never initialised are skipped. Each initialised page gets
                // shouldReset, and only the page currently visible has true reassigned to
                // userVisibleHint.
                if (it.isInit) {
                    it.shouldReset = true
                    if (it.userVisibleHint) { // 设置可见的时候 进行加载数据 而不是 手动的去 loadingData
                        it.userVisibleHint = true
                    }
                }
            }
        }
    }
}
