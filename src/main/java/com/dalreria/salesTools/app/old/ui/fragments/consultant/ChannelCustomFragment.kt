/*
 * Shows a paged, searchable and filterable list of channel customers, with a total count and a
 * tap-through to each customer's detail screen. The search text, the current page number and the
 * filter object are sent to the view model on every request. Requests come from the first load,
 * pull-to-refresh, load-more, the search button, the error retry and a returned filter. Results
 * come back through the observer set up in dataObserver. That observer decides from pageIndex
 * whether to replace or append to the shared datas list, which the adapter renders.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ChannelCustomBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterChannel
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ChannelCustomViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.ClearEditText
import com.dalreria.salesTools.app.old.widget.CopyPhoneText
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.prinolor.android.utils.RxDataTool

/**
 * 渠道客户
 */
class ChannelCustomFragment : BaseFragment<ChannelCustomViewModel>() {
    var adapter: CommonRecyclerAdapter<ChannelCustomBean.CustomListBean>? = null
    /**
     * Starts at 1, which the observer treats as a fresh first page. Refresh and initLoad reset it
     * to 1, and load-more increments it before requesting.
     */
    var pageIndex = 1
    /**
     * Passed by reference to the adapter, so the observer changes this list in place and then
     * notifies the adapter rather than replacing it.
     */
    var datas = ArrayList<ChannelCustomBean.CustomListBean>()
    /**
     * Sent with every request, and replaced wholesale when the filter screen returns a result.
     */
    var filter = FilterChannel()
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_channel_custom
    }

    override fun initView() {
        super.initView()
        // Retrying from the error state reloads from page 1 with the loading indicator.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).setErrorClickListener {
            initLoad()
        }
        initLoad()
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).setOnRefreshListener(object : MaterialRefreshListener{
            override fun onRefresh() {
                // Pull-to-refresh goes back to page 1 without showing the loading state, so the
                // observer clears and replaces the list.
                pageIndex = 1
                mViewModel.getChanelCustomList(requireView().findViewById<ClearEditText>(R.id.et_search).text.toString(), pageIndex, filter)
            }

            override fun onRefreshLoadMore() {
                // The next page is requested with the same search text and filter. The observer
                // appends its results because pageIndex is no longer 1.
                pageIndex++
                mViewModel.getChanelCustomList(requireView().findViewById<ClearEditText>(R.id.et_search).text.toString(), pageIndex, filter)
            }
        })
        // Opens the filter screen preloaded with the current filter. Request code 259 is the value
        // onActivityResult matches to accept the edited filter.
        headerLayout?.menuOneView?.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("filter", filter)
            startActivityToFragmentForResult(FilterChannelCustomFragment::class.java, bundle, 259)
        }
        // Reruns the search from page 1 using whatever is currently typed in et_search.
        requireView().findViewById<TextView>(R.id.right_btn).setOnClickListener {
            initLoad()
        }
        adapter = object : CommonRecyclerAdapter<ChannelCustomBean.CustomListBean>(thisContext, datas, R.layout.yjsales_item_channel_custom) {
            override fun convert(holder: ViewRecyclerHolder, item: ChannelCustomBean.CustomListBean?) {
                holder.setText(R.id.tv_custom_name, item!!.customName)
                holder.setText(R.id.tv_time, item.recordTime)
                (holder.getView(R.id.tv_phone_num) as CopyPhoneText).setText(item.customMobile)
                (holder.getView(R.id.tv_phone_num) as CopyPhoneText).setTextColor(R.color.secondary_text_color)
                (holder.getView(R.id.tv_phone_num) as CopyPhoneText).setTextSize(15.0f)
                // The company row is shown only when channelType equals 2 and is hidden for every
                // other value.
                if (item.channelType == 2) {
                    (holder.getView(R.id.layout_company) as LinearLayout).visibility = View.VISIBLE
                } else {
                    (holder.getView(R.id.layout_company) as LinearLayout).visibility = View.GONE
                }
                holder.setText(R.id.tv_company_name, item.brokerCompanyName)
                // Broker name and mobile share one text view, separated by four spaces.
                holder.setText(R.id.tv_report, item.brokerName + "    " + item.brokerMobile)
                holder.setText(R.id.tv_remarks, item.recordRemark)
                holder.setText(R.id.tv_channelName, item.channelTypeStr)
                holder.setText(R.id.tv_visitAuditStatus, item.visitAuditStatus)
                // The audit-status label is hidden when the status is null or empty, so no blank
                // badge appears.
                if (RxDataTool.isNullString(item.visitAuditStatus)) {
                    (holder.getView(R.id.tv_visitAuditStatus) as TextView).visibility = View.GONE
                } else {
                    (holder.getView(R.id.tv_visitAuditStatus) as TextView).visibility = View.VISIBLE
                }
                holder.setText(R.id.tv_currentStatus, item.currentStatusStr)
                // The archive id is passed as a string under "customId" to the detail screen.
                holder.convertView.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("customId", item.tempCustomArchivesId.toString())
                    startActivityToFragment(ChannelGuestFileDetailFragment::class.java, bundle)
                }
            }
        }
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).setAdapter(adapter)
    }

    override fun dataObserver() {
        registerObserver(ChannelCustomBean::class.java).observe(this, Observer<ChannelCustomBean?> {
            // A first-page result scrolls to the top, drops the old rows and refreshes the count.
            // For example, a refresh after loading page 3 sets pageIndex to 1, so the three pages
            // shown so far are cleared.
            if (pageIndex == 1) {
                requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).getListView().scrollToPosition(0)
                datas.clear()
                requireView().findViewById<TextView>(R.id.tv_conut).text = "共计：" + it?.customCount + "人"
            }
            datas.addAll(it?.customList!!)
            requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).onRefreshComplete()
            // The check uses the accumulated list, so a load-more page with no items keeps the
            // existing rows visible. Only an empty first page shows the empty state.
            if (datas.size == 0) {
                requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showEmpty()
                requireView().findViewById<TextView>(R.id.tv_conut).visibility = View.GONE
            } else {
                requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showView()
                requireView().findViewById<TextView>(R.id.tv_conut).visibility = View.VISIBLE
            }
            adapter?.adaperNotifyDataSetChanged()
        })
    }

    /**
     * Unlike pull-to-refresh, this path shows the full loading state before requesting page 1.
     */
    private fun initLoad() {
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showLoading()
        pageIndex = 1
        mViewModel.getChanelCustomList(requireView().findViewById<ClearEditText>(R.id.et_search).text.toString(), pageIndex, filter)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled filter screen leaves the current filter and list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                259 -> {
                    filter = data?.getSerializableExtra("filter") as FilterChannel
                    initLoad()
                }
            }
        }
    }

    override fun showError(state: Int, msg: String) {
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).onRefreshComplete()
        // State 1 replaces the list with an error view whose retry calls initLoad. Other states
        // only show a toast and keep the rows already loaded.
        if (state == 1) {
            requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showError(msg)
        } else {
            toast(msg)
        }
    }

    override fun setTitle(): String {
        return "渠道客户"
    }
}
