/*
 * Shows a contact's detail fields, fetched by id and phone number. newInstance stores both values
 * in the arguments, and initView reads them back to call getDetailInfo on CallDetailViewModel.
 * dataObserver copies each string of the returned DetailInfoBean into its TextView. showError puts
 * the message on the error view, whose tap handler retries.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.call

import android.os.Bundle
import androidx.lifecycle.Observer

import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DetailInfoBean
import com.renlalio.app.friendscloud.app.mvvm.model.CallDetailViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import kotlinx.android.synthetic.main.friendscloud_fragment_detail_info.*

//详情信息
class DetailInfofragment : BaseFragment<CallDetailViewModel>() {


    companion object {
        /**
         * Both values are read back with !!, so creating the fragment any other way makes initView
         * throw.
         */
        fun newInstance(phoneCustomInfoId: String,customTel : String): DetailInfofragment {
            val fragment = DetailInfofragment()
            val bundle = Bundle()
            bundle.putString("phoneCustomInfoId", phoneCustomInfoId)
            bundle.putString("customTel", customTel)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.friendscloud_fragment_detail_info

    override fun initView() {
        super.initView()
        // After an error, tapping the error view shows loading and reissues the same request with
        // the stored id and phone number.
        emptyLayout.setErrorClickListener {
            emptyLayout.showLoading()
            val phoneCustomInfoId = arguments?.getString("phoneCustomInfoId")!!
            val customTel = arguments?.getString("customTel")!!
            mViewModel.getDetailInfo(phoneCustomInfoId,customTel)
        }

        // This is the initial load, the same request that the error handler above repeats.
        emptyLayout.showLoading()
        val phoneCustomInfoId = arguments?.getString("phoneCustomInfoId")!!
        val customTel = arguments?.getString("customTel")!!
        mViewModel.getDetailInfo(phoneCustomInfoId,customTel)
    }

    override fun dataObserver() {
        registerObserver(DetailInfoBean::class.java).observe(this, Observer {bean ->
            emptyLayout.showView()
            tvCustomSex.text = bean.customSex
            tvCustomGroup.text = bean.customGroup
            tvAgeRange.text = bean.ageRange
            tvIdealArea.text = bean.idealArea
            tvIntendHouseType.text = bean.intendHouseType
            tvIntendPriceTotal.text = bean.intendPriceTotal
            tvIdealOther.text = bean.idealOther
            tvPropertyType.text = bean.propertyType
            tvBelongInfo.text = bean.belongInfo
        })
    }

    // The state code is ignored, and only msg reaches the error view.
    override fun showError(state: Int,msg: String) {
        emptyLayout.showError(msg)
    }
}
