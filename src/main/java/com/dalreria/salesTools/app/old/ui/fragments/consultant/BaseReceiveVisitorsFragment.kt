/*
 * Shows one tab's page-by-page list of received visitors inside a parent ReceiveVisitorsFragment,
 * and breaks with a cast error under any other parent. The tab's type comes from the "type"
 * argument. fetchData sends pageIndex, type and the parent's filter to the view model. Each
 * ReceiveVisitorsBean result reaches the observer in dataObserver, which relabels the parent's
 * tabs, sets the warning text and replaces or extends datas. pageIndex is shared by refresh,
 * load-more, the observer and showError, so an empty or failed later page moves it back one step.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.os.Bundle
import android.view.View

import com.flyco.tablayout.CommonTabLayout
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.ShareAboutAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ReceiveVisitorsBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ShopListBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ShareCustomViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

import kotlinx.android.synthetic.main.yjsales_fragment_base_receive_visitors.*

/**
 *
 * 描述:（接待客户）
 */
class BaseReceiveVisitorsFragment : BaseFragment<ShareCustomViewModel>() {
    // Created in initView over datas, so the adapter and this fragment share the same list.
    var adapter: ShareAboutAdapter? = null
    // Assigned inside getStateEventKey from the "type" argument, so it stays 0 until that method
    // has run or when no arguments exist.
    var type: Int = 0

    // 1-based page number; while it is 1, the next result replaces datas instead of adding to it.
    var pageIndex = 1

    // Cleared when page 1 arrives and appended to for later pages.
    var datas = ArrayList<ShopListBean>()

    companion object {
        // Stores type under "type", the key getStateEventKey reads back.
        fun newInstance(type: Int): BaseReceiveVisitorsFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = BaseReceiveVisitorsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun setCreatedLayoutViewId() = R.layout.yjsales_fragment_base_receive_visitors

    // Returns the type as text, for example type 2 gives "2", and also sets the type field as a
    // side effect.
    override fun getStateEventKey(): String {
        type = if (arguments != null)
            arguments!!.getInt("type", 0)
        else
            0
        return type.toString()
    }

    override fun initView() {
        super.initView()
        isInit = true
        // Retrying from the error view starts over at page 1 and shows the loading state.
        emptylayout_list.setErrorClickListener {
            pageIndex = 1
            fetchData(true)
        }
        emptylayout_list.showLoading()
        // context!! throws if the fragment is not attached when the view is built.
        adapter = ShareAboutAdapter(context!!, datas, mViewModel)
        emptylayout_list.setAdapter(adapter)
        emptylayout_list.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                pageIndex = 1
                fetchData(false)
            }

            // Moves to the next page before fetching; the observer or showError moves it back if
            // that page is empty or fails.
            override fun onRefreshLoadMore() {
                pageIndex += 1
                fetchData(false)
            }
        })
        fetchData(true)
    }

    fun fetchData(isShowLoading: Boolean) {
        if (isShowLoading) {
            emptylayout_list.showLoading()
        }
        // Throws if the parent is missing or is not a ReceiveVisitorsFragment.
        val parentFragment = parentFragment as ReceiveVisitorsFragment
        val filter = parentFragment.filter

        mViewModel.getDatas(pageIndex, type, filter)
    }

    override fun dataObserver() {
        registerObserver(ReceiveVisitorsBean::class.java).observe(this) {
            emptylayout_list.onRefreshComplete()
            val parentFragment = parentFragment as ReceiveVisitorsFragment
            // Relabels every tab of the parent: index 0 shows buildBookNoFileTotal and every other
            // index shows buildBookAllTotal, each with its label on a second line.
            for (it1 in 0..parentFragment.mTitles.lastIndex) {
                val mTabLayout = parentFragment.view!!.findViewById<CommonTabLayout>(R.id.mTabLayout)
                mTabLayout.getTitleView(it1).text = if (it1 == 0) "${it.buildBookNoFileTotal}\n待建档" else "${it.buildBookAllTotal}\n全部"
            }

            tv_warning.text = it.prompt
            tv_warning.visibility = View.VISIBLE

            if (pageIndex == 1) {
                datas.clear()
            }

            // A non-empty memberList is appended. A null or empty one on a later page lowers
            // pageIndex, so after an empty page 3 it is 2 and the next load-more asks for page 3
            // again.
            it.memberList?.takeIf { it.size != 0 }?.let {
                datas.addAll(it)
            } ?: if (pageIndex > 1) pageIndex-- else Unit

            adapter?.adaperNotifyDataSetChanged()
            emptylayout_list.showView()

            // The warning is hidden whenever the list ends up empty, even though it was shown a
            // few lines above.
            if (datas.size == 0) {
                emptylayout_list.showEmpty()
                tv_warning.visibility = View.GONE
            } else {
                tv_warning.visibility = View.VISIBLE
            }
        }
    }

    override fun showError(state: Int, msg: String) {
        emptylayout_list.onRefreshComplete()
        // Only state 2 is handled: page 1 shows the error view, and later pages step back one page
        // and show a toast instead.
        when (state) {
            2 -> if (pageIndex == 1) {
                emptylayout_list.showError(msg)
            } else {
                pageIndex--
                toast(msg)
            }
        }
    }

    override fun reset() {
        pageIndex = 1
        fetchData(true)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before reset so the reload happens only once per request.
        if (shouldReset) {
            shouldReset = false
            reset()
        }
    }
}
