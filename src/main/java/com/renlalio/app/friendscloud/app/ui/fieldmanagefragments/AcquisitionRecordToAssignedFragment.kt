/*
 * Shows a paged, selectable list of acquisition records waiting to be assigned, and hands the
 * chosen ones to a redistribution screen. initView sets the filter to the all-time range and loads
 * page 1. The view model then posts a NoAssignedBean, which the registered observer merges into
 * mList before it refreshes the counter, the select-all box and the bottom bar. Pull-to-refresh
 * resets page to 1 and load-more increments it, while a failed load rolls that increment back. A
 * filter result or a distribution event restarts loading from page 1.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.AcquisitionRecordToAssignedAdapter
import com.renlalio.app.friendscloud.app.emum.DateTypeEmum
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.NoAssignedBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.NoAssignedItemBean
import com.renlalio.app.friendscloud.app.mvvm.model.AcquisitionRecordToAssignedViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import com.renlalio.app.friendscloud.app.widget.EmptyLayout

class AcquisitionRecordToAssignedFragment : BaseFragment<AcquisitionRecordToAssignedViewModel?>(), MaterialRefreshListener {
    /**
     * This backing list is shared with the adapter, which keeps its own mChooseList of selected
     * items, and both lists are cleared together when page 1 arrives.
     */
    val mList: MutableList<NoAssignedItemBean?> = ArrayList()
    /**
     * The 1-based page index sent to getNoAssigned; only page 1 replaces the list, and later pages
     * append to it.
     */
    var page = 1
    lateinit var mAdapter: AcquisitionRecordToAssignedAdapter

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_acquisition_record_to_assigned
    }

    override fun initView() {
        super.initView()
        // The adapter gets mList itself, so changes made here appear once
        // adaperNotifyDataSetChanged is called.
        mAdapter = AcquisitionRecordToAssignedAdapter(this, mList)
        requireView().findViewById<EmptyLayout>(R.id.acquisitionRecordToAssignedEl).setOnRefreshListener(this)
        requireView().findViewById<EmptyLayout>(R.id.acquisitionRecordToAssignedEl).setErrorClickListener({ onRefresh() })
        requireView().findViewById<EmptyLayout>(R.id.acquisitionRecordToAssignedEl).setAdapter(mAdapter)
        // Toggling the select-all box pushes its state into the adapter; checkAllSelect also sets
        // this box from code, which fires this same listener whenever the value changes.
        requireView().findViewById<CheckBox>(R.id.acquisitionRecordToAssignedCb).setOnCheckedChangeListener({ buttonView, isChecked -> mAdapter.refreshSelect(isChecked) })
        setOnClickListener(R.id.acquisitionRecordToAssignedTvDistribution, R.id.acquisitionRecordToAssignedTvToSetting, R.id.acquisitionRecordToAssignedIvFilter)
        // Both bounds come from the same ALLTIME scope, so the first query covers the whole range,
        // and dateType keeps the matching enum code for the filter screen.
        filtrateInfo!!.startTime = DateUtil.getDateScope(DateTypeEmum.ALLTIME)[0]
        filtrateInfo!!.endTime = DateUtil.getDateScope(DateTypeEmum.ALLTIME)[1]
        filtrateInfo!!.dateType = DateTypeEmum.ALLTIME.ecode
        getData()
    }

    public override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            R.id.acquisitionRecordToAssignedTvToSetting -> FragmentUtil.startNewFragmentForResult(thisFragment,
                    DistributionSettingFragment::class.java, null,
                    258)

            R.id.acquisitionRecordToAssignedTvDistribution -> {
                // Nothing happens unless at least one item in mList is flagged isSelect, and the
                // ids sent are taken from the adapter's mChooseList.
                val chooseList = ArrayList<NoAssignedItemBean?>()
                for (i in 0 until mList.size) {
                    if (mList[i]!!.isSelect) {
                        chooseList.add(mList[i])
                    }
                }
                if (chooseList.isEmpty()) {
                    return
                }
                val bundle = Bundle()
                bundle.putInt("type", 4)
                bundle.putString("sellCustomArchivesIds", getIds(mAdapter.mChooseList))
                startActivityToFragment(RedistributionFragment::class.java, bundle)
            }

            R.id.acquisitionRecordToAssignedIvFilter -> FragmentUtil.startForResultFilter(thisFragment, filtrateInfo)
            else -> {}
        }
    }

    /**
     * Joins wxCustomerDistributionId values with commas and leaves no trailing comma; for example,
     * ids 7, 9 and 12 give "7,9,12".
     */
    private fun getIds(list: ArrayList<NoAssignedItemBean?>): String {
        val builder = StringBuilder()
        for (i in list.indices) {
            builder.append(
                    if (i == list.size - 1) list[i]!!.wxCustomerDistributionId.toString() else "" + list[i]!!.wxCustomerDistributionId + ",")
        }
        return builder.toString()
    }

    private fun getData() {
        mViewModel!!.getNoAssigned(filtrateInfo!!.startTime, filtrateInfo!!.endTime, page)
    }

    override fun dataObserver() {
        super.dataObserver()
        // Any "distribution" event whose text contains the assignment marker reloads from page 1,
        // so the list reflects records assigned elsewhere.
        LiveEventBus.get<String>("distribution", String::class.java).observe(this, { s ->
            if (s != null && s.contains("分配")) {
                onRefresh()
            }
        })
        registerObserver<NoAssignedBean>(NoAssignedBean::class.java)!!.observe(this, { bean: NoAssignedBean ->
            requireView().findViewById<EmptyLayout>(R.id.acquisitionRecordToAssignedEl).onRefreshComplete()
            // isKonw starts at 0 (View.VISIBLE) and becomes View.GONE only when the merged list is
            // empty, which hides the whole bottom selection bar.
            var isKonw = 0
            if (page == 1) {
                mList.clear()
                mAdapter.mChooseList.clear()
                requireView().findViewById<TextView>(R.id.acquisitionRecordToAssignedTvCustomerAcquisitionRecord).text = "获客记录：" + bean.total
            }
            // A null or empty page appends nothing, so a later page with no data leaves the
            // existing items in place.
            if (bean.distributionList != null && bean.distributionList!!.isNotEmpty()) {
                mList.addAll(bean.distributionList!!)
                mAdapter.adaperNotifyDataSetChanged()
            }
            // The counter and the select-all state are recomputed after every response, including
            // empty ones.
            setSeletNumber()
            checkAllSelect()
            if (mList.isEmpty()) {
                isKonw = View.GONE
                requireView().findViewById<EmptyLayout>(R.id.acquisitionRecordToAssignedEl).showEmpty()
            } else {
                requireView().findViewById<EmptyLayout>(R.id.acquisitionRecordToAssignedEl).showView()
            }
            requireView().findViewById<View>(R.id.acquisitionRecordToAssignedViewBottomBg).visibility = isKonw
            requireView().findViewById<CheckBox>(R.id.acquisitionRecordToAssignedCb).visibility = isKonw
            requireView().findViewById<TextView>(R.id.acquisitionRecordToAssignedTvAll).visibility = isKonw
            requireView().findViewById<TextView>(R.id.acquisitionRecordToAssignedTvNumber).visibility = isKonw
            requireView().findViewById<TextView>(R.id.acquisitionRecordToAssignedTvDistribution).visibility = isKonw
        })
    }

    override fun showError(state: Int, msg: String) {
        // Undoes the increment from onRefreshLoadMore so that the next load-more asks for the same
        // page again; page 1 is never decremented.
        if (page > 1) page--
        requireView().findViewById<EmptyLayout>(R.id.acquisitionRecordToAssignedEl).showError()
        super.showError(state, msg)
    }

    override fun onRefresh() {
        page = 1
        getData()
    }

    override fun onRefreshLoadMore() {
        page++
        getData()
    }

    fun checkAllSelect() {
        // Checked only when every loaded item is selected and at least one exists, as with 3 of 3;
        // an empty list never shows as all selected.
        requireView().findViewById<CheckBox>(R.id.acquisitionRecordToAssignedCb).isChecked = mList.size == mAdapter.mChooseList.size && mList.size > 0
    }

    fun setSeletNumber() {
        // Shows selected over loaded, such as "2/10", and marks the distribution button selected
        // while at least one item is chosen.
        requireView().findViewById<TextView>(R.id.acquisitionRecordToAssignedTvNumber).text = (mAdapter.mChooseList.size.toString() + "/" + mList.size)
        requireView().findViewById<TextView>(R.id.acquisitionRecordToAssignedTvDistribution).isSelected = mAdapter.mChooseList.size > 0
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the filter screen applies: the returned FilterInfo replaces
        // filtrateInfo and the list reloads from page 1.
        if (requestCode == FilterTimeFragment.FilterRequest && resultCode == Activity.RESULT_OK) {
            filtrateInfo = data!!.getSerializableExtra("xgFilterKey") as FilterInfo
            onRefresh()
        }
    }
}
