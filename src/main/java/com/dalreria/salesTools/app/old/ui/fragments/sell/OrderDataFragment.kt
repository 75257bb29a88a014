/*
 * Shows order statistics for a time range. initView sets up two expandable grid lists, the filter
 * menu and the error retry, then calls fetchData, which fills in a month range when the filter has
 * no dates and asks the view model to load. Each OrderDataBean that dataObserver receives is
 * stored in mBean, fills the counters and two circle charts, and resets both lists to a collapsed
 * preview of up to nine items. The bottom bars switch between that preview and the full list by
 * rebuilding the backing lists from mBean. A filter screen result replaces the filter and reloads.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.OrderDataAdapter
import com.dalreria.salesTools.app.old.emum.DateTypeEmum
import com.dalreria.salesTools.app.old.interfaces.AttributeInterface
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OrderDataBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.OrderDataViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.common.AllOrderFragment
import com.dalreria.salesTools.app.old.utils.DateUtil
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import kotlinx.android.synthetic.main.yjsales_fragment_orderdata.*
import org.prinolor.android.utils.RxDataTool

/**
 * @Explain: 订单数据
 */
class OrderDataFragment : BaseFragment<OrderDataViewModel>() {

    /**
     * Each adapter is built over a backing list below, so the code changes those lists in place
     * and then notifies the adapter instead of replacing it.
     */
    private var mAdapterOne: OrderDataAdapter? = null
    private var mAdapterTwo: OrderDataAdapter? = null
    /**
     * The latest loaded result; the expand and collapse clicks rebuild the lists from it and do
     * nothing while it is null.
     */
    private var mBean: OrderDataBean? = null
    /**
     * Stays true until the filter menu is first opened, so the MONTH time type is preset only once
     * and later choices are kept.
     */
    private var isFistLoad: Boolean = true
    /**
     * Whether each list shows its full contents; every new result sets it back to false.
     */
    private var isOpenOne: Boolean = false
    private var isOpenTwo: Boolean = false
    /**
     * These lists are shared with the adapters and the span lookups. Each holds either the first
     * nine entries or all entries of its list in mBean.
     */
    private val mDataListOne: ArrayList<OrderDataBean.sellFollowTimeListData> = arrayListOf()
    private val mDataListTwo: ArrayList<OrderDataBean.sellFollowTimeListData> = arrayListOf()

    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_orderdata

    override fun setTitle(): String = "订单数据"

