/*
 * Shows a sales or consultant performance screen. It has three tabs in a pager that cannot be
 * swiped, under a collapsing app bar: two MyConAndSubFragment pages (kinds 1 and 2) and an
 * unsigned-subscription page. The type read in setTitle picks the titles, the third page's class
 * and which header views show, and initView then builds the pages, a default 30-day filter and the
 * listeners. The shared filtrateInfo is sent to the filter screen from the header menu, replaced
 * in onActivityResult and passed to team ranking; for sales, dataObserver also fills its adviser
 * list. controlOperation keeps the time label and filter menu in step with the selected tab.
 */
package com.dalreria.salesTools.app.old.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.dalreria.salesTools.app.old.interfaces.AttributeInterface
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.ViewPagerFragmentStateAdapter
import com.dalreria.salesTools.app.old.emum.DateTypeEmum
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.TabEntity
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.Archivesdistribute
import com.dalreria.salesTools.app.old.mvvm.mode.sell.ArchivesdistributeModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.base.BaseLazyFragment
import com.dalreria.salesTools.app.old.ui.fragments.consultant.TeamRankingFragment
import com.dalreria.salesTools.app.old.ui.fragments.sell.PersonalChartFragment
import com.dalreria.salesTools.app.old.ui.fragments.sell.UnsignedSubscriptionFragment
import com.dalreria.salesTools.app.old.utils.DateUtil
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.utils.StatusBarHeightUtils
import kotlinx.android.synthetic.main.yjsales_fragment_myachievements.*
import org.prinolor.android.utils.ForPxTp

/**
 *业绩统计/我的业绩
 */
