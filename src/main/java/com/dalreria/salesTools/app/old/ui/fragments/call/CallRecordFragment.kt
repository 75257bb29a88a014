/*
 * Shows a paged list of call records narrowed by a FilterCallInfo and by search text. initView
 * sets a default filter, starts the first load and wires the search button, pull-to-refresh,
 * load-more and a header menu that opens FilterCallFragment for a result. Every load sends the
 * filter, the search text and pageIndex to the view model. dataObserver receives each
 * CallRecordBean and either replaces or extends the shared list, depending on pageIndex.
 * onActivityResult swaps in the returned filter and reloads from page 1, and showError picks
 * between a full-screen error and a toast.
 */
package com.dalreria.salesTools.app.old.ui.fragments.call

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CallRecordAdapter
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.CallRecordBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.FilterCallInfo
import com.dalreria.salesTools.app.old.mvvm.mode.call.CallRecordViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

class CallRecordFragment : BaseFragment<CallRecordViewModel>() {

    var mAdapter: CallRecordAdapter? = null
    /**
     * Passed to every load and to the filter screen, and replaced as a whole by onActivityResult.
     */
    var filtrCallInfo = FilterCallInfo()
    /**
     * Page to request next; while it is 1, the next response replaces datas instead of appending
     * to it.
     */
    var pageIndex: Int = 1
    /**
     * Handed to the adapter by reference, so the observer changes it in place and then notifies
     * the adapter.
     */
    var datas = ArrayList<CallRecordBean.PhoneRecordsListBean>()
    /**
     * Read from etSearch only when tvSearch is tapped, so typed but unsubmitted text does not
     * affect refresh or load-more.
     */
    private var searchTex = ""
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_call_record
    }

    override fun setTitle(): String {
        return "来去电记录"
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        getView()?.findViewById<EmptyLayout>(R.id.emptyLayoutList)!!.setErrorClickListener {
            initLoad(true)
        }
        // Default filter for the first load: timeType 10 with empty start and end times.
        filtrCallInfo.timeType = 10
        filtrCallInfo.startTime = ""
        filtrCallInfo.endTime = ""
        initLoad(true)
        mAdapter = CallRecordAdapter(datas)
        getView()?.findViewById<EmptyLayout>(R.id.emptyLayoutList)!!.setAdapter(mAdapter)
        getView()?.findViewById<TextView>(R.id.tvSearch)!!.setOnClickListener {
            searchTex = getView()?.findViewById<EditText>(R.id.etSearch)!!.text.toString()
            // Restarting at page 1 makes the search result replace the old rows.
            pageIndex = 1
            initLoad(true)
        }
        getView()?.findViewById<EmptyLayout>(R.id.emptyLayoutList)!!
            .setOnRefreshListener(object : MaterialRefreshListener {
                // Keeps pageIndex, which the observer already moved past the last non-empty page.
                override fun onRefreshLoadMore() {
                    initLoad(false)
                }

                override fun onRefresh() {
                    // No full loading view here, because the refresh indicator is already showing.
                    pageIndex = 1
                    initLoad(false)
                }
            })
        getHeaderLayout()?.menuOneView?.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable(FilterCallFragment.REQUEST_FILLTER_CALL, filtrCallInfo)
            // The current filter goes along so the filter screen starts from it; its answer
            // returns through onActivityResult with REQUEST_FILLTER_CALL_CODE.
            bundle.putInt("pageFlag", 2)
            FragmentUtil.startNewFragmentForResult(
                getThisFragment() as Fragment,
                FilterCallFragment::class.java,
                bundle,
                FilterCallFragment.REQUEST_FILLTER_CALL_CODE
            )
        }
    }

    /**
     * Passing true switches EmptyLayout to its loading state, while refresh and load-more pass
     * false.
     */
    fun initLoad(isShowloading: Boolean) {
        if (isShowloading) {
            getView()?.findViewById<EmptyLayout>(R.id.emptyLayoutList)!!.showLoading()
        }
        mViewModel.getDataList(filtrCallInfo, searchTex, pageIndex)
    }

    override fun dataObserver() {
        registerObserver(CallRecordBean::class.java).observe(this) { callRecordBean ->
            getView()?.findViewById<EmptyLayout>(R.id.emptyLayoutList)!!.showView()
            getView()?.findViewById<EmptyLayout>(R.id.emptyLayoutList)!!.onRefreshComplete()
            // The title shows the server's count, not the number of rows loaded so far.
            getHeaderLayout()?.titleView?.text = "来去电记录(${callRecordBean.count})"
            getView()?.findViewById<TextView>(R.id.tvTime)!!.text = callRecordBean.timeShowStr
            // For example, page 1 returns 20 rows and pageIndex becomes 2; a later refresh sets it
            // back to 1, so this clear runs.
            if (pageIndex == 1) {
                datas.clear()
            }
            val phoneRecordsList =
                if (IConstant.getInstance().merchantBean.roleType == 5) callRecordBean.dialingList else callRecordBean.phoneRecordsList
            // Advance to the next page only when this page returned records
            if (phoneRecordsList.isNotEmpty()) {
                pageIndex++
            }
            datas.addAll(phoneRecordsList)
            // The empty view appears only when nothing is loaded at all, so an empty later page
            // keeps the existing rows.
            if (datas.size == 0) {
                getView()?.findViewById<EmptyLayout>(R.id.emptyLayoutList)!!.showEmpty()
            }
            mAdapter?.adaperNotifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FilterCallFragment.REQUEST_FILLTER_CALL_CODE && resultCode == RESULT_OK) {
            filtrCallInfo =
                data?.getSerializableExtra(FilterCallFragment.REQUEST_FILLTER_CALL) as FilterCallInfo
            // A new filter restarts paging, so the next response replaces the list.
            pageIndex = 1
            initLoad(true)
        }
    }

    override fun showError(state: Int, msg: String) {
        // State 1 on the first page shows the error in EmptyLayout, whose error click retries the
        // load; other errors only toast, so loaded rows stay visible.
        if (state == 1 && pageIndex == 1) {
            getView()?.findViewById<EmptyLayout>(R.id.emptyLayoutList)!!.showError(msg)
        } else {
            toastError(msg)
        }
    }

}
