/*
 * Shows a paged, sortable building ranking table inside a layout that also handles loading, empty,
 * error and pull-to-refresh states. Error retry, pull refresh and load more all set `pageIndex`
 * and then call `requestData`, while a header tap changes the sort field and direction and reloads
 * page 1. Responses come back through `dataObserver` into `initData`, which resets the table on
 * page 1 and appends rows on any page. Failures go to `showError`, and an empty or failed later
 * page rolls `pageIndex` back by one.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.BuildingRankingTableAdapter
import com.renlalio.app.friendscloud.app.listerers.BuildingRankingTableListener
import com.renlalio.app.friendscloud.app.mvvm.eneitys.SortBuildingListDataBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Sortbuildinglist
import com.renlalio.app.friendscloud.app.mvvm.model.SortbuildingModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import kotlinx.android.synthetic.main.friendscloud_fragment_builidingranking_scroller.*
import org.prinolor.android.utils.ForPxTp

class BuildingRankingScrollerFragment : BaseFragment<SortbuildingModel>() {

    /**
     * Header beans from the latest page-1 response; a header tap's position indexes it to get
     * `fieldSort`, and this stays null until the first response arrives.
     */
    var titleList: List<SortBuildingListDataBean.TitleListData>? = null

    // 排序字段
    private var sortFieldType: Int = 1

    // 排序
    private var sortType = "DESC"

    // 分页
    private var pageIndex = 1

    private val tableViewAdapter = BuildingRankingTableAdapter()

    override fun setCreatedLayoutViewId() : Int = R.layout.friendscloud_fragment_builidingranking_scroller

    override fun initView() {
        emptyLayout.setPadding(ForPxTp.dp2px(activity, 30f),0,0,0)
        // 加载错误重新加载
        emptyLayout.setErrorClickListener {
            // Retry always restarts from the first page and shows the loading view.
            pageIndex = 1
            requestData(true)
        }

        // 下拉刷新，上拉加载更多
        emptyLayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                pageIndex = 1
                requestData(false)
                // Scrolls the row header list back to its first item so it matches the reloaded
                // first page.
                tableView.rowHeaderLayoutManager.scrollToPosition(0)
            }

            override fun onRefreshLoadMore() {
                // The page number advances before the request; `initData` or `showError` decrement
                // it if that page comes back empty or fails, e.g. an empty page 3 leaves
                // `pageIndex` at 2.
                pageIndex += 1
                requestData(false)
                // The current row count is the position where the next page's first row will be
                // appended.
                tableView.rowHeaderLayoutManager.scrollToPositionWithOffset(tableView.rowHeaderRecyclerView.adapter?.itemCount?: 0 , 0)
            }
        })

        // 外层滚动事件
        tableView.cellRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once the cell list settles and cannot scroll up any further, the row header
                    // list is pinned back to its first item.
                    if(!tableView.cellRecyclerView.canScrollVertically(-1)) {
                        tableView.rowHeaderLayoutManager.scrollToPositionWithOffset(0,0)
                    }
                }
            }
        })
        // 初始化
        initTableView()
        // `initTableView` runs first so the adapter and listener are attached before any data
        // arrives.
        requestData(true)

        setOnClickListener(R.id.img_close)
    }

    /**
     *  初始化表格控件
     */
    private fun initTableView() {
        tableView.isShowCornerView = true
        tableView?.apply {
            adapter = tableViewAdapter
            // A selected header gives "ASC", otherwise "DESC"; the field comes from `titleList` at
            // that position, falling back to 1, and paging restarts at 1. Unlike `requestData`,
            // this passes true as the first argument.
            tableViewListener = BuildingRankingTableListener(tableViewAdapter) { selected, position ->
                sortType = if (selected) "ASC" else "DESC"
                sortFieldType = (titleList?.get(position))?.fieldSort?: 1
                pageIndex = 1
                mViewModel.sortbuildinglist(true, sortFieldType, sortType, pageIndex)
            }
        }
    }

    /**
     * 请求数据
     */
    private fun requestData(isShowProgress: Boolean) {
        if (isShowProgress) emptyLayout.showLoading()
        mViewModel.sortbuildinglist(false, sortFieldType, sortType, pageIndex)
    }

    override fun dataObserver() {
        registerObserver(SortBuildingListDataBean::class.java).observe(this){
            initData(it)
        }
    }

    private fun initData(dataBean: SortBuildingListDataBean) {
        // Page 1 replaces the content: headers are set only while `cornerView` is null, and later
        // loads just clear the cells and row headers.
        if(pageIndex == 1) {
            emptyLayout.showView()
            titleList = dataBean.titleList
            // This local name shadows the field and holds only the header texts.
            val titleList = dataBean.titleList.map { it.text }.toMutableList()
            if (tableViewAdapter.cornerView == null) {
                tableViewAdapter.setAllItems(titleList, mutableListOf(), mutableListOf())
            } else {
                tableViewAdapter.cellItems = mutableListOf()
                tableViewAdapter.rowHeaderItems = mutableListOf()
            }
        }

        emptyLayout.setBackgroundColor(Color.WHITE)
        emptyLayout.onRefreshComplete()
        // 构建Table
        val dataList = dataBean.dataList
        if (dataList != null && dataList.isNotEmpty()) {
            val cellItems = mutableListOf<List<Sortbuildinglist>>()
            val rowList = mutableListOf<String>()
            dataList.forEach { dataXXX ->
                val rowItemList = mutableListOf<Sortbuildinglist>()
                // Each row repeats the same bean 10 times, one per cell column, while its row
                // header shows the project name.
                repeat(10) {
                    rowItemList.add(dataXXX)
                }
                cellItems.add(rowItemList)
                rowList.add(dataXXX.buildingProjectName)
            }
            // Inserting at the current cell count appends later pages below the existing rows.
            tableViewAdapter.addRowRange(tableViewAdapter.cellRecyclerViewAdapter.itemCount, rowList, cellItems)
        }
        // 无数据时显示空页面或回滚分页数
        if(dataList != null && dataList.size == 0 ) {
            if (pageIndex == 1) {
                emptyLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.friendscloud_color_home_bg
                    )
                )
                emptyLayout.showEmpty()
            } else {
                pageIndex--
            }
        }

        initImmersionBar()
    }

    override fun showError(state: Int, msg: String) {
        emptyLayout.onRefreshComplete()
        emptyLayout.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.friendscloud_common_white_bg
            )
        )
        // A failure on page 1 replaces the table with the error view; a failure on a later page
        // undoes the increment and only shows a toast.
        if (pageIndex == 1) {
            emptyLayout.showError(msg)
        } else {
            pageIndex--
            toastError(msg)
        }
        initImmersionBar()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_close -> {
                finishFramager()
            }
        }
    }

    override fun initImmersionBar() {
        // If `ImmersionBar.with` throws `IllegalArgumentException`, the host activity's bar setup
        // runs and the call is retried; the bars are then hidden.
        mImmersionBar = try {
            ImmersionBar.with(this)
        } catch (e: java.lang.IllegalArgumentException) {
            thisActivity.initImmersionBar()
            ImmersionBar.with(this)
        }
        mImmersionBar?.apply {
            hideBar(BarHide.FLAG_HIDE_BAR)
        }?.init()
    }
}
