/*
 * Shows a paged list of room-viewing reservation reminders and lets the user act on each one.
 * Pull-to-refresh, error retry, a created channel and an OK result for request code 145 all reset
 * pageIndex to 1 and call requestData, while load-more increments it. The BookRoomMsgListBean
 * observer then either replaces or appends to data and switches the layout between the empty and
 * loaded states. A row button either opens ChannelGuestFileDetailFragment directly or first asks
 * the view model to create a channel, whose loadCreate result opens that detail screen.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.BookRoomMsgListBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.BookRoomMsgListBean.BookRoomMsgList
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.BookRoomMsgListViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.CopyPhoneText
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import kotlinx.android.synthetic.main.yjsales_fragment_reservation_remind.*

/**
 * 预约提醒列表
 */
class ReservationRemindFragment : BaseFragment<BookRoomMsgListViewModel>() {

    // Backing list shared with the adapter: cleared when page 1 arrives, appended to for later
    // pages.
    private val data = arrayListOf<BookRoomMsgListBean.BookRoomMsgList>()
    private var adapter: CommonRecyclerAdapter<BookRoomMsgList>? = null
    // One-based page number; if load-more moves it from 2 to 3 and page 3 comes back empty or
    // fails, it drops back to 2, so the next load-more asks for page 3 again.
    private var pageIndex = 1

    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_reservation_remind

    override fun getTitleId(): Any = R.id.headerlayout

    override fun initView() {
        // Retrying after an error always restarts from the first page.
        emptylayout_list.setErrorClickListener {
            pageIndex = 1
            requestData()
        }
        emptylayout_list.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefreshLoadMore() {
                pageIndex++
                requestData()
            }

            override fun onRefresh() {
                pageIndex = 1
                requestData()
            }
        })
        // Binds each reminder row; the button's action depends on the row's remind text and which
        // ids are present.
        adapter = object : CommonRecyclerAdapter<BookRoomMsgList>(thisContext, data, R.layout.yjsales_item_reservationremind) {
            override fun convert(holder: ViewRecyclerHolder, item: BookRoomMsgList?) {
                holder.setText(R.id.tv_name, item?.customerName)
                holder.setText(R.id.tv_reporter, "报备人：${item?.brokerName}\t\t${item?.brokertel}")
                holder.setText(R.id.tv_time, "报备时间：${item?.time}")
                holder.setText(R.id.tv_button, item?.remind)
                var copyPhoneText: CopyPhoneText = holder.getView(R.id.tv_phone) as CopyPhoneText
                copyPhoneText.text = item?.customerTel
                copyPhoneText.setTextColor(R.color.dark_black_color)
                copyPhoneText.setTextSize(15f)
                (holder.getView(R.id.tv_button) as TextView).setOnClickListener {
                    // When the remind text equals the fixed label and an archive id exists, the
                    // detail screen opens with that id. Otherwise a non-null channel customer id
                    // triggers createChannel, and a row with neither id does nothing.
                    if ("确认到访" == item?.remind && item?.tempCustomArchivesId != null) {
                        val bundle = Bundle()
                        bundle.putString("customId", item?.tempCustomArchivesId.toString())
                        // Request code 145 is the one onActivityResult matches to reload the list.
                        startActivityToFragmentForResult(ChannelGuestFileDetailFragment::class.java, bundle, 145)
                    } else if (item != null && item.buildingChannelCustomerId != null) {
                        mViewModel.createChannel(item.buildingChannelCustomerId!!)
                    }
                }
            }
        }
        emptylayout_list.getListView().layoutManager = LinearLayoutManager(thisContext)
        emptylayout_list.setAdapter(adapter)
        requestData()
    }

    /**
     * 请求数据
     */
    private fun requestData() {
        // Only a first-page load shows the full-screen loading state.
        if (pageIndex == 1) {
            emptylayout_list.showLoading()
        }
        mViewModel.getBookRoomMsgList(pageIndex)
    }

    override fun dataObserver() {
        registerObserver(BookRoomMsgListBean::class.java).observe(this, Observer {
            emptylayout_list.onRefreshComplete()
            // The header count and warning change only for a non-empty page, so an empty page
            // leaves the previous values showing.
            if (it.bookRoomMsgList.size > 0) {
                rlayout_top.visibility = View.VISIBLE
                tv_count.text = "共${it.number}人"
                tv_warning.text = it?.titleContent
            }
            // Page 1 replaces the list; an empty later page rolls pageIndex back so no page number
            // is skipped.
            if (pageIndex == 1) {
                data.clear()
            } else if (it.bookRoomMsgList.size == 0) {
                pageIndex--
            }
            data.addAll(it.bookRoomMsgList)
            adapter?.adaperNotifyDataSetChanged()
            // The empty state is decided from all accumulated rows, not just this page.
            if (data.size == 0) {
                emptylayout_list.showEmpty()
            } else {
                emptylayout_list.showView()
            }
        })
        // The created channel's result becomes the customId for the detail screen, and page 1 is
        // reloaded right after the screen starts.
        mViewModel.loadCreate.observe(this, Observer {
            val bundle = Bundle()
            bundle.putString("customId", "${it?.result}")
            startActivityToFragmentForResult(ChannelGuestFileDetailFragment::class.java, bundle, 145)
            pageIndex = 1
            requestData()
        })
    }

    override fun showError(state: Int, msg: String) {
        // State 1 is handled as a list-load failure: it stops the refresh, shows the error and
        // undoes a load-more increment. Any other state only shows a toast.
        when (state) {
            1 -> {
                emptylayout_list.onRefreshComplete()
                emptylayout_list.showError(msg)
                if (pageIndex > 1) pageIndex--
            }
            else -> toast(msg)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list is reloaded only when the detail screen started with code 145 returns
        // RESULT_OK.
        if (Activity.RESULT_OK == resultCode && requestCode == 145) {
            pageIndex = 1
            requestData()
        }
    }

    override fun setTitle(): String = "预约看房提醒"
}
