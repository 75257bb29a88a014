/*
 * Shows the signing statistics: a three-level expandable list of agent groups, plan and actual
 * money text, a percentage circle, a double bar chart and a line chart. reset() shows loading and
 * asks the view model for the agent list using the parent's filter. The list observer fills the
 * rows and texts, then requests graph data, and the graph observer shows the content. Deeper rows
 * come from two more LiveData streams that add children under a tapped row and expand it. The
 * parent fragment is cast to PerformanceStatisticsFragment, and its sign setting view follows
 * isFirstLoad.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.node.BaseNode
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.signingstatist.SigningStatisticAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FooterNode
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListMainItem
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSecondSubItem
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Signedagentlist
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Signgraphdata
import com.renlalio.app.friendscloud.app.mvvm.model.SigningStatisticsModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.FormatScaleNumUtil
import com.renlalio.app.friendscloud.app.widget.EmptyLayout
import com.renlalio.app.friendscloud.app.widget.NestRecyclerView
import ry.chartlibrary.ChartBarDoubleView
import ry.chartlibrary.ChartCirclePercentView
import ry.chartlibrary.ChartLineView
import ry.chartlibrary.bean.ChartDataBean

/**
 * 业绩统计 签约统计
 */
class SigningStatisticsFragment : BaseFragment<SigningStatisticsModel>()  {

