/*
 * Displays one guest's detail record inside a child fragment of GuestFileDetailFragment, taking
 * the record id from that parent. initView shows the loading state of empty_layout and asks the
 * view model for the detail. The observer in dataObserver then reveals the content and copies each
 * field into its text view. Failures reach showError, and clicking the error view repeats the same
 * request. After the first load, onHiddenChanged reloads when the fragment is shown again and the
 * parent has raised its refresh flag; activity results are passed on to the parent.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.content.Intent
import android.view.View

import androidx.lifecycle.Observer

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.GuestFileViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment

import kotlinx.android.synthetic.main.yjsales_fragment_info_msg.*

import org.prinolor.android.utils.RxDataTool

/**
 * Every cast of parentFragment below assumes this fragment is hosted by a GuestFileDetailFragment
 * that already holds a customId.
 */
class InfoMsgFragment : BaseFragment<GuestFileViewModel>() {

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_info_msg
    }

    override fun initView() {
        super.initView()
        // The retry repeats the initial request with the parent's current customId, so a failed
        // load can be tried again in place.
        empty_layout.setErrorClickListener {
            empty_layout.showLoading()
            mViewModel.getGuestDetail((parentFragment as GuestFileDetailFragment).customId!!)
        }
        // Loading is shown before the request so the spinner stays up until the observer calls
        // showView or showError replaces it.
        empty_layout.showLoading()
        mViewModel.getGuestDetail((parentFragment as GuestFileDetailFragment).customId!!)
    }

    override fun dataObserver() {
        mViewModel.loadGuestDetail.observe(this, Observer {
            empty_layout.showView()
            // Records that data has arrived at least once; until then onHiddenChanged does
            // nothing.
            isLad = true
            val detailInfoBean = it?.detailInfo!!
            tv_visit_first.text = detailInfoBean.accessTimeFirst
            tv_visit_people.text = detailInfoBean.personTotal
            tv_findSrc.text = detailInfoBean.findSrc
            tv_follow_state.text = detailInfoBean.followUpStage
            tv_customer_sex.text = detailInfoBean.customSex
            tv_age_group.text = detailInfoBean.ageRange
            tv_house_num.text = detailInfoBean.houseBoughtInfo
            // The area and plate are joined with a dash only when a plate exists, e.g. area "A"
            // and plate "B" give "A-B", while an empty plate shows just "A".
            if (!RxDataTool.isNullString(detailInfoBean.addressAreaPlate)) {
                tv_house_area.text = "${detailInfoBean.addressArea}-${detailInfoBean.addressAreaPlate}"
            } else {
                tv_house_area.text = detailInfoBean.addressArea
            }

            // Same joining rule as the home area, applied to the work area and its plate.
            if (!RxDataTool.isNullString(detailInfoBean.workAreaPlate)) {
                tv_work_area.text = "${detailInfoBean.workArea}-${detailInfoBean.workAreaPlate}"
            } else {
                tv_work_area.text = detailInfoBean.workArea
            }
            tv_marital_status.text = detailInfoBean.maritalStatus
            tv_family_status.text = detailInfoBean.homeTypeName
            tv_card_type.text = detailInfoBean.cardType
            tv_card_num.text = detailInfoBean.cardNumber
            tv_purchase_intention.text = detailInfoBean.archivesGroup
            tv_purchase_use.text = detailInfoBean.houseUse
            tv_house_type.text = detailInfoBean.propertyTypeName
            tv_house_intention.text = detailInfoBean.intendHouseType
            tv_intention_num.text = detailInfoBean.intendHouseNo
            tv_demand_area.text = detailInfoBean.idealArea
            tv_intention_price.text = detailInfoBean.intendPriceTotal
            tv_consideration.text = detailInfoBean.idealOther
            tv_car_num.text = detailInfoBean.carsOwnCount
            tv_work_type.text = detailInfoBean.industry
            tv_income.text = detailInfoBean.incomeLevel
            tv_mallAddress.text = detailInfoBean.mallAddress
            tv_resistance.text = detailInfoBean.customerResistance
            tv_accept.text = detailInfoBean.customerRecongnitionPoint
            tv_seniority.text =detailInfoBean.buyQualifications
            intendRoomType.text = detailInfoBean.intendRoomType
            competitiveBuildingProjectName.text = detailInfoBean.competitiveBuildingProjectName
            vocationType.text = detailInfoBean.vocationType
            tvPhones.setPhone(detailInfoBean.sparePhones)

            // The extra sections are made visible and filled only when the flag equals 1; for any
            // other value their visibility and text are left as they are.
            if (it.openSpecialColsFlag == 1) {
                layoutNewFirst.visibility = View.VISIBLE
                layoutNewSecond.visibility = View.VISIBLE
                layoutWordAds.visibility = View.VISIBLE
                layoutThreed.visibility = View.VISIBLE
                layoutNewFourth.visibility = View.VISIBLE

                tvDateBirth.text = detailInfoBean.dateBirth
                tvCustomerType.text = detailInfoBean.customerType
                tvOfficeTel.text = detailInfoBean.officeTel
                tvAddressDetail.text = detailInfoBean.addressDetail
                tvRegisteredTesidence.text = detailInfoBean.registeredTesidence
                tvResidentialArea.text = detailInfoBean.residentialArea
                tvLivingSpaceSize.text = detailInfoBean.livingSpaceSize
                tvPostalCode.text = detailInfoBean.postalCode
                tvWorkDetail.text = detailInfoBean.workDetail
                tvSpouseName.text = detailInfoBean.spouseName
                tvEduLevel.text = detailInfoBean.eduLevel
                tvComplaintDetail.text = detailInfoBean.complaintDetail
                // A null flag leaves the text untouched; -1, 1 and every other value each map to
                // their own fixed label.
                detailInfoBean.relationshipFlag?.let { flag ->
                    tvRelationshipFlag.text = when (flag) {
                        -1 -> "未填写"
                        1 -> "是"
                        else -> "否"
                    }
                }
                tvRelationshipSource.text = detailInfoBean.relationshipSource
            }

        })

    }

    override fun isStatusBarDarkFont(): Boolean = false

    /**
     * Puts the message into the same empty_layout whose click listener retries the load.
     */
    override fun showError(state: Int, msg: String) {
        empty_layout.showError(msg)
    }

    companion object {
        fun newInstance(): InfoMsgFragment {
            return InfoMsgFragment()
        }
    }

    /**
     * The parent receives every result this fragment gets, after the base handling has run.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        parentFragment?.onActivityResult(requestCode, resultCode, data)

    }
    /**
     * Set by the observer on the first delivered detail and never reset here.
     */
    internal var isLad:Boolean=false
    override fun onHiddenChanged(hidden: Boolean) {
        //判断是否已经加载过
        if (!isLad){
            return
        }
        assert(parentFragment != null)
        // The parent's flag is cleared on every hide or show after the first load, so if the flag
        // is set while the fragment is being hidden, it is consumed without a reload.
        val refreshInfo = (parentFragment as GuestFileDetailFragment).isRefreshInfo
        (parentFragment as GuestFileDetailFragment).isRefreshInfo = false
        if (!hidden&& refreshInfo){
            mViewModel.getGuestDetail((parentFragment as GuestFileDetailFragment).customId!!)
        }
    }
}
