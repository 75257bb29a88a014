/*
 * Shows a paged list of visitor records filtered by the parent BuildingBookShareFragment, and
 * loads more pages as the user pulls up. pageIndex drives every path: page 1 clears dataList and
 * shows the full loading state, while higher pages append. resetInit sends the request,
 * dataObserver merges the response into dataList, which the adapter holds, and showError undoes a
 * failed page step.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.VisitorRecordAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.VisitorStorecordBean
import com.renlalio.app.friendscloud.app.mvvm.model.VisitorRecordModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import kotlinx.android.synthetic.main.friendscloud_fragment_visitorrecord.*

class VisitorRecordFragment : BaseFragment<VisitorRecordModel>() {

    private var adapter: VisitorRecordAdapter? = null
    private val dataList = ArrayList<VisitorStorecordBean.VisitorsToRecord>()

    // 1-based page counter. The load-more listener raises it before requesting, and showError
    // lowers it again when a later page fails.
    private var pageIndex = 1
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_visitorrecord
    }

    override fun initView() {
        super.initView()
        isInit=true
        emptylayout.isSetChildHeight=true
        emptylayout.setErrorClickListener {
            pageIndex = 1
            resetInit()
        }
        adapter = VisitorRecordAdapter(
            getThisContext(),
             dataList
        )

        recyclerView.layoutManager = LinearLayoutManager(getThisContext())
        recyclerView.adapter = adapter
        // Pull-to-refresh is off. A fresh start goes through reset or the error click, and both
        // set pageIndex back to 1.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnLoadMoreListener {
            pageIndex++
            resetInit()
        }
        resetInit()
    }

    override fun reset() {
        super.reset()
        pageIndex=1
        resetInit()
    }

    override fun onResume() {
        super.onResume()
        // Only clears the flag; no reload is triggered here.
        if (shouldReset==true){
            shouldReset=false
        }
    }

    private fun resetInit() {
        if (pageIndex == 1) {
            scrollView.visibility = View.VISIBLE
            emptylayout.showLoading()
            tv_total.visibility=View.GONE
            recyclerView.visibility=View.GONE
        } else {
            tv_total.visibility = View.VISIBLE
        }
        // Without a parent, no request is made and the loading state stays. With a parent, the
        // cast requires a BuildingBookShareFragment and throws otherwise.
        if (parentFragment!=null){
            var filterVisitorRecord :FilterInfo= (parentFragment as BuildingBookShareFragment?)!!.filterVisitorRecord
            mViewModel.getvisitorstorecord(
                pageIndex,
                filterVisitorRecord,
                (parentFragment as BuildingBookShareFragment?)!!.groupIdAndOperatorIds,
                null
            )
        }

    }

    override fun dataObserver() {
        registerObserver(VisitorStorecordBean::class.java).observe(this) {
            tv_total.visibility=View.VISIBLE
            if (it?.total==0){
                tv_total.visibility=View.GONE
                recyclerView.visibility=View.GONE
            }else{
                tv_total.visibility=View.VISIBLE
                recyclerView.visibility=View.VISIBLE
            }
            tv_total.text ="获客记录："+ it?.total.toString()
            if (pageIndex == 1) {
                dataList.clear()
            } else {
                refreshLayout.finishLoadMore()
            }
                // Page 1 replaces the list and later pages append to it; it!! throws if the
                // observer receives null.
                dataList.addAll(it!!.visitorsToRecord)

            adapter?.adaperNotifyDataSetChanged()
            if (dataList.size == 0) {
                emptylayout.showEmpty()

            } else {
                emptylayout.showView()
                adapter!!.adaperNotifyDataSetChanged()
            }
            // scrollView is shown only while the list is empty, which keeps the empty state
            // visible, and is hidden once rows exist.
            scrollView.visibility =
                if (dataList.size != 0) View.INVISIBLE else View.VISIBLE

        }
    }

    override fun showError(state: Int, msg: String) {
        emptylayout.onRefreshComplete()
        if (pageIndex == 1) {
            scrollView.visibility = View.VISIBLE
            emptylayout.showError(msg)
            recyclerView.visibility=View.GONE
        } else {
            // Stepping back lets the next pull request the same page again: if page 3 fails,
            // pageIndex returns to 2 and the next load-more asks for 3.
            pageIndex--
            refreshLayout.finishLoadMore()
        }
    }

    companion object {
        fun newInstance(): VisitorRecordFragment {
            return VisitorRecordFragment()
        }
    }
}
