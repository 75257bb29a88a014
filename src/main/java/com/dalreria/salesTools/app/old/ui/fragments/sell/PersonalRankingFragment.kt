/*
 * Builds a personal ranking screen with two ViewPagers: a header strip and a body that pages
 * through five ranking detail fragments. The two pagers are linked in both directions. The shared
 * filtrateInfo starts on the current month's date range, and its range is shown in the time label.
 * A header menu opens a filter screen for result. When the filter comes back, onActivityResult
 * swaps in the returned filter, refreshes the label and flags the child pages that were already
 * loaded.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.BaseLinkPageChangeListener
import com.dalreria.salesTools.app.old.adapter.BodyTableAdapter
import com.dalreria.salesTools.app.old.adapter.HeadAdapter
import com.dalreria.salesTools.app.old.emum.DateTypeEmum
import com.dalreria.salesTools.app.old.interfaces.AttributeInterface
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.DateUtil
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import org.prinolor.android.utils.ForPxTp

//个人排行榜
class PersonalRankingFragment : BaseFragment<BaseViewModel<*>>() {

    /**
     * The order of this list is the order of pages in the body pager, and onActivityResult walks
     * it when a filter returns.
     */
    var mFragmentList: ArrayList<BaseFragment<*>>? = null
    var mHeadAdapter: HeadAdapter? = null
    private var mBodyAdapter: BodyTableAdapter? = null

    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_personalranking

    override fun initView() {

        //要显示的item
        mFragmentList = arrayListOf(
            BasePersonalRankingDetailFragment.newInstance(1),
            BasePersonalRankingDetailFragment.newInstance(2),
            BasePersonalRankingDetailFragment.newInstance(3),
            BasePersonalRankingDetailFragment.newInstance(5),
            BasePersonalRankingDetailFragment.newInstance(6)
        )


        // DateUtil returns the scope as a pair of strings: index 0 is the start and index 1 is the
        // end.
        val timeScope = DateUtil.getDateScope(DateTypeEmum.MONTH)
        filtrateInfo.startTime = timeScope[0]
        filtrateInfo.endTime = timeScope[1]

        getView()?.findViewById<TextView>(R.id.tv_time)!!.text = "${filtrateInfo.startTime}至${filtrateInfo.endTime}"
        mHeadAdapter = HeadAdapter(context)
        mBodyAdapter = BodyTableAdapter(childFragmentManager, mFragmentList)

        // This is the page to open first, read from the "position" argument; it falls back to the
        // first page when the argument is absent.
        val headerPos = getInt("position", 0)

        getView()?.findViewById<ViewPager>(R.id.headerVP)!!.adapter = mHeadAdapter
        getView()?.findViewById<ViewPager>(R.id.headerVP)!!.setPageMargin(ForPxTp.dip2px(context, 13f))
        // With a limit of 2, each pager keeps two pages on each side of the current one alive.
        getView()?.findViewById<ViewPager>(R.id.headerVP)!!.offscreenPageLimit = 2

        getView()?.findViewById<ViewPager>(R.id.bodyVP)!!.adapter = mBodyAdapter
        getView()?.findViewById<ViewPager>(R.id.bodyVP)!!.offscreenPageLimit = 2
        // The listeners are added as a pair with source and target swapped, so each pager gets a
        // listener tied to the other one.
        getView()?.findViewById<ViewPager>(R.id.bodyVP)!!.addOnPageChangeListener(
            BaseLinkPageChangeListener(
                getView()?.findViewById<ViewPager>(R.id.bodyVP),
                getView()?.findViewById<ViewPager>(R.id.headerVP)
            )
        )
        getView()?.findViewById<ViewPager>(R.id.headerVP)!!.addOnPageChangeListener(
            BaseLinkPageChangeListener(
                getView()?.findViewById<ViewPager>(R.id.headerVP),
                getView()?.findViewById<ViewPager>(R.id.bodyVP)
            )
        )

        // Posting defers the jump until the pager has been laid out, so it then scrolls smoothly
        // to headerPos.
        getView()?.findViewById<ViewPager>(R.id.bodyVP)!!.post {
            getView()?.findViewById<ViewPager>(R.id.bodyVP)!!.setCurrentItem(headerPos, true)
        }

        // Filter type 4 is set on every tap. "MONTH" is forced only on the first tap, while isInit
        // is still false. Later taps keep the time type that the last filter result carried.
        getHeaderLayout()?.menuTwoView?.setOnClickListener {
            filtrateInfo.filterType = 4
            filtrateInfo.isShouEdit = false
            if (!isInit)
                filtrateInfo.timeType = "MONTH"
            isInit = true
            FragmentUtil.startForResultFilter(getThisFragment(), filtrateInfo)
        }

    }

    /**
     * Only a successful filter request is handled here, and data is assumed non-null in that case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AttributeInterface.FilterRequest && resultCode == Activity.RESULT_OK) {
            filtrateInfo = (data!!.getSerializableExtra("FilterKey") as FilterInfo)
            getView()?.findViewById<TextView>(R.id.tv_time)!!.text =
                "${filtrateInfo.startTime}至${filtrateInfo.endTime}"
            // Only pages that have already initialized get shouldReset. The visible page gets its
            // visible hint re-sent so it can act at once instead of waiting for the next swipe.
            for (f in mFragmentList!!) {
                if (f.isInit) {
                    f.shouldReset = true
                    if (f.userVisibleHint) {
                        f.setUserVisibleHint(true)
                    }
                }
            }
        }
    }

    override fun setTitle(): String = "个人排行"

}
