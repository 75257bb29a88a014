/*
 * Loads one guest's detail record through the shared view model and fills a read-only form with
 * it. initView wires the retry handler and calls initLoad, which requests the detail for the id
 * held by the parent GuestFileNewFragment and puts the EmptyLayout into its loading state. The
 * result arrives asynchronously on loadGuestDetail, whose observer in dataObserver passes each
 * posted bean to setData, which switches to the content and writes every field. Failures come back
 * through showError, and a tap on the error view repeats the same request. The parent must be a
 * GuestFileNewFragment, because the `as` cast throws otherwise.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.dalreria.app.widget.PhoneShowView
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.GuestDetailBean
import com.renlalio.app.friendscloud.app.mvvm.model.GuestFileNewViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.widget.EmptyLayout

import org.prinolor.android.utils.RxDataTool

class InfoMsgFragment : BaseFragment<GuestFileNewViewModel>() {
    companion object {
        fun newInstance(): InfoMsgFragment {
            return InfoMsgFragment()
        }
    }

    /**
     * Set to true once setData has bound a record; nothing in this class sets it back to false.
     */
    var isLad = false

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_info_msg
    }

    override fun initView() {
        // Retry reruns the whole load, so an error followed by a tap fetches the detail again with
        // the same parent id.
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).setErrorClickListener { initLoad() }
        initLoad()
    }

    private fun initLoad() {
        // The id is read from the parent on every load, so a retry picks up the parent's current
        // value; the result is delivered later through loadGuestDetail.
        mViewModel.getGuestDetail((parentFragment as GuestFileNewFragment).sellCustomArchivesId)
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).showLoading()
    }

    override fun dataObserver() {
        // Every emission rebinds the whole form, so a second load simply overwrites the earlier
        // values; the value is force-unwrapped before use.
        mViewModel.loadGuestDetail.observe(this, { setData(it!!) })
    }

    private fun setData(guestDetailBean: GuestDetailBean) {
        // The bottom view is revealed only after data has arrived, not while loading or on error.
        requireView().findViewById<View>(R.id.viewBottom).visibility = View.VISIBLE
        // The layout is switched to empty and then straight to the content view, so the form is
        // what remains visible.
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).showEmpty()
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).showView()
        isLad = true
        requireView().findViewById<TextView>(R.id.tv_visit_first).text = guestDetailBean.accessTimeFirst

        requireView().findViewById<TextView>(R.id.tv_visit_people).text = guestDetailBean.personTotal

        requireView().findViewById<TextView>(R.id.tv_findSrc).text = guestDetailBean.findSrc

        requireView().findViewById<TextView>(R.id.tv_follow_state).text = guestDetailBean.followUpStage

        requireView().findViewById<TextView>(R.id.tv_customer_sex).text = guestDetailBean.customSex

        requireView().findViewById<TextView>(R.id.tv_age_group).text = guestDetailBean.ageRange

        requireView().findViewById<TextView>(R.id.tv_house_num).text = guestDetailBean.houseBoughtInfo

        requireView().findViewById<TextView>(R.id.intendRoomType).text = guestDetailBean.intendRoomType

        requireView().findViewById<TextView>(R.id.competitiveBuildingProjectName).text =
            guestDetailBean.competitiveBuildingProjectName

        requireView().findViewById<TextView>(R.id.vocationType).text = guestDetailBean.vocationType

        // The spare phone numbers go to a custom widget as one value instead of to a plain
        // TextView.
        requireView().findViewById<PhoneShowView>(R.id.tvPhones).setPhone(guestDetailBean.sparePhones)


        // Area and plate are joined with a dash only when RxDataTool.isNullString does not flag
        // the plate; for example, area "East" with plate "A3" shows "East-A3", while an absent
        // plate shows just "East".
        if (!RxDataTool.isNullString(guestDetailBean.addressAreaPlate)) {
            requireView().findViewById<TextView>(R.id.tv_house_area).text =
                "${guestDetailBean.addressArea}-${guestDetailBean.addressAreaPlate}"
        } else {
            requireView().findViewById<TextView>(R.id.tv_house_area).text = guestDetailBean.addressArea
        }
        // The work area uses the same join rule as the home area above.
        if (!RxDataTool.isNullString(guestDetailBean.workAreaPlate)) {
            requireView().findViewById<TextView>(R.id.tv_work_area).text =
                "${guestDetailBean.workArea}-${guestDetailBean.workAreaPlate}"
        } else {
            requireView().findViewById<TextView>(R.id.tv_work_area).text = guestDetailBean.workArea
        }

        requireView().findViewById<TextView>(R.id.tv_marital_status).text = guestDetailBean.maritalStatus

        requireView().findViewById<TextView>(R.id.tv_family_status).text = guestDetailBean.homeTypeName

        requireView().findViewById<TextView>(R.id.tv_card_type).text = guestDetailBean.cardType

        requireView().findViewById<TextView>(R.id.tv_card_num).text = guestDetailBean.cardNumber

        requireView().findViewById<TextView>(R.id.tv_purchase_intention).text = guestDetailBean.archivesGroup

        requireView().findViewById<TextView>(R.id.tv_purchase_use).text = guestDetailBean.houseUse

        requireView().findViewById<TextView>(R.id.tv_house_type).text = guestDetailBean.propertyTypeName

        requireView().findViewById<TextView>(R.id.tv_house_intention).text = guestDetailBean.intendHouseType

        requireView().findViewById<TextView>(R.id.tv_intention_num).text = guestDetailBean.intendHouseNo

        requireView().findViewById<TextView>(R.id.tv_demand_area).text = guestDetailBean.idealArea

        requireView().findViewById<TextView>(R.id.tv_intention_price).text = guestDetailBean.intendPriceTotal

        requireView().findViewById<TextView>(R.id.tv_consideration).text = guestDetailBean.idealOther

        requireView().findViewById<TextView>(R.id.tv_car_num).text = guestDetailBean.carsOwnCount

        requireView().findViewById<TextView>(R.id.tv_work_type).text = guestDetailBean.industry

        requireView().findViewById<TextView>(R.id.tv_income).text = guestDetailBean.incomeLevel
        requireView().findViewById<TextView>(R.id.tv_mallAddress).text = guestDetailBean.mallAddress
        requireView().findViewById<TextView>(R.id.tv_resistance).text = guestDetailBean.customerResistance
        requireView().findViewById<TextView>(R.id.tv_accept).text = guestDetailBean.customerRecognitionPoint
        requireView().findViewById<TextView>(R.id.tv_seniority).text = guestDetailBean.buyQualifications

        // The extra sections are made visible and filled only when the flag is exactly 1; for any
        // other value these layouts and fields are left as they are.
        if(guestDetailBean.openSpecialColsFlag==1){
            requireView().findViewById<LinearLayout>(R.id.layoutNewFirst).visibility=View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layoutNewSecond).visibility=View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layoutNewWorkAds).visibility=View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layoutNewThreed).visibility=View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layoutNewFourth).visibility=View.VISIBLE

            requireView().findViewById<TextView>(R.id.tvDateBirth).text=guestDetailBean.dateBirth
            requireView().findViewById<TextView>(R.id.tvCustomerType).text=guestDetailBean.customerType
            requireView().findViewById<TextView>(R.id.tvOfficeTel).text=guestDetailBean.officeTel
            requireView().findViewById<TextView>(R.id.tvAddressDetail).text=guestDetailBean.addressDetail
            requireView().findViewById<TextView>(R.id.tvRegisteredTesidence).text=guestDetailBean.registeredTesidence
            requireView().findViewById<TextView>(R.id.tvResidentialArea).text=guestDetailBean.residentialArea
            requireView().findViewById<TextView>(R.id.tvLivingSpaceSize).text=guestDetailBean.livingSpaceSize
            requireView().findViewById<TextView>(R.id.tvPostalCode).text=guestDetailBean.postalCode
            requireView().findViewById<TextView>(R.id.tvWorkDetail).text=guestDetailBean.workDetail
            requireView().findViewById<TextView>(R.id.tvSpouseName).text=guestDetailBean.spouseName
            requireView().findViewById<TextView>(R.id.tvEduLevel).text=guestDetailBean.eduLevel
            requireView().findViewById<TextView>(R.id.tvComplaintDetail).text=guestDetailBean.complaintDetail

            // A null flag leaves the field's current text unchanged; -1 and 1 each get their own
            // fixed label, and every other value gets a third.
            when(guestDetailBean.relationshipFlag){
                null->{}
                -1->requireView().findViewById<TextView>(R.id.tvRelationshipFlag).text="未填写"
                1->requireView().findViewById<TextView>(R.id.tvRelationshipFlag).text="是"
                else-> requireView().findViewById<TextView>(R.id.tvRelationshipFlag).text="否"
            }
            requireView().findViewById<TextView>(R.id.tvRelationshipSource).text=guestDetailBean.relationshipSource
        }
    }

    /**
     * The state code is ignored; only the message reaches the error view, which keeps the retry
     * handler set in initView.
     */
    override fun showError(state: Int, msg: String) {
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout).showError(msg)
    }
}
