/*
 * Shows a paged list of feedback entries filtered by a type string passed in through the fragment
 * arguments. initView requests the first page and builds an adapter over the shared datas list.
 * Refresh resets pageIndex to 1, and load-more increments it. dataObserver receives each page:
 * page 1 replaces the list and later pages append to it, then the layout switches between its
 * empty and content states. showError rolls pageIndex back on non-1 states so a failed load-more
 * asks for the same page again.
 */
package com.dalreria.app.login.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dalreria.app.login.R
import com.dalreria.app.login.mvvm.eneitys.FeedbackOldBean
import com.dalreria.app.login.mvvm.mode.FeedbackOldViewModel
import com.dalreria.app.widget.EmptyLayout
import com.dalreria.comm.library.ui.BaseMFragment
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import kotlinx.android.synthetic.main.login_fragment_feedback_old_item.*

/**
 * 反馈列表
 */
class FeedbackOldItemFragment : BaseMFragment<FeedbackOldViewModel>() {

    override fun setCreatedLayoutViewId() =R.layout.login_fragment_feedback_old_item

    var adapter: CommonRecyclerAdapter<FeedbackOldBean>? = null

    // Shared by the refresh listener, the observer and showError; the observer uses it to decide
    // between clearing and appending.
    var pageIndex = 1

    var datas =ArrayList<FeedbackOldBean>()

    var type  ="";

    companion object {
        /**
         * Stores the type under the key "type", which onCreate reads back.
         */
        fun newInstance(type: String):FeedbackOldItemFragment{
            val fragment =FeedbackOldItemFragment()
            val bundle =Bundle()
            bundle.putString("type",type)
            fragment.arguments =bundle

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // If the argument is missing, Kotlin's nullable toString yields the string "null", not an
        // empty string. It is read before super.onCreate, so it is already set if the base class
        // asks for getStateEventKey there.
        type =arguments?.getString("type").toString()
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        // Retrying after an error reloads the current pageIndex, not page 1.
        emptylayout.setErrorClickListener{
            emptylayout.showLoading()
            mViewModel.getList(pageIndex,type)
        }
        emptylayout.showLoading()
        mViewModel.getList(pageIndex,type)
        adapter = object : CommonRecyclerAdapter<FeedbackOldBean>(R.layout.login_item_feedback_old, datas) {
            override fun convert(
                helper: ViewRecyclerHolder,
                item: FeedbackOldBean
            ) {
                helper.setText(R.id.tv_title, item.seekContent)
                helper.setText(R.id.tv_time, item.createTime)
                helper.setText(R.id.tv_sale, "楼盘：${item.buildingProjectName}")
                // A seekAnswer of 0 shows the new-reply badge; every other value hides it, so
                // recycled rows never keep a stale badge.
                if(item.seekAnswer == 0){ //0 有新回复
                    helper.getView<TextView>(R.id.tv_new_back).visibility = View.VISIBLE
                }else{
                    helper.getView<TextView>(R.id.tv_new_back).visibility = View.GONE
                }
                helper.itemView.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("memberSeekId", item.memberSeekId.toString())
                    // Setting seekAnswer to 1 on the item keeps the badge hidden when the row is
                    // rebound, without reloading the list.
                    if(item.seekAnswer == 0) {//0有新回复
                        helper.getView<TextView>(R.id.tv_new_back).visibility =View.GONE
                        item.seekAnswer = 1
                    }
                    startActivityToFragment(
                        FeedbackDetailFragment::class.java,
                        bundle
                    )
                }
            }
        }
        emptylayout.setAdapter(adapter!!)
        emptylayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefreshLoadMore() {
                pageIndex++
                mViewModel.getList(pageIndex,type)
            }
            override fun onRefresh() {
                pageIndex = 1
                mViewModel.getList(pageIndex,type)
            }
        })
    }

    // The type doubles as the state event key, so fragments created with different types use
    // different keys.
    override fun getStateEventKey()=type

    override fun isStatusBarDarkFont()=true

    override fun dataObserver() {
        registerObservers(FeedbackOldBean::class.java)
            .observe(this, Observer {vo->
                emptylayout.onRefreshComplete()
                // On page 1 the old rows are dropped. On page 3 the new rows are appended after
                // those of pages 1 and 2.
                if(pageIndex == 1){
                    datas.clear()
                }
                datas.addAll(vo?.data as MutableList<FeedbackOldBean>)
                adapter?.adaperNotifyDataSetChanged()
                // Only an empty total list shows the empty state, so an empty later page keeps the
                // existing rows visible.
                if(datas.size ==0){
                    emptylayout.showEmpty()
                }else{
                    emptylayout.showView()
                }
            })
    }

    override fun showError(state: Int, msg: String) {
        emptylayout.onRefreshComplete()
        // State 1 shows the message inside the layout. Other states undo the load-more increment:
        // if loading page 3 fails, pageIndex returns to 2, so the next load-more requests 3 again.
        // Page 1 is never decremented.
        if(state ==1){
            emptylayout.showError(msg)
        }else{
            if(pageIndex > 1){
                pageIndex--
            }
            super.showError(state, msg)
        }
    }
}
