/*
 * Fetches house-use data for the date range chosen in the parent CustomerIntentionFragment and
 * draws it as a pie chart, with emptylayout switching between loading, content and error states.
 * initView, the error-retry click and reset all go through fetchData, and dataObserver draws the
 * result.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.model.HouseUseViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import kotlinx.android.synthetic.main.friendscloud_fragment_useofhousepurchase.*

//购房用途
class UseOfHousePurchaseFragment : BaseFragment<HouseUseViewModel>() {


    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_useofhousepurchase
    }

    override fun initView() {
        isInit = true
        emptylayout.isSetChildHeight = true
        emptylayout.setErrorClickListener {
            fetchData()
        }
        fetchData()
    }

    fun fetchData() {
        emptylayout.showLoading()
        // The filter is reread from the parent on each fetch, so a changed range is picked up. The
        // cast throws if this fragment sits under any other parent.
        filtrateInfo = (parentFragment as CustomerIntentionFragment).filtrateInfo
        mViewModel.fetchHouseUseData(
            filtrateInfo.startTime,
            filtrateInfo.endTime
        )
    }

    override fun dataObserver() {
        mViewModel.gethouseUseLLiveData()?.observe(this) {
            emptylayout.showView()
            circleChartView.buid(it!!.pieChat)
        }
    }

    override fun showError(state: Int, msg: String) {
        emptylayout.showError(msg)
    }

    override fun reset() {
        super.reset()
        fetchData()
    }

    companion object {
        fun newInstance(): UseOfHousePurchaseFragment {
            return UseOfHousePurchaseFragment()
        }
    }
}
