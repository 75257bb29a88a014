/*
 * Shows the details of a published task. The task is loaded through TaskDetailViewModel, using the
 * taskId held by the parent PublishOverDetailFragment. The observer writes the title, description,
 * push time, copy text and a single image into the layout. Each label-and-value pair is hidden
 * when its value is empty by RxDataTool.isNullString. The EmptyLayout switches between loading,
 * content and error, and its error click repeats initLoad.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CommImageAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.TaskDetailBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.TaskDetailViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import org.prinolor.android.utils.RxDataTool

//已发布详情 这是详细信息
class PublishOverDetailDetailedFragment : BaseFragment<TaskDetailViewModel>() {

    /**
     * The adapter is created after the first load has been requested, and the observer reaches it
     * only through a safe call.
     */
    var adapter: CommImageAdapter? = null
    /**
     * This list holds at most the single image of the current task, because it is cleared before
     * each add.
     */
    var imgList = arrayListOf<String>()

    override fun setCreatedLayoutViewId(): Int =
        R.layout.yjsales_fragment_publish_over_detailed_detail

    override fun initView() {

        getView()?.findViewById<EmptyLayout>(R.id.emptylayout)!!.setErrorClickListener {
            initLoad()
        }

        initLoad()

        // The adapter is bound to the recycler view in this fragment's layout.
        adapter = CommImageAdapter(
            getThisFragment(),
            getView()?.findViewById<RecyclerView>(R.id.recycler),
            3,
            null,
            null
        )

    }


    fun initLoad() {
        getView()?.findViewById<EmptyLayout>(R.id.emptylayout)!!.showLoading()
        // This fragment must be hosted as a child of PublishOverDetailFragment; otherwise this
        // cast throws.
        val fragment = parentFragment as PublishOverDetailFragment
        mViewModel.taskDetails(1, fragment.taskId)
    }


    override fun dataObserver() {
        registerObserver(TaskDetailBean::class.java).observe(this, Observer {
            getView()?.findViewById<EmptyLayout>(R.id.emptylayout)!!.showView()
            val task = it.task
            // With a null task, the loading state is still replaced by the content view, but no
            // field is filled.
            if (task != null) {
                getView()?.findViewById<TextView>(R.id.tvTitle)!!.text = task.title
                getView()?.findViewById<TextView>(R.id.tvDesc)!!.text = task.explain
                getView()?.findViewById<TextView>(R.id.tvPushTime)!!.text = task.time
                getView()?.findViewById<TextView>(R.id.tvCopywriting)!!.text = task.content
                // Clearing first stops repeated loads from piling up copies of the image.
                imgList.clear()
                imgList.add(task.img)
                adapter?.setList(imgList)

                // Each empty field hides its caption together with its value, so no caption is
                // left without content.
                if (RxDataTool.isNullString(task.title)) {
                    getView()?.findViewById<TextView>(R.id.tvTitleText)!!.visibility = View.GONE
                    getView()?.findViewById<TextView>(R.id.tvTitle)!!.visibility = View.GONE
                }
                if (RxDataTool.isNullString(task.explain)) {
                    getView()?.findViewById<TextView>(R.id.tvDescText)!!.visibility = View.GONE
                    getView()?.findViewById<TextView>(R.id.tvDesc)!!.visibility = View.GONE
                }
                if (RxDataTool.isNullString(task.content)) {
                    getView()?.findViewById<TextView>(R.id.tvCopywritingText)!!.visibility = View.GONE
                    getView()?.findViewById<TextView>(R.id.tvCopywriting)!!.visibility = View.GONE
                }
                if (RxDataTool.isNullString(task.img)) {
                    getView()?.findViewById<TextView>(R.id.tvImgText)!!.visibility = View.GONE
                    getView()?.findViewById<LinearLayout>(R.id.layoutImg)!!.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Errors replace the loading view with msg, and the retry click calls initLoad again.
     */
    override fun showError(state: Int, msg: String) {
        getView()?.findViewById<EmptyLayout>(R.id.emptylayout)!!.showError(msg)
    }


    override fun isStatusBarDarkFont(): Boolean = false

}
