/*
 * Shows a paged list of reminder notices with a total count. pageIndex and isRefresh are shared by
 * the refresh listener, fetchData and the observer: refresh and error retry reset to page 1,
 * load-more moves to the next page. The observer clears the list only for page 1 and otherwise
 * appends. onResume reloads page 1 once initView has set isInit, and tapping an item opens
 * NodeMsgFragment with that item's adviseId.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.AdviseRemindAdaper
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.DealnoticeBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.AdviseRemindViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.yjsales_fragment_advise_remind.*

/**
 * 预约签约提醒
 */
class AdviseRemindFragment : BaseFragment<AdviseRemindViewModel>() {

    // Page of the latest request; the value 1 makes the next result replace the list instead of
    // extending it.
    var pageIndex = 1
    // True while a pull or load-more request is running, which keeps the centred loading view
    // hidden; cleared on data or error.
    var isRefresh = false
    // The adapter is built on this list, which is changed in place, so notifying the layout is
    // enough to redraw it.
    var datas: ArrayList<DealnoticeBean.NoticeListBean> = ArrayList()
    var mAdapter: AdviseRemindAdaper? = null

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_advise_remind
    }

    override fun onResume() {
        super.onResume()
        // Skips the reload until initView has run; this path bypasses fetchData, so no loading
        // view is shown.
        if (isInit) {
            pageIndex = 1
            mViewModel.fetchAdviseRemind(pageIndex)
        }
    }


    override fun initView() {
        isInit = true
        emptyLayout!!.let { view ->
            view.setErrorClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    pageIndex = 1
                    fetchData(true)
                }
            })
            view.setMode(1) //设置上拉下拉模式

            mAdapter = AdviseRemindAdaper(datas)
            view.setAdapter(mAdapter)

            view.setOnRefreshListener(object : MaterialRefreshListener {
                override fun onRefreshLoadMore() {
                    // For example, after page 1 this asks for page 2, and the observer appends its
                    // notices after the existing ones.
                    pageIndex += 1
                    isRefresh = true
                    fetchData(false)
                }

                override fun onRefresh() {
                    pageIndex = 1
                    isRefresh = true
                    fetchData(false)

                }
            })

            //item Click
            mAdapter?.setOnItemClickListener(object : com.chad.library.adapter.base.listener.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                    // The position comes from the adapter, whose data is this same list, so it
                    // indexes datas directly.
                    if (datas[i] != null) {
                        startActivityToFragment(NodeMsgFragment::class.java,
                            Bundle().apply {
                                putInt("adviseId", datas[i].adviseId)
                            })
                    }
                }
            })

            fetchData(true)
        }
    }

    private fun fetchData(isShowLoadingView: Boolean) {
        // The centred loader appears only when no pull gesture is active and the caller asks for
        // it, as the first load and error retry do.
        if (!isRefresh) {
            //如果不是下拉刷新的情况下，才显示页面居中进度条
            if (isShowLoadingView) {
                emptyLayout!!.showLoading()
            }
        }
        mViewModel.fetchAdviseRemind(pageIndex)
    }

    override fun dataObserver() {
        registerObserver(DealnoticeBean::class.java).observe(this, Observer {
            tv_conut.text = "共计：" + it?.noticeTotal + "条成交记录"

            isRefresh = false

            // Page 1 replaces the old notices; any later page is appended.
            if (pageIndex == 1) {
                datas.clear()
            }
            datas.addAll(it!!.noticeList)

            emptyLayout?.notifyDataSetChanged()

            // The empty view depends on the whole accumulated list, not just this page.
            if (datas.size <= 0) {
                emptyLayout.showEmpty()
                tv_conut.visibility = View.GONE
            } else {
                tv_conut.visibility = View.VISIBLE
            }
        })
    }

    override fun showError(state: Int, msg: String) {
        // Clearing the flag lets the next retry show the centred loader again.
        isRefresh = false
        emptyLayout.onRefreshComplete()
        emptyLayout.showError(msg)
    }

    override fun setTitle(): String? {
        return "预约签约提醒"
    }
}
