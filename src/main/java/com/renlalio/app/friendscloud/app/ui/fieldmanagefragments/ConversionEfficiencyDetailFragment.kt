/*
 * Shows a list of monthly conversion-efficiency rows, with emptyLayout switching between loading,
 * content and error states. initView binds an adapter to the shared mList, attaches it and calls
 * getData. getData shows loading and asks the view model to fetch. dataObserver takes each
 * delivered result from the view model's observable, appends it to mList and refreshes the
 * adapter. showError replaces the content with the message.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ConversionEfficiencyDetailBean
import com.renlalio.app.friendscloud.app.mvvm.model.ConversionEfficiencyDetailViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment

import kotlinx.android.synthetic.main.friendscloud_fragment_conversionefficiency.*

class ConversionEfficiencyDetailFragment : BaseFragment<ConversionEfficiencyDetailViewModel>() {
    // The adapter is built over this same list instance, so rows are added here and the adapter is
    // only told to refresh.
    var mList = arrayListOf<ConversionEfficiencyDetailBean>()
    private var mAdapter: CommonRecyclerAdapter<ConversionEfficiencyDetailBean>? = null
    override fun setTitle(): String {
    return "转化效率"
     }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_conversionefficiency
    }

    override fun initView() {
        // Retrying runs the same path as the first load, so the loading state is shown again
        // before the request.
        emptyLayout.setErrorClickListener { getData() }
     recyclerView.layoutManager = LinearLayoutManager(context)
        mAdapter =
            object : CommonRecyclerAdapter<ConversionEfficiencyDetailBean>(context, mList, R.layout.friendscloud_item_conversionefficiency) {
                override fun convert(helper: ViewRecyclerHolder?, bean: ConversionEfficiencyDetailBean?) {
                  // A null bean leaves the recycled row's views as they were.
                  if (bean == null){return}
                    helper?.setText(R.id.tv_month,bean?.time)
                    helper?.setText(R.id.tv_puttosub ,bean?.archivesToSub)
                    helper?.setText(R.id.tv_puttosign,bean?.archivesToCon)
                }

            }
        recyclerView.adapter = mAdapter
        getData()
    }

    private fun getData(){
        emptyLayout.showLoading()
        mViewModel!!.getDatas()
    }

    override fun dataObserver() {
        mViewModel!!.conversionEfficiencyDetailBean?.observe(
            this,
            Observer {

                // A null emission changes neither the list nor the layout state.
                if(it != null){
                    emptyLayout.showView()
                    // Rows are appended, not replaced: if 3 rows are listed and another delivery
                    // brings 3, the list holds 6.
                    mList?.addAll(it)
                    mAdapter!!?.adaperNotifyDataSetChanged()
                }
            })
    }
    override fun showError(state: Int, msg: String) {
        emptyLayout.showError(msg)
    }
}
