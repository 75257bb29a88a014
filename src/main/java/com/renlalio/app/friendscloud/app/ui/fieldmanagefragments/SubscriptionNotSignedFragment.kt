/*
 * Shows the unsigned-subscription report: a pie chart of overdue money plus an expandable list of
 * groups, operators and their rows. requestData fetches the summary; once it arrives, the pie
 * chart is filled and the group list is requested, and its top-level items replace the adapter
 * data. Child rows arrive on two more LiveData streams and are appended under the node at the
 * reported position before that node is expanded. Sort checkboxes and day-range radio buttons
 * re-request the group list. searchType records which control caused the request, so
 * loadReportData commits the new selection only after data returns and showError can roll it back.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.entity.node.BaseNode
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.subscriptionnotsigned.SubscriptionNotSignedAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FooterNode
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListMainItem
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSecondSubItem
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSubItem
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Subscriptionnotsigned
import com.renlalio.app.friendscloud.app.mvvm.model.SubscriptionnotsignedModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.FilterCbHelper
import com.renlalio.app.friendscloud.app.utils.FormatScaleNumUtil
import com.renlalio.app.friendscloud.app.widget.PreRadioButton
import kotlinx.android.synthetic.main.friendscloud_fragment_subscriptionnotsigned.*

class SubscriptionNotSignedFragment : BaseFragment<SubscriptionnotsignedModel>() {
    private val dataList = ArrayList<BaseNode>()
    // curView is the range button just picked and preView the one last confirmed by a load; error
    // handling copies preView back into curView.
    private var curView: PreRadioButton? = null
    private var preView: PreRadioButton? = null
    // The same pending/confirmed pair for the sort checkboxes, swapped by loadReportData.
    private var currentCheckBox: CheckBox? = null
    private var preCheckBox: CheckBox? = null
    private var adapter: SubscriptionNotSignedAdapter? = null
    // Holds one of the LOAD_ constants and starts at LOAD_INIT (0), which makes a state-2 error
    // show the full error layout.
    private var searchType = 0
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_subscriptionnotsigned
    }

    override fun initView() {
        emptylayout.isSetChildHeight = true
        rv.setNestedScrollingEnabled(false)
        // The money column starts as the selected sort, so its first click toggles direction
        // instead of starting at "DESC".
        preCheckBox = cb_money
        cb_money.isSelected = true
        emptylayout.setErrorClickListener {
            requestData()
        }
        // Seven days starts as both current and confirmed, so clicking it first is ignored by
        // onClick.
        curView = rb_seven_day
        preView = rb_seven_day
        adapter = SubscriptionNotSignedAdapter(mViewModel)
        rv.setAdapter(adapter)
        requestData()
        setOnClickListener(
            R.id.linear_totalSet,
            R.id.linear_totalArea,
            R.id.ll_filed_type_money,
            R.id.rb_above_thity,
            R.id.rb_seven_to_thirty,
            R.id.rb_seven_day
        )
    }

    private fun setView() {}
    private fun requestData() {
        emptylayout.showLoading()
        mViewModel.getsubscriptionnotsigned()
    }

    override fun dataObserver() {
        mViewModel.subscriptionnotsignedMutableLiveData.observe(
            this
        ) { subscriptionnotsigned -> loadSubscriptionUnsignedReport(subscriptionnotsigned) }
        mViewModel.listMainItemMutableLiveData.observe(
            this, object : Observer<List<ListMainItem>?> {
                @SuppressLint("NotifyDataSetChanged")
                override fun onChanged(listMainItem: List<ListMainItem>?) {
                    if (listMainItem == null) return
                    dataList.clear()
                    if (listMainItem.size > 0) {
                        for (item in listMainItem) {
                            // Each group is copied with a fresh empty child list, and rows fetched
                            // later are appended to that list.
                            val listMainItem = ListMainItem(
                                ArrayList(),
                                item.totalSet,
                                item.agentGroupName,
                                item.totalMoney,
                                item.totalArea,
                                item.agentGroupId,
                                item.isDrop
                            )
                            dataList.add(listMainItem)
                        }
                    }
                    adapter!!.setNewData(dataList)
                    // Runs after every group-list load, including the one chained from
                    // loadSubscriptionUnsignedReport, to commit a pending control change.
                    loadReportData()
                }
            })

        mViewModel.listSecondSubItemMutableLiveData.observe(
            this, object : Observer<List<ListSecondSubItem>> {
                override fun onChanged(secondSubItems: List<ListSecondSubItem>) {
                    // Only the first element's position is used to find the parent row in the
                    // adapter.
                    val position = secondSubItems[0].position
                    val subChildNodes: MutableList<BaseNode?> = ArrayList()
                    subChildNodes.clear()
                    for (item in secondSubItems) {
                        val sub = ListSecondSubItem(
                            ArrayList(),
                            item.totalSet,
                            item.operatorName,
                            item.totalMoney,
                            item.totalArea,
                            item.operatorId,
                            item.agentId,
                            item.agentGroupId,
                            item.isDrop
                        )
                        subChildNodes.add(sub)
                    }
                    // A footer node follows the operators, so an expanded group ends with a footer
                    // row.
                    subChildNodes.add(FooterNode())
                    // position indexes the adapter's flat data, which also holds rows of groups
                    // that are already expanded.
                    val listMainItem = adapter?.data?.get(position) as ListMainItem
                    val listSubChildNodes = listMainItem.childNodes
                    if (listSubChildNodes != null) {
                        listSubChildNodes.addAll(subChildNodes)
                    }
                    if (adapter != null) {
                        adapter!!.expand(position)
                    }
                }
            })
        mViewModel.listSubItemMutableLiveData.observe(
            this, object : Observer<List<ListSubItem>> {
                override fun onChanged(subItem: List<ListSubItem>) {
                    val position = subItem[0].position
                    val index =
                        if (adapter == null) null else adapter!!.findParentNode(position)
                    // offset of the second-level node below its top-level parent
                    val secondNodePosition = position - index!!
                    // For example, a row at flat index 5 whose group sits at index 3 gives 2 and
                    // continues; only a result of exactly -1 stops the update.
                    if (secondNodePosition == -1) return
                    // The clicked row is read from the flat list at its own position, which holds
                    // the same node as its parent's child list.
                    val listSecondSubItem = adapter?.data?.get(position) as ListSecondSubItem
                    val listSubChildNodes = listSecondSubItem.childNodes
                    if (listSubChildNodes != null) {
                        // Third-level rows are added as received, without copying and without a
                        // footer.
                        listSubChildNodes.addAll(subItem)
                    }
                    if (adapter != null) {
                        adapter!!.expand(position)
                    }
                }
            })
    }

    // For LOAD_TIME the new range button is toggled on and becomes preView. For LOAD_TYPE the old
    // and new checkboxes are swapped only while the new one's tag is still true, and it becomes
    // preCheckBox. Other values change nothing.
    fun loadReportData() {
        when (searchType) {
            1 -> {
                curView?.myToggle()
                preView = curView
            }
            2 -> if (currentCheckBox?.getTag() as Boolean) {
                FilterCbHelper.changeStatus(currentCheckBox, preCheckBox)
                preCheckBox = currentCheckBox
            }
        }
    }

    fun loadSubscriptionUnsignedReport(data: Subscriptionnotsigned?) {
        emptylayout.showView()
        pie_chart.setTotalMoney(FormatScaleNumUtil.AnalysisNumber(data!!.allOverdueMoney).dataInitial)
        pie_chart.setDataList(data!!.dataList)
        // Marked complete so the loadReportData run after the chained group request leaves both
        // controls as they are.
        searchType = LOAD_COMPLETE
        mViewModel!!.getsubscriptionunsignedgrouplist()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.linear_totalArea, R.id.linear_totalSet, R.id.ll_filed_type_money -> {
                // Each sort container holds its checkbox as child 0; the tag true marks a change
                // that a later state-3 error may cancel.
                currentCheckBox = (v as ViewGroup).getChildAt(0) as CheckBox
                currentCheckBox?.setTag(true)
                searchType = LOAD_TYPE
                // Re-clicking the selected column sends "DESC" when its checkbox is checked and
                // "ASC" when not; another column always starts at "DESC". The container's tag is
                // passed as the sort field.
                if (currentCheckBox!!.isSelected) {
                    val desc = if (currentCheckBox!!.isChecked) "DESC" else "ASC"
                    mViewModel.getsubscriptionunsignedgrouplist(v.getTag(), desc)
                } else {
                    mViewModel.getsubscriptionunsignedgrouplist(v.getTag(), "DESC")
                }
            }
            R.id.rb_above_thity, R.id.rb_seven_to_thirty, R.id.rb_seven_day -> {
                // Clicking the range already chosen sends no request.
                if (curView === v) {
                    return
                }
                searchType = LOAD_TIME
                // curView moves before the load, while preView keeps the confirmed button for
                // rollback.
                curView = v as PreRadioButton
                mViewModel.getsubscriptionunsignedgrouplist(v.getTag() as String)
            }
        }
    }

    override fun showError(state: Int, msg: String) {
        // State 1 always shows the error layout. State 2 shows it only before any control was
        // used, otherwise it defers to the base class and reverts curView. State 3 reverts curView
        // and clears the checkbox tag so loadReportData will not commit it.
        when (state) {
            1 -> emptylayout.showError(msg)
            2 -> if (searchType == LOAD_INIT) {
                emptylayout.showError(msg)
            } else {
                super.showError(state, msg)
                curView = preView
            }
            3 -> {
                curView = preView
                currentCheckBox?.setTag(false)
            }
            else -> {}
        }
    }

    companion object {
        const val LOAD_INIT = 0
        const val LOAD_TIME = 1
        const val LOAD_TYPE = 2
        const val LOAD_COMPLETE = 3
        fun newInstance(): SubscriptionNotSignedFragment {
            return SubscriptionNotSignedFragment()
        }
    }
}
