/*
 * Shows a paged list of customer acquisition records inside a parent BuildDataShareFragment,
 * taking its filter from that parent and writing the returned time label back to it. initView
 * wires the EmptyLayout's retry and load-more listeners and the row adapter, then initLoad asks
 * the view model for the page held in pageIndex. Rows arrive in the dataObserver callback, which
 * replaces datas on page 1 and appends to it otherwise. pageIndex is the shared state: load-more
 * raises it before the request, and an empty or failed later page lowers it again.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterChannel
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.CustomRecordBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.CustomRecordViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.prinolor.app.lib.web.utils.WebViewLoad
import org.prinolor.android.utils.RxDataTool

class CustomRecordFragment : BaseFragment<CustomRecordViewModel>() {
    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_custom_record
    override fun initView() {
        super.initView()
        isInit = true
        view!!.findViewById<EmptyLayout>(R.id.empty_layout)
            .setErrorClickListener {
                // Retry restarts from page 1, so initLoad shows the full loading view and the
                // observer clears the old rows.
                pageIndex = 1
                initLoad()
            }
        view!!.findViewById<EmptyLayout>(R.id.empty_layout).setMode(3)
        initLoad()
        view!!.findViewById<EmptyLayout>(R.id.empty_layout)
            .setOnRefreshListener(object : MaterialRefreshListener {
                override fun onRefresh() {
                    // Pull-to-refresh only ends the refresh animation and does not request data.
                    view!!.findViewById<EmptyLayout>(R.id.empty_layout).onRefreshComplete()
                }

                override fun onRefreshLoadMore() {
                    // The page is advanced before the request is made; if page 3 comes back empty
                    // or fails, pageIndex drops back to 2, so the next load-more asks for page 3
                    // again.
                    pageIndex++
                    initLoad()
                }
            })
        adapter = object : CommonRecyclerAdapter<CustomRecordBean.DataListBean>(
            thisContext, datas, R.layout.yjsales_item_custom_record
        ) {
            override fun convert(holder: ViewRecyclerHolder, item: CustomRecordBean.DataListBean?) {
                ImageLoaderManager.loadImage(item!!.headimgurl, holder.getView(R.id.civ_header) as ImageView?)
                holder.setText(R.id.tv_custom_name, item.nickname)
                holder.setText(R.id.tv_phone, item.memberTel)
                // Visibility is set in both branches because holders are recycled and would
                // otherwise keep the previous row's state.
                if (RxDataTool.isNullString(item.memberTel)) {
                    (holder.getView(R.id.tv_phone) as TextView).visibility = View.GONE
                } else {
                    (holder.getView(R.id.tv_phone) as TextView).visibility = View.VISIBLE
                }
                holder.setText(R.id.tv_browse, item.browseCount)
                holder.setText(R.id.tv_share_num, item.shareCount)
                holder.setText(R.id.tv_shareName, item.operatorName)
                holder.setText(R.id.tv_times, item.dataTime)
                holder.setText(R.id.tv_created, item.archivesDetail)
                // A flag of 3 shows the tv_custom link with green styling, and any other value
                // hides it and uses red. Both branches set every property for the same recycling
                // reason.
                if (item.archivesFlag == 3) {
                    (holder.getView(R.id.tv_custom) as TextView).visibility = View.VISIBLE
                    (holder.getView(R.id.tv_created) as TextView).setTextColor(resources.getColor(R.color.yjsales_color_3aca7c))
                    (holder.getView(R.id.tv_created) as TextView).setBackgroundColor(resources.getColor(R.color.yjsales_color_ebfaf2))
                } else {
                    (holder.getView(R.id.tv_custom) as TextView).visibility = View.GONE
                    (holder.getView(R.id.tv_created) as TextView).setTextColor(resources.getColor(R.color.yjsales_color_ff5a49))
                    (holder.getView(R.id.tv_created) as TextView).setBackgroundColor(resources.getColor(R.color.yjsales_color_ffeeee))
                }
                holder.getConvertView().setOnClickListener {
                    WebViewLoad.load(item.httpUrl)
                }
                (holder.getView(R.id.tv_custom) as TextView).setOnClickListener {
                    val bundle = Bundle()
                    // The detail screen receives sellCustomArchivesId under the key customId.
                    bundle.putString("customId",item.sellCustomArchivesId)
                    bundle.putBoolean("isNewCustomPortraint", true)
                    startActivityToFragment(GuestFileDetailFragment::class.java, bundle)
                }
            }
        }
        view!!.findViewById<EmptyLayout>(R.id.empty_layout)
            .getListView()
            .setNestedScrollingEnabled(false)
        view!!.findViewById<EmptyLayout>(R.id.empty_layout).adapter = adapter
    }

    fun initLoad() {
        // Only the first page shows the full-screen loading view; later pages rely on the
        // load-more indicator.
        if (pageIndex == 1) {
            view!!.findViewById<EmptyLayout>(R.id.empty_layout).showLoading()
        }
        // The cast requires the host to be a BuildDataShareFragment; any other parent, or none,
        // throws here.
        val chanel: FilterChannel = (parentFragment as BuildDataShareFragment).filterCustomRecord
        mViewModel.getdatas(pageIndex,chanel)
    }

    override fun dataObserver() {
        registerObserver(CustomRecordBean::class.java)
            .observe(this) {
                view!!.findViewById<EmptyLayout>(R.id.empty_layout).onRefreshComplete()
                view!!.findViewById<EmptyLayout>(R.id.empty_layout).showView()
                (parentFragment as BuildDataShareFragment).view!!.findViewById<TextView>(R.id.tv_time).text = it!!.timeShowStr
                (parentFragment as BuildDataShareFragment).customRecordData = it!!.timeShowStr
                view!!.findViewById<TextView>(R.id.tv_count).text = "获客记录：" + it.dataCount
                // A page-1 response replaces the list instead of appending to it.
                if (pageIndex == 1) datas.clear()
                if (it!!.dataList.size == 0) {
                    // An empty page after the first rolls pageIndex back, so the failed page
                    // number is not skipped.
                    if (pageIndex > 1) {
                        pageIndex--
                    }
                } else {
                    datas.addAll(it!!.dataList)
                }
                adapter?.adaperNotifyDataSetChanged()
                // Both the empty view and the hidden count depend on the merged list, not on this
                // response alone.
                if (datas.size == 0) {
                    view!!.findViewById<EmptyLayout>(R.id.empty_layout).showEmpty()
                    view!!.findViewById<TextView>(R.id.tv_count)!!.visibility = View.GONE
                }else view!!.findViewById<TextView>(R.id.tv_count)!!.visibility = View.VISIBLE
            }
    }

    override fun reset() {
        super.reset()
        // reset always goes back to page 1, which also makes the observer clear datas.
        pageIndex = 1
        initLoad()
    }

    override fun onResume() {
        super.onResume()
        if (shouldReset) {
            // The flag is cleared before reset runs, so each request to reset causes only one
            // reload on resume.
            shouldReset = false
            reset()
        }
    }

    override fun showError(state: Int, msg: String) {
        view!!.findViewById<EmptyLayout>(R.id.empty_layout).onRefreshComplete()
        // A first-page failure replaces the list with the error view, whose retry listener reloads
        // page 1. On later pages the loaded rows stay, and the page advance is undone.
        if (pageIndex == 1) {
            view!!.findViewById<EmptyLayout>(R.id.empty_layout)
                .showError(msg)
        } else {
            pageIndex--
            toastError(msg)
        }
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    /**
     * Pages count from 1, and several methods check for 1 to tell a fresh load from load-more.
     */
    var pageIndex: Int = 1
    /**
     * datas is the list the adapter was built on, so it is changed in place and never reassigned.
     */
    var datas = arrayListOf<CustomRecordBean.DataListBean>()
    var adapter: CommonRecyclerAdapter<CustomRecordBean.DataListBean>? = null


}
