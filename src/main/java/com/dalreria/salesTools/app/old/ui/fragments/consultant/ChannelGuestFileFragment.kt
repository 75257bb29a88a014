/*
 * Shows a searchable, paged list of channel customers and lets the user create a record for each
 * one from its row. initLoad, pull-to-refresh, load-more, the search key and the error-click retry
 * all ask the view model for a page, passing the current search text. The page observer fills the
 * shared datas list and switches the empty layout between empty and content views. A row button
 * calls createChannel. The create observer then opens the detail fragment, posts a ChannelEven and
 * flags the list so it reloads when the fragment resumes.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.event.ChannelEven
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ChannelBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ChannelGuestFileViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.ClearEditText
import com.dalreria.salesTools.app.old.widget.CopyPhoneText
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.greenrobot.eventbus.EventBus
import org.prinolor.android.utils.RxDataTool

/**
 * 渠道待建档
 */
class ChannelGuestFileFragment : BaseFragment<ChannelGuestFileViewModel>() {
    /**
     * Set true only after a create succeeds, so returning from the detail screen reloads the first
     * page once and then clears the flag.
     */
    private var isResfresh = false
    /**
     * The same list instance is handed to the adapter, so the page observer changes it in place
     * and then notifies the adapter rather than replacing it.
     */
    var datas = ArrayList<ChannelBean>()
    var adapter: CommonRecyclerAdapter<ChannelBean>? = null
    /**
     * The page number is 1-based and is read by the page observer to choose between replacing and
     * appending, so it must be set before the request whose response it describes.
     */
    private var pageIndex = 1
    override fun setTitle(): String {
        return "渠道待建档"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_channel_guest_file
    }

    override fun getTitleId(): Any {
        return R.id.headerlayout
    }

    override fun onResume() {
        super.onResume()
        if (isResfresh) {
            pageIndex = 1
            initLoad()
            isResfresh = false
        }
    }

    override fun initView() {
        super.initView()
        (view?.findViewById<View>(R.id.emptylayout_list) as EmptyLayout).setErrorClickListener {
            initLoad()
        }
        (view?.findViewById<View>(R.id.emptylayout_list) as EmptyLayout).setOnRefreshListener(object : MaterialRefreshListener {
            // Increments before requesting, so after pages 1 and 2 are shown the next request asks
            // for page 3 with the current search text.
            override fun onRefreshLoadMore() {
                pageIndex++
                (mViewModel as ChannelGuestFileViewModel).getChannelList(pageIndex,
                    (view?.findViewById<View>(R.id.et_search) as ClearEditText).text.toString())
            }

            // Resetting to 1 makes the observer clear the old rows when this response arrives.
            override fun onRefresh() {
                pageIndex = 1
                (mViewModel as ChannelGuestFileViewModel).getChannelList(pageIndex,
                    (view?.findViewById<View>(R.id.et_search) as ClearEditText).text.toString())
            }
        })
        initLoad()

        adapter = object: CommonRecyclerAdapter<ChannelBean>(thisContext,datas,R.layout.yjsales_item_channel_guest_file) {
            override fun convert(holder: ViewRecyclerHolder, item: ChannelBean?) {
                holder.setText(R.id.tv_custom_name, item!!.customerName)
                holder.setText(R.id.tv_time, item.recordTime)
                val moblie = holder.getView(R.id.tv_phone_num) as CopyPhoneText
                moblie.setText(item.customerTel)
                moblie.setTextColor(R.color.secondary_text_color)
                moblie.setTextSize(15f)
                // masked numbers cannot be copied
                if (item.customerTel.contains("*")) {
                    moblie.isHideCopy(true)
                } else {
                    moblie.isHideCopy(false)
                }
                holder.setText(R.id.tv_channel, item.recordChannel)
                // The company row is hidden when RxDataTool.isNullString reports the broker
                // company name as blank, so no empty label is shown.
                if (RxDataTool.isNullString(item.brokerCompanyName)) {
                    (holder.getView(R.id.layout_company) as LinearLayout).visibility =
                        View.GONE
                } else {
                    (holder.getView(R.id.layout_company) as LinearLayout).visibility =
                        View.VISIBLE
                }
                holder.setText(R.id.tv_company_name, item.brokerCompanyName)
                // Broker name and phone share one label, separated by four spaces.
                holder.setText(R.id.tv_report, item.brokerName + "    " + item.brokerTel)
                holder.setText(R.id.tv_remarks, item.recordRemark)
                (holder.getView(R.id.tv_button) as TextView).setOnClickListener {
                    (mViewModel as ChannelGuestFileViewModel).createChannel(
                        item.buildingChannelCustomerId)
                }
            }
        }
        (view?.findViewById<View>(R.id.emptylayout_list) as EmptyLayout).setAdapter(adapter)

        (view?.findViewById<View>(R.id.et_search) as ClearEditText).setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                // Only the release of Enter triggers a search; it restarts at page 1 so the
                // results replace the current list, and returning true consumes the key.
                pageIndex = 1
                initLoad()
                return@OnKeyListener true
            }
            false
        })
    }

    /**
     * Shows the loading state, then requests whatever page is current; the error-click retry
     * therefore repeats the page that failed rather than page 1.
     */
    private fun initLoad() {
        (view?.findViewById<View>(R.id.emptylayout_list) as EmptyLayout).showLoading()
        (mViewModel as ChannelGuestFileViewModel).getChannelList(pageIndex,
            (view?.findViewById<View>(R.id.et_search) as ClearEditText).text.toString())
    }

    override fun dataObserver() {
        val data = registerObservers(ChannelBean::class.java)
        data.observe(this, Observer {
            (view?.findViewById<View>(R.id.emptylayout_list) as EmptyLayout).onRefreshComplete()
            // A first-page response replaces the rows; any later page is appended, so page 2 with
            // 10 items after a first page of 10 gives 20 rows.
            if (pageIndex == 1) {
                datas.clear()
            }
            datas.addAll(it?.data!!)
            adapter?.adaperNotifyDataSetChanged()
            // The empty view depends on the combined list, so an empty later page leaves the
            // existing rows visible.
            if (datas.size == 0) {
                (view?.findViewById<View>(R.id.emptylayout_list) as EmptyLayout).showEmpty()
            } else {
                (view?.findViewById<View>(R.id.emptylayout_list) as EmptyLayout).showView()
            }
        })
        (mViewModel as ChannelGuestFileViewModel).loadCreate.observe(this, androidx.lifecycle.Observer {
            toastSuccess(it?.msg)
            // The reload is deferred to onResume because this observer leaves for the detail
            // fragment first.
            isResfresh = true
            val bundle = Bundle()
            // The detail fragment receives the create result as a string under the key customId.
            bundle.putString("customId", "" + it?.result)
            startActivityToFragment(ChannelGuestFileDetailFragment::class.java, bundle)
            EventBus.getDefault().post(ChannelEven())
        })
    }

    override fun showError(state: Int, msg: String) {
        // State 1 shows the message inside the list's error view (whose click retries), 2 shows an
        // error toast, and any other value shows a plain toast.
        when (state) {
            1 -> (view?.findViewById<View>(R.id.emptylayout_list) as EmptyLayout).showError(msg)
            2 -> toastError(msg)
            else -> toast(msg)
        }
    }
}
