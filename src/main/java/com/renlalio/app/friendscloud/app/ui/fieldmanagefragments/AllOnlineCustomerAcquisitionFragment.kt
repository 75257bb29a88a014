/*
 * Shows a paged list of visitor acquisition records, with summary counts above it, for the current
 * filter. initView sets the filter to the all-time range and asks the view model for page 1. The
 * answer comes back through the VisitorStorecordBean observer registered in dataObserver, not
 * through getData's return value. The fragment keeps the page number, the record list shared with
 * the adapter, filtrateInfo and paraBundle. Pull-to-refresh and filter results reset to page 1,
 * load-more moves forward one page, and showError steps the page back.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSONObject
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.AcquisitionRecordAdapter
import com.renlalio.app.friendscloud.app.emum.DateTypeEmum
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DistributionoperatorBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.VisitorStorecordBean
import com.renlalio.app.friendscloud.app.mvvm.model.VisitorRecordModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import kotlinx.android.synthetic.main.friendscloud_fragment_all_online_customer_acquisition.*

class AllOnlineCustomerAcquisitionFragment : BaseFragment<VisitorRecordModel>(), MaterialRefreshListener {
    lateinit var mAdapter: AcquisitionRecordAdapter
    // initView passes this same list instance to the adapter, so it is changed in place and the
    // adapter is notified; assigning a new list would leave the adapter on the old one.
    val mList = mutableListOf<VisitorStorecordBean.VisitorsToRecord>()
 var groupIdAndOperatorId: DistributionoperatorBean? = null
     // Every request and the filter and detail screens receive this bundle; after a filter result
     // it is replaced by the returned intent's extras.
     var paraBundle: Bundle= Bundle()

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_all_online_customer_acquisition
    }

    override fun initView() {
        super.initView()
       mAdapter= AcquisitionRecordAdapter(thisContext, mList)
        allOnlineCustomerAcquisitionEl.setErrorClickListener { onRefresh() }
        allOnlineCustomerAcquisitionEl.setAdapter(mAdapter)
        allOnlineCustomerAcquisitionEl.setOnClickListener { onRefresh() }
        allOnlineCustomerAcquisitionElAll.setOnRefreshListener(this)
        // Start and end come from entries 0 and 1 of the ALLTIME scope, so the first load covers
        // all time before any filter is chosen.
        this.filtrateInfo.startTime=(
                DateUtil.getDateScope( DateTypeEmum.ALLTIME)[0] )
        this.filtrateInfo.endTime=(
                DateUtil.getDateScope( DateTypeEmum.ALLTIME)[1] )
        this.filtrateInfo.dateType= DateTypeEmum.ALLTIME.getEcode()
        getData()

        setOnClickListener(*intArrayOf(R.id.allOnlineCustomerAcquisitionIvFilter, R.id.allOnlineCustomerAcquisitionTvMore))
    }
    var paramKey:String=""
    var showName: String = ""
    // The page number starts at 1; page 1 means a fresh load that replaces the list.
    var page = 1


   private fun getData() {
        // Only the first page shows the full loading state, so a load-more keeps the current rows
        // visible.
        if (page == 1) allOnlineCustomerAcquisitionElAll.showLoading()
        mViewModel.getvisitorstorecord(page,this.filtrateInfo,null,paraBundle)
    }

    override fun dataObserver() {
        super.dataObserver()
        registerObserver(VisitorStorecordBean::class.java).observe(this, androidx.lifecycle.Observer { bean ->
            allOnlineCustomerAcquisitionElAll.onRefreshComplete()
            allOnlineCustomerAcquisitionElAll.showView()

            bean.let {
                // Only page 1 clears the list and rewrites the summary counts, so page 2 appends
                // to page 1's rows and leaves the header unchanged.
                if (page == 1) {
                    mList.clear()
                    allOnlineCustomerAcquisitionTvGetCustomers.text = bean.visitors
                    allOnlineCustomerAcquisitionTvFile.text = bean.archives
                    allOnlineCustomerAcquisitionTvSubscribe.text = bean.onlineSubscription
                    allOnlineCustomerAcquisitionTvCustomerAcquisitionRecord.text = "获客记录：" +bean.total
                }

                // A page with a null or empty record list adds nothing.
                if(!it.visitorsToRecord.isNullOrEmpty()){
                    mList.addAll(it.visitorsToRecord)

                }
                // The adapter is notified even when the page added nothing, which also covers the
                // list cleared above.
                mAdapter.adaperNotifyDataSetChanged()


                // The empty state depends on the accumulated list, so an empty later page still
                // shows the earlier rows.
                if (mList.isEmpty()) allOnlineCustomerAcquisitionEl.showEmpty() else allOnlineCustomerAcquisitionEl.showView()
            }
        })

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.allOnlineCustomerAcquisitionIvFilter -> {
                // These keys go into the shared paraBundle that getData also sends, so they stay
                // in it for later requests.
                paraBundle.putSerializable("xgFilterKey", filtrateInfo)
                paraBundle.putInt("type", 8)
                // Request code 258 is the one onActivityResult waits for.
                FragmentUtil.startNewFragmentForResult(getThisFragment(), FilterBookFragment::class.java, paraBundle, 258)//筛选
            }
            R.id.allOnlineCustomerAcquisitionTvMore -> {//数据详情
                paraBundle.putSerializable("xgFilterKey", filtrateInfo)
                FragmentUtil.startNewFragment(thisContext, NewDataAnalysisFragment::class.java,paraBundle)
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 258 && resultCode == AppCompatActivity.RESULT_OK) {
            this.filtrateInfo = data?.getSerializableExtra("xgFilterKey") as FilterInfo
            Log.d("dddd","====>"+ JSONObject.toJSONString(filtrateInfo))
            data?.getStringExtra("paramKey")?.let {
                paramKey = it
            }
            data?.getStringExtra("showName")?.let {
                showName = it
            }
            // The whole bundle is swapped for the returned extras, so keys put in before the
            // filter screen remain only if that screen sends them back.
            data?.let {
                paraBundle=it.extras!!

            }
            onRefresh()
        }
    }
    override fun onRefresh() {
        // Resetting to 1 makes the observer clear the list and refill the summary on the next
        // response.
        page = 1
        getData()
    }

    override fun onRefreshLoadMore() {
        // The page is advanced before the request and stepped back in showError if the load
        // fails.
        page++
        getData()
    }

    override fun showError(state: Int, msg: String) {
        // The page is stepped back only above 1, so it never falls below 1. For example, if a
        // load-more from 2 to 3 fails, the page returns to 2 and the next load-more asks for 3
        // again.
        if (page > 1) page--
        allOnlineCustomerAcquisitionEl.showError()
        super.showError(state, msg)
    }
}
