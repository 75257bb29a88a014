/*
 * Shows subscription statistics as two line charts and an expandable team list, loaded through
 * SubscriptionStatisticsModel with the filter held by the parent fragment. initView wires the list
 * and the retry button, then requestData shows the loading state and asks the model for data.
 * dataObserver sends the top-level result to initData and puts each drill-down result into the row
 * it belongs to. Team rows are ListMainItem nodes; second-level rows plus a trailing footer go
 * into a team's children, and third-level nodes go into a second-level row, each followed by
 * expand on that same position.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.node.BaseNode
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.subscription.SubscriptionStatisticAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FooterNode
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListMainItem
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSecondSubItem
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Subscriptionstatistics
import com.renlalio.app.friendscloud.app.mvvm.model.SubscriptionStatisticsModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.widget.EmptyLayout
import com.renlalio.app.friendscloud.app.widget.NestRecyclerView
import ry.chartlibrary.ChartLineView

/**
 * @Description:认购统计
 */
class SubscriptionStatisticsFragment : BaseFragment<SubscriptionStatisticsModel>() {
    /**
     * Top-level team nodes, cleared and refilled by initData on every response before being handed
     * to the adapter.
     */
    private val dataList: MutableList<BaseNode> = ArrayList()
    override fun setCreatedLayoutViewId(): Int=R.layout.friendscloud_fragment_subscriptionstatistics
    override fun initView() {
        // The three checkboxes in this layout are hidden here.
        requireView().findViewById<CheckBox>(R.id.cb_money).visibility=View.GONE
        requireView().findViewById<CheckBox>(R.id.cb_number).visibility=View.GONE
        requireView().findViewById<CheckBox>(R.id.cb_area).visibility=View.GONE
        requireView().findViewById<NestRecyclerView>(R.id.nestedrecyclerview).layoutManager=
            LinearLayoutManager(context)
        // The adapter gets the view model and is assigned before the first requestData, so the
        // observers find it when results arrive.
        adapter= SubscriptionStatisticAdapter(mViewModel)
        requireView().findViewById<NestRecyclerView>(R.id.nestedrecyclerview).adapter=adapter
        // Retry goes through requestData, so it shows loading again and refetches with the
        // parent's current filter.
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).setErrorClickListener {
            requestData()
        }
        requestData()
    }

    private fun requestData() {
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).showLoading()
        (mViewModel as SubscriptionStatisticsModel).getsubscriptionstatistics(getParentFilterInfo())
    }

    override fun dataObserver() {
        registerObserver(Subscriptionstatistics::class.java).observe(this@SubscriptionStatisticsFragment){
            initData(it)
        }
        (mViewModel as SubscriptionStatisticsModel).listSecondSubItemMutableLiveData.observe(this@SubscriptionStatisticsFragment,{
            // The team row's adapter position comes from the first item, and every item in the
            // batch is placed under that one row.
            val position=it[0].position
            val childNodes=ArrayList<BaseNode>()
            childNodes.clear()
            for (listSecondSubItem in it) {
                val node = ListSecondSubItem(
                    ArrayList(),
                    listSecondSubItem.totalSet,
                    listSecondSubItem.operatorName,
                    listSecondSubItem.totalMoney,
                    listSecondSubItem.totalArea,
                    listSecondSubItem.operatorId,
                    listSecondSubItem.agentId,
                    listSecondSubItem.agentGroupId,
                    listSecondSubItem.isDrop

                )
                childNodes.add(node)
            }
            // The footer is added last, so it sits after the second-level rows of this team.
            val footerNode= FooterNode()
            childNodes.add(footerNode)
            ((adapter?.data?.get(position) as ListMainItem).childNodes as MutableList<BaseNode>?)?.addAll(childNodes)
            adapter?.expand(position)
        })
        (mViewModel as SubscriptionStatisticsModel).listSubItemMutableLiveData.observe(this@SubscriptionStatisticsFragment,{
            val position=it[0].position
            val pPostion = adapter?.findParentNode(position)
            // The offset is the row's position minus its parent's position, e.g. row 5 under
            // parent 2 gives 3.
            val secondPostion = position - pPostion!!
            // An offset of -1 leaves the list unchanged.
            if (secondPostion == -1) {
                return@observe
            }
            // The row is read from the flat list at its own position, which holds the same node as
            // its parent's child list.
            ((adapter?.data?.get(position) as ListSecondSubItem).childNodes as MutableList<BaseNode>?)?.addAll(it)
            adapter?.expand(position)
        })
    }

    private var adapter: SubscriptionStatisticAdapter?=null
    private fun initData(it: Subscriptionstatistics) {
        // isInit is set both here and on a state-1 error.
        isInit=true
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).showView()
        dataList.clear()
        val teamsList=it.teamsList
        // With a null or empty teams list the adapter is given an empty list, so old rows are cleared.
        if (!teamsList.isNullOrEmpty()){
            for (listMainItem in teamsList) {
                val node = ListMainItem(
                    ArrayList(),
                    listMainItem.totalSet,
                    listMainItem.agentGroupName,
                    listMainItem.totalMoney,
                    listMainItem.totalArea,
                    listMainItem.agentGroupId,
                    listMainItem.isDrop

                )
                dataList.add(node)
            }
        }
        adapter?.setNewData(dataList)
        // Both charts are filled from the same response, after the list.
        requireView().findViewById<ChartLineView>(R.id.screan_money).setData(it.ssMoneyModel)
        requireView().findViewById<ChartLineView>(R.id.screan_room).setData(it.ssNumModel)
    }

    override fun reset() {
                // Reset reruns the full load, with loading shown and the parent's current filter.
                requestData()
    }

    companion object{
        fun newInstance(): SubscriptionStatisticsFragment {
            return SubscriptionStatisticsFragment()
        }
    }

    private fun getParentFilterInfo(): FilterInfo {
        var filterInfo : FilterInfo
        // When there is a parent, it is cast to PerformanceStatisticsFragment. With no parent, a
        // default FilterInfo is used.
        if (parentFragment!=null){
            filterInfo= (parentFragment as PerformanceStatisticsFragment).filtrateInfo
        }else{
            filterInfo= FilterInfo()
        }
        return filterInfo
    }

    override fun showError(state: Int, msg: String) {
        // State 1 replaces the content with the error view, whose retry reloads. Any other state
        // only shows a toast.
        if (state==1){
            isInit=true
            requireView().findViewById<EmptyLayout>(R.id.emptyLayout).showError(msg)
        }else{
            toastError(msg)
        }
    }
}
