/*
 * Shows a paged list of deal follow-up reminders with two counters, and a pair of header tabs
 * switches between two list types. Every load goes through fetchData with the current type and
 * pageIndex. The reply arrives in dataObserver, or in showError on failure. Both set isInit and
 * decide whether to replace the list, append to it or step the page back.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.view.View

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.DealFollowUpAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.DealFollowUpBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.DealFollowUpViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.common.AllOrderFragment
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

import kotlinx.android.synthetic.main.yjsales_fragment_dealfollowup.*

class DealFollowUpFragment : BaseFragment<DealFollowUpViewModel>() {
    private var mAdapter: DealFollowUpAdapter? = null
    private val mDataList = ArrayList<DealFollowUpBean.remindListBean>()
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_dealfollowup
    }

    // type 1 is the left tab and type 2 the right tab. pageIndex starts at 1 and returns to 1 on
    // every tab switch, resume or pull-to-refresh.
    private var type = 1
    private var pageIndex = 1
    override fun initView() {
        relat_lift.setOnClickListener {
            type = 1
            pageIndex = 1
            img_lift.visibility = View.VISIBLE
            img_right.visibility = View.GONE
            fetchData()
        }
        relat_right.setOnClickListener {
            type = 2
            pageIndex = 1
            img_lift.visibility = View.GONE
            img_right.visibility = View.VISIBLE
            fetchData()
        }
        mAdapter = DealFollowUpAdapter(mDataList)
        recyclerView.setAdapter(mAdapter)
        recyclerView.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                pageIndex=1
                fetchData(false)
            }

            override fun onRefreshLoadMore() {
                // The page advances before the reply arrives, and dataObserver or showError steps
                // it back if that page is empty or fails.
                pageIndex++
                fetchData(false)
            }

        })
        headerlayout.setmMenuOneText("全部订单") {
            startActivityToFragment(AllOrderFragment::class.java, null)
        }
        recyclerView.setErrorClickListener { fetchData() }
        fetchData()
    }

    override fun onResume() {
        super.onResume()
        // Only a reply or an error sets isInit, so a resume before the first load has answered
        // sends no second request.
        if (isInit) {
            pageIndex = 1
            fetchData(false)
        }
    }

    private fun fetchData(isShowLoading: Boolean = true) {
        if (isShowLoading) {
            recyclerView.showLoading()
        }
        mViewModel.fetchListData(type, pageIndex)
    }

    override fun dataObserver() {
        registerObserver(DealFollowUpBean::class.java).observe(this, { data ->
            this.isInit = true
            // The reply needs at least two title entries: the first fills tv_waitCompleteCount and
            // the second fills tv_hadCompleteCount.
            tv_waitCompleteCount.text = data.titleList[0].num
            tv_hadCompleteCount.text = data.titleList[1].num
            recyclerView.onRefreshComplete()
            if (data.dataList.size == 0 && pageIndex == 1) {
                recyclerView.showEmpty()
            } else {
                recyclerView.showView()
                // An empty later page keeps the rows already shown. For example, pageIndex 3 with
                // no rows falls back to 2, so the next load-more asks for 3 again.
                if (pageIndex > 1) {
                    if (data.dataList.size == 0) {
                        pageIndex--
                    } else {
                        mDataList.addAll(data.dataList)
                        mAdapter?.adaperNotifyDataSetChanged()
                    }
                } else {
                    // Page 1 replaces the whole list, which is how tab switches and refreshes drop
                    // the previous rows.
                    mDataList.clear()
                    mDataList.addAll(data.dataList)
                    mAdapter?.adaperNotifyDataSetChanged()
                }
            }
        })

    }

    override fun setTitle(): String {
        return "成交跟进"
    }

    override fun showError(state: Int, msg: String) {
        this.isInit = true
        recyclerView.onRefreshComplete()
        // Any failure resets both counters to zero.
        tv_waitCompleteCount.text = "0"
        tv_hadCompleteCount.text = "0"
        // Page 1 failures show the error view, whose click refetches. Load-more failures roll
        // back the page, toast and keep the loaded rows.
        if (pageIndex == 1) {
            recyclerView.showError(msg)
        } else {
            pageIndex--
            toast(msg)
        }
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

}
