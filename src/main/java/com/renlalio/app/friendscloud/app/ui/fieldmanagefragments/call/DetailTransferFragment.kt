/*
 * Shows the transfer records for one contact id. initView issues the request, then binds one
 * DetailTransferAdapter over datas for the fragment's lifetime. Each DetailTransferBean delivered
 * to dataObserver replaces the rows in datas and notifies the adapter. The count line is hidden
 * whenever the list comes back empty. A tap on the error view shows loading and repeats the
 * request.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.call

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer

import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.DetailTransferAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DetailTransferBean
import com.renlalio.app.friendscloud.app.mvvm.model.CallDetailViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import kotlinx.android.synthetic.main.friendscloud_fragment_detail_transfer.*

//接转记录
class DetailTransferFragment : BaseFragment<CallDetailViewModel>() {


    companion object {
        /**
         * The id is read back with !!, so the fragment must be built through this method.
         */
        fun newInstance(phoneCustomInfoId: String): DetailTransferFragment {
            val fragment = DetailTransferFragment()
            val bundle = Bundle()
            bundle.putString("phoneCustomInfoId", phoneCustomInfoId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.friendscloud_fragment_detail_transfer
    // This list is shared with the adapter, which keeps this same instance, so the list is
    // refilled in place and never reassigned.
    var datas : ArrayList<DetailTransferBean.CustomCirculationListBean> = ArrayList()
    var adapter : DetailTransferAdapter<DetailTransferBean.CustomCirculationListBean> ?= null
    override fun initView() {
        super.initView()
        emptyLayoutList.setErrorClickListener {
            emptyLayoutList.showLoading()
            val phoneCustomInfoId = arguments?.getString("phoneCustomInfoId")!!
            mViewModel.getDetaiTransfer(phoneCustomInfoId)
        }

        emptyLayoutList.showLoading()
        val phoneCustomInfoId = arguments?.getString("phoneCustomInfoId")!!
        mViewModel.getDetaiTransfer(phoneCustomInfoId)

        // The adapter is bound only once here, and later responses change only datas.
        adapter = DetailTransferAdapter(datas)
        emptyLayoutList.setAdapter(adapter)
    }

    override fun dataObserver() {
        registerObserver(DetailTransferBean::class.java).observe(this, Observer {bean ->
            tvCount.text = "接转记录：${bean.customCirculationCount}次"
            // Clearing first makes a repeated response replace the rows instead of doubling them:
            // 4 old rows plus a 4-row reply still leave 4.
            datas.clear()
            datas.addAll(bean.customCirculationList)
            adapter?.adaperNotifyDataSetChanged()

            // An empty list hides the count line and shows the empty state, even if the count text
            // was already set.
            if (datas.size == 0) {
                tvCount.visibility = View.GONE
                emptyLayoutList.showEmpty()
            }else {
                tvCount.visibility = View.VISIBLE
                emptyLayoutList.showView()
            }
        })
    }

}
