/*
 * Drives a form for creating or editing a customer archive. It loads option lists through the view
 * model, lets the user fill fields with pickers, date dialogs and child screens that return a
 * result, then posts the entered values as a JSON object. Many fields come in pairs, such as
 * et_customTel and et_customTel1. Text watchers and radio listeners copy each change to the twin
 * view, and the shared isEdit flag stops the copy from echoing back. View tags hold the structured
 * choice behind each displayed text, and server results arrive through dataObserver and showError.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.app.widget.NestedRadioGroup
import com.dalreria.app.widget.NestedRadioLayout
import com.dalreria.app.widget.ParamsEditText
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.time.ChangeTimeDialogUtils
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.emum.CommboxType
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ConfigModel
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CreateFileBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CreateInitBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.GuestFileInitBean
import com.renlalio.app.friendscloud.app.mvvm.model.CreateGuestFileViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.AndroidBugWorkaround
import com.renlalio.app.friendscloud.app.utils.CreateFileChecks
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import com.renlalio.app.friendscloud.app.utils.Utils
import com.renlalio.app.friendscloud.app.widget.ParamsTextView
import com.renlalio.app.friendscloud.app.widget.PickerSecondViewPopup
import com.renlalio.app.friendscloud.app.widget.PickerviewPopup
import com.renlalio.app.friendscloud.app.widget.SureCancelDialog
import java.util.ArrayList
import kotlinx.android.synthetic.main.friendscloud_fragment_create_guest_file.*
import org.prinolor.android.utils.DateUtil
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxKeyboardTool

class CreateGuestFileFragment : BaseFragment<CreateGuestFileViewModel>() {
    /**
     * Request codes for child screens opened for a result. onActivityResult tells the answers
     * apart only by these values, so each must stay distinct.
     */
    val OPT_FINDSRC =131
    val idealAreaResult = 132
    val intendHouseTypeResult = 133
    val intendPriceTotalResult = 134
    val idealOtherResult = 135
    val propertyTypeResult = 136
    val wechatRelation = 137
    val customerResistanceResult = 144
    val customerRecongnitionPointResult = 145
    var sellCustomArchivesIds = ""
    /**
     * Passed with every service-code request. The state 2 dialog in showError sends one request
     * with 0 and then puts it back to 1.
     */
    var isCheckPhone = 1
    var sendType = 1 //1:分配留档2:留档
    /**
     * Id of the archive being edited or just created; empty means a new archive. It is filled from
     * the arguments, replaced by the create response and the state 3 update, cleared by
     * reloadInit, and always sent in getParams.
     */
    private var sellCustomArchivesManageId = ""
    /**
     * Id returned by the association screen or passed in the arguments. reloadInit clears it, and
     * getParams always sends it, even when empty.
     */
    private var openId = ""
    var dialogUtils: ChangeTimeDialogUtils? = null
    /**
     * Option lists from the server. alert and checkStart refuse to open and request them again
     * while this is null; checkArea and setCheckTag read their lists from it.
     */
    var createInitBean: CreateInitBean? = null
    /**
     * Countdown for the send-code buttons, kept so onDestroy can cancel it.
     */
    var timer: CountDownTimer? = null
    /**
     * Re-entrancy guard shared by every mirroring listener. It is false while one listener writes
     * into the twin view, so the listener fired by that write does nothing and the two views do
     * not update each other in a loop.
     */
    var isEdit = true
    /**
     * Unsaved-changes flag. User edits and picker results set it; a reload or the filling of edit
     * data clears it. Both back paths check it to decide whether to ask before closing.
     */
    private var isEditFile = false
    private var isShowDialog = false

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_create_guest_file
    }

    override fun initView() {
        super.initView()
        AndroidBugWorkaround.assistActivity(
            thisActivity,
            layout_bottom
        )
        // Tapping the error view retries the same initial load that this method starts below.
        emptyLayout.setErrorClickListener(View.OnClickListener {
            emptyLayout.showLoading()
            mViewModel.loadInitial(false)
        })
        // The first-visit time defaults to now, at minute precision. Its tag stays null, so the
        // date dialog also opens at now until a time is picked.
        tv_accessTimeFirst.text = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm")
        emptyLayout.showLoading()
        // The loading view stays up until dataObserver receives the init bean and, when editing,
        // the edit data.
        mViewModel.loadInitial(false)
        initListener()
        // Any message on the distribution channel whose text contains 分配 closes this screen.
        LiveEventBus.get("distribution", String::class.java).observe(this) {
            if (it != null && it.contains("分配")) finishFramager()
        }
        // Arguments are optional; without them the form starts as a new, unlinked archive.
        arguments?.apply {
            sellCustomArchivesManageId = this.getString("sellCustomArchivesManageId") ?: ""
            if (!RxDataTool.isNullString(this.getString("openId"))) openId =
                this.getString("openId").toString()
            // A preset phone is used only when it is numeric. Setting et_customTel also fills
            // et_customTel1 through phoneListener.
            if (!RxDataTool.isNullString(this.getString("memberTel"))) {
                if (Utils.isNumeric(this.getString("memberTel"))) et_customTel.setText(
                    this.getString(
                        "memberTel"
                    ).toString()
                )
            }

            ImageLoaderManager.loadImage(
                "${this.getString("headimgurl")}",
                R.mipmap.perchbig_ico, R.mipmap.perchbig_ico, iv_headerUrl
            )
            // A non-empty openId shows the button as already linked, matching what
            // onActivityResult does after a link.
            if (!RxDataTool.isNullString(openId)) {
                tv_button.text = "已关联"
                tv_button.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.friendscloud_relation_ico,
                    0,
                    0,
                    0
                )
            }
        }
    }

    /**
     * Wires every click and change listener once; called from initView after the first load has
     * started.
     */
    fun initListener() {

        tv_upDown.setOnClickListener {
            // Swaps which of the two layouts is visible and updates the toggle's label and arrow
            // to match.
            if (layout_short.visibility == View.VISIBLE) {
                tv_upDown.text = "收起"
                tv_upDown.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.friendscloud_arrow_up,
                    0
                )
                layout_short.visibility = View.GONE
                layout_long.visibility = View.VISIBLE
            } else {
                tv_upDown.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.friendscloud_arrow_down,
                    0
                )
                tv_upDown.text = "编辑更多信息"
                layout_short.visibility = View.VISIBLE
                layout_long.visibility = View.GONE
            }
        }

        // Opens the association screen; its answer comes back to onActivityResult under
        // wechatRelation.
        tv_button.setOnClickListener {
            val bundle = Bundle().apply {
                putInt("scoreFlag", 4)
            }
            startActivityToFragmentForResult(AssociatedWxFragment::class.java, bundle, wechatRelation)
        }

        tv_findSrc.setOnClickListener {
            val bundle = Bundle().apply {
                // The current selection is sent to the child screen so it opens with those items
                // ticked; a blank model is sent the first time.
                putSerializable("model", if (tv_findSrc.tag != null) tv_findSrc.tag as CreateFileChecks else CreateFileChecks())
            }
            startActivityToFragmentForResult(OptFindSrcFragment::class.java, bundle, OPT_FINDSRC)
        }

        tv_accessTimeFirst.setOnClickListener { getChangeData(tv_accessTimeFirst, "yyyy-MM-dd HH:mm") }

        // The true flag selects the date-only picker, paired with the yyyy-MM-dd format.
        tvBirthday.setOnClickListener { getChangeData(tvBirthday, "yyyy-MM-dd", true) }

        // Both plain radio groups share groupListener, which stores the checked button's tag on
        // the group so later code can read it.
        rgCustomType.setOnCheckedChangeListener { p0, p1 -> groupListener(p0, p1) }

        rgRelationshipFlag.setOnCheckedChangeListener { p0, p1 -> groupListener(p0, p1) }

        // Each copy of the send-code button sends the phone from its own copy of the field;
        // phoneListener keeps the two fields' text equal.
        tv_getcode1.setOnClickListener {
            RxKeyboardTool.hideSoftInput(activity)
            mViewModel.get5UCode(et_customTel1.text.toString(), isCheckPhone)
        }

        tv_getcode.setOnClickListener {
            RxKeyboardTool.hideSoftInput(activity)
            mViewModel.get5UCode(et_customTel.text.toString(), isCheckPhone)
        }

        // Single-choice fields go through alert and a wheel picker. Multi-choice fields below go
        // through checkStart and a child screen that returns a result.
        tv_ageRange.setOnClickListener { alert(tv_ageRange, CommboxType.ageRangeList) }

        tv_addressArea.setOnClickListener { checkArea(tv_addressArea) }

        tv_workArea.setOnClickListener { checkArea(tv_workArea) }

        tv_maritalStatus.setOnClickListener { alert(tv_maritalStatus, CommboxType.maritalStatuslList) }

        tv_homeTypeName.setOnClickListener { alert(tv_homeTypeName, CommboxType.homeTypeNameList) }

        tv_houseBoughtInfo.setOnClickListener { alert(tv_houseBoughtInfo, CommboxType.houseBoughtInfoList) }

        tv_cardType.setOnClickListener { alert(tv_cardType, CommboxType.cardTypeList) }

        tv_idealArea.setOnClickListener { checkStart(CommboxType.idealAreaList, tv_idealArea, idealAreaResult) }

        tv_intendHouseType.setOnClickListener { checkStart(CommboxType.intendHouseTypeList, tv_intendHouseType, intendHouseTypeResult) }

        tv_intendPriceTotal.setOnClickListener { checkStart(CommboxType.intendPriceTotalList, tv_intendPriceTotal, intendPriceTotalResult) }

        tv_idealOther.setOnClickListener { checkStart(CommboxType.idealOtherList, tv_idealOther, idealOtherResult) }

        tv_propertyTypeName.setOnClickListener { checkStart(CommboxType.propertyTypeList, tv_propertyTypeName, propertyTypeResult) }

        tv_houseUse.setOnClickListener { alert(tv_houseUse, CommboxType.HouseUseList) }

        tv_carsOwnCount.setOnClickListener { alert(tv_carsOwnCount, CommboxType.carsOwnCountList) }

        tv_incomeLevel.setOnClickListener { alert(tv_incomeLevel, CommboxType.incomeLevelList) }

        tv_followUpStage.setOnClickListener { alert(tv_followUpStage, CommboxType.follwUpStageList) }

        tv_buySeniority.setOnClickListener { alert(tv_buySeniority, CommboxType.buyQualificationsList) }

        tv_customResistance.setOnClickListener { checkStart(CommboxType.customerResistanceList, tv_customResistance, customerResistanceResult) }

        tv_customAccept.setOnClickListener { checkStart(CommboxType.customerRecongnitionPointList, tv_customAccept, customerRecongnitionPointResult) }

        // Each listener is added to both copies of a field, so a change on either side is copied
        // to the other.
        coustomNameListener(et_customName)
        coustomNameListener(et_customName1)
        phoneListener(et_customTel)
        phoneListener(et_customTel1)
        uListener(et_verificationCode)
        uListener(et_verificationCode1)
        callVisitListener(et_callVisitStatusNum)
        callVisitListener(et_callVisitStatusNum1)

        // Overload resolution picks groupListener by the group's type. The NestedRadioGroup
        // overload handles the visit-status and archive-group pairs.
        rg_customSex1.setOnCheckedChangeListener { p0, p1 -> groupListener(p0, p1) }
        rg_customSex.setOnCheckedChangeListener { p0, p1 -> groupListener(p0, p1) }
        rg_archivesGroup1.setOnCheckedChangeListener { p0, p1 -> groupListener(p0, p1) }
        rg_archivesGroup.setOnCheckedChangeListener { p0, p1 -> groupListener(p0, p1) }
        rg_callVisitStatus.setOnCheckedChangeListener { p0, p1 -> groupListener(p0, p1) }
        rg_callVisitStatus1.setOnCheckedChangeListener { p0, p1 -> groupListener(p0, p1) }

        // Both save buttons validate first and send the same params. sendType only decides what
        // happens after the create response in dataObserver.
        rv_keep.setOnClickListener {
            RxKeyboardTool.hideSoftInput(thisActivity)
            sendType = 2
            if (validateCreate()) createGuestFile()
        }

        tv_alot.setOnClickListener {
            RxKeyboardTool.hideSoftInput(thisActivity)
            sendType = 1
            if (validateCreate()) createGuestFile()
        }

        // The first header menu button clears the form through reloadInit.
        getHeaderLayout()?.getMenuOneView()?.setOnClickListener { reloadInit() }
        // Header back behaves like onBackPressedSupport: it asks for confirmation only when there
        // are unsaved edits.
        getHeaderLayout()?.getNavigationView()?.setOnClickListener {
            RxKeyboardTool.hideSoftInput(thisActivity)
                if (isEditFile){
                    SureCancelDialog.get(thisContext, "确认返回", "返回后，已填写的信息将丢失，确认返回么？", "取消", "确定")
                    .setOnRightListener { finishFramager() }
                    .showP()
                }else{
                    finishFramager()
                }
        }
    }

    /**
     * Returning true after showing the dialog consumes the back press, so the screen closes only
     * through the dialog's confirm button.
     */
    override fun onBackPressedSupport(): Boolean {
        RxKeyboardTool.hideSoftInput(thisActivity)
        if (isEditFile) {
            SureCancelDialog.get(thisContext, "确认返回", "返回后，已填写的信息将丢失，确认返回么？", "取消", "确定")
                .setOnRightListener { finishFramager() }
                .showP()
        } else {
            return super.onBackPressedSupport()
        }

        return true
    }

    private fun createGuestFile() {
        val params = getParams()
        mViewModel.createGuestfile(params)
    }

    /**
     * Builds the request body from a subset of the fields. The visitor count is read from the
     * second copy and the sex from rg_customSex's tag; the mirroring listeners keep both in step.
     */
    private fun getParams(): JSONObject {
        val params = JSONObject()

        // The code and its verification type are sent only when a code was typed.
        if (!RxDataTool.isNullString(et_verificationCode.text.toString())) {
            params["verificationCode"] = et_verificationCode.text.toString()
            params["verificationType"] = "createSellCustomArchivesGw"
        }
        params["personTotal"] = et_callVisitStatusNum1.text.toString()
        params["customSex"] = rg_customSex.tag.toString()
        getTextParams(params, tv_accessTimeFirst)
        getEditParams(params, et_customName, et_customTel)
            // Id and association are always sent, as empty strings for a new, unlinked archive.
            params["openId"] = openId

        params["sellCustomArchivesManageId"] = sellCustomArchivesManageId

        return params
    }

    /**
     * Every successful result that carries data counts as an edit, before the request code is even
     * checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) return
        isEditFile = true
        if (requestCode == wechatRelation) {
            openId = data.getStringExtra("openId")
            ImageLoaderManager.loadCircleImage(data.getStringExtra("hederUrl"), iv_headerUrl)
            tv_button.text = "已关联"
            tv_button.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.friendscloud_relation_ico,
                0,
                0,
                0
            )
            // A phone that is already typed wins. The linked account's phone fills only an empty
            // field, and only when it is numeric.
            if (!RxDataTool.isNullString(et_customTel.text.toString())) return
            if (!RxDataTool.isNullString(data.getStringExtra("tel")) && Utils.isNumeric(data.getStringExtra("tel")!!)) {
                et_customTel1.setText(data.getStringExtra("tel"))
                et_customTel.setText(data.getStringExtra("tel"))
            }
        } else {
            // All other request codes return a CreateFileChecks under model. The text shows its
            // names, and the tag keeps the model so the next opening starts from it.
            val checks = data.getSerializableExtra("model")
            if (checks == null) return
            checks as CreateFileChecks
            when (requestCode) {
                OPT_FINDSRC -> {
                    tv_findSrc.text = checks.getNames()
                    tv_findSrc.tag = checks
                }

                idealAreaResult -> {
                    // A custom area range arrives as ids of the form min-max, with 0 for an open
                    // end. For example, 80-0 shows 80㎡以上, 0-120 shows 120㎡以下 and 80-120 shows
                    // 80㎡-120㎡. setCheckTag turns these texts back into the same ids.
                    if (checks.names[0] == "自定义") {
                        val list = checks.getIds().split("-")
                        if (list[1].toInt() == 0) {
                            tv_idealArea.text = list[0] + "㎡以上"
                        } else if (list[0].toInt() == 0) {
                            tv_idealArea.text = list[1] + "㎡以下"
                        } else {
                            tv_idealArea.text = list[0] + "㎡-" + list[1] + "㎡"
                        }
                    } else {
                        tv_idealArea.text = checks.getNames()
                    }
                    tv_idealArea.tag = checks
                }

                intendHouseTypeResult -> {
                    tv_intendHouseType.text = checks.getNames()
                    tv_intendHouseType.tag = checks
                }

                intendPriceTotalResult -> {
                    tv_intendPriceTotal.text = checks.getNames()
                    tv_intendPriceTotal.tag = checks
                }

                idealOtherResult -> {
                    tv_idealOther.text = checks.getNames()
                    tv_idealOther.tag = checks
                }

                propertyTypeResult -> {
                    tv_propertyTypeName.text = checks.getNames()
                    tv_propertyTypeName.tag = checks
                }

                customerResistanceResult -> {
                    tv_customResistance.text = checks.getNames()
                    tv_customResistance.tag = checks
                }


                customerRecongnitionPointResult -> {
                    tv_customAccept.text = checks.getNames()
                    tv_customAccept.tag = checks
                }
            }
        }
    }

    /**
     * Each ParamsTextView carries its own request key, so params receive key-to-text pairs without
     * naming fields here. getEditParams does the same for edit fields.
     */
    private fun getTextParams(params: JSONObject, vararg textViews: ParamsTextView) {
        for (item in textViews) {
            params[item.key] = item.getTextString()
        }
    }

    private fun getEditParams(params: JSONObject, vararg textViews: ParamsEditText) {
        for (item in textViews) {
            params[item.key] = item.getTextString()
        }
    }

    /**
     * Registers all server-result observers. The init bean must arrive first, because edit data is
     * only requested once it is here.
     */
    override fun dataObserver() {
        registerObserver(CreateInitBean::class.java)
            .observe(this) {
                createInitBean = it
                // With an archive id, the loading view stays until the edit data arrives;
                // otherwise the blank form is shown now.
                if (!RxDataTool.isNullString(sellCustomArchivesManageId)) {
                    mViewModel.InitEdit(sellCustomArchivesManageId)
                } else {
                    emptyLayout.showView()
                }
                // A flag of 1 reveals the extra sections; any other value leaves them as the
                // layout sets them.
                if (it.openSpecialColsFlag == 1) {
                    layoutNewWorkAds.visibility = View.VISIBLE
                    layoutNewFirst.visibility = View.VISIBLE
                    layoutNewSecond.visibility = View.VISIBLE
                    layoutNewThreed.visibility = View.VISIBLE
                    layoutNewFourth.visibility = View.VISIBLE
                }
            }
        (mViewModel as CreateGuestFileViewModel).load5u.observe(this) {
            // The service-code response carries the countdown length in seconds as its result.
            toast(it?.msg)
            timerDown(it?.result!! as Int)
        }
        registerObserver(CreateFileBean::class.java)
            .observe(this) {
                // The returned id is kept so later update calls address the created archive.
                sellCustomArchivesManageId = it?.sellCustomArchivesManageId!!
                // sendType 1 posts false and hands the new archive to the distribution screen with
                // type 3. sendType 2 shows the server's message, then posts true and closes once
                // it is confirmed.
                if (sendType == 1) {
                    LiveEventBus.get<Boolean>("createFile").post(false)
                    val bundle = Bundle().apply {
                        putString("sellCustomArchivesIds", it.sellCustomArchivesManageId)
                        putInt("type", 3)
                    }
                    FragmentUtil.startNewFragment(thisContext, RedistributionFragment::class.java, bundle)
                } else {
                    SureCancelDialog
                        .get(thisContext, it.title, it.msg, "我知道了")
                        .setOnRightListener {
                            LiveEventBus.get<Boolean>("createFile").post(true)
                            finishFramager()
                        }
                        .showP()
                }

            }
        registerObserver(GuestFileInitBean::class.java)
            .observe(this) {
                // The loading view is dismissed even when the payload is null.
                emptyLayout.showView()
                if (it == null) return@observe
                tv_accessTimeFirst.text = it.accessTimeFirst
                if (!RxDataTool.isNullString(it.accessTimeFirst)) {
                    tv_accessTimeFirst.tag = it.accessTimeFirst
                }
                //findSrc
                tv_findSrc.text = it.findSrc
                // The tag is rebuilt by pairing the comma-separated ids and names by position, so
                // the source screen reopens with them ticked. The names list must be at least as
                // long as the ids list.
                if (!RxDataTool.isNullString(it.findSrcIds)) {
                    val findSrcModel = CreateFileChecks()
                    val ids = it.findSrcIds.split(",")
                    var index = 0
                    val names = it.findSrc.split(",")
                    ids.forEach {
                        findSrcModel.ids.add(it)
                        findSrcModel.names.add(names[index])
                        index++
                    }
                    tv_findSrc.tag = findSrcModel
                }
                // Only status 1 shows and fills the visitor-count field. Statuses 2 to 5 just
                // check their button, and any other value checks nothing.
                when (it.callVisitStatus) {
                    1 -> {
                        rb_callVisitOne.setChecked(true)
                        layout_callVisitStatusNum.visibility = View.VISIBLE
                        et_callVisitStatusNum.setText(it.personTotal)
                    }

                    2 -> rbtn_come_call.setChecked(true)
                    3 -> rbtn_call.setChecked(true)
                    4 -> rbtn_expand.setChecked(true)
                    5 -> rb_expandOnLine.setChecked(true)
                }
                tv_followUpStage.text = it.followUpStage
                et_customName.setText(it.customName)
                et_customTel.setText(it.customTel)
                // Any value other than 1 checks rb_woman.
                when (it.customSex) {
                    1 -> rb_man.setChecked(true)
                    else -> rb_woman.setChecked(true)
                }
                tv_ageRange.text = it.ageRange
                tv_maritalStatus.text = it.maritalStatus
                tv_homeTypeName.text = it.homeTypeName
                tv_houseBoughtInfo.text = it.houseBoughtInfo
                tv_cardType.text = it.cardType
                et_cardNumber.setText(it.cardNumber)
                et_customAds.setText(it.mallAddress)
                // Groups A to D map to a two-by-two grid of rows inside rg_archivesGroup: A and B
                // are the first row, C and D the second. Other values check nothing.
                when (it.archivesGroup) {
                    "A" -> {
                        val linear = rg_archivesGroup.getChildAt(0) as LinearLayout
                        val child = linear.getChildAt(0) as NestedRadioLayout
                        child.setChecked(true)
                    }

                    "B" -> {
                        val linear = rg_archivesGroup.getChildAt(0) as LinearLayout
                        val child = linear.getChildAt(1) as NestedRadioLayout
                        child.setChecked(true)
                    }

                    "C" -> {
                        val linear = rg_archivesGroup.getChildAt(1) as LinearLayout
                        val child = linear.getChildAt(0) as NestedRadioLayout
                        child.setChecked(true)
                    }

                    "D" -> {
                        val linear = rg_archivesGroup.getChildAt(1) as LinearLayout
                        val child = linear.getChildAt(1) as NestedRadioLayout
                        child.setChecked(true)
                    }
                }
                // These fields get text only. alert and setCheckTag later rebuild their tags by
                // matching this text against the init lists.
                tv_idealArea.text = it.idealArea
                tv_intendHouseType.text = it.intendHouseType
                tv_intendPriceTotal.text = it.intendPriceTotal
                tv_idealOther.text = it.idealOther
                tv_propertyTypeName.text = it.propertyTypeName
                tv_houseUse.text = it.houseUse
                et_intendHouseNo.setText(it.intendHouseNo)
                tv_carsOwnCount.text = it.carsOwnCount
                et_industry.setText(it.industry)
                tv_incomeLevel.text = it.incomeLevel
                // The area text is area-plate and the tag keeps both parts, but only when a plate
                // is present.
                if (!RxDataTool.isNullString(it.addressAreaPlate)) {
                    tv_addressArea.text = it.addressArea + "-" + it.addressAreaPlate
                    tv_addressArea.tag =
                        CreateInitBean.AreaListBean(it.addressArea, it.addressAreaPlate)
                }
                if (!RxDataTool.isNullString(it.workAreaPlate)) {
                    tv_workArea.text = it.workArea + "-" + it.workAreaPlate
                    tv_workArea.tag = CreateInitBean.AreaListBean(it.workArea, it.workAreaPlate)
                }
                tv_customResistance.text = it.customerResistance
                tv_customAccept.text = it.customerRecongnitionPoint
                tv_buySeniority.text = it.buyQualificationsStr
                // This tag is built directly from the stored name and value, so alert skips its
                // text lookup for this field.
                if (!RxDataTool.isNullString(it.buyQualifications)) {
                    val model = ConfigModel()
                    model.setName(it.buyQualificationsStr)
                    model.setValue(it.buyQualifications)
                    tv_buySeniority.tag = model
                }

                tvBirthday.text = it.dateBirth
                // null leaves both type buttons unchecked; 个人 checks rbPersonal and any other text
                // checks rbCompany.
                when (it.customerType) {
                    null -> {
                    }

                    "个人" -> {
                        rbPersonal.isChecked = true
                    }

                    else -> {
                        rbCompany.isChecked = true
                    }}
                etOfficeTel.setText(it.officeTel ?: "")
                etAddressDetail.setText(it.addressDetail?: "")
                etRegisteredTesidence.setText(it.registeredTesidence ?: "")
                etResidentialArea.setText(it.residentialArea ?: "")
                etLivingSpaceSize.setText(it.livingSpaceSize ?: "")
                etPostalCode.setText(it.postalCode ?: "")
                etWorkDetail.setText(it.workDetail ?: "")
                etSpouseName.setText(it.spouseName ?: "")
                etEduLevel.setText(it.eduLevel ?: "")
                etComplaintDetail.setText(it.complaintDetail ?: "")
                when(it.relationshipFlag){
                    0 -> rbNo.isChecked = true
                    1 -> rbYes.isChecked = true
                }
                etRelationshipSource.setText(it.relationshipSource ?: "")

                // The setText and check calls above fire the same listeners that mark the form
                // edited, so the flag is cleared last.
                isEditFile = false
            }
    }

    /**
     * Each state number selects a different reaction to a failed request. msg is shown as text for
     * states 1, 2, 6 and 7, and is parsed as a JSON CreateFileBean for states 3, 4 and 5.
     */
    override fun showError(state: Int, msg: String) {
        when (state) {
            1 -> {
                toastError(msg)
            }

            2 -> {
                SureCancelDialog.get(thisContext, "电话号码验真", msg, "是", "否")
                    .setOnLeftListener {
                        //电话号码验真
                        isCheckPhone = 0
                        // This one request goes out with 0, and the flag is restored right after
                        // so later sends carry 1 again.
                        mViewModel.get5UCode(et_customTel1.text.toString(), isCheckPhone)
                             isCheckPhone = 1
                    }
                    .showP()
            }

            3 -> {
                // msg is parsed into CreateFileBean. The left button updates the current id with
                // 0; the right button adopts the returned id and updates it with 1.
                val model = JSONObject.toJavaObject(JSON.parseObject(msg), CreateFileBean::class.java)
                SureCancelDialog.get(thisContext, model.title, model.msg, "取消建档", "更新保存")
                    .setOnLeftListener {
                        //取消建档
                        mViewModel.updateGuestFile(sellCustomArchivesManageId, 0)
                    }
                    .setOnRightListener {
                        //更新保存
                        sellCustomArchivesManageId = model.sellCustomArchivesManageId!!
                        mViewModel.updateGuestFile(sellCustomArchivesManageId, 1)
                        isShowDialog = true

                    }
                    .showP()
            }

            4 -> {
                val model = JSONObject.toJavaObject(JSON.parseObject(msg), CreateFileBean::class.java)
                SureCancelDialog.get(thisContext, model.title, model.msg, "我知道了")
                    .showP()
            }

            5 -> {
                val model = JSONObject.toJavaObject(JSON.parseObject(msg), CreateFileBean::class.java)
                // Only the left button has a listener here, and it closes the screen.
                SureCancelDialog.get(thisContext, model.title, model.msg, "取消建档", "继续编辑")
                    .setOnLeftListener {
                        finishFramager()
                    }
                    .showP()
            }

            6 -> {
                toastError(msg)
            }

            7 -> {
                // Shown in emptyLayout, whose error click from initView retries the initial load.
                emptyLayout.showError(msg)
            }

            8 -> {
                // Posts false on the createFile channel, as the distribution path does, and
                // closes.
                LiveEventBus.get<Boolean>("createFile").post(false)
                finishFramager()
            }
        }
    }

    /**
     * Opens a date dialog that starts at the value last picked into the tag, or at the current
     * time in the given format when nothing has been picked.
     */
    fun getChangeData(textView: TextView, format: String, isBirthday: Boolean = false) {
        RxKeyboardTool.hideSoftInput(activity)
        val data = DateUtil.getCurrentDate(format)
        val content = if (textView.tag != null) textView.tag.toString() else data
        // the date-only picker is used for the birthday field
        dialogUtils = object : ChangeTimeDialogUtils(thisActivity, !isBirthday) {
            // The pick goes to both the text and the tag, so the next opening starts from it.
            override fun changeedData(time: String) {
                textView.text = time
                textView.tag = time
                hide()
                isEditFile = true
            }
        }
        dialogUtils?.showDialog(content)
    }

    private fun timerDown(countDown: Int) {
        // countDown is in seconds: 60 gives a 60000 ms timer that ticks each second. Labels show
        // whole seconds by integer division, so 45300 ms left shows 45s, and both buttons stay
        // unclickable until onFinish.
        timer = object : CountDownTimer((countDown * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv_getcode1.setClickable(false)
                tv_getcode1.text = "${millisUntilFinished / 1000}" + "s"
                tv_getcode.setClickable(false)
                tv_getcode.text = "${millisUntilFinished / 1000}" + "s"
            }

            override fun onFinish() {
                tv_getcode1.setClickable(true)
                tv_getcode1.text = "发送服务码"
                tv_getcode.setClickable(true)
                tv_getcode.text = "发送服务码"
            }
        }
        timer?.start()
    }

    /**
     * Shows a single-choice wheel picker for a field. The list is chosen by the type's ecode, and
     * the start row is taken from the field's ConfigModel tag.
     */
    private fun alert(view: TextView, commboxType: CommboxType) {
        RxKeyboardTool.hideSoftInput(thisActivity)
        // Without option lists the picker cannot open, so another load is requested and the tap is
        // dropped.
        if (createInitBean == null) {
            mViewModel.loadInitial(true)
            return
        }
        var postion = 0
        if (view.tag != null) {
            postion = (view.tag as ConfigModel).postion
        }
        var list: List<ConfigModel>? = null
        when (commboxType.getEcode()) {
            1 -> list = createInitBean?.ageRangeList
            4 -> list = createInitBean?.maritalStatuslList
            5 -> list = createInitBean?.homeTypeNameList
            6 -> list = createInitBean?.houseBoughtInfoList
            7 -> list = createInitBean?.cardTypeList
            13 -> list = createInitBean?.houseUseList
            14 -> list = createInitBean?.carsOwnCountList
            15 -> list = createInitBean?.incomeLevelList
            16 -> list = createInitBean?.follwUpStageList
            19 -> list = createInitBean?.buyQualificationsList
        }
        // Text with no tag, as left by the edit data, is matched by name against the list to
        // recover the tag and start row. Every item's postion is set to its index on the way, so
        // text equal to the third name gives postion 2.
        if (!RxDataTool.isNullString(view.text.toString()) && view.tag == null) {
            list!!.forEachIndexed { index, configModel ->
                configModel.postion = index
                if (view.text.toString() == configModel.getName()) {
                    view.tag = configModel
                    postion = configModel.postion
                }
            }
        }
        if (list!!.isEmpty()) {
            toast("未获取到相关信息")
            return
        }
        // The picked row index is stored in the model so the next opening starts there.
        PickerviewPopup.show(thisContext, commboxType.getEname(), postion, list) { _, options1, v ->
            val model = v as ConfigModel
            model.postion = options1
            view.tag = model
            view.text = model.getName()
            isEditFile = true
        }
    }

    /**
     * Opens the multi-choice screen for a field, passing the type, the current selection and the
     * option lists. The answer returns to onActivityResult under request_code.
     */
    private fun checkStart(type: CommboxType, tv: TextView, request_code: Int) {
        RxKeyboardTool.hideSoftInput(thisActivity)
        if (createInitBean == null) {
            mViewModel.loadInitial(true)
            return
        }
        // Runs before the bundle is built, so a field filled only with text still sends a matching
        // selection.
        setCheckTag(tv, type)
        val bundle = Bundle().apply {
            putSerializable("type", type)
            putSerializable("model", if (tv.tag != null) tv.tag as CreateFileChecks else CreateFileChecks())
            putSerializable("createInitBean", createInitBean)
        }
        startActivityToFragmentForResult(FilterMoreFragment::class.java, bundle, request_code)
    }

    /**
     * Keeps the two verification-code fields equal and moves the cursor to the end of each after
     * the copy.
     */
    private fun uListener(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                if (isEdit) {
                    isEdit = false
                    et_verificationCode1.setText(editable.toString())
                    et_verificationCode.setText(editable.toString())
                    et_verificationCode1.setSelection(editable.toString().length)
                    et_verificationCode.setSelection(editable.toString().length)
                    isEdit = true
                }

            }
        })
    }

    private fun phoneListener(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }


            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            // Writing into both fields fires this watcher again on each, but isEdit is false by
            // then, so the nested calls return at once.
            override fun afterTextChanged(editable: Editable?) {
                if (isEdit) {
                    isEdit = false
                    et_customTel1.setText(editable.toString())
                    et_customTel.setText(editable.toString())
                    et_customTel1.setSelection(editable.toString().length)
                    et_customTel.setSelection(editable.toString().length)
                    isEdit = true
                    isEditFile = true
                }
            }
        })
    }

    private fun callVisitListener(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}


            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // A two-character entry with a leading zero drops it, so 05 becomes 5, and the
                // trimmed text is written to both fields.
                var str = editable.toString()
                if (str.length == 2 && str.substring(0, 1).toInt() == 0) {
                    str = editable.toString().substring(1, 2)
                }
                if (isEdit) {
                    isEdit = false
                    et_callVisitStatusNum1.setText(str)
                    et_callVisitStatusNum.setText(str)
                    et_callVisitStatusNum1.setSelection(str.length)
                    et_callVisitStatusNum.setSelection(str.length)
                    isEdit = true
                }

            }
        })
    }

    /**
     * Like phoneListener, but for the name fields. These two watchers mark the form edited; the
     * code and visitor-count watchers do not.
     */
    private fun coustomNameListener(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }


            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                if (isEdit) {
                    isEdit = false
                    et_customName1.setText(editable.toString())
                    et_customName.setText(editable.toString())
                    et_customName1.setSelection(editable.toString().length)
                    et_customName.setSelection(editable.toString().length)
                    isEdit = true
                    isEditFile = true
                }

            }
        })
    }

    /**
     * Mirrors the plain radio groups. The checked button's position in its group selects the
     * button at the same position in the twin group, so both groups must list their buttons in the
     * same order.
     */
    private fun groupListener(group: RadioGroup, checkedId: Int) {
        RxKeyboardTool.hideSoftInput(thisActivity)
        // Set before any checks, so programmatic checks and clearCheck calls also mark the form
        // edited; callers that fill or clear the form reset it afterwards.
        isEditFile = true
        // After clearCheck the id matches no view, so the block below is skipped.
        val index = group.indexOfChild(group.findViewById(checkedId))
        if (isEdit && group.findViewById<View?>(checkedId) != null) {
            if (group.findViewById<RadioButton>(checkedId).isChecked) {
                isEdit = false
                when (group.id) {
                    R.id.rg_customSex1 -> {
                        val child = rg_customSex.getChildAt(index) as RadioButton
                        child.isChecked = true
                        // Whichever sex group is used, the tag lands on rg_customSex, which
                        // getParams and validateCreate read.
                        rg_customSex.tag = group.findViewById<RadioButton>(checkedId).tag
                    }

                    R.id.rg_customSex -> {
                        val child = rg_customSex1.getChildAt(index) as RadioButton
                        child.isChecked = true
                        rg_customSex.tag = group.findViewById<RadioButton>(checkedId).tag
                    }

                    R.id.rgCustomType -> {
                        rgCustomType.tag = group.findViewById<RadioButton>(checkedId).tag
                    }
                    R.id.rgRelationshipFlag -> {
                        rgRelationshipFlag.tag = group.findViewById<RadioButton>(checkedId).tag
                    }
                }
                isEdit = true
            }
        }
    }

    /**
     * Checks the required fields in order and stops at the first gap: name, phone, sex, then a
     * visitor count above 0. The first two show the field's hint as the message.
     */
    fun validateCreate(): Boolean {
        if (RxDataTool.isNullString(et_customName.text.toString())) {
            et_customName.requestFocus()
            toast(et_customName.hint.toString())
            return false
        } else if (RxDataTool.isNullString(et_customTel.text.toString())) {
            et_customTel.requestFocus()
            toast(et_customTel.hint.toString())
            return false
        } else if (rg_customSex.tag == null || RxDataTool.isNullString(rg_customSex.tag.toString())) {
            toast("请选择性别")
            return false
        } else if (RxDataTool.isNullString(et_callVisitStatusNum.text.toString()) || et_callVisitStatusNum.text.toString().toInt() <= 0) {
            toast("请输入来访人数")
            return false
        } else return true
    }

    /**
     * Resets the form to a new, unlinked archive. Clearing the tags matters because several
     * pickers trust a tag over the text.
     */
    private fun reloadInit() {
        openId = ""
        sellCustomArchivesManageId = ""
        ImageLoaderManager.loadImage(R.mipmap.perchbig_ico, iv_headerUrl)
        tv_button.text = "关联微信"
        tv_button.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, 0, 0
        )
        rg_customSex.clearCheck()
        rg_customSex1.clearCheck()
        rg_archivesGroup1.clearCheck()
        rg_archivesGroup.clearCheck()
        rg_callVisitStatus.clearCheck()
        rg_callVisitStatus1.clearCheck()
        rg_customSex.tag = null
        rg_archivesGroup.tag = null
        rg_callVisitStatus.tag = null
        et_callVisitStatusNum.setText("")
        tv_accessTimeFirst.text = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm")
        // Clearing the mirrored text fields also clears their twins through the watchers.
        setTagNull(
            tv_findSrc,
            tv_followUpStage,
            tv_ageRange,
            tv_addressArea,
            tv_workArea,
            tv_maritalStatus,
            tv_homeTypeName,
            tv_houseBoughtInfo,
            tv_cardType,
            et_cardNumber,
            tv_idealArea,
            tv_intendHouseType,
            tv_intendPriceTotal,
            tv_idealOther,
            tv_propertyTypeName,
            tv_houseUse,
            et_intendHouseNo,
            tv_carsOwnCount,
            et_industry,
            tv_incomeLevel,
            et_customAds,
            tv_customResistance,
            tv_customAccept,
            tv_buySeniority,
            et_customName,
            et_customTel,
            et_verificationCode,
            et_callVisitStatusNum,
            tvBirthday,
            etOfficeTel,
            etAddressDetail,
            etRegisteredTesidence,
            etResidentialArea,
            etLivingSpaceSize,
            etPostalCode,
            etWorkDetail,
            etSpouseName,
            etEduLevel,
            etComplaintDetail,
            etRelationshipSource
        )
        // This comes last because the clearCheck and setText calls above fire listeners that set
        // the flag.
        isEditFile = false
    }

    private fun setTagNull(vararg textViews: TextView) {
        for (item in textViews) {
            item.text = ""
            item.tag = null
        }
    }

    /**
     * Rebuilds a CreateFileChecks tag from comma-separated display text by matching names in the
     * init list for ecodes 8 to 12. Other codes add no list, so nothing matches for them.
     */
    private fun setCheckTag(tv: TextView, type: CommboxType) {
        if (!RxDataTool.isNullString(tv.text.toString()) && tv.tag == null) {
            val list = tv.text.toString().split(",")
            val createFileCheck = CreateFileChecks()
            val checkDatas = ArrayList<ConfigModel>()
            when (type.getEcode()) {
                8 -> checkDatas.addAll(createInitBean?.idealAreaList!!)
                9 -> checkDatas.addAll(createInitBean?.intendHouseTypeList!!)
                10 -> checkDatas.addAll(createInitBean?.intendPriceTotalList!!)
                11 -> checkDatas.addAll(createInitBean?.idealOtherList!!)
                12 -> checkDatas.addAll(createInitBean?.propertyTypeList!!)
            }
            list.forEach {
                checkDatas.forEach { i ->
                    if (it == i.getName()) {
                        createFileCheck.ids.add(i.getValue())
                        createFileCheck.names.add(i.getName())
                    }
                }
            }
            // An area text that matches no named option is treated as a custom range. 80㎡以上
            // becomes 80-0, 120㎡以下 becomes 0-120 and 80㎡-120㎡ becomes 80-120, the same ids that
            // onActivityResult turns back into text.
            if (type.getEcode() == 8 && createFileCheck.names.size == 0) {
                createFileCheck.names.add("自定义")
                val postText = if (tv.text.toString().contains("以上")) {
                    tv.text.toString().replace("㎡以上", "") + "-" + "0"
                } else if (tv.text.toString().contains("以下")) {
                    "0" + "-" + tv.text.toString().replace("㎡以下", "")
                } else {
                    tv.text.toString().replace("㎡", "")
                }
                createFileCheck.ids.add(postText)
            }
            tv.tag = createFileCheck
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a running countdown so it no longer updates the buttons.
        timer?.cancel()
    }

    /**
     * Mirrors the nested radio groups, whose buttons sit inside NestedRadioLayout cells arranged
     * in LinearLayout rows. The row's index in the group and the cell's index in the row locate
     * the same cell in the twin group.
     */
    private fun groupListener(group: NestedRadioGroup, checkedId: Int) {
        when (group.id) {
            R.id.rg_callVisitStatus -> {
                //来访情况1
                if (isEdit) {
                    isEdit = false
                    // When the id matches no cell, isEdit is restored before returning, so the
                    // guard is never left false.
                    val childView =
                        group.findViewById<NestedRadioLayout>(checkedId) ?: return run {
                            isEdit =
                                true
                        }
                    val radioButton = childView.getChildAt(0) as RadioButton
                    val index = (childView.parent as LinearLayout).indexOfChild(childView)
                    val index1 = group.indexOfChild((childView.parent as LinearLayout))
                    val linear = rg_callVisitStatus1.getChildAt(index1) as LinearLayout
                    val layout = linear.getChildAt(index) as NestedRadioLayout
                    layout.setChecked(childView.isChecked)
                    // Either visit-status group stores its tag on rg_callVisitStatus.
                    rg_callVisitStatus.tag = radioButton.tag
                    isEdit = true

                }
            }
            R.id.rg_callVisitStatus1 -> {
                //来访情况2
                if (isEdit) {
                    isEdit = false
                    val childView =
                        group.findViewById<NestedRadioLayout>(checkedId) ?: return run {
                            isEdit =
                                true
                        }
                    val radioButton = childView.getChildAt(0) as RadioButton
                    val index = (childView.parent as LinearLayout).indexOfChild(childView)
                    val index1 = group.indexOfChild((childView.parent as LinearLayout))
                    val linear = rg_callVisitStatus.getChildAt(index1) as LinearLayout
                    val layout = linear.getChildAt(index) as NestedRadioLayout
                    layout.setChecked(childView.isChecked)
                    rg_callVisitStatus.tag = radioButton.tag
                    isEdit = true
                }
            }
            R.id.rg_archivesGroup -> {
                if (isEdit) {
                    isEdit = false
                    val childView =
                        group.findViewById<NestedRadioLayout>(checkedId) ?: return run {
                            isEdit =
                                true
                        }
                    val radioButton = childView.getChildAt(0) as RadioButton
                    val index = (childView.parent as LinearLayout).indexOfChild(childView)
                    val index1 = group.indexOfChild((childView.parent as LinearLayout))
                    // Either archive-group copy stores its tag on rg_archivesGroup.
                    rg_archivesGroup.tag = radioButton.tag
                    val linear = rg_archivesGroup1.getChildAt(index1) as LinearLayout
                    val layout = linear.getChildAt(index) as NestedRadioLayout
                    layout.setChecked(childView.isChecked)
                    isEdit = true
                }
            }
            R.id.rg_archivesGroup1 -> {
                if (isEdit) {
                    isEdit = false
                    val childView =
                        group.findViewById<NestedRadioLayout>(checkedId) ?: return run {
                            isEdit =
                                true
                        }
                    val radioButton = childView.getChildAt(0) as RadioButton
                    val index = (childView.parent as LinearLayout).indexOfChild(childView)
                    val index1 = group.indexOfChild((childView.parent as LinearLayout))
                    rg_archivesGroup.tag = radioButton.tag
                    val linear = rg_archivesGroup.getChildAt(index1) as LinearLayout
                    val layout = linear.getChildAt(index) as NestedRadioLayout
                    layout.setChecked(childView.isChecked)
                    isEdit = true
                }
            }
        }
    }

     /**
      * Opens a two-level area picker that starts at the positions kept in the field's tag. The
      * pick shows area-plate and stores both positions for the next opening.
      */
     fun checkArea(view: TextView){
        RxKeyboardTool.hideSoftInput(thisActivity)
        var postionOne = 0
        var postionTwo = 0
        if (view.tag != null) {
            val value = view.tag as CreateInitBean.AreaListBean
            postionOne = value.postionOne
            postionTwo = value.postionTwo
        }
        PickerSecondViewPopup.show(thisContext, "", postionOne, postionTwo, createInitBean?.addressAreaList)
        { options1, options2, v1 ->
            val model = CreateInitBean.AreaListBean()
            model.postionOne = options1
            model.postionTwo = options2
            val it = v1 as CreateInitBean.AreaListBean
            model.plateList = it.plateList
            model.value = it.name
            view.tag = model
            // options2 indexes the plate list of the chosen area; an options2 of 1 shows that
            // area's second plate.
            view.text = it.name + "-" + model.plateList[options2].value
        }
    }

    override fun setTitle(): String? {
        return  "建档"
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }
}
