/*
 * Shows a paged list of house-type browse records loaded through BrowseHouseModel, with a header
 * giving the overall percentage and total browse count, a sort toggle and a filter screen.
 * initView wires the controls and issues the first request. dataObserver sends each
 * Browsehousedata result to initData, which appends rows to mDatas, the list the adapter renders.
 * pageIndex is shared state: load-more moves it up, while empty pages and errors move it back
 * down. Filter results and the sort toggle clear mDatas and reset pageIndex to 1 before requesting
 * again.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Browsehousedata
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.model.BrowseHouseModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil

import kotlinx.android.synthetic.main.friendscloud_fragment_browsehousetypedetail.*

/**
 * @desc 户型明细列表
 */
class BrowseHouseTypeDetailFragment : BaseFragment<BrowseHouseModel>() {

    // Page sent with every request; it steps back after an empty or failed later page, so the next
    // load-more asks for the same page again.
    private var pageIndex = 1
    // Order sent to browseHouse; the total-browse header flips it between "DESC" and "ASC".
    private var sortType = "DESC"//是否正序
    // The adapter reads this list directly, so pages are appended here; it must be cleared
    // whenever pageIndex returns to 1, or old rows stay on screen.
    private val mDatas: MutableList<Browsehousedata.BrowsehouseBean> = arrayListOf()
    private lateinit var adapter: CommonRecyclerAdapter<Browsehousedata.BrowsehouseBean>

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_browsehousetypedetail
    }

    override fun initView() {
        getHeaderLayout()?.setmMenuOneIcon(R.mipmap.friendscloud_filter_white_icon) {
            FragmentUtil.startForResultFilter(thisFragment as Fragment, filtrateInfo)
        }

        emptyLayout.setErrorClickListener {
            pageIndex = 1
            requestData(true)
        }

        recyclerView.setMode(3) //设置刷新模式

        recyclerView.setOnRefreshListener(object : MaterialRefreshListener {

            override fun onRefresh() {
            }

            // The page is advanced before the request; initData or showError steps it back if that
            // page is empty or fails.
            override fun onRefreshLoadMore() {
                pageIndex++
                requestData(false)
            }
        })

        DateUtil.setTitleTime(filtrateInfo, tv_time)

        initAdapter()

        requestData(true)

        line_totalBrowse.setOnClickListener {
            // Each tap flips the arrow icon and the order, then reloads from page 1 on an emptied
            // list; this call passes true, unlike requestData, and does not show the loading view.
            if (sortType == "DESC") {
                img_totalBrowse.setImageResource(R.mipmap.friendscloud_ic_left_switch)
                sortType = "ASC"
            } else {
                sortType = "DESC"
                img_totalBrowse.setImageResource(R.mipmap.friendscloud_ic_right_switch)
            }
            mDatas.clear()
            pageIndex = 1
            mViewModel.browseHouse(true, filtrateInfo, sortType, pageIndex)
        }
    }

    private fun requestData(isShowProgress: Boolean) {
        if (isShowProgress) {
            emptyLayout.showLoading()
        }
        mViewModel.browseHouse(false, filtrateInfo, sortType, pageIndex)
    }

    override fun dataObserver() {
        registerObserver(Browsehousedata::class.java).observe(this as LifecycleOwner) {
            initData(it)
        }
    }

    // Example: if page 3 comes back empty, pageIndex drops to 2, so the next load-more requests
    // page 3 again; an empty first page shows the empty view and hides the totals row.
    private fun initData(list: Browsehousedata?) {
        //分页
        if (pageIndex == 1) {
            emptyLayout.showView()
        }
        //防止出现空白
        recyclerView.setBackgroundColor(Color.WHITE)
        recyclerView.onRefreshComplete()
        tv_percentage.text = list?.percentage
        tv_totalBrowse.text = "${list?.totalBrowse}"
        // A null result or a null list adds nothing, and only a non-empty page refreshes the list.
        list?.browsehouse?.let {
            if (it.isNotEmpty()) {
                mDatas.addAll(it)
                recyclerView.notifyDataSetChanged()
            }
        }

        //0条数据不显示
        if (list?.browsehouse?.size == 0) {
            if (pageIndex == 1) {
                emptyLayout.setBackgroundColor(resources.getColor(R.color.friendscloud_color_home_bg))
                recyclerView.showEmpty()
                lin_total.visibility = View.GONE
            }
            pageIndex--
        } else {
            lin_total.visibility = View.VISIBLE
            recyclerView.showView()
        }
    }

    private fun initAdapter() {
        adapter = object : CommonRecyclerAdapter<Browsehousedata.BrowsehouseBean>(
            thisContext, mDatas,
            R.layout.friendscloud_item_browsehousetypedetail
        ) {
            override fun convert(holder: ViewRecyclerHolder, item: Browsehousedata.BrowsehouseBean) {

                holder.setText(R.id.tv_houseType, item.houseType)
                holder.setText(R.id.tv_houseName, item.houseName)
                holder.setText(R.id.tv_totalBrowse, "" + item.totalBrowse.toInt())
                holder.setText(R.id.tv_percentage, item.percentage)
            }
        }
        recyclerView.adapter = adapter
    }

    // A first-page failure replaces the content with the error view, which retries through the
    // emptyLayout listener; a later-page failure rolls the page back and only shows a toast, so
    // the rows already loaded remain.
    override fun showError(state: Int, msg: String) {
        recyclerView.onRefreshComplete()
        emptyLayout.setBackgroundColor(resources.getColor(R.color.friendscloud_common_white_bg))
        if (pageIndex == 1) {
            emptyLayout.showError(msg)
        } else {
            pageIndex--
            toastError(msg)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the filter screen applies; the returned FilterInfo replaces
        // filtrateInfo, the title time is refreshed and the list restarts from page 1.
        if (requestCode == FilterTimeFragment.FilterRequest && resultCode == Activity.RESULT_OK) {
            filtrateInfo = data?.getSerializableExtra("xgFilterKey") as FilterInfo
            DateUtil.setTitleTime(filtrateInfo, tv_time)
            mDatas.clear()
            pageIndex = 1
            requestData(true)
        }
    }

    override fun setTitle(): String? {
        return "浏览户型明细"
    }
}
