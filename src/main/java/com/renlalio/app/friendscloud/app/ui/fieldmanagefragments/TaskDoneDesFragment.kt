/*
 * Shows how far a task has been completed: a percentage ring, counts of done and not-done items,
 * and an expandable list of groups with their sellers. newInstance puts the task id into the
 * arguments, and initView reads it back. initView then wires the retry click, builds the adapter
 * and asks the view model for details. The layout shows a loading state until data arrives. Each
 * taskDetailsBean emission rebuilds the whole list and hands it to the adapter.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.donedetails.TaskDoneDesAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FooterViewBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TaskDoneDesMainItem
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TaskDoneDesSubItem
import com.renlalio.app.friendscloud.app.mvvm.model.TaskDetailsViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.widget.EmptyLayout
import ry.chartlibrary.ChartCirclePercentView

class TaskDoneDesFragment : BaseFragment<TaskDetailsViewModel>() {

    companion object {
        private const val TASK_ID = "task_id"


        @JvmStatic
        fun newInstance(taskId: String): TaskDoneDesFragment {
            val fragment = TaskDoneDesFragment()
            val bundle = Bundle()
            bundle.putString(TASK_ID, taskId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays null if the RecyclerView is not found; the observer calls it with ?. so data is then
     * simply not shown.
     */
    private var mAdapter: TaskDoneDesAdapter? = null
    /**
     * Reused across emissions and cleared each time, so a retry or a second emission does not add
     * the groups twice.
     */
    private val mList: MutableList<BaseNode> = ArrayList<BaseNode>()


    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_task_done_des
    }

    override fun initView() {
        val taskId = arguments?.getString(TASK_ID)
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).isSetChildHeight = true
        // Retry only refetches when an id was passed in; with no id the tap does nothing.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener {
            taskId?.let { it1 -> fetchData(it1) }
        }
        // Runs before any fetch so the adapter exists when the first result arrives.
        initListener()
        // Without an id no request is made and the layout stays in its initial state.
        if (taskId == null) return
        fetchData(taskId)

    }

    private fun initListener() {
        val mRecyclerView: RecyclerView? = view?.findViewById<RecyclerView>(R.id.recyclerView)
        if (mRecyclerView != null){
            mAdapter = TaskDoneDesAdapter()
            mRecyclerView.adapter = mAdapter
            mRecyclerView.layoutManager = LinearLayoutManager(mRecyclerView.context)
        }

    }

    override fun dataObserver() {
        mViewModel?.taskDetailsBean?.observe(this,androidx.lifecycle.Observer {
            val chartCirclePercentView = view?.findViewById<ChartCirclePercentView>(R.id.circleProgressPercent)
            if (chartCirclePercentView!=null){
                chartCirclePercentView.setLayerType(View.LAYER_TYPE_SOFTWARE,null)
                chartCirclePercentView.setSmallCircleEnable(false)
                // The percent arrives with a sign, e.g. "100.0%" becomes "100.0", which is what
                // the ring takes.
                val value =it.percent.replace("%","")
                // A plain string compare: only exactly "100.0" gets the completed gradient; "100"
                // or "100.00" would get the other colours.
                if (value == "100.0"){
                    requireView().findViewById<ChartCirclePercentView>(R.id.circleProgressPercent).setGradientArcColors(R.array.friendscloud_gradient_arc_3ac97c)
                }else{
                    requireView().findViewById<ChartCirclePercentView>(R.id.circleProgressPercent).setGradientArcColors(R.array.friendscloud_gradient_arc_color3 )
                }
                chartCirclePercentView.setValue(value)

            }
            requireView().findViewById<TextView>(R.id.tvDoneNum).text = it.doneNum.toString()
            requireView().findViewById<TextView>(R.id.tvNotDoneNum).text = it.unDoneNum.toString()
            mList.clear()
            it.completeInfoList.forEach { item1 ->
                val mTaskDoneDesMainItem = TaskDoneDesMainItem(item1.groupName,item1.status,item1.percent,ArrayList())

                // Header row first, then one row per seller; the last row is flagged
                mTaskDoneDesMainItem.childNode?.add(TaskDoneDesSubItem("姓名", "完成时间", "1",0, item1.sellerList.isEmpty()))
                // For 3 sellers, i runs 0..2 and only the row for i = 2 is flagged last; for no
                // sellers the range 0..-1 is empty and the header row above carries the flag
                // instead.
                for (i in 0..item1.sellerList.size-1){
                    // A missing completion time is shown as an empty string rather than failing.
                    mTaskDoneDesMainItem.childNode?.add(TaskDoneDesSubItem(item1.sellerList[i].operatorName, item1.sellerList[i].completeTime ?:"", "2",item1.sellerList[i].idDone,i == item1.sellerList.size - 1))
                }

                // Every rebuild starts each group collapsed, so any expansion the user made is
                // lost on refresh.
                mTaskDoneDesMainItem.isExpanded = false
                mList.add(mTaskDoneDesMainItem)

            }
            // Added after all groups so the footer is always the final row.
            mList.add(FooterViewBean())
            mAdapter?.setNewInstance(mList)
            mAdapter?.notifyDataSetChanged()
            // Leaves the loading or error state only once the list has been handed over.
            view?.findViewById<EmptyLayout>(R.id.emptylayout)?.showView()

        })
    }

    private fun fetchData(taskId: String) {
        view?.findViewById<EmptyLayout>(R.id.emptylayout)?.showLoading()
        mViewModel?.getTaskDetails(taskId)
    }

    /**
     * Only state 1 shows the error view; other states leave whatever is currently shown.
     */
    override fun showError(state: Int, msg: String) {
        if (state == 1) {
            view?.findViewById<EmptyLayout>(R.id.emptylayout)?.showError(msg)

        }
    }
}