    override fun initView() {
        tv_goall.setOnClickListener {
            val bundle: Bundle = Bundle().apply {
                putInt("orderType", 2)
            }
            startActivityToFragment(AllOrderFragment::class.java, bundle)
        }
        mAdapterOne = OrderDataAdapter(mDataListOne, "条")
        mAdapterTwo = OrderDataAdapter(mDataListTwo)

        val manager1 = GridLayoutManager(getThisContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The last item of an odd-length list takes both columns so it fills its row.
                    // For example, with 9 items position 8 spans 2, while with 10 items every cell
                    // spans 1.
                    return if (mDataListOne.size - 1 == position && mDataListOne.size % 2 != 0) {
                        2
                    } else {
                        1
                    }
                }
            }
        }
        recyclerViewOne.layoutManager = manager1
        recyclerViewOne.setHasFixedSize(true)
        recyclerViewOne.isNestedScrollingEnabled = false
        recyclerViewOne.adapter = mAdapterOne

        val manager2 = GridLayoutManager(getThisContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (mDataListTwo.size - 1 == position && mDataListTwo.size % 2 != 0) {
                        2
                    } else {
                        1
                    }
                }
            }
        }
        recyclerViewTwo.layoutManager = manager2
        recyclerViewTwo.setHasFixedSize(true)
        recyclerViewTwo.isNestedScrollingEnabled = false
        recyclerViewTwo.adapter = mAdapterTwo

        // Opens the filter screen with the current filter info, using filter type 2.
        getHeaderLayout()?.menuTwoView?.setOnClickListener {
            filtrateInfo.filterType = 2
            if(isFistLoad){
                filtrateInfo.timeType= "MONTH"
            }
            isFistLoad=false
            FragmentUtil.startForResultFilter(getThisFragment(), filtrateInfo)
        }

        ll_bottom_one.setOnClickListener {
            val bean = mBean
            if (bean != null) {
                // The list is cleared and refilled from mBean: collapsing restores indices 0 to 8
                // (nine entries), expanding adds the whole list, and then the arrow and isOpenOne
                // flip.
                mDataListOne.clear()
                if (isOpenOne) {
                    image_one.setImageResource(R.mipmap.yjsales_arrow_down)
                    // Collapse is only reachable after an expand, and the bar is visible only when
                    // the list has more than 8 entries, so indices 0..8 exist.
                    for (i in 0..8) {
                        mDataListOne.add(bean.outTimeContractList[i])
                    }
                } else {
                    image_one.setImageResource(R.mipmap.yjsales_arrow_up)
                    mDataListOne.addAll(bean.outTimeContractList)
                }
                mAdapterOne?.adaperNotifyDataSetChanged()
                isOpenOne = !isOpenOne
            }

        }

        ll_bottom_two.setOnClickListener {
            mDataListTwo.clear()
            val bean = mBean
            if (bean != null) {
                // Same toggle as the first list, driven by sellFollowTimeList and isOpenTwo.
                if (isOpenTwo) {
                    image_two.setImageResource(R.mipmap.yjsales_arrow_down)
                    for (i in 0..8) {
                        mDataListTwo.add(bean.sellFollowTimeList[i])
                    }
                } else {
                    image_two.setImageResource(R.mipmap.yjsales_arrow_up)
                    mDataListTwo.addAll(bean.sellFollowTimeList)
                }
                mAdapterTwo?.adaperNotifyDataSetChanged()
                isOpenTwo = !isOpenTwo
            }
        }

        // Retry reruns the same load with the current filter.
        emptylayout.setErrorClickListener {
            fetchData()
        }
        fetchData()
    }

    private fun fetchData() {
        emptylayout.showLoading()
        // The DateUtil month scope is used only when both bounds are empty: index 0 becomes the
        // start, index 1 the end, and the title shows the month label. A filter returned by
        // onActivityResult keeps its own dates.
        if (RxDataTool.isNullString(filtrateInfo.startTime) && RxDataTool.isNullString(filtrateInfo.endTime)) {
            val dateScope = DateUtil.getDateScope(DateTypeEmum.MONTH)
            filtrateInfo.startTime = dateScope[0]
            filtrateInfo.endTime = dateScope[1]
            tv_timeShowStrs.text = DateUtil.setTitleTime(DateTypeEmum.MONTH)
        }
        mViewModel.fetchData(filtrateInfo)
    }

    override fun dataObserver() {
        // Runs for each OrderDataBean posted for this fragment. It rebuilds every section, so a
        // reload after filtering also collapses both lists.
        registerObserver(OrderDataBean::class.java).observe(this, Observer {
            mBean = it
            emptylayout.showView()
            tv_timeShowStrs.visibility = View.VISIBLE
            tv_archivesCount.text = "${it.orderCount}"
            tv_checkCount.text = "${it.contractWarn}"
            tv_uncheckCount.text = "${it.paymentWarn}"

            //chart1
            circleChartVerticalOne.setParams("条", 1)
            circleChartVerticalOne.buid(it.orderTypeList, 4)

            //chart2
            circleChartVerticalTwo.setParams("次", 1)
            circleChartVerticalTwo.buid(it.followTimeList, 4)

            //1
            mDataListOne.clear()
            isOpenOne = false
            image_one.setImageResource(R.mipmap.yjsales_arrow_down)
            // With more than 8 entries, the first nine (indices 0..8) and the toggle bar are
            // shown; otherwise all entries are shown and the bar is hidden. For example, 12
            // entries show 9 with the bar, and 8 entries show all 8 without it.
            if (it.outTimeContractList.size > 8) {
                for (i in 0..8) {
                    mDataListOne.add(it.outTimeContractList[i])
                }
                ll_bottom_one.visibility = View.VISIBLE
            } else {
                ll_bottom_one.visibility = View.GONE
                mDataListOne.addAll(it.outTimeContractList)
            }
            // The whole section is hidden when its list is empty.
            ll_content_one.visibility = if (mDataListOne.size == 0) View.GONE else View.VISIBLE
            mAdapterOne?.adaperNotifyDataSetChanged()


            //2
            mDataListTwo.clear()
            isOpenTwo = false
            image_two.setImageResource(R.mipmap.yjsales_arrow_down)
            // Same preview rule as the first list, applied to sellFollowTimeList.
            if (it.sellFollowTimeList.size > 8) {
                for (i in 0..8) {
                    mDataListTwo.add(it.sellFollowTimeList[i])
                }
                ll_bottom_two.visibility = View.VISIBLE
            } else {
                ll_bottom_two.visibility = View.GONE
                mDataListTwo.addAll(it.sellFollowTimeList)
            }
            ll_content_two.visibility = if (mDataListTwo.size == 0) View.GONE else View.VISIBLE
            mAdapterTwo?.adaperNotifyDataSetChanged()
        })
    }

    override fun showError(state: Int, msg: String) {
        emptylayout.showError(msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AttributeInterface.FilterRequest && resultCode == Activity.RESULT_OK) {
            // The returned FilterInfo replaces the current filter. Because it has its own start
            // and end times, fetchData skips the default month, and the range is shown as
            // start至end.
            filtrateInfo = data?.getSerializableExtra("FilterKey") as FilterInfo
            tv_timeShowStrs.text = filtrateInfo.startTime + "至" + filtrateInfo.endTime
            fetchData()
        }
    }
}
