/*
 * Shows one paged list of customer records, chosen by the "type" int in the host activity's
 * extras, and reloads it on request. initView registers for events, wires error-retry,
 * pull-to-refresh and load-more to initLoad, and starts the first load. initLoad picks one of
 * three view-model calls by type, and the ImperfectFileBean observer fills the shared datas list,
 * header text and count. pageIndex is shared by these paths: load-more raises it, refresh and
 * retry reset it to 1, and a failed later page lowers it again in showError. A CustomEven only
 * sets a flag, and the reload waits for the next onResume.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CustomItemAdapter
import com.dalreria.salesTools.app.old.event.CustomEven
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomListBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ImperfectFileBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.GuestFileOtherViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.AppUtils
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.prinolor.android.utils.RxDataTool

/**
 * 客户档案列表：未完善（type 1）、未及时跟进（type 2）、预警（type 4）
 */
class GuestFileOtherFragment: BaseFragment<GuestFileOtherViewModel>() {
    var adapter:CustomItemAdapter? = null
    private var explain: String? = null
    /**
     * Set by receiveEventBus and cleared after the page-1 reload in onResume, so several events
     * before one resume cause a single reload.
     */
    var isNewLoading = false
    var type = 0
    /**
     * Backing list handed to the adapter; cleared only when a page-1 result arrives, so later
     * pages are appended to it.
     */
    var datas = ArrayList<CustomListBean>()
    /**
     * 1-based page number sent with every request.
     */
    var pageIndex = 1
    override fun setCreatedLayoutViewId() = R.layout.yjsales_fragment_other_guest_file
    override fun setTitle() = thisActivity.intent.extras!!.getString("title")!!
    override fun getTitleId(): Any {
        return R.id.headerlayout
    }
    override fun onResume() {
        super.onResume()
        if (isNewLoading){
            pageIndex = 1
            view!!.findViewById<EmptyLayout>(R.id.emptylayout_list).showLoading()
            initLoad()
            isNewLoading = false
        }
    }

    /**
     * Sticky, so the last CustomEven posted before registration is also delivered when initView
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveEventBus(event: CustomEven) {
        isNewLoading = true
    }
    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)
        // Bundle.getInt gives 0 for a missing key, and initLoad's when has no branch for 0 or any
        // value other than 1, 2 or 4, so nothing would be requested.
        type = thisActivity.intent.extras!!.getInt("type")
        view!!.findViewById<EmptyLayout>(R.id.emptylayout_list).setErrorClickListener {
            pageIndex = 1
            initLoad()
        }
        // Only the warning list gets the menu icon; tapping it does nothing until a response has
        // stored a non-empty explain.
        if (type ==4)
        {
            headerLayout?.setmMenuOneIcon(R.mipmap.yjsales_warning_black) {
                if (!RxDataTool.isNullString(explain)) {
                    SureCancelDialog.get(thisContext).setOnConfirmListener {
                    }.show("流失客档说明", explain, "我知道了", 3)
                }
            }
        }
        initLoad()
        adapter = CustomItemAdapter(thisContext, datas, type)
        view!!.findViewById<EmptyLayout>(R.id.emptylayout_list).setAdapter(adapter)
        view!!.findViewById<EmptyLayout>(R.id.emptylayout_list).setOnRefreshListener(
            object :
                MaterialRefreshListener {
                override fun onRefreshLoadMore() {
                    // The page is raised before the request; if page 3 fails, showError lowers it
                    // to 2, so the next load-more asks for 3 again.
                    pageIndex = pageIndex+1
                    initLoad()
                }
                override fun onRefresh() {
                    pageIndex = 1
                    initLoad()
                }
            })
    }
    private fun initLoad() {
        // Only a first-page load swaps in the loading view; later pages keep the rows visible
        // while the load-more indicator runs.
        if (pageIndex == 1) {
            view!!.findViewById<EmptyLayout>(R.id.emptylayout_list).showLoading()
        }
        when (type) {
            1 ->
                mViewModel.imperfectFile(pageIndex)
            2 ->
                mViewModel.notFollowFile(pageIndex)
            4 ->
                mViewModel.getwarninginfo(pageIndex)
        }
    }
    override fun dataObserver() {
        super.dataObserver()
        // One observer serves all three types: the same bean carries fields for each, and the
        // branches on type pick which text, count and list to read.
        registerObserver(ImperfectFileBean::class.java).observe(this, Observer {
            view!!.findViewById<EmptyLayout>(R.id.emptylayout_list).onRefreshComplete()
            // Clearing here, not when the request is sent, keeps the old rows on screen until the
            // new first page arrives.
            if (pageIndex==1){datas.clear()}
            if (type ==4)
            {
                view!!.findViewById<TextView>(R.id.tv_warning).setText(it?.message)
                AppUtils.hideMsgText(it?.message, view?.findViewById<TextView>(R.id.tv_warning))
                explain = it?.explain
            }
            else{
                view!!.findViewById<TextView>(R.id.tv_warning).setText(it?.titleContent)
                AppUtils.hideMsgText(it?.titleContent, view?.findViewById<TextView>(R.id.tv_warning))
            }
            when (type) {
                1 -> {
                    view!!.findViewById<TextView>(R.id.tv_count).setText(it?.notPerfectCustomArchivesCount)
                    // Types 1 and 2 force-unwrap their list, while type 4 below skips a null info
                    // list instead.
                    datas.addAll(it?.notPerfectCustomArchivesList!!)
                }
                2 -> {
                    view!!.findViewById<TextView>(R.id.tv_count).setText(it?.notPromptlyFollowUpCustomArchivesCount)
                    datas.addAll(it?.notPromptlyFollowUpCustomArchivesList!!)
                }
                4->{
                    view!!.findViewById<TextView>(R.id.tv_count).setText(it?.infoCount)
                    it?.info?.let { info ->
                        datas.addAll(info)
                    }
                }
            }
            // Emptiness is judged on the accumulated list, so with 20 rows shown, an empty page 2
            // leaves datas.size at 20 and the list stays visible.
            if (datas.size==0){
                view!!.findViewById<RelativeLayout>(R.id.rlayout_top).visibility = View.GONE
                view!!.findViewById<EmptyLayout>(R.id.emptylayout_list).showEmpty()
            }else{
                view!!.findViewById<RelativeLayout>(R.id.rlayout_top).visibility = View.VISIBLE
                view!!.findViewById<EmptyLayout>(R.id.emptylayout_list).showView()
            }
            adapter?.adaperNotifyDataSetChanged()
        })
    }

    /**
     * State 1 replaces the list with the error page, whose click listener retries from page 1; any
     * other state is a failed later page: it steps the page back, shows a toast and keeps the rows.
     */
    override fun showError(state: Int, msg: String) {
        if (state ==1){
            view!!.findViewById<EmptyLayout>(R.id.emptylayout_list).showError(msg)
        }
        else{
            pageIndex--
            view!!.findViewById<EmptyLayout>(R.id.emptylayout_list).onRefreshComplete()
            toast(msg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView so the bus stops calling receiveEventBus on a
        // destroyed fragment.
        EventBus.getDefault().unregister(this)
    }


}