    /**
     * Set in initView; the observers use adapter!!, so data must not arrive before initView runs.
     */
    private var adapter: SigningStatisticAdapter? = null
    /**
     * True until graph data has been shown; onSupportVisible shows the parent's sign setting view
     * only when this is false.
     */
    private var isFirstLoad = true
    companion object {
        fun newInstance(): SigningStatisticsFragment {
            return SigningStatisticsFragment()
        }
    }



    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_signingstatistics
    }


    override fun initView() {
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).isSetChildHeight = true

        // The money, number and area toggles in the shared layout are hidden here.
        requireView().findViewById<CheckBox>(R.id.cb_money).visibility = View.GONE
        requireView().findViewById<CheckBox>(R.id.cb_number).visibility = View.GONE
        requireView().findViewById<CheckBox>(R.id.cb_area).visibility = View.GONE
        requireView().findViewById<NestRecyclerView>(R.id.nestedrecyclerview).layoutManager = LinearLayoutManager(context)
        adapter = SigningStatisticAdapter(mViewModel)
        requireView().findViewById<NestRecyclerView>(R.id.nestedrecyclerview).adapter = adapter

        // Retrying from the error view repeats the full load from the agent list.
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).setErrorClickListener {
            reset()
        }
        reset()

        // Only the exact success message sent on "buildingselected" reloads; any other string is
        // ignored.
        LiveEventBus.get("buildingselected", String::class.java)
            .observe(this) { string ->
                if (string == "更改成功") {
                    reset()
                }
            }

    }

    override fun dataObserver() {
        mViewModel.signedagentlistMutableLiveData.observe(this, { signedagentlist ->
            setDatas(signedagentlist)
        })


        mViewModel.signgraphdataMutableLiveData.observe(this, { signgraphdata ->
            signgRaphdata(signgraphdata)
        })


        // Second level: the list must not be empty, because the target row is read from
        // it[0].position.
        mViewModel.listSecondSubItemMutableLiveData.observe(this, {
            //二级


            val position = it[0].position



            //有二级没有三级的数组
            val listSecondSubItem: ArrayList<BaseNode> = ArrayList()

            // Each entry becomes a second-level node with an empty child list, so it can later
            // receive third-level rows.
            for (index in it.indices) {
                listSecondSubItem.add(
                    ListSecondSubItem(
                        ArrayList(),
                        it[index].totalSet,
                        it[index].operatorName,
                        it[index].totalMoney,
                        it[index].totalArea,
                        it[index].operatorId,
                        it[index].agentId,
                        it[index].agentGroupId,
                        it[index].isDrop
                    )
                )
            }
            //添加Footnode
            listSecondSubItem.add(FooterNode())
            // The position must point at a ListMainItem in the adapter's flat data, or the cast
            // throws.
            val listMainItem: ListMainItem = adapter!!.data[position] as ListMainItem

            // New children are appended, with the footer last, so existing children of this row
            // stay in place.
            listMainItem.childNodes?.addAll(listSecondSubItem)

            this.adapter?.expand(position)
        })

        // Third level: it[0].position+1-1 evaluates to it[0].position.
        mViewModel.listSubItemMutableLiveData.observe(this, {
            //三级
            val position = it[0].position+1-1



            val parentPosition = adapter?.findParentNode(position)
            // dex is the distance from the parent row; for example, position 4 with parent 5 gives
            // -1, and the update is dropped.
            val dex = position - parentPosition!!
            if (dex==-1){
                return@observe
            }
            // The tapped row is read from the flat list at its own position, which holds the same
            // node as its parent's child list.
            val listSubItem = adapter!!.data[position] as ListSecondSubItem
            listSubItem.childNodes?.addAll(it)

            this.adapter?.expand(position)

        })

    }


    /**
     * Reused on every load: it is cleared and then handed back to the adapter.
     */
    private val dataList = ArrayList<BaseNode>()
    private fun setDatas(signedagentlist: Signedagentlist) {
        dataList.clear()
        // Each agent group becomes one top-level row, in the order the list gives.
        if (signedagentlist.agentList != null && signedagentlist.agentList.size > 0) {
            for (index in signedagentlist.agentList.indices) {
                dataList.add(ListMainItem(ArrayList(),
                        signedagentlist.agentList[index].totalSet,
                        signedagentlist.agentList[index].agentGroupName,
                        signedagentlist.agentList[index].totalMoney,
                        signedagentlist.agentList[index].totalArea,
                        signedagentlist.agentList[index].agentGroupId,
                        signedagentlist.agentList[index].isDrop))

            }
        }
        // An empty or null agent list gives the adapter an empty list, so old rows are cleared.
        // dataList is cleared and reused as the adapter's data.
        adapter!!.setNewData(dataList)

        //设置计划文案
        val planMoneyStr: String? = signedagentlist.planSignRate?.planMoneyStr
        val planMoney = FormatScaleNumUtil.getFormatScaleNum(planMoneyStr)
        // The second element of the formatter's result is used as a regex and removed from the raw
        // plan string before it is shown.
        val text1: String? = planMoneyStr?.replace(planMoney[1].toRegex(), "")
        requireView().findViewById<TextView>(R.id.tv_planMoneyStr).text=text1


        //设置实际文案
        val actualMoneyStr: String? =
            signedagentlist.planSignRate?.actualMoneyStr
        val actualMoney = FormatScaleNumUtil.getFormatScaleNum(actualMoneyStr)
        // The first slot of the result is overwritten with the stripped actual money string, which
        // is then shown.
        actualMoney[0] = actualMoneyStr?.replace(actualMoney[1].toRegex(), "")


        requireView().findViewById<TextView>(R.id.tv_actualMoneyStr).text=actualMoney[0]

        //设置百分比
        val num2: Array<String> =
            FormatScaleNumUtil.getFormatScaleNum(signedagentlist.planSignRate?.percent,0)
        // When the plan amount formats to "0", the circle shows a label without a unit instead of
        // a percentage.
        if (planMoney[0] == "0") {
            requireView().findViewById<ChartCirclePercentView>(R.id.circleProgressPercent).setUnit(null)
            requireView().findViewById<ChartCirclePercentView>(R.id.circleProgressPercent).setValue("未设置")

        } else {
            requireView().findViewById<ChartCirclePercentView>(R.id.circleProgressPercent).setUnit("%")

            requireView().findViewById<ChartCirclePercentView>(R.id.circleProgressPercent).setValue(num2[0])
        }


        // Graph data is requested only after the list has been handled, so the graph observer
        // always follows a list result.
        mViewModel.getsigngraphdata()

    }

    private fun signgRaphdata(signgraphdata: Signgraphdata) {
        isInit=true
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).showView()

        if(parentFragment!=null) {
            // The sign setting view is shown only when the parent's checkIndex is 1.
            if ((parentFragment as PerformanceStatisticsFragment).checkIndex == 1){

                (parentFragment as PerformanceStatisticsFragment).mTvSignSetting?.visibility =
                    View.VISIBLE
            }
        }
        // Marks the load as done, so the setting view can reappear when the fragment becomes
        // visible again.
        isFirstLoad = false


        // Plan data is added first and actual data second as the two series of the bar chart.
        val chartDataBeans: MutableList<ChartDataBean> = ArrayList()
        chartDataBeans.add(signgraphdata.moneyData.planMoneyData)
        chartDataBeans.add(signgraphdata.moneyData.actualMoneyData)
        requireView().findViewById<ChartBarDoubleView>(R.id.bar_money).setDatas(chartDataBeans)


        // signModel!! throws if the graph response has no line data.
        requireView().findViewById<ChartLineView>(R.id.screan_room).setData(signgraphdata.signModel!!)
    }

    override fun showError(state: Int, msg: String) {
        // State 1 replaces the page with the retryable error view and counts as not loaded; any
        // other state only shows a toast and keeps the current content.
        if (state== 1){
            isInit=true
            if(parentFragment!=null) {
                (parentFragment as PerformanceStatisticsFragment).mTvSignSetting?.visibility =
                    View.GONE
            }
            requireView().findViewById<EmptyLayout>(R.id.emptyLayout).showError(msg)
            isFirstLoad = true
        }else{
            toastError(msg)
        }
    }


    override fun reset() {
        // Hides the parent's setting view while loading, so it is not shown for stale data.
        if(parentFragment!=null) {
        (parentFragment as PerformanceStatisticsFragment).mTvSignSetting?.visibility =
            View.GONE
        }
        isFirstLoad = true
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).showLoading()
        mViewModel.getsignedagentlist(getParentFilterInfo())
    }

    /**
     * Uses the parent's current filter; without a parent, a default FilterInfo is sent.
     */
    private fun  getParentFilterInfo():FilterInfo{
        val info: FilterInfo
        if(parentFragment!=null) {
            info = (parentFragment as PerformanceStatisticsFragment).filtrateInfo
        }else{
            info= FilterInfo()
        }
        return info
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Unlike the graph observer, this does not check the parent's checkIndex before showing
        // the view.
        if(!isFirstLoad&&parentFragment!=null) {
            (parentFragment as PerformanceStatisticsFragment).mTvSignSetting?.visibility =
                View.VISIBLE
        }
    }
}
