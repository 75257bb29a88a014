/*
 * Builds a consultant ranking screen from two linked ViewPagers: a header pager and a body pager
 * that holds two detail fragments. initView first settles the date range, taking it from the
 * arguments or from a 30-day default, and shows it in tv_time. It then wires both pagers and hooks
 * the header's second menu view up to the filter screen. When that screen returns,
 * onActivityResult replaces filtrateInfo, updates the label and flags every already initialised
 * detail fragment to reset. The visible one is then nudged to act at once.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.app.Activity
import android.content.Intent
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.BaseLinkPageChangeListener
import com.dalreria.salesTools.app.old.adapter.BodyTableAdapter
import com.dalreria.salesTools.app.old.adapter.ConsultantHeadAdapter
import com.dalreria.salesTools.app.old.emum.DateTypeEmum
import com.dalreria.salesTools.app.old.interfaces.AttributeInterface
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.DateUtil
import com.dalreria.salesTools.app.old.utils.FragmentUtil

import org.prinolor.android.utils.ForPxTp

class ConsultantRankingFragment : BaseFragment<BaseViewModel<*>>() {
    /**
     * Holds the detail fragments for types 1 and 2, in body page order; onActivityResult walks
     * this same list to mark resets.
     */
    var mFragmentList: ArrayList<BaseFragment<*>>? = null
    private var mBodyAdapter: BodyTableAdapter? = null
    var mHeadAdapter: ConsultantHeadAdapter? = null
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_personalranking
    }

    override fun initView() {
        mFragmentList = ArrayList<BaseFragment<*>>()
        mFragmentList?.add(BaseConsultantRankingDetailFragment.newInstance(1))
        mFragmentList?.add(BaseConsultantRankingDetailFragment.newInstance(2))
        // Arguments win only when they carry startTime; endTime is copied unchecked, so it may be
        // null.
        if (getArguments() != null && getArguments()?.getString("startTime") != null) {
            filtrateInfo.startTime = getArguments()?.getString("startTime")
            filtrateInfo.endTime = getArguments()?.getString("endTime")
        } else {
            // The default branch takes element 0 as start and element 1 as end, and it alone
            // clears isShouEdit.
            val dates: Array<String> = DateUtil.getDateScope(DateTypeEmum.DAY30)
            filtrateInfo.startTime = dates[0]
            filtrateInfo.endTime = dates[1]
            filtrateInfo.isShouEdit = false
        }
        // Start and end are joined with "至"; a null end would be printed as "null".
        requireView().findViewById<TextView?>(R.id.tv_time)!!
            .setText(filtrateInfo.startTime + "至" + filtrateInfo.endTime)
        mHeadAdapter = ConsultantHeadAdapter(getContext())
        // Using the child fragment manager makes this fragment the owner of the detail fragments.
        mBodyAdapter = BodyTableAdapter(getChildFragmentManager(), mFragmentList)
        requireView().findViewById<ViewPager?>(R.id.headerVP)!!
            .setAdapter(mHeadAdapter as PagerAdapter?)
        requireView().findViewById<ViewPager?>(R.id.headerVP)!!
            .setPageMargin(ForPxTp.dip2px(getContext(), 13f))
        // With a limit of 2 and only two pages in the body, both of its pages stay attached while
        // paging.
        requireView().findViewById<ViewPager?>(R.id.headerVP)!!.setOffscreenPageLimit(2)
        requireView().findViewById<ViewPager?>(R.id.bodyVP)!!
            .setAdapter(mBodyAdapter as PagerAdapter?)
        requireView().findViewById<ViewPager?>(R.id.bodyVP)!!
            .setCurrentItem(0)
        requireView().findViewById<ViewPager?>(R.id.bodyVP)!!
            .setOffscreenPageLimit(2)
        // Keep the header and body pagers scrolling together
        requireView().findViewById<ViewPager?>(R.id.bodyVP)!!
            .addOnPageChangeListener(
                BaseLinkPageChangeListener(
                    requireView().findViewById<ViewPager?>(R.id.bodyVP),
                    requireView().findViewById<ViewPager?>(R.id.headerVP)
                )
            )
        // A second listener goes the other way, so a swipe on either pager is passed on; each
        // listener gets its own pager first and the other pager second.
        requireView().findViewById<ViewPager?>(R.id.headerVP)!!
            .addOnPageChangeListener(
                BaseLinkPageChangeListener(
                    requireView().findViewById<ViewPager?>(R.id.headerVP),
                    requireView().findViewById<ViewPager?>(R.id.bodyVP)
                )
            )
        // Each click sets filterType 4, but timeType is forced to "DAY30" only before the first
        // click. A later choice returned by the filter screen is therefore not overwritten when
        // the filter is reopened.
        getHeaderLayout()?.getMenuTwoView()?.setOnClickListener {
            filtrateInfo.filterType = 4
            if (!isInit) {
                filtrateInfo.timeType = "DAY30"
            }
            isInit = true
            FragmentUtil.startForResultFilter(getThisFragment() as Fragment, filtrateInfo)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes are ignored, leaving the current filter as is;
        // data!! throws if an OK result arrives without an intent.
        if (requestCode == AttributeInterface.FilterRequest && resultCode == Activity.RESULT_OK) {
            filtrateInfo = data!!.getSerializableExtra("FilterKey") as FilterInfo
            requireView().findViewById<TextView?>(R.id.tv_time)!!
                .setText(filtrateInfo.startTime + "至" + filtrateInfo.endTime)
            //更新筛选数据成功
            for (fragment in mFragmentList!!) {
                // Fragments not yet initialised are skipped, since they have loaded nothing yet.
                // The currently visible one gets setUserVisibleHint(true) called again so it can
                // act on shouldReset straight away instead of waiting to be shown.
                if (fragment.isInit) {
                    fragment.shouldReset = true
                    if (fragment.getUserVisibleHint()) {
                        fragment.setUserVisibleHint(true)
                    }
                }
            }
        }
    }

    override fun setTitle(): String? {
        return "置业顾问排行"
    }
}
