/*
 * Shows a project list for one build project id and project info id. newInstance stores both ids
 * in the arguments, and fetchData passes them to ClientTargetModel. Each ProjectListBean result
 * replaces the shared data list that the ProjectListAdapter renders.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.os.Bundle

import androidx.lifecycle.Observer

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.ProjectListAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ProjectListBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ClientTargetModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment

class ClientTargetFragment : BaseFragment<ClientTargetModel>() {
    companion object {
        fun newInstance(buildprojectid: Int, projectInfoId: Int): ClientTargetFragment {
            val args = Bundle()
            args.putInt("buildProjectId", buildprojectid)
            args.putInt("projectInfoId", projectInfoId)
            val fragment = ClientTargetFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_target_client_last
    }

    protected fun fetchData() {
        emptyLayout.showLoading()
        // Both ids must be present as ints, so the fragment must be created through newInstance;
        // otherwise the !! or the cast throws.
        mViewModel.fetchClientTargetData(arguments!!.get("buildProjectId")as Int,arguments!!.get("projectInfoId")as Int)
    }
    override fun dataObserver() {
        registerObservers(ProjectListBean::class.java).observe(this, Observer {
            emptyLayout.showView()
            data.clear()
            // The list is changed in place because the adapter holds this same instance.
            data.addAll(it.data)
            adapter?.adaperNotifyDataSetChanged()
        })
    }

    override fun initView() {
        super.initView()
        emptyLayout.setErrorClickListener {
            emptyLayout.showLoading()
            fetchData()
        }
        // The request starts before the adapter is built. If a result arrives first, the
        // observer's safe call skips the refresh, and data still holds the result for the new
        // adapter.
        fetchData()
        adapter = ProjectListAdapter(data)
        emptyLayout.setAdapter(adapter)
    }

    override fun showError(state: Int, msg: String) {
        emptyLayout!!.showError(msg)
    }
    var adapter: ProjectListAdapter? = null

    var data: ArrayList<ProjectListBean> = ArrayList()
}