class MyAchievementsFragment : BaseFragment<ArchivesdistributeModel>() {
    //业绩统计，我的业绩
    private lateinit var type: String
    /**
     * Holds three tab titles whose order must match mFragments, because the tab position is used
     * directly as the pager index.
     */
    private lateinit var mTitles: Array<String>
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private lateinit var mAdapter: ViewPagerFragmentStateAdapter
    /**
     * Holds the pages in tab order: index 0 and 1 are MyConAndSubFragment with kinds 1 and 2, and
     * index 2 is the unsigned-subscription page whose class depends on type.
     */
    private val mFragments: MutableList<BaseLazyFragment<*>> = ArrayList<BaseLazyFragment<*>>()
    /**
     * Tracks the selected tab and pager page; it starts at 0 and becomes 2 when typeOverdue is 10.
     */
    private var checkIndex = 0
    /**
     * Stays true until the filter menu is first opened, and only that first opening forces
     * timeType to DAY30.
     */
    private var isFistLoad = true
    private var typeOverdue = 0  //为10时默认显示认购未签约
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_myachievements
    }
    override fun initView() {
        // Needs non-null arguments, or the !! throws; a missing key gives 0. type must already be
        // set by setTitle, because reading an unassigned lateinit property throws.
        typeOverdue = arguments?.getInt("typeOverdue", 0)!!
        mFragments.add(
            MyConAndSubFragment.newInstance(
                type, 1
            )
        )
        mFragments.add(
            MyConAndSubFragment.newInstance(
                type, 2
            )
        )
        if (type == "sell") {
            tv_teamranking.visibility = View.GONE
            lineView.visibility = View.GONE
            tv_type.visibility = View.VISIBLE
            tv_personalchart.text = "业绩走势图"
            mTitles = arrayOf("团队认购 ", " 团队签约 ", "认购未签约");
            mFragments.add(UnsignedSubscriptionFragment())

        } else {
            mTitles = arrayOf("我的认购 ", " 我的签约 ", "认购未签约");
            mFragments.add(com.dalreria.salesTools.app.old.ui.fragments.consultant.UnsignedSubscriptionFragment())
        }

        //状态栏高度占位
        var statuHeight = StatusBarHeightUtils.getStatusBarHeight(getThisContext())
        // Both status and status1 get the same LayoutParams object, so both placeholders take the
        // status bar height.
        val linearParams = status.layoutParams as RelativeLayout.LayoutParams
        linearParams.height = statuHeight
        status.layoutParams = linearParams
        status1.layoutParams = linearParams
        //设置默认的筛选 时间 近一个月
        var dateScope = DateUtil.getDateScope(DateTypeEmum.DAY30)
        filtrateInfo.startTime = dateScope[0]
        filtrateInfo.endTime = dateScope[1]
        filtrateInfo.searchText = ""
        setTime()
        // Runs before the tabs are built, so the header already shows the cumulative-data state of
        // tab 2.
        if(typeOverdue==10){
            checkIndex=2
            controlOperation(checkIndex)
        }
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, R.mipmap.transparent_bg, R.mipmap.transparent_bg))
        }
        mTabLayout.setTabData(mTabEntities)
        mAdapter = ViewPagerFragmentStateAdapter(this, mFragments)
        mViewPager.adapter = mAdapter
        mViewPager.setUserInputEnabled(false) //禁止手动滑动
        // A limit of 3 keeps all three pages alive, so switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(3)
        mViewPager.setCurrentItem(checkIndex, false)
        mTabLayout.currentTab = checkIndex
        mTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                checkIndex = position
                mViewPager.setCurrentItem(checkIndex, false)
                controlOperation(position)
            }

            override fun onTabReselect(position: Int) {

            }
        })
        val layoutParams: ViewGroup.LayoutParams = view_bottom.layoutParams
        // Example: if dip2px returns 30 for 10F and the bar has scrolled half its
        // totalScrollRange, height is 30 * (1 - 0.5) = 15; fully collapsed gives 0, and fully
        // expanded gives 30.
        mBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val height = (ForPxTp.dip2px(
                context,
                10F
            )
                    * (1 - Math.abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange)).toInt()
            // Each layout dispatches the offset again: a new height only, or the layout never settles.
            if (layoutParams.height != height) {
                layoutParams.height = height
                view_bottom.layoutParams = layoutParams
            }
        })
        headerLayout?.menuTwoView?.setOnClickListener {
            // Sets filter type 3 for sales and 1 otherwise; later openings keep the timeType
            // carried by the filter returned last.
            filtrateInfo.filterType = if (type == "sell") 3 else 1
            if (isFistLoad == true) {
                filtrateInfo.timeType = "DAY30"
            }
            isFistLoad = false
            FragmentUtil.startForResultFilter(thisFragment as Fragment, filtrateInfo)
        }
        if(type=="sell"){
            // Only sales loads the adviser list, and the result arrives through the observer
            // registered in dataObserver.
            mViewModel.getadviserinfolist()
        }
        setOnClickListener(R.id.tv_teamranking, R.id.tv_personalchart) //团队排行、业绩走势图
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_teamranking -> {
                val bundle = Bundle()
                // Hands the current filter to the team ranking screen under the same key
                // onActivityResult reads.
                bundle.putSerializable("FilterKey", filtrateInfo)
                startActivityToFragment(TeamRankingFragment::class.java, bundle)
            }
            R.id.tv_personalchart -> {
                val bundle = Bundle()
                bundle.putString("type", type)
                startActivityToFragment(PersonalChartFragment::class.java, bundle)
            }
        }
    }

    override fun dataObserver() {
        registerObservers(Archivesdistribute::class.java).observe(
            this
        ) { vo ->
            filtrateInfo.mAdviserinfoList.clear()
            // Replaces the adviser list inside the shared filter instead of adding to it; a null
            // vo or data throws.
            filtrateInfo.mAdviserinfoList.addAll(vo?.data!!)
        }
    }

    private fun setTime() {
        // Shows the range as the start, the 至 separator, then the end.
        tv_time.text = "${filtrateInfo.startTime}至${filtrateInfo.endTime}"
    }

    private fun controlOperation(position: Int) {
        // Tab 2 shows all-time data, so this hides the time range, the operation label and the
        // filter menu; INVISIBLE keeps the menu's space in the header.
        if (position == 2) {
            tv_time.text = "累计所有数据"
            tv_type.visibility = View.GONE
            headerlayout.menuTwoView.visibility = View.INVISIBLE
        } else {
            setTime()
            // tv_type is only ever shown for sales, matching initView.
            if (type == "sell") {
                tv_type.visibility = View.VISIBLE
            }
            headerlayout.menuTwoView.visibility = View.VISIBLE
        }
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun setTitle(): String? {
        arguments?.let {
            // Assigns type here and nowhere else, defaulting to "consultant"; with null arguments
            // it stays unassigned and the next line throws.
            type = it.getString("type", "consultant")
        }
        return if (type == "sell") "业绩统计" else "我的业绩"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AttributeInterface.FilterRequest && resultCode == Activity.RESULT_OK) {
            //筛选数据
            filtrateInfo = data!!.getSerializableExtra("FilterKey") as FilterInfo
            setTime()
            tv_type.text = filtrateInfo.operationName
            // Example: with three pages lastIndex is 2, so only indexes 0 and 1 can be flagged,
            // and the unsigned page at 2, whose filter is hidden, is left alone. Pages not yet
            // loaded are skipped.
            val lastIndex = mFragments.size - 1
            for (i in 0 until lastIndex) {
                if (!mFragments[i].isFirstLoad) {
                    mFragments[i].shouldReset = true
                }
            }
        }
    }
}
