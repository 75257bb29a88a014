/*
 * Shows one list of consultation and complaint work orders, filtered by the status passed to
 * newInstance. initView registers with EventBus, binds the adapter over the shared data list and
 * asks the view model for the list. dataObserver receives the WorkListBen result, writes the
 * waiting and completed counts into the parent AdvisoryWorkFragment and refills data. A
 * RefreshWorklistEven event, or a tap on the error view, repeats the same request.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.os.Bundle
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.AdvisoryComplaintAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.RefreshWorklistEven
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.WorkListBen
import com.dalreria.salesTools.app.old.mvvm.mode.sell.WorkListModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import kotlinx.android.synthetic.main.yjsales_fragment_advisory.*
import kotlinx.android.synthetic.main.yjsales_fragment_advisory_complaint.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *咨询投诉工单列表
 */
class AdvisoryComplaintFragment: BaseFragment<WorkListModel>() {

    /**
     * This fragment owns the list and hands it to the adapter. dataObserver clears and refills it
     * in place, so the adapter keeps the same reference.
     */
    val data = ArrayList<WorkListBen.WorkList>()

    /**
     * The default of 2 is replaced in onCreate by the value stored under "status" in the
     * arguments.
     */
    private var status: Int = 2

    var adapter: CommonRecyclerAdapter<WorkListBen.WorkList>? = null

    companion object {
        fun newInstance(status: Int): AdvisoryComplaintFragment {
            val fragment = AdvisoryComplaintFragment()
            val bundle = Bundle()
            bundle.putInt("status", status)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_advisory_complaint
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate, so any base-class call made during creation already
        // sees the passed status.
        status = arguments?.getInt("status")!!
        super.onCreate(savedInstanceState)
    }

    override fun getStateEventKey(): String {
        // The key is the status number, so the two instances AdvisoryWorkFragment creates (2 and
        // 1) get different keys.
        return status.toString()
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        adapter = AdvisoryComplaintAdapter(getThisContext(),data)
        emptylayout_advisory.setAdapter(adapter)
        emptylayout_advisory.setErrorClickListener {
            requestData()
        }
        requestData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in initView, so the fragment stops receiving refresh
        // events once it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshWorklistEven(even: RefreshWorklistEven) {
        requestData()
    }

    fun requestData() {
        emptylayout_advisory.showLoading()
        mViewModel.getworklist(status)
    }

    override fun dataObserver() {
        registerObserver(WorkListBen::class.java).observe(this) {
            // The casts below require this fragment to be hosted in AdvisoryWorkFragment. Both tab
            // instances write the same two counters.
            emptylayout_advisory.showView()
            (parentFragment as AdvisoryWorkFragment).tv_waitCompleteCount.setText(it?.waitCompleteCount.toString())
            (parentFragment as AdvisoryWorkFragment).tv_hadCompleteCount.setText(it?.hadCompleteCount.toString())
            data.clear()
            if (it?.workList!!.size > 0) {
                data.addAll(it?.workList!!)
                adapter?.adaperNotifyDataSetChanged()
            }
            // If the result is empty, data stays cleared and the empty view is shown in place of
            // the list.
            if (data.size == 0) {
                emptylayout_advisory.showEmpty()
            }
        }
    }

    override fun showError(state: Int, msg: String) {
        emptylayout_advisory.showError(msg)
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }
}
