/*
 * Shows a paged ranking list of building projects that can be re-sorted by three columns and grows
 * page by page through load-more. Requests go to the view model, and their results come back
 * asynchronously through the observer in dataObserver into initData, or into showError on failure.
 * pageIndex, the sort fields and mDatas are shared across these callbacks, and the adapter renders
 * mDatas directly. A sort click clears the list, resets to page 1 and issues a fresh request.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.lifecycle.Observer

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Sortbuildinglist
import com.renlalio.app.friendscloud.app.mvvm.model.SortbuildingModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.FilterCbHelper
import com.renlalio.app.friendscloud.app.widget.EmptyLayout

import org.prinolor.android.live.BaseListVo
import org.prinolor.android.utils.ForPxTp

/**
 * 楼盘排行列表
 */
class BuildingRankingFragment : BaseFragment<SortbuildingModel>() {
    private var adapter: CommonRecyclerAdapter<Sortbuildinglist>? = null
    private var currentCheckBox: CheckBox? = null
    private var preCheckBox: CheckBox? = null
    /**
     * Starts at 2 to match the number column, which initView marks as selected.
     */
    private var sortFieldType = 2
    private var sortType = "DESC"
    /**
     * One-based; load-more raises it, and an empty or failed later page lowers it again.
     */
    private var pageIndex = 1
    /**
     * Backing list handed to the adapter; responses append to it, and only refreshData clears it.
     */
    private val mDatas = mutableListOf<Sortbuildinglist>()
    /**
     * Keeps the checkbox swap in initData from running on the very first response, before any sort
     * click.
     */
    private var isFirstLoad = true
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_builidingranking
    }

    override fun initView() {
        view?.findViewById<EmptyLayout>(R.id.emptyLayout)!!.let {

            it.setPadding(ForPxTp.dp2px(activity, 30f),0,0,0)

        }
        // The selected state marks the active sort column; refreshData reads it to decide whether
        // a click reverses direction or switches column.
        view?.findViewById<CheckBox>(R.id.tv_number)!!.isSelected = true
        preCheckBox = view?.findViewById(R.id.tv_number)

        // Retrying after an error always reloads from page 1 with the loading overlay.
        view?.findViewById<EmptyLayout>(R.id.emptyLayout)!!.setErrorClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pageIndex = 1
                requestData(true)
            }
        })

        view?.findViewById<EmptyLayout>(R.id.emptyLayouts)!!.setMode(3)
        view?.findViewById<EmptyLayout>(R.id.emptyLayouts)!!.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefreshLoadMore() {
                // Load-more requests the next page without the full-screen loading overlay.
                pageIndex += 1
                requestData(false)
            }

            override fun onRefresh() {
            }

        })

        initAdapter()
        requestData(true)

        setOnClickListener(R.id.line_number, R.id.line_value, R.id.line_totalday, R.id.img_close)
    }

    private fun initAdapter() {
        adapter = object : CommonRecyclerAdapter<Sortbuildinglist>(getThisContext(), mDatas, R.layout.friendscloud_item_sortbuildinglist) {
            override fun convert(holder: ViewRecyclerHolder, item: Sortbuildinglist) {
                holder.setText(R.id.tv_houseType, item.buildingProjectName)
                holder.setText(R.id.tv_houseName, item.number)
                holder.setText(R.id.tv_totalBrowse, item.value)
                holder.setText(R.id.tv_percentage, item.day)
            }
        }

        view?.findViewById<EmptyLayout>(R.id.emptyLayouts)!!.setAdapter(adapter)

    }

    private fun requestData(isShowProgress: Boolean) {
        if (isShowProgress) {
            view?.findViewById<EmptyLayout>(R.id.emptyLayout)!!.showLoading()
        }
        // Returns nothing; the response is delivered later to initData or showError.
        mViewModel.sortbuildinglist(false, sortFieldType, sortType, pageIndex)
    }

    override fun dataObserver() {
        registerObservers(Sortbuildinglist::class.java).observe(this,
            Observer<BaseListVo<Sortbuildinglist>> { vo ->
                initData(vo.data)
            })
    }

    private fun initData(sortbuildinglist: MutableList<Sortbuildinglist>?) {

        // Only a page-1 response dismisses the loading or error state of the outer layout.
        if (pageIndex == 1) view?.findViewById<EmptyLayout>(R.id.emptyLayout)!!.showView()
        view?.findViewById<EmptyLayout>(R.id.emptyLayouts)!!.setBackgroundColor(Color.WHITE)
        view?.findViewById<EmptyLayout>(R.id.emptyLayouts)!!.onRefreshComplete()
        if (sortbuildinglist != null && sortbuildinglist.size > 0) {
            mDatas.addAll(sortbuildinglist)
            view?.findViewById<EmptyLayout>(R.id.emptyLayouts)!!.notifyDataSetChanged()
        }

        // A null list matches neither check, so pageIndex is kept. For example, an empty page 3
        // drops pageIndex back to 2, so the next load-more asks for page 3 again.
        if (sortbuildinglist?.size == 0) {
            if (pageIndex == 1) {
                view?.findViewById<EmptyLayout>(R.id.emptyLayout)!!.setBackgroundColor(resources.getColor(R.color.friendscloud_color_home_bg))
                view?.findViewById<EmptyLayout>(R.id.emptyLayout)!!.showEmpty()
            }
            pageIndex--


        }

        // The column highlight moves only once a sorted response has arrived, and the clicked
        // checkbox becomes the reference for the next click.
        if (!isFirstLoad) {
            if (currentCheckBox != null && currentCheckBox?.getTag() as Boolean) {
                FilterCbHelper.changeStatus(currentCheckBox, preCheckBox)
                preCheckBox = currentCheckBox
            }
        }


        isFirstLoad = false
        initImmersionBar()
    }


    override fun showError(state: Int, msg: String) {
        // Stops the load-more spinner whichever page failed.
        view?.findViewById<EmptyLayout>(R.id.emptyLayouts)!!.onRefreshComplete()
        view?.findViewById<EmptyLayout>(R.id.emptyLayout)!!.setBackgroundColor(resources.getColor(R.color.friendscloud_common_white_bg))
        // A page-1 failure replaces the whole view with the error state; later pages toast and step
        // the page index back, so rows already loaded stay visible and the page is asked for again.
        if (pageIndex == 1) {
            view?.findViewById<EmptyLayout>(R.id.emptyLayout)!!.showError(msg)
        }else{
            toastError(msg)
            pageIndex--
        }

        initImmersionBar()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.line_number -> {
                refreshData(view, 2)
            }
            R.id.line_value -> {
                refreshData(view, 1)
            }
            R.id.line_totalday -> {
                refreshData(view, 3)
            }

            R.id.img_close -> {
                finishFramager()
            }

        }
    }

    private fun refreshData(view: View, typeTotal: Int) {

        // The clicked row's first child is taken as that column's checkbox.
        val childAt = (view as ViewGroup).getChildAt(0)
        currentCheckBox = if (childAt is CheckBox) childAt else null
        currentCheckBox?.setTag(true)
        // Clearing here makes the coming page-1 response replace the rows instead of appending to
        // the old order.
        mDatas.clear()
        pageIndex = 1
        sortFieldType = typeTotal
        // 数值：1  号码：2 时长:3
        if (currentCheckBox!!.isSelected) {
            sortType = if (!currentCheckBox!!.isChecked) "ASC" else "DESC"
            mViewModel.sortbuildinglist(true, sortFieldType, sortType, pageIndex)

        } else {
            sortType = "DESC"
            mViewModel.sortbuildinglist(true, sortFieldType, sortType, pageIndex)

        }
    }


    /**
     * Runs after every response and error so the system bars stay hidden. If creating the bar for
     * this fragment throws IllegalArgumentException, the activity's bar is initialized first and
     * creation is tried again.
     */
    override fun initImmersionBar() {
        try {
            mImmersionBar = ImmersionBar.with(this)
        } catch (e: IllegalArgumentException) {
            thisActivity.initImmersionBar();
            mImmersionBar = ImmersionBar.with(this)
        }
        mImmersionBar?.hideBar(BarHide.FLAG_HIDE_BAR)?.init()
    }
}
