/*
 * Shows the unsigned-subscription sales screen: a pie chart with the total amount and its legend,
 * plus a per-seller list that can be filtered by subscription age and sorted by one of three
 * columns. requestData loads the chart first, and the chart observer fills the header, pie and
 * legend before it asks for the list, so a list load follows each chart load. The three strings
 * timeType, sortFieldType and sortType are shared state: clicks change them and then refetch the
 * list, and the list observer reads them back to redraw the checked tab and the sort arrows.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.UnsignedSubscriptionSellChartBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.UnsignedSubscriptionSellHeplerBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.UnsignedSubscriptionSellListBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.UnsignedSubscriptionViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseLazyFragment
import com.dalreria.salesTools.app.old.ui.fragments.consultant.UnSignedSubscriptionDetailFragment
import com.dalreria.salesTools.app.old.utils.FormatScaleNumUtil
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.NestRecyclerView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import ry.chartlibrary.PieChartView
import ry.chartlibrary.adapter.UnsignedSubscriptionTypeAdapter
import ry.chartlibrary.bean.PieChartData

/**
 * 认购未签约
 */
class UnsignedSubscriptionFragment : BaseLazyFragment<UnsignedSubscriptionViewModel>() {

    /**
     * Seller list adapter, backed by mDataList, which the list observer clears and refills in
     * place.
     */
    private var adapter: CommonRecyclerAdapter<UnsignedSubscriptionSellListBean>? = null
    /**
     * Legend adapter under the pie chart, backed by mPieDataList.
     */
    private var mAdapter: UnsignedSubscriptionTypeAdapter? = null
    private val mDataList = ArrayList<UnsignedSubscriptionSellListBean>()
    /**
     * Three holders, one per tab and column; the same index i serves both the tab for timeType i+1
     * and the sort column for sortFieldType i+1.
     */
    private val mHeplerList = ArrayList<UnsignedSubscriptionSellHeplerBean>()
    private var timeType = "1" //默认时间类型。（1.7天内认购 2 7-30天认购 3 30天以上的认购）
    private var sortFieldType = "1" //默认排序。（1.笔数 2 面积 3 金额）
    private var sortType = "DESC" //默认排序方式。（ASC升序（由小到大）,DESC降序（由大到小））
    private val mPieDataList = ArrayList<PieChartData>()


    /**
     * State 2 shows a toast and keeps the current content; any other state replaces the page with
     * the EmptyLayout error view, whose retry calls requestData.
     */
    override fun showError(state: Int, msg: String) {
        if (state == 2) toastError(msg)
        else view!!.findViewById<EmptyLayout>(R.id.mEmptyLayout).showError(msg)
    }


    override fun isStatusBarDarkFont(): Boolean = false

    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_unsignedsubscription_sell


    override fun initView() {
        adapter = object : CommonRecyclerAdapter<UnsignedSubscriptionSellListBean>(
            getThisContext(),
            mDataList,
            R.layout.yjsales_item_unsignedsubscription
        ) {
            // Rows show only the number part of each value; the units go once into the column
            // headers.
            override fun convert(helper: ViewRecyclerHolder, item: UnsignedSubscriptionSellListBean?) {
                helper.setText(R.id.tv_title, item?.seller)
                val totalSet = FormatScaleNumUtil.AnalysisNumber(item?.totalSet)
                helper.setText(R.id.tv_one, totalSet.dataInitial)
                val totalArea = FormatScaleNumUtil.AnalysisNumber(item?.totalArea)
                helper.setText(R.id.tv_two, totalArea.dataInitial)
                val totalMoney = FormatScaleNumUtil.AnalysisNumber(item?.totalMoney)
                helper.setText(R.id.tv_three, totalMoney.dataInitial)
                // The divider is hidden only under the last row.
                helper.getView<View>(R.id.line).visibility = if (helper.adapterPosition == mDataList.size - 1) View.GONE else View.VISIBLE
                // The header unit labels live in the fragment layout, not the row, and are set
                // from whichever item is bound at position 0, using the AnalysisNumber overload
                // with true to read the unit.
                if (helper.adapterPosition == 0) {
                    val totalSet = FormatScaleNumUtil.AnalysisNumber(item?.totalSet, true)
                    view!!.findViewById<TextView>(R.id.tv_one_unit).text = totalSet.dataUnit
                    val totalArea = FormatScaleNumUtil.AnalysisNumber(item?.totalArea, true)
                    view!!.findViewById<TextView>(R.id.tv_two_unit).text = totalArea.dataUnit
                    val totalMoney = FormatScaleNumUtil.AnalysisNumber(item?.totalMoney, true)
                    view!!.findViewById<TextView>(R.id.tv_three_unit).text = totalMoney.dataUnit
                }
                helper.convertView.setOnClickListener {
                    val bundle = Bundle()
                    // timeType is sent as an Int, so "2" becomes 2; a missing agentOperatorId is
                    // sent as 0, and isSell is always true from this screen.
                    bundle.putInt("timeType", timeType.toInt())
                    bundle.putInt("operatorId", item?.agentOperatorId ?: 0)
                    bundle.putString("operatorName", item?.seller)
                    bundle.putBoolean("isSell", true)
                    startActivityToFragment(UnSignedSubscriptionDetailFragment::class.java, bundle)
                }
            }

        }
        view!!.findViewById<NestRecyclerView>(R.id.mNestRecyclerView).adapter = adapter
        // Order matters: index 0 pairs the 7-day tab with the first column, index 1 the 7–30 day
        // tab with the second, and index 2 the over-30 tab with the third.
        mHeplerList.add(
            UnsignedSubscriptionSellHeplerBean(
                view?.findViewById(R.id.rb_seven_day),
                view?.findViewById(R.id.tv_one),
                view?.findViewById(R.id.image_one)
            )
        )
        mHeplerList.add(
            UnsignedSubscriptionSellHeplerBean(
                view?.findViewById(R.id.rb_seven_to_thirty),
                view?.findViewById(R.id.tv_two),
                view?.findViewById(R.id.image_two)
            )
        )
        mHeplerList.add(
            UnsignedSubscriptionSellHeplerBean(
                view?.findViewById(R.id.rb_above_thity),
                view?.findViewById(R.id.tv_three),
                view?.findViewById(R.id.image_three)
            )
        )
        mAdapter = UnsignedSubscriptionTypeAdapter(getThisContext(), mPieDataList)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(getThisContext())
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter;
        // Retry reloads from the chart, which then requests the list again.
        view!!.findViewById<EmptyLayout>(R.id.mEmptyLayout).setErrorClickListener { requestData() }
        setOnClickListener(
            R.id.rb_seven_day,
            R.id.rb_seven_to_thirty,
            R.id.rb_above_thity,
            R.id.rl_one,
            R.id.rl_two,
            R.id.rl_three
        )
    }

