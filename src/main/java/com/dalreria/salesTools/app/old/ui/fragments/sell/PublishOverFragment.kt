/*
 * Shows a paged list of tasks. pageIndex holds the page being requested, and initLoad passes it to
 * taskList. The observer replaces datas when the response is for page 1 and appends otherwise,
 * then picks the empty or content state. showError shows a full error state on page 1; on later
 * pages it undoes the increment and shows a toast instead. A "refreshTask" event on LiveEventBus
 * sets isReload, which makes onResume reload from page 1. Tapping an item opens
 * PublishOverDetailFragment with that item's taskId.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.os.Bundle
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.PublishOverAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.TaskListBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.TaskListViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.yjsales_fragment_publish_over.*

class PublishOverFragment : BaseFragment<TaskListViewModel>() {
    val datas = ArrayList<TaskListBean.ListBean>()
    var mAdapter: PublishOverAdapter? = null
    // Pages are counted from 1, and page 1 means the list is replaced rather than appended.
    var pageIndex = 1
    // Holds the last value posted on "refreshTask". While it is true, every onResume reloads from
    // page 1.
    var isReload :Boolean =false

    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_publish_over

    override fun onResume() {
        super.onResume()
        if(isReload){
            pageIndex = 1
            initLoad(true)
        }
    }
    override fun initView() {
        empty_list.setErrorClickListener { initLoad(true) }
        initLoad(true)
        mAdapter = PublishOverAdapter(datas)
        empty_list.setAdapter(mAdapter)
        mAdapter?.adaperNotifyDataSetChanged()
        // position indexes datas directly, which relies on the adapter showing datas in the same
        // order.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            var bundle = Bundle()
            bundle.putString("taskId",datas.get(position).taskId)
            startActivityToFragment(PublishOverDetailFragment::class.java,bundle)
        }
        empty_list.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                pageIndex = 1
                initLoad()
            }

            override fun onRefreshLoadMore() {
                // The page number is increased before the request. showError lowers it again on
                // failure, so the next load-more asks for the same page, for example 2 fails,
                // drops back to 1, and then requests 2 again.
                pageIndex++
                initLoad()
            }
        })
        LiveEventBus.get("refreshTask", Boolean::class.java).observe(this, Observer {
            isReload = it
        })
    }

    fun initLoad(isShowDialog: Boolean = false) {
        if (isShowDialog) {
            empty_list.showLoading()
        }
        // Only pageIndex varies between calls; the first argument is always 1.
        mViewModel.taskList(1, pageIndex)
    }

    override fun dataObserver() {
        registerObserver(TaskListBean::class.java).observe(this, Observer {
            // The refresh indicator is stopped on every response, whether it came from a refresh
            // or a load-more.
            empty_list.onRefreshComplete()
            if (pageIndex == 1) {
                datas.clear()
            }
            datas.addAll(it.list)
            // The state is chosen from the combined list, so an empty later page still shows
            // content if earlier pages had rows.
            if (datas.size > 0) {
                empty_list.showView()
            } else {
                empty_list.showEmpty()
            }
            mAdapter?.adaperNotifyDataSetChanged()
        })
    }

    override fun showError(state: Int, msg: String) {
        empty_list.onRefreshComplete()
        if (pageIndex == 1) {
            empty_list.showError(msg)
        } else {
            pageIndex--
            toast(msg)
        }
    }

    override fun isStatusBarDarkFont(): Boolean = false
}
