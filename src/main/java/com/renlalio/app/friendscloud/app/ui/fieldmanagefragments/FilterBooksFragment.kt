/*
 * Shows a filter screen: it loads filter groups through the view model, lists each group with a
 * grid of checkboxes, and returns the chosen filters to the calling activity. initView wires the
 * listeners, sets the search box by cusomerType and starts the load. The groups arrive in
 * dataObserver, which stores them in data and builds a new adapter. Checkbox clicks write into
 * filtrateInfo.filterMap, keyed by each group's paramKey. The reset menu and the confirm button
 * both read and change that shared filtrateInfo.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewHolder
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.MyGridCommonAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterBookBean
import com.renlalio.app.friendscloud.app.mvvm.model.FilterBookViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFilterTimeFragment
import com.renlalio.app.friendscloud.app.widget.NoScrollGridView
import java.io.Serializable
import kotlinx.android.synthetic.main.friendscloud_fragment_filter_books.*
import org.prinolor.android.utils.RxDataTool

class FilterBooksFragment : BaseFilterTimeFragment<FilterBookViewModel>() {
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_filter_books
    }
    override fun getTitleId(): Any? {
       return view?.findViewById(R.id.headerlayout)
    }

    /**
     * Replaced by each list the view model emits; the confirm button reads it to add one extra per
     * group.
     */
    private var data: ArrayList<FilterBookBean> = ArrayList()
    var netAdapter: CommonRecyclerAdapter<FilterBookBean>? = null

    /**
     * Read from the "type" argument, or 0 if absent; it decides the search box hint or whether the
     * box is hidden, the grid column counts and how reset behaves.
     */
    var cusomerType = 0
    override fun initView() {
        super.initView()
        cusomerType = arguments?.getInt("type") ?: 0
        // Tapping the error view sends the same request again.
        emptyLayout.setErrorClickListener { requestData() }
        if (!RxDataTool.isNullString(filtrateInfo.searchText)) {
            et_filter.setText(filtrateInfo.searchText)
        }
        headerlayout.run {
            menuTwoView.text = "重置"
            // Reset clears the hint, date and search state, then empties filterMap; the notify
            // redraws every grid from the now empty map.
            menuTwoView.setOnClickListener {
                clearData()
                filtrateInfo.filterMap.clear()
                netAdapter?.adaperNotifyDataSetChanged()
            }
        }

        // On confirm, blank search text is stored as null. A group's selectInfo goes in as an
        // extra only when its name is not blank. The result is set only if an activity is
        // attached, then the screen finishes.
        tv_distribution_two.setOnClickListener {
            val intent = Intent()
            val searchText = et_filter.text.toString().trim()
            filtrateInfo.searchText = if (RxDataTool.isNullString(searchText)) null else searchText
            data.forEach {
                if (!RxDataTool.isNullString(it.selectInfo.name)) {
                    intent.putExtra(it.paramKey, it.selectInfo as Serializable)
                }
            }
            intent.putExtra(xgFilterKey, getFilterBen() as Serializable)
            activity?.run {
                setResult(Activity.RESULT_OK, intent)
            }
            finishActivity()
        }
        // Types 9 and 10 hide the search box; type 8 searches visitors; any other type picks its
        // hint from isFiling.
        when (cusomerType) {
            9, 10 -> { //不需要输入框
                et_filter.visibility = View.GONE
            }
            8 -> {
                et_filter.hint = "请输入访客昵称、电话"
            }
            else -> {
                if (filtrateInfo.isFiling) et_filter.hint = "请输入微信昵称、电话" else et_filter.hint = "请输入姓名、电话、城市、楼盘、代理商"
            }
        }
        requestData()
    }


    private fun requestData() {
        // The result comes through the filterBookBean observer below, and a failure comes through
        // showError.
        emptyLayout.showLoading()
        mViewModel.getFilterItems(cusomerType, filtrateInfo)
    }

    /**
     * Clears both time radio groups and hides time_layout. It then sets dateType to ALLTIME and
     * checks the matching button in radio_groupl. The value returned by getFilterBen is not used
     * here.
     */
    private fun resetTime() {
        radio_group.clearCheck()
        radio_groups.clearCheck()
        time_layout.visibility = View.GONE
        filtrateInfo.dateType = "ALLTIME"
        val dateType = filtrateInfo.dateType
        val childAt = radio_groupl.getChildAt(getRadioGroupIndex(dateType))
        val curranBtn = childAt as RadioButton
        curranBtn.isChecked = true
        getFilterBen()
    }

    override fun dataObserver() {
        super.dataObserver()
        // Each emission replaces data and builds a new adapter, so the lists shown and read stay
        // the same.
        mViewModel.filterBookBean.observe(this, {
            emptyLayout.showView()
            val list = it as ArrayList<FilterBookBean>
            data = list
            requestFilter(list)
        })
    }


    private fun requestFilter(list: List<FilterBookBean>) {
        netAdapter = object : CommonRecyclerAdapter<FilterBookBean>(thisContext, list, R.layout.friendscloud_item_custom_filter) {
            override fun convert(holder: ViewRecyclerHolder, item: FilterBookBean?) {
                holder.setText(R.id.tv_time, item?.showName)
                val view = holder.getView(R.id.gird_view) as NoScrollGridView
                // Column counts change only when isFiling is set. Type 1 always gets 2 columns,
                // type 2 gets 2 only with more than two options, and type 4 only with two or
                // fewer. Types 2 and 4 need listInfo to be non-null here.
                if (filtrateInfo.isFiling) {
                    when (cusomerType) {
                        1 -> {
                            view.numColumns = 2
                        }
                        2 -> {
                            if (item?.listInfo!!.size > 2) {
                                view.numColumns = 2
                            }
                        }
                        4 -> {
                            if (item?.listInfo!!.size <= 2) {
                                view.numColumns = 2
                            }
                        }
                    }
                }
                view.adapter = object : MyGridCommonAdapter<FilterBookBean.ListInfoBean?>(
                    thisContext, item?.listInfo, R.layout.friendscloud_item_filter_item) {
                    override fun convert(helper: ViewHolder, items: FilterBookBean.ListInfoBean?) {
                        helper.setText(R.id.ck_item, items?.name)
                        val ckItem = helper.getView(R.id.ck_item) as CheckBox

                        // A box is checked when its group's list in filterMap holds its value.
                        // With no list or an empty list, its state is not set here.
                        val list2 = filtrateInfo?.filterMap?.get(item?.paramKey)
                        if (list2 != null && list2.isNotEmpty()) {
                            ckItem.isChecked = list2.contains(items?.value)
                        }
                        // A group's first click stores a new list holding just this value. With
                        // flag 0 the group is single choice: clicking the chosen value removes the
                        // key, and clicking another value replaces the list. For example, with [A]
                        // stored, clicking B stores [B], checks B and redraws all rows so A shows
                        // unchecked. Any other flag toggles the value in the existing list in
                        // place.
                        ckItem.setOnClickListener {
                            val list1: MutableList<String?>? = filtrateInfo.filterMap[item?.paramKey] as MutableList<String?>?
                            if (list1 == null) {
                                filtrateInfo?.filterMap?.put(item?.paramKey, arrayListOf(items?.value))
                                if (item?.flag == 0) {
                                    ckItem.isChecked = true
                                }
                            } else {
                                if (item?.flag == 0) {
                                    if (list1.contains(items?.value)) {
                                        filtrateInfo?.filterMap?.remove(item?.paramKey)
                                    } else {
                                        filtrateInfo?.filterMap?.put(item?.paramKey, arrayListOf(items?.value))
                                    }
                                    // list1 is still the old list, so the box is checked exactly
                                    // when this click selected it.
                                    ckItem.isChecked = ! list1.contains(items?.value)
                                    netAdapter?.adaperNotifyDataSetChanged()
                                } else {
                                    if (list1.contains(items?.value)) {
                                        list1.remove(items?.value)
                                    } else {
                                        list1.add(items?.value)
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }

        recy_filter.adapter = netAdapter
        netAdapter?.adaperNotifyDataSetChanged()
    }

    /**
     * Type 8 falls back to SEVENDAY and isFiling falls back to TODAY. Each goes through restFilter
     * with its own argument; any other case resets the time radio groups. All cases clear the
     * search text.
     */
    private fun clearData() {
        when {
            cusomerType == 8 -> {
                et_filter.hint = "请输入访客昵称、电话"
                filtrateInfo.dateType = "SEVENDAY"
                restFilter(0)
            }
            filtrateInfo.isFiling -> {
                et_filter.hint = "请输入微信昵称、电话"
                filtrateInfo.dateType = "TODAY"
                restFilter(1)
            }
            else -> {
                et_filter.hint = "请输入姓名、电话、城市、楼盘、代理商"
                resetTime()
            }
        }
        et_filter.setText("")
        filtrateInfo.searchText = null
    }

    override fun showError(state: Int, msg: String) {
        // Shows the message in emptyLayout, whose error click calls requestData again.
        emptyLayout.showError(msg)
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    override fun setTitle(): String {
        return "筛选"
    }
}
