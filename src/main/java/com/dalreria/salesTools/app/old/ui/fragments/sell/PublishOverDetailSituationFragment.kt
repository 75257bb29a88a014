/*
 * Shows the completion summary for the parent's task. initLoad puts emptylayout into its loading
 * state and asks TaskDetailViewModel for details using the parent's taskId. The TaskCompleteBean
 * observer fills the counts and the progress circle, then appends the operator rows to datas,
 * which the adapter displays. On failure, showError puts emptylayout into its error state, and
 * tapping it runs initLoad again.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.PublishOverDetailAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.TaskCompleteBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.TaskDetailViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import kotlinx.android.synthetic.main.yjsales_fragment_publish_over_detail_situation.*

class PublishOverDetailSituationFragment:BaseFragment<TaskDetailViewModel>() {
    val datas = ArrayList<TaskCompleteBean.OperatorDetailsListBean>()
    var mAdapter: PublishOverDetailAdapter? =null
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_publish_over_detail_situation
    }

    override fun initView() {
        emptylayout.setErrorClickListener {
            initLoad()
        }
        // The request starts before mAdapter exists. The observer uses mAdapter?. so an early
        // response would skip the notify call rather than crash.
        initLoad()
        mAdapter = PublishOverDetailAdapter(datas)
        myRrecycler.layoutManager = LinearLayoutManager(thisActivity)
        myRrecycler.isNestedScrollingEnabled = false
        myRrecycler.adapter = mAdapter
        mAdapter?.adaperNotifyDataSetChanged()
    }

    fun  initLoad(){
        emptylayout.showLoading()
        // The cast needs this fragment to be hosted as a child of PublishOverDetailFragment. Under
        // any other parent it throws ClassCastException.
        mViewModel.taskcompletedetails((parentFragment as PublishOverDetailFragment).taskId)
    }
    override fun dataObserver() {
        registerObserver(TaskCompleteBean::class.java).observe(this, Observer { bean->
            emptylayout.showView()
            tvcompleteNum.text = bean.completeNum
            tvNoCompleteNum.text = bean.noCompleteNum
            val complete = bean.complete
            // The percent sign is stripped before the value is passed to the circle, so for
            // example "75%" becomes "75".
            circle_pro.setValue(complete.replace("%",""))
            // Rows are appended to the existing list, not swapped in as a replacement.
            datas.addAll(bean.operatorDetailsList)
            mAdapter?.adaperNotifyDataSetChanged()
        })
    }
    override fun showError(state: Int, msg: String) {
        emptylayout.showError(msg)
    }
    override fun isStatusBarDarkFont(): Boolean = false
}
