/*
 * Shows one guest's detail record inside a GuestFileDetailFragment parent. initView shows a
 * loading state and asks the view model for the detail, using the parent's customId. dataObserver
 * fills the text views when loadGuestDetail emits, and reveals the extra sections only when the
 * response's openSpecialColsFlag is 1. The fragment must be hosted by a GuestFileDetailFragment
 * with a non-null customId, because every request casts the parent and applies !! to that id.
 * After the first load, becoming visible again re-requests the detail only if the parent's
 * isRefreshInfo flag was set.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.GuestFileViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout

import kotlinx.android.synthetic.main.yjsales_fragment_info_msg.*

import org.prinolor.android.utils.RxDataTool

class InfoMsgFragment : BaseFragment<GuestFileViewModel>() {

    companion object {
        /**
         * Creates an instance with no arguments; the customer id is read from the parent fragment
         * at request time, not from a bundle.
         */
        fun newInstance(): InfoMsgFragment {
            return InfoMsgFragment()
        }
    }

    /**
     * Becomes true on the first emission of loadGuestDetail. Until then, onHiddenChanged returns
     * early and leaves the parent's isRefreshInfo flag untouched.
     */
    internal var isLad = false;
    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_info_msg
    override fun initView() {
        super.initView()
        // On retry after an error, the loading state is shown again and the same request is
        // repeated, so the observer can replace the error view.
        empty_layout.setErrorClickListener {
            empty_layout.showLoading()
            mViewModel.getGuestDetail((parentFragment as GuestFileDetailFragment).customId!!)
        }
        empty_layout.showLoading()
        mViewModel.getGuestDetail((parentFragment as GuestFileDetailFragment).customId!!)
    }

    @SuppressLint("SetTextI18n")
    override fun dataObserver() {
        // The observer is tied to the fragment's own lifecycle (this), so it receives emissions
        // while the fragment is started.
        mViewModel.loadGuestDetail.observe(this, {
            empty_layout.showView()
            isLad = true;
            // Throws if the emitted value or its detailInfo is null, so the later bean?. calls
            // only ever run on a non-null bean.
            val bean = it?.detailInfo!!
            tv_visit_first.text = bean?.accessTimeFirst

            tv_visit_people.text = bean?.personTotal
            tv_findSrc.text = bean?.findSrc
            tv_follow_state.text = bean?.followUpStage
            tv_customer_sex.text = bean?.customSex
            tv_age_group.text = bean?.ageRange
            tv_house_num.text = bean?.houseBoughtInfo
            // The dash and plate are appended only when the plate is non-empty. For example, area
            // "A" with plate "B" shows "A-B", and a null or empty plate shows just "A". The work
            // area below follows the same rule.
            if (!RxDataTool.isNullString(bean?.addressAreaPlate)) {
                tv_house_area.text = bean.addressArea + "-" + bean.addressAreaPlate
            } else {
                tv_house_area.text = bean?.addressArea
            }
            if (!RxDataTool.isNullString(bean?.workAreaPlate)) {
                tv_work_area.text = bean.workArea + "-" + bean.workAreaPlate
            } else {
                tv_work_area.text = bean?.workArea
            }

            tv_marital_status.text = bean?.maritalStatus
            tv_family_status.text = bean?.homeTypeName
            tv_card_type.text = bean?.cardType
            tv_card_num.text = bean?.cardNumber
            tv_purchase_intention.text = bean?.archivesGroup
            tv_purchase_use.text = bean?.houseUse
            tv_house_type.text = bean?.propertyTypeName
            tv_house_intention.text = bean?.intendHouseType
            tv_intention_num.text = bean?.intendHouseNo
            tv_demand_area.text = bean?.idealArea
            tv_intention_price.text = bean?.intendPriceTotal
            tv_consideration.text = bean?.idealOther
            tv_car_num.text = bean?.carsOwnCount
            tv_work_type.text = bean?.industry
            tv_income.text = bean?.incomeLevel
            tv_mallAddress.text = bean?.mallAddress
            tv_resistance.text = bean?.customerResistance
            tv_accept.text = bean?.customerRecongnitionPoint
            tv_seniority.text = bean?.buyQualifications
            intendRoomType.text = bean?.intendRoomType
            competitiveBuildingProjectName.text = bean?.competitiveBuildingProjectName
            vocationType.text = bean?.vocationType
            tvPhones.setPhone(bean?.sparePhones)

            // Only the value 1 makes the five extra layouts visible and fills their fields; for
            // any other value, this observer does not change their visibility.
            if (it.openSpecialColsFlag == 1) {
                layoutNewFirst.visibility = View.VISIBLE
                layoutNewSecond.visibility = View.VISIBLE
                layoutWordAds.visibility = View.VISIBLE
                layoutThreed.visibility = View.VISIBLE
                layoutNewFourth.visibility = View.VISIBLE
                tvDateBirth.text = bean?.dateBirth
                tvCustomerType.text = bean?.customerType
                tvOfficeTel.text = bean?.officeTel
                tvAddressDetail.text = bean?.addressDetail
                tvRegisteredTesidence.text = bean?.registeredTesidence
                tvResidentialArea.text = bean?.residentialArea
                tvLivingSpaceSize.text = bean?.livingSpaceSize
                tvPostalCode.text = bean?.postalCode
                tvWorkDetail.text = bean?.workDetail
                tvSpouseName.text = bean?.spouseName
                tvEduLevel.text = bean?.eduLevel
                tvComplaintDetail.text = bean?.complaintDetail

                // Maps 1 to "是", -1 to "未填写" and any other number to "否". A null flag leaves the
                // previous text in place.
                val relationshipFlag = bean?.relationshipFlag
                if (relationshipFlag != null) {
                    when (relationshipFlag) {
                        1 -> {
                            tvRelationshipFlag.text = "是"
                        }

                        -1 -> {
                            tvRelationshipFlag.text = "未填写"
                        }

                        else -> {
                            tvRelationshipFlag.text = "否"
                        }
                    }
                }
                tvRelationshipSource.text = bean?.relationshipSource

            }

        })
    }

    /**
     * Every error is shown in the empty layout with its message; the state code is not used.
     */
    override fun showError(state: Int, msg: String) {
        empty_layout.showError(msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes each result up to the parent, which also runs its own handling for requests
        // started from this child.
        if (parentFragment != null) {
            parentFragment!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!isLad) {
            return
        }
        assert(parentFragment != null)
        // The parent's flag is read and then cleared on every hidden-state change after loading. A
        // hide consumes a pending refresh without reloading, and only a show with the flag set
        // triggers a new request.
        var b = (parentFragment as GuestFileDetailFragment).isRefreshInfo
        (parentFragment as GuestFileDetailFragment).isRefreshInfo = false
        if (!hidden && b) {
            mViewModel.getGuestDetail((parentFragment as GuestFileDetailFragment).customId!!)
        }
    }

    /**
     * 是否亮色状态栏
     */
    override fun isStatusBarDarkFont(): Boolean {
        return false
    }
}
