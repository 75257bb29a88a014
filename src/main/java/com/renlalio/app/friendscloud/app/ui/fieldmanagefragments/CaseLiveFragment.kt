/*
 * Shows a building-monitoring summary and a paged list of buildings, fetched one page at a time
 * through CaseLiveModel.getLiveData. fetchData sends the request, and the response arrives as a
 * CaseLiveBean through the observer registered in dataObserver. That observer fills the header
 * counts, then replaces the list on page 1 or appends on later pages. pageIndex is shared by the
 * refresh listener, the observer and showError: load-more raises it before the request, and an
 * empty or failed later page lowers it again. buildingList is the same list the adapter shows, and
 * a row tap opens CaseLiveBuildingDetailFragment for that building.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.CaseLiveAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CaseLiveBean
import com.renlalio.app.friendscloud.app.mvvm.model.CaseLiveModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.widget.EmptyLayout
import com.renlalio.app.friendscloud.app.widget.RaiseNumberAnimTextView

/**
 * 案场动態
 */
class CaseLiveFragment : BaseFragment<CaseLiveModel>() {
    var mAdapter: CaseLiveAdapter? = null
    var buildingList: ArrayList<CaseLiveBean.BuildingListBean> = ArrayList()
    /**
     * Worked case: while on page 3, load-more sets it to 4. If page 4 comes back empty or fails,
     * it drops back to 3, so the next load-more asks for page 4 again.
     */
    private var pageIndex = 1


    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_case_live
    }

    override fun setTitle(): String {
        return "案场实况"
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).setErrorClickListener {
            fetchData()
        }

        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).setMode(1)
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).setOnRefreshListener(object :MaterialRefreshListener{
            override fun onRefreshLoadMore() {
                // Incremented before the request; the observer or showError undoes it if the page
                // has no rows or the call fails.
                pageIndex++
                fetchData(false)
            }

            override fun onRefresh() {
                pageIndex = 1
                fetchData(false)
            }

        })

        // The adapter wraps this exact list, so clearing or adding to buildingList and then
        // notifying is enough to redraw the rows.
        mAdapter = CaseLiveAdapter(buildingList)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(thisActivity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // Any child click in a row opens the detail screen; position indexes buildingList
        // directly, since it is the adapter's data.
        mAdapter?.setOnItemChildClickListener(OnItemChildClickListener { adapter, view, position ->
            val bundle= Bundle()
            bundle.putInt("buildingProjectId", buildingList[position].buildingProjectId)
            bundle.putString("buildingProjectName", buildingList[position].buildingProjectName)
            startActivityToFragment(CaseLiveBuildingDetailFragment::class.java,bundle)

        })


        fetchData()

    }

    /**
     * 请求数据
     */
    fun fetchData(isShowLoading : Boolean=true) {
        // Pull refresh and load-more pass false, so only the pull indicator shows and the
        // full-screen loader stays hidden.
        if (isShowLoading){
            requireView(). findViewById<EmptyLayout>(R.id.emptyLayout).showLoading()
        }

        mViewModel.getLiveData(pageIndex)
    }

    override fun dataObserver() {
        super.dataObserver()
        registerObserver(CaseLiveBean::class.java)
                .observe(this, { result ->
                    requireView().findViewById<EmptyLayout>(R.id.emptyLayout).showView()
                    requireView().findViewById<EmptyLayout >(R.id.emptyLayout).onRefreshComplete()

                    // The summary header is overwritten by each response, including load-more
                    // pages.
                    requireView().findViewById<TextView>(R.id.tvHouseNum).text = result.dataList.buildingCount.toString()
                    requireView().findViewById<RaiseNumberAnimTextView>(R.id.tvHousePercent).setNumberWithAnimString(result.dataList.monitorRate, false, false)

                    requireView().findViewById<TextView>(R.id.tvCameraNum).text = result.dataList.cameraNum.toString()
                    requireView().findViewById<TextView>(R.id.tvCameraPercent).text = result.dataList.cameraAverage.toString()

                    // Page 1 replaces the old rows. A later page only appends, and an empty later
                    // page steps the index back.
                    if (pageIndex ==1){
                        buildingList.clear()
                    }else{
                        if(result.buildingList.size==0){
                            pageIndex--
                        }
                    }
                    buildingList.addAll(result.buildingList)
                    mAdapter?.adaperNotifyDataSetChanged()

                })
    }

    /**
     * On page 1 a failure shows the error screen, whose retry calls fetchData with the loader. On
     * later pages the rows already shown are kept, and only the index is rolled back.
     */
    override fun showError(state: Int, msg: String) {
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).onRefreshComplete()
        if (pageIndex==1){
            requireView().findViewById<EmptyLayout>(R.id.emptyLayout).showError(msg)
        }else{
            pageIndex--
        }
    }

}
