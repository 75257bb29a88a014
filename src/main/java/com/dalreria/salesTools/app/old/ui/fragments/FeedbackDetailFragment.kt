/*
 * Shows one feedback record and its replies. initView shows the loading state and asks the view
 * model for the record named by the "memberSeekId" argument, and the error layout's retry repeats
 * that same request. When a FeedbackDetailBean arrives, the observer fills the header text views,
 * refills imgList and callbackList, refreshes both adapters and posts FeedBackEven.
 * FeedbackFragment uses that event to reload its own data on its next resume. Failures land in
 * showError, which swaps the content for the error message.
 */
package com.dalreria.salesTools.app.old.ui.fragments

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CommImageAdapter
import com.dalreria.salesTools.app.old.event.FeedBackEven
import com.dalreria.salesTools.app.old.mvvm.eneitys.FeedbackDetailBean
import com.dalreria.salesTools.app.old.mvvm.mode.FeedbackDetailViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.greenrobot.eventbus.EventBus

class FeedbackDetailFragment : BaseFragment<FeedbackDetailViewModel>() {
    /**
     * Image grid bound to recycler_img. It is created in initImageAdapter, so until then the
     * observer's null-safe call skips it.
     */
    var adapter: CommImageAdapter? = null
    var imgList: ArrayList<String> = ArrayList()
    /**
     * Backing list of callBackAdapter. The observer refills it in place and then notifies the
     * adapter.
     */
    var callbackList: ArrayList<FeedbackDetailBean.AnswerListBean> = ArrayList()
    var callBackAdapter: CommonRecyclerAdapter<FeedbackDetailBean.AnswerListBean>? = null

    override fun setTitle(): String {
        return "反馈详情"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_feedback_detail
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_show).setErrorClickListener {
            // If the argument is missing, toString() on null sends the text "null" as the id.
            mViewModel.getDetail(arguments?.getString("memberSeekId").toString())
        }
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_show).showLoading()
        mViewModel.getDetail(arguments?.getString("memberSeekId").toString())
        initImageAdapter()
    }

    private fun initImageAdapter() {
        adapter = CommImageAdapter(thisFragment, requireView().findViewById<RecyclerView>(R.id.recycler_img), 3, null, null)
        callBackAdapter = object : CommonRecyclerAdapter<FeedbackDetailBean.AnswerListBean>(R.layout.yjsales_item_feedback_callback, callbackList) {
            override fun convert(helper: ViewRecyclerHolder?, item: FeedbackDetailBean.AnswerListBean?) {
                // Both the holder and the item are force-unwrapped, so a null one throws.
                helper!!.setText(R.id.tv_time, item!!.answerTime)
                helper.setText(R.id.tv_content, item.answerContent)
            }
        }
        // Vertical scrolling is turned off for the reply list, so its rows do not scroll inside
        // recycler_msg.
        val layoutManager: LinearLayoutManager = object : LinearLayoutManager(thisContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_msg).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler_msg).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recycler_msg).adapter = callBackAdapter
    }

    override fun dataObserver() {
        registerObserver(FeedbackDetailBean::class.java).observe(this, Observer { feedbackDetailBean: FeedbackDetailBean? ->
            requireView().findViewById<EmptyLayout>(R.id.emptylayout_show).showView()
            val bean: FeedbackDetailBean.SeekInfoBean? = feedbackDetailBean?.seekInfo
            // With no seekInfo the label shows the prefix followed by "null", since string
            // concatenation prints a null as that text.
            requireView().findViewById<TextView>(R.id.tv_bulid).text = "楼盘：" + bean?.buildingProjectName
            requireView().findViewById<TextView>(R.id.tv_time).text = bean?.createTime
            requireView().findViewById<TextView>(R.id.tv_content).text = bean?.seekContent
            // Each emission replaces the lists' contents. A null bean, imgList or answerList
            // throws here.
            imgList.clear()
            imgList.addAll(feedbackDetailBean?.imgList!!)
            adapter?.let {
                it.setList(imgList as List<Any>)
            }
            callbackList.clear()
            callbackList.addAll(feedbackDetailBean?.answerList!!)
            callBackAdapter?.let {
                it.adaperNotifyDataSetChanged()
            }
            // Posted after every successful load, once both lists are refreshed.
            EventBus.getDefault().post(FeedBackEven())
        })
    }

    override fun showError(state: Int, msg: String) {
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_show).showError(msg)
    }
}
