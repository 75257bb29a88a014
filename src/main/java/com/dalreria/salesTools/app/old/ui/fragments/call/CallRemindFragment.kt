/*
 * Shows a paged list of customers who called, with a total count above it. Loads go to the view
 * model with only pageIndex. dataObserver replaces the list when pageIndex is 1 and appends
 * otherwise, then toggles between the list and the empty view. Refresh resets paging, while
 * load-more continues it.
 */
package com.dalreria.salesTools.app.old.ui.fragments.call

import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CustomItemAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.CallRemindBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomListBean
import com.dalreria.salesTools.app.old.mvvm.mode.call.CallRemindViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

class CallRemindFragment : BaseFragment<CallRemindViewModel>() {

    var customerAdapter: CustomItemAdapter? = null
    /**
     * Shared with customerAdapter by reference and changed in place by the observer.
     */
    var datas= ArrayList<CustomListBean>()
    /**
     * Next page to request; while it is 1, the next response replaces datas.
     */
    var pageIndex: Int = 1
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_call_remind
    }

    override fun setTitle(): String {
        return "客户致电案场"
    }

    override fun getTitleId(): Any {
        return R.id.headerlayout
    }

    override fun initView() {
        super.initView()
        getView()?.findViewById<EmptyLayout>(R.id.emptyLayoutList)!!.setErrorClickListener {
            initLoad(true)
        }
        initLoad(true)
        getView()?.findViewById<EmptyLayout>(R.id.emptyLayoutList)!!
            .setOnRefreshListener(object : MaterialRefreshListener {
                override fun onRefreshLoadMore() {
                    // Reuses pageIndex, which the observer advanced after the last non-empty page.
                    initLoad(false)
                }

                override fun onRefresh() {
                    // Restarting at page 1 makes the response replace the list.
                    pageIndex = 1
                    initLoad(false)
                }
            })
        customerAdapter = CustomItemAdapter(
            getThisContext(),
            datas,
            6,
            R.layout.yjsales_item_call_remind
        )
        getView()?.findViewById<EmptyLayout>(R.id.emptyLayoutList)!!.setAdapter(customerAdapter)
    }
    private fun initLoad(isShowLoading:Boolean){
        if(isShowLoading){
            getView()?.findViewById<EmptyLayout>(R.id.emptyLayoutList)!!.showLoading()
        }
        mViewModel.getRemindList(pageIndex)
    }

    override fun dataObserver() {
        registerObserver(CallRemindBean::class.java).observe(this, Observer {
            // Text comes from the server's count, not from the size of datas.
            getView()?.findViewById<TextView>(R.id.tvCount)!!.text = "致电客户：共${it.count}人"
            if(pageIndex==1){
                datas.clear()
            }
            // For example, if page 3 comes back empty, pageIndex stays 3, so the next load-more
            // asks for page 3 again.
            if(it.phoneCallList.size>0){
                pageIndex++
            }
            datas.addAll(it.phoneCallList)
            customerAdapter?.adaperNotifyDataSetChanged()
            getView()?.findViewById<EmptyLayout>(R.id.emptyLayoutList)!!.onRefreshComplete()
            // tvCount is shown only alongside rows and is hidden together with the empty view.
            if (datas.size > 0) {
                getView()?.findViewById<EmptyLayout>(R.id.emptyLayoutList)!!.showView()
                getView()?.findViewById<TextView>(R.id.tvCount)!!.visibility = View.VISIBLE
            } else {
                getView()?.findViewById<EmptyLayout>(R.id.emptyLayoutList)!!.showEmpty()
                getView()?.findViewById<TextView>(R.id.tvCount)!!.visibility = View.GONE
            }
        })
    }
    override fun showError(state: Int, msg: String) {
        // State 1 on the first page shows a retryable full-screen error; later pages keep their
        // rows and only toast.
        if (state == 1 && pageIndex == 1) {
            getView()?.findViewById<EmptyLayout>(R.id.emptyLayoutList)!!.showError(msg)
        } else {
            toastError(msg)
        }
    }
}
