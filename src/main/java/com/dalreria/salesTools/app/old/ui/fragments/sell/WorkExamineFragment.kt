/*
 * Shows an approval process as a list of steps passed in through the fragment arguments.
 * newInstance stores the step list in the fragment's Bundle, and initView reads it back to build a
 * list adapter, or shows the empty state when there are no steps. Each step is drawn as either a
 * review entry or a submission entry. Each entry has its own text fields, an image grid that
 * appears only when the step has images, and a connector line that is dropped after the final
 * step.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CommImageAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.ProcessInfoBean
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import java.io.Serializable

/**
 * 描述：审核流程Fragment
 */
class WorkExamineFragment : BaseFragment<BaseViewModel<*>>() {

    companion object {
        fun newInstance(processInfo: List<ProcessInfoBean>): WorkExamineFragment {
            val fragment = WorkExamineFragment()
            val args = Bundle()
            // The cast needs a list that is Serializable at runtime, such as ArrayList; any other
            // list type fails here with a ClassCastException.
            args.putSerializable("workProcess", processInfo as Serializable)
            fragment.arguments = args
            return fragment
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_work_examine
    }

    override fun initView() {
        // This relies on the fragment having been created through newInstance, because the list is
        // read back under the same "workProcess" key.
        val processInfo = arguments?.getSerializable("workProcess") as List<ProcessInfoBean>

        if (processInfo.isNotEmpty()) {
            val adapter = object : CommonRecyclerAdapter<ProcessInfoBean>(getThisContext(), processInfo, R.layout.yjsales_item_work_process) {
                override fun convert(helper: ViewRecyclerHolder, processInfoBean: ProcessInfoBean?) {
                    // checkOrApplication 1 selects the review layout and 0 the submission layout.
                    // Each branch hides the other layout, so a recycled row never shows both, and
                    // any other value leaves both layouts as they were.
                    when (processInfoBean!!.checkOrApplication) {
                        1 -> {
                            helper.getView<View>(R.id.relative_review)?.visibility = View.VISIBLE
                            helper.getView<View>(R.id.relative_submit)?.visibility = View.GONE
                            helper.setText(R.id.tv_processOperatorInfo, processInfoBean.processOperatorInfo)
                            helper.setText(R.id.tv_processTime, processInfoBean.processTime)
                            helper.setText(R.id.tv_processStatus, processInfoBean.processStatus)
                            helper.setText(R.id.tv_processReason, processInfoBean.processReason)
                            // The review and submission layouts use different grid ids,
                            // my_gridviews and my_gridview.
                            val my_gridview = helper.getView(R.id.my_gridviews) as RecyclerView
                            if (processInfoBean.imgList.size > 0) my_gridview.visibility = View.VISIBLE else my_gridview.visibility = View.GONE
                            // A new CommImageAdapter is created for this grid on every bind and
                            // given the step's images.
                            CommImageAdapter(getThisFragment(), my_gridview, 3, null,null).setList(processInfoBean.imgList)
                        }
                        0 -> {
                            helper.getView<View>(R.id.relative_review)?.visibility = View.GONE
                            helper.getView<View>(R.id.relative_submit)?.visibility = View.VISIBLE
                            helper.setText(R.id.tv_processOperatorInfos, processInfoBean.processOperatorInfo)
                            helper.setText(R.id.tv_processTimes, processInfoBean.processTime)
                            helper.setText(R.id.tv_processReasons, processInfoBean.processReason)
                            val my_gridview = helper.getView(R.id.my_gridview) as RecyclerView
                            if (processInfoBean.imgList.size > 0) my_gridview.visibility = View.VISIBLE else my_gridview.visibility = View.GONE
                            CommImageAdapter(getThisFragment(), my_gridview, 3, null,null).setList(processInfoBean.imgList)
                        }
                    }

                    // The last step hides the connector of whichever layout it shows, and every
                    // other step sets both connectors visible again, since a recycled row may
                    // still carry a connector hidden at the last position. For example, with 4
                    // steps only position 3 loses its line.
                    val v_review = helper.getView<View>(R.id.v_review)
                    val v_pro = helper.getView<View>(R.id.v_pro)
                    if (helper.layoutPosition == processInfo.size - 1) {
                        if (processInfoBean.checkOrApplication == 1) {
                            v_review.visibility = View.GONE
                        } else if (processInfoBean.checkOrApplication == 0) {
                            v_pro.visibility = View.GONE
                        }
                    } else {
                        v_review.visibility = View.VISIBLE
                        v_pro.visibility = View.VISIBLE
                    }
                }
            }
            view!!.findViewById<RecyclerView>(R.id.recycler_examine).layoutManager = LinearLayoutManager(getThisContext())
            view!!.findViewById<RecyclerView>(R.id.recycler_examine).setHasFixedSize(true)
            view!!.findViewById<RecyclerView>(R.id.recycler_examine).adapter = adapter
            adapter.adaperNotifyDataSetChanged()
        } else {
            // An empty list shows the EmptyLayout empty state with its message instead of the
            // steps.
            view!!.findViewById<EmptyLayout>(R.id.emptylayout_examine).showEmpty("无审核信息")
        }
    }


}
