/*
 * Shows a paged list of call records, narrowed by the search text, an operator picked from a popup
 * and a FilterInfo returned by a filter screen. Each trigger (first load, pull-refresh, load-more,
 * search tap, operator pick, filter result) sets pageIndex as needed and calls initLoad, which
 * asks the view model for one page. Pages come back through dataObserver, which rebuilds or
 * extends datas and advances pageIndex. The operator list is fetched the first time tvType is
 * tapped, kept in operatorList, and its arrival opens the popup.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.call

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.CallRecordAdapter
import com.renlalio.app.friendscloud.app.emum.DateTypeEmum
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CallRecordBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.model.CallRecordViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.FilterBooksFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FilterWindowUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import com.renlalio.app.friendscloud.app.widget.EmptyLayout

class CallRecordFragment : BaseFragment<CallRecordViewModel>() {
    var adapter: CallRecordAdapter? = null
    /**
     * Operator chosen in the popup; null until one is picked, and sent with every list request.
     */
    var lastBean: DistributionoperatorBean? = null
    /**
     * Same list instance the adapter renders, so the observer changes it in place and then
     * notifies the adapter.
     */
    var datas: ArrayList<CallRecordBean.ListBean> = ArrayList()
    var operatorList: ArrayList<DistributionoperatorBean> = ArrayList()

    override fun setTitle(): String {
        return "来去电记录"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_call_record
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<EmptyLayout>(R.id.emptyLayoutList).setErrorClickListener { initLoad(true) }
        // Starts with the all-time date type; getDateScope gives the start at index 0 and the end
        // at index 1.
        filtrateInfo.dateType = DateTypeEmum.ALLTIME.getEcode()
        val dateScope = DateUtil.getDateScope(DateTypeEmum.ALLTIME)
        filtrateInfo.startTime = dateScope[0]
        filtrateInfo.endTime = dateScope[1]
        initLoad(true)
        adapter = CallRecordAdapter(getThisContext(), datas!!)
        requireView().findViewById<EmptyLayout>(R.id.emptyLayoutList).setAdapter(adapter)
        requireView().findViewById<EmptyLayout>(R.id.emptyLayoutList).setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                // Pull-down goes back to page 1 so the observer clears datas, while load-more
                // keeps the pageIndex the observer already advanced.
                pageIndex = 1
                initLoad(false)
            }

            override fun onRefreshLoadMore() {
                initLoad(false)
            }
        })
        requireView().findViewById<TextView>(R.id.tvType).setOnClickListener {
            // Operators are fetched only while the cache is empty; the DistributionoperatorBean
            // observer then fills it and shows the popup.
            if (operatorList.size == 0) {
                mViewModel.fetchOperatorData("2", true)
            } else {
                setShowPop(operatorList)
            }
        }
        requireView().findViewById<TextView>(R.id.tvSearch).setOnClickListener {
            pageIndex = 1
            initLoad(true)
        }
        getHeaderLayout()?.getMenuOneView()?.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("xgFilterKey", filtrateInfo)
            bundle.putInt("type", 9)
            // 0x102 is the request code that onActivityResult matches to read the edited filter
            // back.
            FragmentUtil.startNewFragmentForResult(getThisFragment(), FilterBooksFragment::class.java, bundle!!, 0x102)
        }
    }

    /**
     * Next page to request. Starts at 1 and grows only when a non-empty page arrives: after page 1
     * returns rows it becomes 2, and if page 2 comes back empty it stays 2.
     */
    var pageIndex = 1
    fun initLoad(isShowloading: Boolean) {
        if (isShowloading) requireView().findViewById<EmptyLayout>(R.id.emptyLayoutList).showLoading()
        val s = requireView().findViewById<EditText>(R.id.etSearch).text.toString()
        mViewModel.getListData(s!!, filtrateInfo, lastBean, pageIndex)
    }

    private fun setShowPop(it: ArrayList<DistributionoperatorBean>?) {
        FilterWindowUtil.showDialog(activity as AppCompatActivity, view?.findViewById(R.id.tvType),
                it, lastBean) { adapter, single ->
            if (single) {
                lastBean = adapter
                setGroupText(lastBean!!)
                pageIndex = 1
                initLoad(true)
            }
        }
    }

    fun setGroupText(lastBean: DistributionoperatorBean) {
        val operatorName = lastBean.selectInfo.operatorName
        val textView: TextView = requireView().findViewById(R.id.tvType)
        // Label reads "agent-operator" when an operator name exists, else the agent name alone.
        if (operatorName != null) {
            textView.text = lastBean.agentName + "-" + lastBean.selectInfo.operatorName
        } else {
            textView.text = lastBean.agentName
        }
    }

    override fun dataObserver() {
        registerObserver<CallRecordBean>(CallRecordBean::class.java).observe(this, Observer { t: CallRecordBean? ->
            requireView().findViewById<EmptyLayout>(R.id.emptyLayoutList).showView()
            requireView().findViewById<EmptyLayout>(R.id.emptyLayoutList).onRefreshComplete()
            getHeaderLayout()?.getmTitleView()?.setText("来去电记录(" + t!!.total + ")")
            DateUtil.setTitleTime(filtrateInfo, requireView().findViewById<TextView>(R.id.tvTime))
            // A first-page result replaces the list instead of appending to it.
            if (pageIndex == 1) datas.clear()
            if (t!!.list.size > 0) pageIndex++
            datas.addAll(t!!.list)
            // The empty view is shown only when nothing has been collected across all pages so
            // far.
            if (datas.size == 0) {
                requireView().findViewById<EmptyLayout>(R.id.emptyLayoutList).showEmpty()
            }
            adapter?.adaperNotifyDataSetChanged()
        })
        registerObservers<DistributionoperatorBean>(DistributionoperatorBean::class.java).observe(this, Observer {
            operatorList.clear()
            operatorList.addAll(it!!.data)
            setShowPop(operatorList)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0x102 && resultCode == Activity.RESULT_OK) {
            // The filter screen sends back the FilterInfo under the same key it was given; the
            // list restarts at page 1.
            filtrateInfo = data?.getSerializableExtra("xgFilterKey") as FilterInfo
            pageIndex = 1
            initLoad(true)
        }
    }

    override fun showError(state: Int, msg: String) {
        // A state-1 failure on the first page swaps the list for the error view, whose click
        // reloads (set in initView); any other failure only shows a toast.
        if (state == 1 && pageIndex == 1)
            requireView().findViewById<EmptyLayout>(R.id.emptyLayoutList).showError(msg)
        else toastError(msg)
    }
}
