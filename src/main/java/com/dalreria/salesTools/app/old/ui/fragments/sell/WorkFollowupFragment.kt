/*
 * Shows a list of follow-up records passed through the fragment arguments. newInstance stores the
 * list under "workFollow", and initView reads it back. If the list has entries, each record is
 * bound to a row with its time, operator, content and optional image grid; otherwise the empty
 * layout shows "无跟进信息".
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CommImageAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.FollowInfoBean
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import kotlinx.android.synthetic.main.yjsales_fragment_work_followup.*
import java.io.Serializable

/**
 *@describe 工作跟进页面
 */

class WorkFollowupFragment : BaseFragment<BaseViewModel<*>>(){
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_work_followup
    }

    override fun initView() {
        // This is an unchecked cast of the stored list. Missing arguments or a missing key make
        // the cast to the non-null type throw, so the fragment must be built through newInstance.
        val followInfo = arguments?.getSerializable("workFollow") as List<FollowInfoBean>
        if (followInfo.isNotEmpty()){
            recycler_followup.layoutManager = LinearLayoutManager(thisContext)
            recycler_followup.setHasFixedSize(true)
            recycler_followup.isNestedScrollingEnabled = false
            val adapter =
                object : CommonRecyclerAdapter<FollowInfoBean>(thisContext, followInfo,R.layout.yjsales_item_followup) {
                    override fun convert(helper: ViewRecyclerHolder, followInfoBean: FollowInfoBean?) {
                        // The row binder asserts a non-null item, so a null entry in the list
                        // throws here.
                        helper.setText(R.id.tv_followTime, followInfoBean!!.followTime)
                        helper.setText(R.id.tv_followOperatorInfo, followInfoBean.followOperatorInfo)
                        helper.setText(R.id.tv_followContent, followInfoBean.followContent)
                        val my_gridview = helper.getView(R.id.my_gridview) as RecyclerView
                        // imgList is dereferenced directly, so each record needs a non-null list.
                        // An empty list hides the grid.
                        if(followInfoBean.imgList.size>0) {
                            my_gridview.visibility = View.VISIBLE
                            CommImageAdapter(
                                thisFragment,
                                my_gridview,
                                3,
                                null,
                                null
                            ).setList(followInfoBean.imgList)
                        }else{
                            my_gridview.visibility = View.GONE
                        }

                        val v_review = helper.getView<View>(R.id.v_review)
                        // The divider view is hidden only on the final row: with three records,
                        // position 2 hides it while positions 0 and 1 show it. Both branches set
                        // visibility because RecyclerView reuses row views.
                        if (helper.layoutPosition==followInfo.size -1){
                            v_review.visibility = View.GONE
                        }else{
                            v_review.visibility = View.VISIBLE
                        }
                    }
                }
            recycler_followup.adapter = adapter
            adapter.adaperNotifyDataSetChanged()
        }else{
            emptylayout_followup.showEmpty("无跟进信息")
        }
    }
    companion object {
        fun newInstance(followInfo: List<FollowInfoBean>): WorkFollowupFragment {
            val fragment = WorkFollowupFragment()
            val bundle = Bundle()
            // The list is stored as Serializable, so the concrete list passed in must actually be
            // serializable. The key must match the one read in initView.
            bundle.putSerializable("workFollow",followInfo as Serializable)
            fragment.arguments = bundle
            return fragment
        }
    }
}
