/*
 * Lists issued tasks grouped under year headers, with pull-to-refresh, paged loading and a menu
 * button that opens the add-task screen. fetchData asks TaskDisViewModel for the current
 * pageIndex. The observer merges each page into map, keyed by taskYear, and rebuilds the flat
 * mList as a header followed by its items. A successful return from the add-task screen calls
 * autoRefresh on the refresh view.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import com.chad.library.adapter.base.entity.node.BaseNode
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.taskdis.TaskAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TaskMainItem
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TaskSubItem
import com.renlalio.app.friendscloud.app.mvvm.model.TaskBean
import com.renlalio.app.friendscloud.app.mvvm.model.TaskDisViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.widget.EmptyLayout
import java.util.TreeMap

/*
* 任务下发
*/
class TaskDisFragment : BaseFragment<TaskDisViewModel>() {
    private var mAdapter: TaskAdapter? = null
    /**
     * One-based page number: reset to 1 on refresh, incremented on load more, and moved back in
     * showError when a later page fails.
     */
    private var pageIndex = 1
    /**
     * The comparator is reversed, so the TreeMap iterates its year keys in descending string
     * order.
     */
    private val map = TreeMap<String, ArrayList<TaskSubItem>>(Comparator { s, s1 -> s1.compareTo(s) })
    private val mList: MutableList<BaseNode> = ArrayList()

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_task_dis_fragment
    }

    override fun initView() {
        headerLayout?.menuTwoView?.setOnClickListener {
            startActivityToFragmentForResult(AddTaskFragment::class.java,null, ADD_TASK_REQUEST_CODE)
        }
        val emptyLayout: EmptyLayout? = view?.findViewById(R.id.emptyLayout)
        if (emptyLayout != null) {
            mAdapter = TaskAdapter()
            emptyLayout.adapter = mAdapter
            emptyLayout.setMode(1)
            // Retry shows loading and refetches the current pageIndex.
            emptyLayout.setErrorClickListener { fetchData(true) }
            emptyLayout.setOnRefreshListener(object : MaterialRefreshListener {
                override fun onRefresh() {
                    pageIndex = 1
                    fetchData(false)
                }

                override fun onRefreshLoadMore() {
                    ++pageIndex
                    fetchData(false)
                }
            })
            fetchData(true)
        }
    }

    /**
     * 获取任务列表信息
     */
    private fun fetchData(isShowLoading: Boolean) {
        if (isShowLoading) {
            view?.findViewById<EmptyLayout>(R.id.emptyLayout)?.showLoading()
        }
        mViewModel?.getTaskList(pageIndex)
    }

    override fun dataObserver() {
        registerObservers(TaskBean::class.java).observe(this, {
            // Page 1 replaces all groups. Later pages add to the groups already in map, so a year
            // that spans two pages keeps a single header.
            if (pageIndex == 1) {
                map.clear()
            }
            for (datum in it.data) {
                if (!map.containsKey(datum.taskYear)) {
                    val taskSubItemArrayList = ArrayList<TaskSubItem>()
                    taskSubItemArrayList.add(TaskSubItem(datum.taskTitle, datum.percent, datum.taskId, datum.taskTime))
                    map[datum.taskYear] = taskSubItemArrayList
                } else {
                    map[datum.taskYear]?.add(TaskSubItem(datum.taskTitle, datum.percent, datum.taskId, datum.taskTime))
                }
            }
            // The flat list is rebuilt from the whole map each time, e.g. map {A: [x, y]} becomes
            // [header A, x, y].
            mList.clear()
            for (integer in map.keys) {
                mList.add(TaskMainItem(integer))
                val taskSubItems = map[integer]
                if (taskSubItems != null) {
                    mList.addAll(taskSubItems)
                }
            }
            mAdapter?.setNewInstance(mList)
            // Emptiness is checked on the adapter's data after the new list is set.
            if (mAdapter?.data?.size == 0) {
                view?.findViewById<EmptyLayout>(R.id.emptyLayout)?.showEmpty("这里空空如也~ \n 点击右上角去发布吧")
            } else {
                view?.findViewById<EmptyLayout>(R.id.emptyLayout)?.showView()
            }
            // Ends the refresh or load-more indicator in both the empty and the filled case.
            view?.findViewById<EmptyLayout>(R.id.emptyLayout)?.onRefreshComplete()
        })
    }

    override fun showError(state: Int, msg: String) {
        if (state == 1) {
            if (pageIndex == 1) {
                // A first-page failure shows the error view, whose retry calls fetchData(true).
                view?.findViewById<EmptyLayout>(R.id.emptyLayout)?.showError(msg)
            } else {
                if (mList.size > 0) {
                    if (pageIndex > 1)
                        // Stepping back makes the next load more ask for the same page again, e.g.
                        // a failed page 3 leaves pageIndex at 2 and the next load more requests 3.
                        --pageIndex
                }
                toast(msg)
            }
        }
        // Runs for every error state, so the refresh indicator always stops.
        view?.findViewById<EmptyLayout>(R.id.emptyLayout)?.onRefreshComplete()
    }

    companion object {
        private const val ADD_TASK_REQUEST_CODE = 1001
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only when the add-task screen returns RESULT_OK for this request code.
        if (resultCode== Activity.RESULT_OK&&requestCode== ADD_TASK_REQUEST_CODE){
            view?.findViewById<EmptyLayout>(R.id.emptyLayout)?.getPullToRefreshView()?.autoRefresh()
        }
    }

    override fun setTitle(): String? {
        return "任务下发"
    }
}
