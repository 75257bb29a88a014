/*
 * Shows a paged list of customers whose signing is overdue. Tapping a row's phone icon calls the
 * customer, and tapping the row opens FillinReasonFragment with that row's fields. A header menu
 * opens MyAchievementsFragment. requestData asks the view model for the page in pageIndex, and
 * dataObserver merges the result into data and updates the summary header. Pull-to-refresh,
 * load-more, error retry and a LiveEventBus message all drive the same pageIndex field, and
 * showError rolls it back after a failed later page.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.OverdueContractList
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.OverdueContractListModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.MyAchievementsFragment
import com.dalreria.salesTools.app.old.utils.StatusBarHeightUtils
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

/**
 *逾期签约
 */
class OverdueContractFragment : BaseFragment<OverdueContractListModel>() {
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_overdue_contract
    }

    private var adapter: CommonRecyclerAdapter<OverdueContractList.OverdueContractLists>? = null
    /**
     * This holds the titleContent from the last response that had rows, and it is forwarded to
     * FillinReasonFragment when a row is tapped.
     */
    var titleContent = ""
    override fun getTitleId(): Any? {
        return R.id.headerlayout
    }

    override fun setTitle(): String {
        return "逾期签约"
    }

    private var data = ArrayList<OverdueContractList.OverdueContractLists>()
    private var pageIndex = 1
    override fun initView() {
        getHeaderLayout()?.setmMenuTwoText(
            "逾期详情"
        ) {
            val bundle = Bundle()
            bundle.putInt("typeOverdue", 10)
            bundle.putString("type", "consultant")
            startActivityToFragment(
                MyAchievementsFragment::class.java, bundle
            )
        }
        // A retry after an error always starts again from the first page.
        findViewById<EmptyLayout>(R.id.emptylayout_list).setErrorClickListener {
            pageIndex = 1
            requestData()
        }
        findViewById<EmptyLayout>(R.id.emptylayout_list).setOnRefreshListener(object :
            MaterialRefreshListener {
            override fun onRefresh() {
                pageIndex = 1
                requestData()
            }

            override fun onRefreshLoadMore() {
                // No flag is kept here. showError undoes this increment if the request fails.
                pageIndex++
                requestData()
            }
        })
        adapter =
            object :
                CommonRecyclerAdapter<OverdueContractList.OverdueContractLists>(
                    thisContext,
                    data,
                    R.layout.yjsales_item_overdue_contract
                ) {
                override fun convert(
                    holder: ViewRecyclerHolder,
                    item: OverdueContractList.OverdueContractLists?
                ) {
                    holder.setText(R.id.tv_name, item?.customerName)
                    holder.setText(R.id.tv_phone, item?.customerTel)
                    holder.setText(R.id.tv_name_time, item?.overdueTime)
                    // Both listeners are set again on every bind, so a recycled holder acts on its
                    // current item rather than an earlier one.
                    val img_phone = holder.getView(R.id.img_phone) as ImageView
                    img_phone.setOnClickListener {
                        StatusBarHeightUtils.callPhone(thisContext, item?.customerTel)
                    }
                    holder.convertView.setOnClickListener {
                        // Every field of the tapped row is copied into the bundle, together with
                        // the current titleContent.
                        val bundle = Bundle()
                        bundle.putString("orderId", item?.orderId)
                        bundle.putString(
                            "overdueContractId", item?.overdueContractId
                        )
                        bundle.putString(
                            "customerName", item?.customerName
                        )
                        bundle.putString(
                            "customerTel", item?.customerTel
                        )
                        bundle.putString(
                            "overdueTime", item?.overdueTime
                        )
                        bundle.putString(
                            "titleContent", titleContent
                        )
                        startActivityToFragment(
                            FillinReasonFragment::class.java,
                            bundle
                        )

                    }
                }
            }
        // The layout manager is set before the adapter is attached, so the list can lay out its
        // rows.
        findViewById<EmptyLayout>(R.id.emptylayout_list).listView.layoutManager =
            LinearLayoutManager(thisContext)
        findViewById<EmptyLayout>(R.id.emptylayout_list).adapter = adapter
        requestData()
       // Any string posted under this key reloads the list from page 1. The observer is tied to
       // this fragment's lifecycle.
       LiveEventBus.get(
           "RefreshgetOverdueContractList", String::class.java
        ).observe(this) {
            pageIndex = 1
            requestData()
        }

    }

    private fun requestData() {
        // The loading view appears only for a first page, so later pages leave the current rows on
        // screen.
        if (pageIndex == 1)
            findViewById<EmptyLayout>(R.id.emptylayout_list).showLoading()
        mViewModel.getOverdueContractList(pageIndex)
    }

    //观察者设置
    override fun dataObserver() {
        registerObserver(OverdueContractList::class.java).observe(this) {
            findViewById<EmptyLayout>(R.id.emptylayout_list).onRefreshComplete()
            // The count, warning text and titleContent are updated only when the page has rows. An
            // empty page leaves the previous header as it was, and nothing here hides it again.
            if (it.overdueContractList.size > 0) {
                findViewById<RelativeLayout>(R.id.rlayout_top).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_count).text =
                    "共${it.number}人"
                findViewById<TextView>(R.id.tv_warning).text = it.titleContent
                titleContent = it.titleContent
            }
            // A first page replaces the list, and any other page is appended to it. An empty later
            // page still counts as the current page, so the next load-more asks for the page after
            // it.
            if (pageIndex == 1) {
                data.clear()
            }
            data.addAll(it.overdueContractList)
            adapter?.adaperNotifyDataSetChanged()
            // The empty view is based on the whole merged list, not on the last page alone.
            if (data.size == 0)
                findViewById<EmptyLayout>(R.id.emptylayout_list).showEmpty()
            else findViewById<EmptyLayout>(R.id.emptylayout_list).showView()

        }
    }

    override fun showError(state: Int, msg: String) {
        findViewById<EmptyLayout>(R.id.emptylayout_list).onRefreshComplete()
        // The error view replaces the list whatever page failed.
        findViewById<EmptyLayout>(R.id.emptylayout_list).showError(msg)


        // For example, if loading page 3 fails, pageIndex goes back to 2, so the next load-more
        // asks for page 3 again. A failed first page stays at 1.
        if (pageIndex > 1) pageIndex--

    }
}
