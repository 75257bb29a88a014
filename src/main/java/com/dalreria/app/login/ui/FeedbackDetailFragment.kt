/*
 * Shows one feedback entry and its replies, fetched by the id in the fragment arguments. initView
 * puts the empty layout into its loading state and asks the view model for the detail.
 * dataObserver receives a FeedbackDetailBean and fills the header text, the image grid and the
 * reply list, then switches to content. showError shows the message, and tapping it re-requests
 * the same id.
 */
package com.dalreria.app.login.ui

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalreria.app.login.R
import com.dalreria.app.login.mvvm.eneitys.AnswerListBean
import com.dalreria.app.login.mvvm.eneitys.FeedbackDetailBean
import com.dalreria.app.login.mvvm.mode.FeedbackDetailViewModel
import com.dalreria.app.widget.EmptyLayout
import com.dalreria.app.widget.adapter.CommImageAdapter
import com.dalreria.comm.library.ui.BaseMFragment
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

/**
 * @Description :反馈详情页面
 */
class FeedbackDetailFragment: BaseMFragment<FeedbackDetailViewModel>() {
    var adapter: CommImageAdapter? = null
    var imgList: ArrayList<String> = arrayListOf()
    var callBackAdapter: CommonRecyclerAdapter<AnswerListBean>? = null
    /**
     * The same list is handed to callBackAdapter when it is built; dataObserver refills it in
     * place and then notifies the adapter, rather than handing over a new list.
     */
    var callbackList: ArrayList<AnswerListBean> = arrayListOf()

    override fun setCreatedLayoutViewId(): Int = R.layout.login_fragment_feedback_detail

    override fun initView() {
        super.initView()
        view?.findViewById<EmptyLayout>(R.id.emptylayout_show)!!.setErrorClickListener {
            // A missing memberSeekId argument becomes the text "null" through toString, so a
            // request is still sent.
            mViewModel.getDetail(arguments?.getString("memberSeekId").toString())
        }
        view?.findViewById<EmptyLayout>(R.id.emptylayout_show)!!.showLoading()
        mViewModel.getDetail(arguments?.getString("memberSeekId").toString())
        initImageAdapter()
    }

    private fun initImageAdapter() {
        adapter = CommImageAdapter(
            thisFragment, view?.findViewById<RecyclerView>(R.id.recycler_img), 3, null,null)
        callBackAdapter =
            object :CommonRecyclerAdapter<AnswerListBean>(R.layout.login_item_feedback_callback,callbackList){
                override fun convert(helper: ViewRecyclerHolder?, item: AnswerListBean?) {
                    // helper and item are asserted non-null, so a null from the adapter throws
                    // here.
                    helper!!.setText(R.id.tv_time,item!!.answerTime)
                    helper.setText(R.id.tv_content, item.answerContent)
                }
            }
        // Vertical scrolling is turned off for the reply list, so it does not scroll by itself.
        view?.findViewById<RecyclerView>(R.id.recycler_msg)!!.layoutManager =object : LinearLayoutManager(thisContext) {
            override fun canScrollVertically(): Boolean = false
        }
        view?.findViewById<RecyclerView>(R.id.recycler_msg)!!.setHasFixedSize(true)
        view?.findViewById<RecyclerView>(R.id.recycler_msg)!!.adapter = callBackAdapter
    }

    override fun dataObserver() {
        // The observer is tied to this fragment's lifecycle and may fire more than once, which is
        // why the lists are cleared before refilling.
        registerObserver(FeedbackDetailBean::class.java).observe(this) {
            val bean = it?.seekInfo
            view?.findViewById<EmptyLayout>(R.id.emptylayout_show)!!.showView()
            // If seekInfo is null, each safe call yields null, and the template prints "null"
            // after the label.
            view?.findViewById<TextView>(R.id.tv_bulid)!!.text="楼盘：${bean?.buildingProjectName}"
            view?.findViewById<TextView>(R.id.tv_time)!!.text=bean?.createTime
            view?.findViewById<TextView>(R.id.tv_content)!!.text=bean?.seekContent
            // Each delivery replaces the contents of imgList and callbackList; imgList and
            // answerList must be non-null or this throws.
            imgList.clear()
            imgList.addAll(it?.imgList!!)
            // The grid adapter is given imgList itself after each refill.
            adapter?.setList(imgList)
            callbackList.clear()
            callbackList.addAll(it.answerList!!)
            callBackAdapter?.adaperNotifyDataSetChanged()
        }
    }

    override fun showError(state: Int, msg: String) {
        view?.findViewById<EmptyLayout>(R.id.emptylayout_show)!!.showError(msg)
    }

    override fun isStatusBarDarkFont(): Boolean = true
    override fun setTitle(): String = "反馈详情"
    companion object {
        var LiveEventBusKey="FEEDBACKDETAILKEY"
    }
}
