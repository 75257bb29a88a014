/*
 * Shows totals for subscriptions that are not yet signed: the total amount, a pie chart of overdue
 * groups with a list under it, and three overdue rows. requestData shows loading and asks the view
 * model to fetch. The observer in dataObserver then fills the header, the pie chart and the rows
 * from the UnsignedSubscriptionBean result. Tapping a row opens UnSignedSubscriptionDetailFragment
 * with a timeType derived from the row's position, so the order in which rows are added decides
 * which timeType each one opens.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.dalreria.comm.library.utils.AnalysisNumberData
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.UnsignedSubscriptionBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.UnsignedSubscriptionHelperBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.UnsignedSubscriptionViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseLazyFragment
import com.dalreria.salesTools.app.old.utils.FormatScaleNumUtil
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import kotlinx.android.synthetic.main.yjsales_fragment_unsignedsubscription.*

import ry.chartlibrary.adapter.UnsignedSubscriptionTypeAdapter
import ry.chartlibrary.bean.PieChartData

/**
 * 认购未签约统计
 */
class UnsignedSubscriptionFragment : BaseLazyFragment<UnsignedSubscriptionViewModel>() {

    /**
     * Rows for the three overdue groups, shared with the recycler adapter built in initView.
     */
    private var mDataList: MutableList<UnsignedSubscriptionHelperBean> = ArrayList()
    private var adapter: CommonRecyclerAdapter<UnsignedSubscriptionHelperBean>? = null
    private var mAdapter: UnsignedSubscriptionTypeAdapter? = null
    /**
     * Holds the same entries as the pie chart's data, for the list adapter under the chart.
     */
    private val mPieDataList = ArrayList<PieChartData>()


    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_unsignedsubscription
    }


    override fun requestData() {
        mEmptyLayout.showLoading()
        mViewModel.fetchData()
    }

    override fun initView() {
        adapter = object : CommonRecyclerAdapter<UnsignedSubscriptionHelperBean>(thisContext, mDataList, R.layout.yjsales_item_unsignedsubscription) {
            override fun convert(helper: ViewRecyclerHolder?, item: UnsignedSubscriptionHelperBean?) {
                helper?.let {
                    it.setText(R.id.tv_title, item?.title)
                    it.setText(R.id.tv_one, item?.setNum)
                    it.setText(R.id.tv_two, item?.area)
                    it.setText(R.id.tv_three, item?.money)
                    val mLine: View = it.getView(R.id.line)
                    // The divider under the last row is hidden.
                    if (helper.adapterPosition == mDataList.size - 1) {
                        mLine.visibility = View.GONE
                    } else {
                        mLine.visibility = View.VISIBLE
                    }
                    it.convertView.setOnClickListener{
                        val bundle = Bundle()
                        // timeType is 3 minus the position: the over-30-days row (0) sends 3, the
                        // 7-30 days row (1) sends 2, and the within-7-days row (2) sends 1.
                        bundle.putInt("timeType",3-helper.adapterPosition)
                        startActivityToFragment(UnSignedSubscriptionDetailFragment::class.java, bundle)
                    }
                }
            }
        }
        mNestRecyclerView.adapter = adapter
        mAdapter = UnsignedSubscriptionTypeAdapter(thisContext, mPieDataList)
        recyclerView.layoutManager = LinearLayoutManager(thisContext)
        recyclerView.adapter = mAdapter
        // Retry goes through requestData so the loading state shows again.
        mEmptyLayout.setErrorClickListener {
            requestData()
        }
    }

    override fun dataObserver() {
        registerObserver(UnsignedSubscriptionBean::class.java).observe(this, Observer {
            mEmptyLayout.showView()
            // moneyCount is split into a unit, shown inside the label's parentheses, and a value,
            // shown as the amount.
            val data = FormatScaleNumUtil.AnalysisNumber(it?.moneyCount)
            tv_message.text = "认购未签约总金额(" + data.dataUnit + ")"
            tv_moneys.text = data.dataInitial
            // The same overdueList feeds the pie chart and, through mPieDataList, the list under
            // it.
            pie_chart.setDataList(it?.overdueList)
            mPieDataList.clear()
            mPieDataList.addAll(it?.overdueList!!)
            mAdapter?.notifyDataSetChanged()

            // Rows are appended in this order, and the timeType mapping in the click listener
            // relies on it.
            mDataList.add(UnsignedSubscriptionHelperBean("逾期30天以上", it?.outThirtyOverdueTotalSet, it?.outThirtyOverdueTotalArea, it?.outThirtyOverdueTotalMoney))
            mDataList.add(UnsignedSubscriptionHelperBean("逾期(7-30)天内", it?.sevenThirtyOverdueTotalSet, it?.sevenThirtyOverdueTotalArea, it?.sevenThirtyOverdueTotalMoney))
            mDataList.add(UnsignedSubscriptionHelperBean("逾期7天内", it?.inSevenOverdueTotalSet, it?.inSevenOverdueTotalArea, it?.inSevenOverdueTotalMoney))
            adapter!!.adaperNotifyDataSetChanged()
        })
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun showError(state: Int, msg: String) {
        mEmptyLayout.showError(msg)
    }

    /**
     * Colours the first two characters #666666 and the rest #999999; the text needs at least two
     * characters, or setSpan throws.
     */
    fun fontColorChange(text: String, textView: TextView) {
        val sp = SpannableString(text)
        val greyColor = ForegroundColorSpan(Color.parseColor("#666666"))
        val spColor = ForegroundColorSpan(Color.parseColor("#999999"))
        sp.setSpan(greyColor, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        sp.setSpan(spColor, 2, sp.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        textView.text = sp
    }
}
