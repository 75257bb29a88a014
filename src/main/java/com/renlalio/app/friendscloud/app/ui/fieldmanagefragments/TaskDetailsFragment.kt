/*
 * Shows a task's details in two tabs, completion status and task items, both built for the id
 * taken from the "task_id" argument. When that argument is missing, no tab fragments are set.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import com.dalreria.comm.library.live.BaseViewModel
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.ui.base.BaseCommonFragment

class TaskDetailsFragment : BaseCommonFragment<BaseViewModel<*>>() {
    override fun setCreatedLayoutViewId(): Int = R.layout.friendscloud_fragment_task_details

    override fun initView() {
        super.initView()
        val taskId = arguments?.getString("task_id")
        if (taskId!=null){
            setFragments(listOf(
                TaskDoneDesFragment.newInstance(taskId),
                TaskItemFragment.newInstance(taskId)))
        }
    }

    override fun getmTitles(): Array<String> = arrayOf("完成情况","任务明细")

    override fun setTitle(): String? {
        return "任务详情"
    }
}
