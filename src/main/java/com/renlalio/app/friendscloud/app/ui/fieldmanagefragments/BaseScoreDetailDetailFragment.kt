/*
 * Shows a paged list of score detail rows for one scoreFlag, with a header line that gives the
 * total count. It reads its filter and agent ids from the parent ScoreDetailFragment. fetchData
 * sends these and pageIndex to the view model, and dataObserver fills the shared data list from
 * the scoreDetailDetailBean LiveData. pageIndex is the main shared state: refresh, retry and reset
 * set it back to 1, and load-more raises it. It is lowered again when a later page fails or comes
 * back empty. Create the fragment through newInstance so its arguments hold scoreFlag.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer

import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.ScoreDetailAdapters
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ScoreDetailDetailBean
import com.renlalio.app.friendscloud.app.mvvm.model.ScoreDetailDetailViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import kotlinx.android.synthetic.main.friendscloud_fragment_scoredetail_detail.*

class BaseScoreDetailDetailFragment : BaseFragment<ScoreDetailDetailViewModel>() {
    private var mTvCount: TextView? = null
    var mAdapter: ScoreDetailAdapters? = null
    var scoreFlag: Int = 0
    var data = ArrayList<ScoreDetailDetailBean.DataListBean>()
    var pageIndex = 1
    var agentGroupId: Int = -1
    var agentOperatorId: Int = -1

    override fun setCreatedLayoutViewId(): Int = R.layout.friendscloud_fragment_scoredetail_detail

    override fun initView() {
        val headerView: View = LayoutInflater.from(thisContext).inflate(R.layout.friendscloud_item_scoredetaildetail_top, null)
        mTvCount = headerView.findViewById(R.id.tv_count)
        // arguments!! throws if the fragment has no arguments. If the key is missing, getInt gives
        // 0, which selects the "all people" label.
        scoreFlag = arguments!!.getInt("scoreFlag")
        list.isSetChildHeight = true
        // Without a parent, both agent ids stay -1. With a parent, the cast expects a
        // ScoreDetailFragment.
        if (parentFragment != null) {
            agentGroupId = (parentFragment as ScoreDetailFragment?)!!.agentGroupId
            agentOperatorId = (parentFragment as ScoreDetailFragment?)!!.agentOperatorId
        }
        // The adapter holds this same data list, so dataObserver changes the list in place and
        // then notifies the adapter.
        mAdapter = ScoreDetailAdapters(data)
        mAdapter?.addHeaderView(headerView)
        list.setAdapter(mAdapter)
        list.setErrorClickListener {
            pageIndex = 1
            fetchData(true)
        }
        ll_nest.setOnClickListener {
            pageIndex = 1
            fetchData(true)
        }

        fetchData(true)
        list.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefreshLoadMore() {
                // The page number goes up before the fetch. showError or an empty result undoes
                // the increment.
                pageIndex += 1
                fetchData(false)
            }

            override fun onRefresh() {
                pageIndex = 1
                // Passes false, so the list's loading view is not shown during pull-to-refresh.
                fetchData(false)
            }
        })
     }

    // No result is returned here; it arrives later through the observer that dataObserver
    // registers.
    fun fetchData(isShowLoading:Boolean){
        if(isShowLoading){
            list.showLoading()
        }
        (mViewModel!!).fetchData(getParentFilterInfo(),scoreFlag,agentGroupId,agentOperatorId,pageIndex )

    }

    override fun showError(state: Int, msg: String) {
        isLoading=false
        list.onRefreshComplete()
        // Errors on later pages leave the loaded rows visible, stop the refresh indicator and undo
        // the increment so the next load-more asks for the same page again.
        if (pageIndex == 1) {
            list.showError(msg)
            nestedscrollview.visibility = View.VISIBLE
        } else {
            pageIndex -= 1
        }
    }

    override fun dataObserver() {
        mViewModel!!.scoreDetailDetailBean.observe(this, Observer {
            if(it!=null){
                isLoading=false
                // Page 1 replaces the rows, while later pages are appended.
                if(pageIndex==1){
                    data.clear()
                }
                // The empty state only applies to page 1. For example, if page 3 returns 0 rows,
                // the loaded rows stay visible and pageIndex goes back to 2, so the next load-more
                // asks for page 3 again.
                if(pageIndex==1&&it.dataList.size==0){
                    list.showEmpty()
                    nestedscrollview.visibility = View.VISIBLE
                }else{
                    list.showView()
                    nestedscrollview.visibility = View.GONE
                }
                if(pageIndex>1&&it.dataList.size==0){
                    pageIndex-=1
                }
                list.onRefreshComplete()
                data.addAll(it.dataList)
                // scoreFlag 0 selects the all-people label, and 1 selects the dissatisfied label.
                // Any other value selects the satisfied label, so scoreFlag 2 with count 15 shows
                // 满意总人数：15人.
                var score: String = when (scoreFlag) {
                    0 -> {
                        "全部人数："
                    }
                    1 -> {
                        "不满意总人数："
                    }
                    else -> {
                        "满意总人数："
                    }
                }
                mTvCount?.setText("${score}${it.count}人")
                mAdapter?.adaperNotifyDataSetChanged()
            }
            // Set even when the emitted value is null.
            isInit = true
        })
    }

    // Reads the agent ids from the parent again on every reset. Unlike initView, this path does
    // not check for a missing parent.
    override fun reset() {
        pageIndex = 1
        agentGroupId = (parentFragment as ScoreDetailFragment?)!!.agentGroupId
        agentOperatorId = (parentFragment as ScoreDetailFragment?)!!.agentOperatorId
        fetchData(true)
    }

    // Runs on every fetch, so the parent's current filter applies to each request. A default
    // FilterInfo is used when there is no parent.
    private fun getParentFilterInfo(): FilterInfo {
        return if (parentFragment != null) {
            (parentFragment as ScoreDetailFragment?)!!.filtrateInfo
        } else {
            FilterInfo()
        }
    }

    companion object{
        fun newInstance(scoreFlag:Int): BaseScoreDetailDetailFragment {
            val fragment = BaseScoreDetailDetailFragment()
            val bundle = Bundle()
            // The key must match the one that initView reads.
            bundle.putInt("scoreFlag", scoreFlag)
            fragment.arguments = bundle
            return fragment
        }
    }
}
