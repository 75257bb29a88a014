/*
 * Shows the content of one task: title, time, and three optional sections for text material, a
 * poster image and a description. newInstance stores the task id in the arguments. initView wires
 * retry and the poster tap, then requests details from the view model, showing a loading state
 * meanwhile. Each taskDetailsBean emission fills the views. Each optional section is hidden when
 * RxDataTool.isNullString flags its field, and shown and filled otherwise.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.model.TaskDetailsViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.widget.EmptyLayout
import com.renlalio.app.friendscloud.app.widget.PosterDisplayDialog
import org.prinolor.android.utils.RxDataTool

class TaskItemFragment : BaseFragment<TaskDetailsViewModel>() {


    companion object {
        private const val TASK_ID = "task_id"
        @JvmStatic
        fun newInstance(taskId: String): TaskItemFragment {
            val fragment = TaskItemFragment()
            val bundle = Bundle()
            bundle.putString(TASK_ID, taskId)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Set by the observer only when the task has an image; until then a tap on the poster does
     * nothing.
     */
    private var posterImagePath:String? = null
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_task_item
    }

    override fun initView() {
        val taskId = arguments?.getString(TASK_ID)
        // Retry refetches only when an id was passed in.
        view?.findViewById<EmptyLayout>(R.id.emptylayout)?.setErrorClickListener {
            taskId?.let { it1 -> fetchData(it1) }
        }
        // Opens the poster in a dialog using the stored path rather than reading the image view.
        view?.findViewById<ImageView>(R.id.ivPosterImg)?.setOnClickListener {
            posterImagePath?.let {
                PosterDisplayDialog.get(context,it).showP()
            }
        }
        // Without an id no request is made and the layout keeps its initial state.
        if (taskId == null) return
        fetchData(taskId)
    }

    private fun fetchData(taskId: String) {
        view?.findViewById<EmptyLayout>(R.id.emptylayout)?.showLoading()
        mViewModel?.getTaskDetails(taskId)
    }

    override fun dataObserver() {
        mViewModel?.taskDetailsBean?.observe(this,androidx.lifecycle.Observer {
            // Each optional section toggles both ways, so a later emission can hide a section that
            // an earlier one showed.
            if (RxDataTool.isNullString(it.taskContent)){
                requireView().findViewById<LinearLayout>(R.id.llMaterialDoc).setVisibility(View.GONE)
            }else{
                requireView().findViewById<LinearLayout>(R.id.llMaterialDoc).setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.tvMaterialDoc).text = it.taskContent
            }
            if (RxDataTool.isNullString(it.taskImg)){
                requireView().findViewById<LinearLayout>(R.id.llPosterImg).setVisibility(View.GONE)
            }else{
                requireView().findViewById<LinearLayout>(R.id.llPosterImg).setVisibility(View.VISIBLE)
                // Stored before loading so a tap on the image opens the same path that is shown.
                posterImagePath = it.taskImg
                ImageLoaderManager.loadRoundCornerImage(it.taskImg, 2, requireView().findViewById(R.id.ivPosterImg))

            }
            if (RxDataTool.isNullString(it.taskExplain)){
                requireView().findViewById<LinearLayout>(R.id.llTaskDes).setVisibility(View.GONE)
            }else{
                requireView().findViewById<LinearLayout>(R.id.llTaskDes).setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.tvTaskDes).text = it.taskExplain
            }
            // Title and time are set on every emission, even when empty.
            requireView().findViewById<TextView>(R.id.tvTaskTitle).text = it.taskTitle
            requireView().findViewById<TextView>(R.id.tvTaskTime).text = it.taskTime
            // Switches from loading to content only after all fields are filled.
            requireView().findViewById<EmptyLayout>(R.id.emptylayout).showView()
        })
    }
    /**
     * Only state 1 shows the error view; other states leave the current view unchanged.
     */
    override fun showError(state: Int, msg: String) {
        if (state == 1) {
            requireView().findViewById<EmptyLayout>(R.id.emptylayout).showError(msg)
        }
    }
}
