/*
 * Pages through tasks fetched by taskList(0, pageIndex) and shows them in empty_list, which also
 * carries loading, empty, error and pull-to-refresh states. pageIndex is shared state: refresh
 * resets it to 1, load-more increments it, and the result observer clears datas only for page 1
 * before appending. A "refreshTask" LiveEventBus value stored in isReload makes onResume reload
 * from page 1. Tapping an item opens the task detail with that item's taskId.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.os.Bundle

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.ToBePublishAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.TaskListBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.TaskListViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.yjsales_fragment_to_be_publish.*

/**
 * 功能：待发布任务
 */
class ToBePublishFragment : BaseFragment<TaskListViewModel>() {

    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_to_be_publish

    // A single list instance shared with the adapter; the observer changes it in place and then
    // notifies.
    val datas = arrayListOf<TaskListBean.ListBean>()
    var mAdapter: ToBePublishAdapter? = null
    var pageIndex = 1
    // Once an event posts true, every later onResume reloads from page 1 until an event posts
    // false.
    var isReload: Boolean = false

    override fun onResume() {
        super.onResume()
        if (isReload) {
            pageIndex = 1
            initLoad(true)

        }
    }

    override fun initView() {
        empty_list.setErrorClickListener {
            initLoad(true)
        }
        // The first request starts before the adapter exists, which is why the observer reaches
        // mAdapter through a safe call.
        initLoad(true)
        mAdapter = ToBePublishAdapter(datas)
        empty_list.adapter = mAdapter
        mAdapter?.adaperNotifyDataSetChanged()
        mAdapter?.setOnItemClickListener { adapter, _, position ->
            val bundle = Bundle()
            bundle.putString("taskId", datas[position].taskId)
            startActivityToFragment(ToBeTaskDetailFragment::class.java, bundle)
        }
        // Refresh and load-more call initLoad without status, so no loading overlay covers the
        // list during a pull.
        empty_list.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                pageIndex = 1
                initLoad()
            }

            override fun onRefreshLoadMore() {
                // The page grows before the request, for example from 1 to 2, and the response is
                // appended.
                pageIndex++
                initLoad()
            }
        })
        LiveEventBus.get("refreshTask", Boolean::class.java).observe(this, {
            isReload = it
        })
    }

    fun initLoad(status: Boolean = false) {
        if (status) {
            empty_list.showLoading()
        }
        mViewModel.taskList(0, pageIndex)
    }

    override fun dataObserver() {
        registerObserver(TaskListBean::class.java).observe(this, {
            empty_list.onRefreshComplete()
            // Later pages keep the existing rows, so page 2 results are added after page 1's
            // items.
            if (pageIndex == 1) {
                datas.clear()
            }
            datas.addAll(it.list)
            // The empty state appears only when the whole list is empty, so an empty later page
            // still keeps the earlier rows on screen.
            if (datas.size > 0) {
                empty_list.showView()
            } else {
                empty_list.showEmpty()
            }
            mAdapter?.adaperNotifyDataSetChanged()
        })
    }

    // Errors replace the list with the error view, whose click listener set in initView retries
    // from the current pageIndex.
    override fun showError(state: Int, msg: String) {
        empty_list.showError(msg)
    }

    override fun isStatusBarDarkFont(): Boolean = false

}