    override fun dataObserver() {
        // The page stays in the loading state that requestData set until the list arrives, so the
        // list is fetched here with isShowProgress false.
        registerObserver(UnsignedSubscriptionSellChartBean::class.java).observe(this) { it ->
            val data = FormatScaleNumUtil.AnalysisNumber(it?.total)
            view!!.findViewById<TextView>(R.id.tv_message).text = "认购未签约总金额(${data.dataUnit})"
            view!!.findViewById<TextView>(R.id.tv_moneys).text = data.dataInitial
            view!!.findViewById<PieChartView>(R.id.pie_chart).setDataList(it?.dataList)
            // The legend list is cleared and refilled in place because mAdapter holds this same
            // list instance.
            mPieDataList.clear()
            mPieDataList.addAll(it?.dataList!!)
            mAdapter?.notifyDataSetChanged()
            fetchListData(false)
        }
        registerObservers(UnsignedSubscriptionSellListBean::class.java).observe(this) { vo ->
            view!!.findViewById<EmptyLayout>(R.id.mEmptyLayout).showView()
            mDataList.clear()
            mDataList.addAll(vo?.data!!)
            adapter!!.adaperNotifyDataSetChanged()
            // Re-checks the tab for the current timeType; for example, "3" gives index 2, the
            // over-30-days button.
            mHeplerList[timeType.toInt() - 1].radioButton.isChecked = true
            var i = 0
            val size = mHeplerList.size
            // The active sort column gets the down arrow for DESC or the up arrow for ASC, plus
            // bold text; the other two get the neutral icon and normal text.
            while (i < size) {
                if (i == sortFieldType.toInt() - 1) {
                    if (sortType == "DESC") mHeplerList[i].imageView.setImageResource(R.mipmap.yjsales_team_ranking_down) else
                        mHeplerList[i].imageView.setImageResource(R.mipmap.yjsales_team_ranking_up)
                    mHeplerList[i].textView.typeface = Typeface.DEFAULT_BOLD
                } else {
                    mHeplerList[i].imageView.setImageResource(R.mipmap.yjsales_personal_ranking_no)
                    mHeplerList[i].textView.typeface = Typeface.DEFAULT
                }
                i++
            }
        }
    }

    /**
     * Starts a full reload: first the loading view, then the chart request, and the list follows
     * from the chart observer.
     */
    override fun requestData() {
        view!!.findViewById<EmptyLayout>(R.id.mEmptyLayout).showLoading()
        mViewModel.fetchChartData()
    }

    private fun fetchListData(isShowProgress: Boolean) {
        mViewModel.fetchListData(timeType, sortFieldType, sortType, isShowProgress)
    }

    /**
     * The branches only update the filter state; the refetch after the when runs for every click,
     * with isShowProgress true.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rb_seven_day -> checkTimeType("1")
            R.id.rb_seven_to_thirty -> checkTimeType("2")
            R.id.rb_above_thity -> checkTimeType("3")
            R.id.rl_one -> checkOrder(1)
            R.id.rl_two -> checkOrder(2)
            R.id.rl_three -> checkOrder(3)
        }
        fetchListData(true)
    }


    /**
     * Picking a new column sorts it DESC, and picking the active column again flips the direction.
     * For example, from field "1" DESC, checkOrder(2) gives "2" DESC, and a second checkOrder(2)
     * gives "2" ASC.
     */
    private fun checkOrder(index: Int) {
        if (sortFieldType.toInt() != index) {
            sortFieldType = index.toString()
            sortType = "DESC"
        } else {
            sortType = if ("DESC" == sortType) "ASC" else "DESC"
        }
    }

    /**
     * Changing the time range resets sorting to the first column, descending.
     */
    private fun checkTimeType(timeType: String) {
        this.timeType = timeType
        sortType = "DESC"
        sortFieldType = "1"
    }


}
