/*
 * Shows a paged list of subscriptions that are not yet signed, driven by the arguments isSell,
 * timeType, operatorId and operatorName. initView builds the adapter over mDataList and loads page
 * 1. Pull-to-refresh resets pageIndex to 1, load-more raises it, and both go through fetchData.
 * Results come back through the observer in dataObserver, which replaces the list on page 1 and
 * appends on later pages. After a failed later page, showError steps pageIndex back. A second
 * observer passes reason data to the adapter.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.view.View

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.UnSignedSubscriptionDetailAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.UnSignedSubscriptionDetailBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.UnSignedSubscriptionReasonBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.UnSignedSubscriptionDetailViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

import kotlinx.android.synthetic.main.yjsales_fragment_other_guest_file.*

/**
 * 认购未签约详情
 */
class UnSignedSubscriptionDetailFragment :
    BaseFragment<UnSignedSubscriptionDetailViewModel>() {

    private lateinit var mAdapter: UnSignedSubscriptionDetailAdapter
    // The adapter holds this same list, so the observer only clears or extends it in place and
    // then calls notifyDataSetChanged.
    private val mDataList: MutableList<UnSignedSubscriptionDetailBean.pageBean> = ArrayList()
    // Starts at 1. Load-more and retry raise it, refresh resets it, and showError lowers it when a
    // page above 1 fails with state 1.
    private var pageIndex = 1
    private var isSell: Boolean = false

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_other_guest_file
    }

    override fun setTitle(): String {
        return "认购未签约"
    }


    override fun initView() {
        arguments?.let {
            isSell = it.getBoolean("isSell", false)
        }
        mAdapter = UnSignedSubscriptionDetailAdapter(mDataList, mViewModel, isSell)
        emptylayout_list.setAdapter(mAdapter)
        //时间类型，未传时默认为1
        val timeType = arguments?.getInt("timeType", 1) ?: 1
        //根据置业顾问ID查询
        val operatorId = arguments?.getInt("operatorId") ?: 0
        //根据置业顾问名称查询
        val operatorName = arguments?.getString("operatorName") ?: ""
        emptylayout_list.setErrorClickListener {
            emptylayout_list.showLoading()
            // Retry asks for the page after the last loaded one. On page 1 it asks for page 1 again.
            if (pageIndex > 1) {
                // Together with showError: if loading page 3 fails, pageIndex drops to 2, and this
                // retry raises it back to 3.
                pageIndex += 1
            }
            fetchData(pageIndex, timeType, operatorId, operatorName)
        }
        emptylayout_list.showLoading()
        fetchData(pageIndex, timeType, operatorId, operatorName)
        emptylayout_list.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefreshLoadMore() {
                pageIndex += 1
                fetchData(pageIndex, timeType, operatorId, operatorName)
            }

            override fun onRefresh() {
                pageIndex = 1
                fetchData(pageIndex, timeType, operatorId, operatorName)
            }
        })
    }

    private fun fetchData(pageIndex:Int,timeType:Int,operatorId:Int,operatorName:String){
        // Only the isSell request filters by operatorId and operatorName; the other request sends
        // just timeType and the page.
        if(isSell){
            mViewModel.fetchDataSell(timeType, operatorId, operatorName,pageIndex)
        }else{
            mViewModel.fetchData(timeType,pageIndex)
        }
    }
    override fun dataObserver() {
        registerObserver(UnSignedSubscriptionDetailBean::class.java).observe(this) {
            emptylayout_list.onRefreshComplete()
            // Page 1 replaces the rows (first load or refresh); later pages append to them.
            if (pageIndex == 1) {
                mDataList.clear()
            }
            mDataList.addAll(it?.list as MutableList<UnSignedSubscriptionDetailBean.pageBean>)
            mAdapter.notifyDataSetChanged()
            if (mDataList.size > 0) {
                rlayout_top.visibility = View.VISIBLE
                tv_warning.visibility = View.GONE
                tv_count.text = "共" + it.totalNum + "人"
            }
            if (mDataList.size == 0) {
                emptylayout_list.showEmpty()
            } else {
                emptylayout_list.showView()
            }
        }

        // Reason results never touch mDataList. An empty data list only shows a toast; otherwise
        // the adapter receives the reasons.
        registerObservers(UnSignedSubscriptionReasonBean::class.java)
            .observe(this) {
                if (it.data.size==0){
                    toast("暂无数据")
                }else{
                    mAdapter.setReasonData(it.data as ArrayList<UnSignedSubscriptionReasonBean>)
                }
            }
    }

    override fun showError(state: Int, msg: String) {
        emptylayout_list.onRefreshComplete()
        // State 1 shows the error inside the list area, where tapping it retries; any other state
        // only shows a toast.
        if (state == 1) {
            if (pageIndex > 1) {
                pageIndex--
            }
            emptylayout_list.showError(msg)
        } else {
            toastError(msg)
        }
    }


}
