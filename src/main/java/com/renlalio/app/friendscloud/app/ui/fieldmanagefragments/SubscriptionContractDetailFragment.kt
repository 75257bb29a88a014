/*
 * Shows the subscription and contract detail screen, a pair of chart views driven by a FilterInfo.
 * initView wires a retry on the empty layout and a header menu that opens the filter screen for a
 * result. It then writes the filter's time into tv_time and loads data. getData puts the empty
 * layout into its loading state and asks the view model for details. dataObserver then hands the
 * money and area models to the two chart views. A successful filter result replaces filtrateInfo,
 * refreshes the title time and reloads.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.view.View
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.model.SubscriptionContractDetailViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import kotlinx.android.synthetic.main.friendscloud_fragment_subcriptioncontract.*

class SubscriptionContractDetailFragment : BaseFragment<SubscriptionContractDetailViewModel>() {
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_subcriptioncontract
    }

    override fun initView() {
        emptylayout.setErrorClickListener { getData(filtrateInfo) }
        headerLayout?.menuTwoView?.setOnClickListener {
            FragmentUtil.startForResultFilter(thisFragment, filtrateInfo)
        }
        DateUtil.setTitleTime(filtrateInfo, tv_time)
        getData(filtrateInfo)
        setOnClickListener(
            R.id.fullScreen_one,
            R.id.fullScreen_two
        )
    }

    private fun getData(thisFilterinfo: FilterInfo) {
        emptylayout.showLoading()
        mViewModel!!.getDetailDatas(thisFilterinfo)
    }

    override fun dataObserver() {
        mViewModel!!.subscriptionContractDetailBean.observe(this) {
            // A null emission is ignored, so the layout stays in whatever state it was in, loading
            // included.
            if (it!=null){
                emptylayout.showView()
                suitLinesView_one.setData(it.moneyModel)
                suitLinesView_two.setData(it.areaModel)
            }
        }
    }

    override fun showError(state: Int, msg: String) {
        emptylayout.showError(msg)
    }


    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.fullScreen_one -> suitLinesView_one.toHoriFragment()
            R.id.fullScreen_two -> suitLinesView_two.toHoriFragment()
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FilterTimeFragment.FilterRequest && resultCode == Activity.RESULT_OK) {
            // The returned filter replaces filtrateInfo, so later retries and the next filter
            // launch both start from it.
            filtrateInfo = data!!.getSerializableExtra("xgFilterKey") as FilterInfo
            DateUtil.setTitleTime(filtrateInfo, tv_time)
            getData(filtrateInfo)
        }
    }

    override fun setTitle(): String {
        return "认购签约详情"
    }
}
