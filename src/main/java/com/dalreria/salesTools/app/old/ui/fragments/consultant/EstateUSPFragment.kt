/*
 * Shows the USP list for one project. newInstance stores the two ids in the arguments. fetchData
 * reads them back and asks the view model for data. dataObserver replaces the list contents and
 * refreshes the adapter. On an error the empty layout shows the message, and tapping it shows
 * loading and fetches again.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.os.Bundle

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.ProjectListAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ProjectListBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.EstateUSPModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment

/**
 * @Description 楼盘USP
 */
class EstateUSPFragment : BaseFragment<EstateUSPModel>() {

    /**
     * The adapter wraps this same list, so the list is changed in place rather than reassigned.
     */
    var data = ArrayList<ProjectListBean>()
    var adapter: ProjectListAdapter? = null

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_estate_usp
    }

    override fun initView() {
        super.initView()
        // The retry handler shows loading and then calls fetchData, which shows loading again
        // itself.
        emptyLayout!!.setErrorClickListener {
            emptyLayout!!.showLoading()
            fetchData()
        }

        emptyLayout!!.showLoading()
        // The request starts before the adapter exists; the observer uses adapter?., so an early
        // result still fills data.
        fetchData()
        adapter = ProjectListAdapter(data)
        emptyLayout.setAdapter(adapter)
    }

    protected fun fetchData() {
        emptyLayout.showLoading()
        // Both keys must come from newInstance; missing arguments make the !! throw, and a missing
        // key makes the Int cast fail.
        val buildprojectid = arguments!!.get("buildProjectId") as Int
        val projectinfoid = arguments!!.get("projectInfoId") as Int
        mViewModel.fetchEstateUSPData(buildprojectid, projectinfoid)
    }

    override fun dataObserver() {
        registerObservers(ProjectListBean::class.java).observe(this) {
            emptyLayout.showView()
            data.clear()
            // Replaces the list, so a second result does not append to the first.
            data.addAll(it.data)
            adapter?.adaperNotifyDataSetChanged()
        }
    }

    override fun showError(state: Int, msg: String) {
        emptyLayout!!.showError(msg)
    }

    companion object {
        fun newInstance(buildprojectid: Int,projectInfoId:Int): EstateUSPFragment {
            val bundle = Bundle()
            bundle.putInt("buildProjectId", buildprojectid)
            bundle.putInt("projectInfoId", projectInfoId)
            val fragment = EstateUSPFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
