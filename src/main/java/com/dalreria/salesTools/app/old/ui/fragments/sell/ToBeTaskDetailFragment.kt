/*
 * Shows one task's details and its list of operators. The user ticks operators one by one or
 * through a select-all box, then sends the ticked operator ids to the view model to distribute the
 * task. initView reads the task id, starts the load and wires the adapter and listeners.
 * dataObserver fills the views and the shared datas list when a TaskDetailBean arrives. The
 * select-all box and the adapter callback both write the same checked flags, so doCheckAll stops
 * each from reacting to the other.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.view.View
import androidx.fragment.app.Fragment

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CommImageAdapter
import com.dalreria.salesTools.app.old.adapter.ToBeTaskDetailAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.TaskDetailBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.TaskDetailViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.prinolor.app.lib.aop.SingleClick
import kotlinx.android.synthetic.main.yjsales_fragment_tobe_task_detail.*

import org.prinolor.android.utils.RxDataTool

class ToBeTaskDetailFragment : BaseFragment<TaskDetailViewModel>() {
    var adapter: CommImageAdapter? = null
    var mAdapter: ToBeTaskDetailAdapter? = null
    var imgList = arrayListOf<String>()
    var datas = arrayListOf<TaskDetailBean.OperatorsBean>()
    var taskId = ""
    /**
     * While false, the select-all listener ignores changes, so setting ckAll from code does not
     * overwrite every operator's checked flag.
     */
    var doCheckAll = true
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_tobe_task_detail
    }

    override fun initView() {
        // Requires a taskId string argument, and initLoad reads it, so it is set before the first
        // load.
        taskId = arguments?.getString("taskId")!!
        emptylayout.setErrorClickListener { initLoad() }
        initLoad()
        mAdapter = object : ToBeTaskDetailAdapter(thisContext, datas) {
            // Called by the adapter when one row's check changes. The box ends up ticked only if
            // this row became checked and every row in datas is checked. Unticking any row always
            // clears it.
            override fun changeChackAll(isChecked: Boolean) {
                var isall = false
                if (isChecked) {
                    isall = true
                    datas.forEach { b ->
                        if (!b.isChecked) {
                            isall = false
                            return@forEach
                        }
                    }
                }
                changePushn()
                // The guard is off around this assignment so the change made from code does not
                // tick or untick all rows through the listener in initListener.
                doCheckAll = false
                ckAll.isChecked = isall
                doCheckAll = true
            }
        }
        mGridView.adapter = mAdapter
        initListener()
        adapter = CommImageAdapter(thisFragment as Fragment, recycler, 3, null, null)
    }

    fun initListener() {
        // A user toggle copies the new state to every row, redraws the grid and updates the
        // publish button.
        ckAll.setOnCheckedChangeListener { buttonView, isChecked ->
            if (doCheckAll) {
                datas.forEach { b ->
                    b.isChecked = isChecked
                }
                mAdapter?.notifyDataSetChanged()
                changePushn()
            }
        }
        tvPublish.setOnClickListener { publishTask() }
    }

    @SingleClick
    fun publishTask() {
        // Builds a comma-separated id list in datas order. For example, checked operators a and c
        // give "a,c", and with none checked it stays empty.
        var operatorsId = ""
        datas.forEach { bean ->
            if (bean.isChecked) {
                if (operatorsId == "") operatorsId = bean.operatorId else operatorsId = "$operatorsId,${bean.operatorId}"
            }
        }
        mViewModel.distributetask(operatorsId, taskId)
    }

    fun changePushn() {
        // Starts disabled and grey, and any checked row turns it on, so the button is enabled only
        // while at least one operator is selected.
        tvPublish.isEnabled = false
        tvPublish.setBackgroundColor(getAColor(R.color.yjsales_color_bbbbbb))
        datas.forEach { bean ->
            if (bean.isChecked) {
                tvPublish.isEnabled = true
                tvPublish.setBackgroundColor(getAColor(R.color.comm_color))
            }
        }
    }

    override fun dataObserver() {
        registerObserver(TaskDetailBean::class.java).observe(this, { bean ->
            emptylayout.showView()
            bean.task?.run {
                tvTitle.text = title
                tvDesc.text = explain
                tvPushTime.text = time
                tvCopywriting.text = content
                //内容、等可以为空，为空，隐藏显示
                if (RxDataTool.isNullString(title)) {
                    tvTitleText.visibility = View.GONE
                    tvTitle.visibility = View.GONE
                }
                if (RxDataTool.isNullString(explain)) {
                    tvDescText.visibility = View.GONE
                    tvDesc.visibility = View.GONE
                }
                if (RxDataTool.isNullString(content)) {
                    tvCopywritingText.visibility = View.GONE
                    tvCopywriting.visibility = View.GONE
                }
                if (RxDataTool.isNullString(img)) {
                    tvImgText.visibility = View.GONE
                    layoutImg.visibility = View.GONE
                }
                // Cleared first so a reload replaces the image list instead of appending to it.
                imgList.clear()
                imgList.add(img)
                adapter?.setList(imgList)
            }
            // datas is the same list instance handed to the adapter, so it is refilled in place
            // rather than replaced, and the count shows its new size.
            datas.clear()
            datas.addAll(bean.operators)
            tvCount.text = "共" + datas.size + "人"
        })
    }

    fun initLoad() {
        // The observer's showView, or showError with state 1, replaces this loading view.
        emptylayout.showLoading()
        mViewModel.taskDetails(0, taskId)
    }

    /**
     * State 1 shows the message in the empty layout, whose retry click calls initLoad. Any other
     * state only shows a toast.
     */
    override fun showError(state: Int, msg: String) {
        if (state == 1) {
            emptylayout.showError(msg)
        } else toast(msg)
    }

    /**
     * Shows a toast, closes this screen and posts true on the refreshTask event for any observers
     * of that key.
     */
    override fun showSuccess(state: Int, msg: String) {
        toast(msg)
        finishFramager()
        LiveEventBus.get<Boolean>("refreshTask").post(true)
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun setTitle(): String {
        return "任务详情"
    }
}
