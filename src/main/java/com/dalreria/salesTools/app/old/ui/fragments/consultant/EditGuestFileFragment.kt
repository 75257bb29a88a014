/*
 * Loads one existing customer archive by the id passed in the arguments, fills a long edit form
 * with it, and submits the edited values as a JSON map through the view model. initView requests
 * the record, and the loadEdit observer in dataObserver writes it into the views. The user then
 * changes fields through radio groups, date dialogs, list-picker screens and an area popup. Most
 * chosen values are stored as the tag of the view that shows them, as CreateFileChecks,
 * AreaListBean, ConfigModel or plain values, and editFile reads those tags and the view texts back
 * into params. The loadEditFile observer reports success and finishes the activity, and the area
 * tree is fetched lazily the first time an area field is opened.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.lifecycle.Observer

import com.alibaba.fastjson.JSONObject
import com.dalreria.app.widget.NestedRadioLayout
import com.dalreria.app.widget.ParamsEditText
import com.dalreria.salesTools.app.db.ConfigModel
import com.dalreria.salesTools.app.db.DBHelper
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.emum.CommboxType
import com.dalreria.salesTools.app.old.mvvm.eneitys.AreaBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.AreaListBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CreateFileChecks
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.EditGuestFileViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.ParamsTextView
import com.dalreria.salesTools.app.old.widget.PickerSecondViewPopup
import com.prinolor.app.time.ChangeTimeDialogUtils

import kotlinx.android.synthetic.main.yjsales_fragment_edit_guestfile.*

import org.prinolor.android.utils.DateUtil
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxKeyboardTool

/**
 * View tags act as the form's state: radio groups, pickers and dialogs write the chosen value into
 * a tag, and editFile reads it back, so a field whose tag is null is sent as empty or left out.
 */
class EditGuestFileFragment : BaseFragment<EditGuestFileViewModel>() {
    /**
     * Archive id read in initView; used for loading, sent as sellCustomArchivesId and forwarded to
     * SarchiveMsgFragment.
     */
    private var customId = ""
    /**
     * Cached area tree; stays null until the AreaBean event arrives, and checkArea uses that null
     * to decide whether it must fetch first.
     */
    var bean: AreaBean? = null
    /**
     * View whose area picker was requested before the tree was loaded; the AreaBean observer
     * reopens the picker for it.
     */
    var checkText: TextView? = null
    /**
     * Title of that pending area picker, reused when the picker is reopened after loading.
     */
    var areaTitle = ""
    internal var dialogUtils: ChangeTimeDialogUtils? = null
    /**
     * Set only by tv_toBack; when true, the success observer opens SarchiveMsgFragment before
     * finishing. It is not reset afterwards.
     */
    var isTrunMing = false
    /**
     * Passed on unchanged as "msg" to SarchiveMsgFragment.
     */
    var archiveMsg = ""

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_edit_guestfile
    }

    override fun setTitle(): String {
        return "修改客档"
    }

    override fun initView() {
        super.initView()
        customId = arguments?.getString("customId").toString()
        archiveMsg = arguments?.getString("msg").toString()
        // The retry on the error view repeats the same request as the first load below.
        emptylayout_view.setErrorClickListener {
            emptylayout_view.showLoading()
            mViewModel.initEdit(customId)
        }
        emptylayout_view.showLoading()
        mViewModel.initEdit(customId)
        // Listeners are attached once, before the record arrives; dataObserver later checks radio
        // buttons, which fires these listeners and sets the group tags.
        initListener()
    }

    //编辑客档
    private fun editFile() {
        // Values come from three sources: tags set by pickers or radio listeners, text read
        // through each Params view's own key, and the fixed id added last.
        val params = JSONObject()
        // The ids collection is printed and its brackets are stripped; for a standard list holding
        // 3 and 5 this gives "[3, 5]" and then "3, 5".
        params["findSrc"] = if (tv_findSrc.tag != null) ((tv_findSrc.tag as CreateFileChecks).ids.toString()).replace("[", "").replace("]", "") else ""
        // The tag holds the chosen group's RadioButton tag, set by the rg_archivesGroup listener.
        // If no group is checked, an empty string is sent.
        params["archivesGroup"] = rg_archivesGroup.tag?.toString() ?: ""
        // Relies on the tag that the rg_customSex listener copies from the checked button;
        // dataObserver checks rb_man or rb_woman, which sets it.
        params["customSex"] = rg_customSex.tag.toString()

        // An area bean built by the picker callback has no plateName set, so the plate is read
        // from plateList at postionTwo. A bean built from the loaded record carries plateName,
        // which is sent as it is.
        if (tv_addressArea.tag != null) {
            val list = tv_addressArea.tag as AreaListBean
            params["addressArea"] = list.value
            params["addressAreaPlate"] = if (RxDataTool.isNullString(list.plateName)) list.plateList[list.postionTwo].value else list.plateName
        }

        if (tv_workArea.tag != null) {
            val list = tv_workArea.tag as AreaListBean
            params["workArea"] = list.value
            params["workAreaPlate"] = if (RxDataTool.isNullString(list.plateName)) list.plateList[list.postionTwo].value else list.plateName
        }
        // Radio group tags and the visit-status tag default to an empty string when nothing has
        // set them.
        params["relationshipFlag"] = rgRelationshipFlag.tag ?: ""
        params["customerType"] = rgCustomType.tag ?: ""
        // This tag holds the numeric status copied from the record in dataObserver.
        params["callVisitStatus"] = tv_callVisitStatus.tag ?: ""
        // The spare phone numbers are taken as recyclerPhone returns them.
        params["sparePhones"] = recyclerPhone.getPhone()
        // The tag is compared through toString because it holds an Int; status 1 is the one
        // labelled "来访" in dataObserver, and only then is the visitor count sent.
        if (tv_callVisitStatus.tag.toString() == "1") {
            params["personTotal"] = tv_callVisitStatusNum.getText().toString()
        }
        // Each ParamsTextView supplies its own JSON key. Picker fields in this list are sent
        // through the value getTextString returns, not through their CreateFileChecks tags.
        getTextParams(params, et_industry, tv_competitiveBuildingProjectName, vocationType, tv_accessTimeFirst, tv_followUpStage,
                tv_ageRange, tv_maritalStatus, tv_homeTypeName, tv_houseBoughtInfo, tv_cardType, tv_idealArea, tv_intendHouseType, tv_intendPriceTotal,
                tv_idealOther, tv_propertyTypeName, tv_houseUse, tv_carsOwnCount, tv_incomeLevel, tv_customResistance, tv_customAccept, tvBirthday)
        // Edit texts are added the same way. This includes the extra-section fields, which are
        // read even when dataObserver kept those sections hidden.
        getEditParams(params, intendRoomType, et_customName, et_customTel, et_cardNumber, et_intendHouseNo, et_mallAddress, etOfficeTel, etAddressDetail, etRegisteredTesidence,
                etResidentialArea, etLivingSpaceSize, etPostalCode, etWorkDetail, etSpouseName, etEduLevel, etComplaintDetail, etRelationshipSource)

        // In this file the tag is set only in dataObserver, and only when the record has a
        // qualification value, so the loaded value is sent back unchanged.
        if (tv_buySeniority.tag != null) {
            val bean = tv_buySeniority.tag as ConfigModel
            params["buyQualifications"] = bean.value
        }
        params["sellCustomArchivesId"] = customId
        // The result comes back through loadEditFile, and errors come back through showError.
        mViewModel.editFile(params)
    }

    /**
     * Writes each view's text under its key. If two views share a key, the later argument
     * overwrites the earlier one.
     */
    private fun getTextParams(params: JSONObject, vararg textViews: ParamsTextView) {
        textViews.forEach {
            params[it.key] = it.getTextString()
        }
    }

    private fun getEditParams(params: JSONObject, vararg textViews: ParamsEditText) {
        textViews.forEach {
            params[it.key] = it.getTextString()
        }
    }

    private fun initListener() {

        // Saving requires a customer name and a channel (findSrc). The tv_toBack path below checks
        // only the name.
        tv_bottom.setOnClickListener {
            if (RxDataTool.isNullString(et_customName.text.toString())) {
                toast("请填写客户姓名")
                return@setOnClickListener
            }
            if (RxDataTool.isNullString(tv_findSrc.text.toString())) {
                toast("请选择获知渠道")
                return@setOnClickListener
            }
            editFile()
        }
        tv_toBack.setOnClickListener {
            if (RxDataTool.isNullString(et_customName.text.toString())) {
                toast("请填写客户姓名")
                return@setOnClickListener
            }
            // The flag must be set before editFile so that the success observer sees it and opens
            // the follow-up screen.
            isTrunMing = true
            editFile()
        }
        // Each single-level radio group copies the checked button's tag onto the group, where
        // editFile reads it.
        rg_customSex.setOnCheckedChangeListener { group, checkedId ->
            val radioButton = group.findViewById<RadioButton>(checkedId)
            group.tag = radioButton.tag
        }

        // The group's checkable children are NestedRadioLayouts whose first child is the
        // RadioButton carrying the tag. The lookup can return null, for example when the check is
        // cleared.
        rg_archivesGroup.setOnCheckedChangeListener { group, checkedId ->
            val button = group.findViewById<NestedRadioLayout>(checkedId)
            if (button == null) {
                return@setOnCheckedChangeListener
            }
            val v: RadioButton = button.getChildAt(0) as RadioButton
            group.tag = v.tag
        }

        rgCustomType.setOnCheckedChangeListener { group, checkedId ->
            val radioButton = group.findViewById<RadioButton>(checkedId)
            group.tag = radioButton.tag
        }
        rgRelationshipFlag.setOnCheckedChangeListener { group, checkedId ->
            val radioButton = group.findViewById<RadioButton>(checkedId)
            group.tag = radioButton.tag
        }


        // Each picker passes a type key and a request code, and that code must match a branch in
        // onActivityResult for the result to reach this view.
        tv_competitiveBuildingProjectName.setOnClickListener {
            checkStart("compareProductListList", 147, tv_competitiveBuildingProjectName)
        }
        // The channel picker gets the current selection, or an empty model, so it can preselect
        // what was chosen before.
        tv_findSrc.setOnClickListener {
            val bundle = Bundle()
            val model = if (tv_findSrc.tag != null) {
                tv_findSrc.tag as CreateFileChecks
            } else CreateFileChecks()
            bundle.putSerializable("model", model)
            startActivityToFragmentForResult(FilterFindSrcFragment::class.java, bundle, 131)
        }
        tv_accessTimeFirst.setOnClickListener {
            // The format decides both the default value and the text written back, so the
            // first-visit time keeps minutes.
            getChangeData(tv_accessTimeFirst, "yyyy-MM-dd HH:mm")
        }
        tvBirthday.setOnClickListener {
            // Passing true for birthday makes getChangeData pass false as the dialog's second
            // constructor argument.
            getChangeData(tvBirthday, "yyyy-MM-dd", true)
        }
        tv_addressArea.setOnClickListener {
            // The title is shown by the popup and is also kept for reopening the popup after the
            // area tree loads.
            checkArea(tv_addressArea, "居住区域")
        }
        tv_workArea.setOnClickListener {
            checkArea(tv_workArea, "工作区域")
        }
        tv_idealArea.setOnClickListener {
            checkStart("idealAreaList", 133, tv_idealArea)
        }
        tv_intendHouseType.setOnClickListener {
            checkStart("intendHouseTypeList", 132, tv_intendHouseType)
        }
        tv_intendPriceTotal.setOnClickListener {
            checkStart("intendPriceTotalList", 134, tv_intendPriceTotal)
        }
        tv_idealOther.setOnClickListener {
            checkStart("idealOtherList", 129, tv_idealOther)
        }
        tv_propertyTypeName.setOnClickListener {
            checkStart("propertyTypeList", 130, tv_propertyTypeName)
        }
        tv_customResistance.setOnClickListener {
            checkStart("customerResistance", 2081, tv_customResistance)
        }
        tv_customAccept.setOnClickListener {
            checkStart("customerRecongnitionPoint", 2082, tv_customAccept)
        }
    }

    override fun dataObserver() {
        // Fills every form field from the loaded record. Picker fields get text only, with no tag;
        // setCheckTag rebuilds their tags from this text when they are first opened.
        mViewModel.loadEdit.observe(this, Observer {
            emptylayout_view.showView()
            val bean = it?.customInfo
            tv_accessTimeFirst.text = bean?.accessTimeFirst
            // Once a first-visit time is recorded, the field is locked: clicks are disabled and
            // its drawables are removed. findSrc is locked the same way below.
            if (!RxDataTool.isNullString(bean?.accessTimeFirst))
            {
                tv_accessTimeFirst.isClickable =false
                tv_accessTimeFirst.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            tv_findSrc.text = bean?.findSrc
            if (!RxDataTool.isNullString(bean?.findSrc))
            {
                tv_findSrc.isClickable =false
                tv_findSrc.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Maps the status code to its label, for example 3 gives "电call"; null or any other
            // code gives an empty label.
            val type = when (bean?.callVisitStatus) {
                1 -> {
                    "来访"
                }
                2 -> {
                    "来电"
                }
                3 -> {
                    "电call"
                }
                4 -> {
                    "线下拓展"
                }
                5 -> {
                    "线上拓展"
                }
                else -> ""
            }
            // The visitor count becomes editable only for status 1 when the stored count is below
            // 1.
            if (bean?.callVisitStatus == 1) {
                if (bean!!.personTotal < 1) {
                    tv_callVisitStatusNum.isEnabled = true
                }
            }
            tv_callVisitStatus.text = type
            tv_callVisitStatus.tag = bean?.callVisitStatus
            // A count of 0 or less is shown as an empty field.
            tv_callVisitStatusNum.setText(if (bean!!.personTotal > 0) bean.personTotal.toString() else "")
            tv_followUpStage.text = bean.followUpStage
            et_customName.setText( bean.customName)
            et_customTel.setText(bean.customTel)
            // Sex code 1 checks the male button and any other value checks the female one; either
            // way the group listener sets the tag that editFile reads.
            if (bean.customSex == 1) {
                rb_man.isChecked = true
            } else rb_woman.isChecked = true
            tv_ageRange.text = bean.ageRange

            intendRoomType.setText(bean.intendRoomType)
            tv_competitiveBuildingProjectName.text = bean.competitiveBuildingProjectName
            vocationType.text = bean.vocationType
            // The area text is shown as "area-plate", and a tag is rebuilt from the stored values,
            // only when the plate is present. Otherwise the tag stays null and editFile omits the
            // area.
            if (!RxDataTool.isNullString(bean.addressAreaPlate)) {
                tv_addressArea.text = "${bean.addressArea}-${bean.addressAreaPlate}"
                tv_addressArea.tag = AreaListBean(bean.addressArea, bean.addressAreaPlate)
            }
            if (!RxDataTool.isNullString(bean.workAreaPlate)) {
                tv_workArea.text = "${bean.workArea}-${bean.workAreaPlate}"
                tv_workArea.tag = AreaListBean(bean.workArea, bean.workAreaPlate)
            }
            tv_maritalStatus.text = bean.maritalStatus
            tv_homeTypeName.text = bean.homeTypeName
            tv_houseBoughtInfo.text = bean.houseBoughtInfo
            tv_cardType.text = bean.cardType
            et_cardNumber.setText(bean.cardNumber)
            et_mallAddress.setText(bean.mallAddress)
            tv_customResistance.text = bean.customerResistance
            tv_customAccept.text = bean.customerRecongnitionPoint
            tv_buySeniority.text = bean.buyQualificationsStr
            // A ConfigModel tag is built so that editFile can send the qualification value.
            if (!RxDataTool.isNullString(bean.buyQualifications)) {
                val configModel = ConfigModel()
                configModel.name = bean.buyQualificationsStr
                configModel.value = bean.buyQualifications
                tv_buySeniority.tag = configModel
            }
            // The group is laid out as two LinearLayout rows of two NestedRadioLayouts each: A is
            // row 0, column 0; B is row 0, column 1; C is row 1, column 0; D is row 1, column 1.
            // Any other value leaves none checked.
            when (bean.archivesGroup) {
                "A" -> {
                    ((rg_archivesGroup.getChildAt(0) as LinearLayout).getChildAt(0) as NestedRadioLayout).isChecked = true
                }
                "B" -> {
                    ((rg_archivesGroup.getChildAt(0) as LinearLayout).getChildAt(1) as NestedRadioLayout).isChecked = true
                }
                "C" -> {
                    ((rg_archivesGroup.getChildAt(1) as LinearLayout).getChildAt(0) as NestedRadioLayout).isChecked = true
                }
                "D" -> {
                    ((rg_archivesGroup.getChildAt(1) as LinearLayout).getChildAt(1) as NestedRadioLayout).isChecked = true
                }
            }

            tv_idealArea.text = bean.idealArea
            tv_intendHouseType.text = bean.intendHouseType
            tv_intendPriceTotal.text = bean.intendPriceTotal
            tv_idealOther.text = bean.idealOther
            tv_propertyTypeName.text = bean.propertyTypeName
            tv_houseUse.text = bean.houseUse
            et_intendHouseNo.setText(bean.intendHouseNo)
            tv_carsOwnCount.text = bean.carsOwnCount
            et_industry.text = bean.industry
            tv_incomeLevel.text = bean.incomeLevel
            recyclerPhone.setPhone(bean.sparePhones)

            // The five extra sections are shown and filled only when the response flag equals 1;
            // otherwise they stay as the layout defines them.
            if (it.openSpecialColsFlag == 1) {
                layoutNewFirst.visibility = View.VISIBLE
                layoutNewSecond.visibility = View.VISIBLE
                layoutWordAds.visibility = View.VISIBLE
                layoutThreed.visibility = View.VISIBLE
                layoutNewFourth.visibility = View.VISIBLE
                tvBirthday.text = bean.dateBirth
                // "个人" checks the personal button and any other non-null value checks the company
                // button; a null type leaves both unchecked.
                bean.customerType?.let { customerType ->
                    when (customerType) {
                        "个人" -> {
                            rbPersonal.isChecked = true
                        }
                        else -> {
                            rbCompany.isChecked = true
                        }
                    }
                }
                etOfficeTel.setText(bean.officeTel)
                etAddressDetail.setText(bean.addressDetail)
                etRegisteredTesidence.setText(bean.registeredTesidence)
                etResidentialArea.setText(bean.residentialArea)
                etLivingSpaceSize.setText(bean.livingSpaceSize)
                etPostalCode.setText(bean.postalCode)
                etWorkDetail.setText(bean.workDetail)
                etSpouseName.setText(bean.spouseName)
                etEduLevel.setText(bean.eduLevel)
                etComplaintDetail.setText(bean.complaintDetail)
                // Relationship flag 1 checks yes and 0 checks no; other values leave the group
                // unchecked, and its tag falls back to "" in editFile.
                when (bean.relationshipFlag) {
                    1 -> {
                        rbYes.isChecked = true
                    }
                    0 -> {
                        rbNo.isChecked = true
                    }
                }
                etRelationshipSource.setText(bean.relationshipSource)
            }
        })

        // On a successful save, the message is shown, the archive-message screen is optionally
        // opened with request 136, and this screen reports RESULT_OK before finishing.
        mViewModel.loadEditFile.observe(this) {
            toastSuccess(it?.msg)
            if (isTrunMing) {
                val bundle = Bundle()
                bundle.putString("msg", archiveMsg)
                bundle.putString("customId", customId)
                startActivityToFragmentForResult(SarchiveMsgFragment::class.java, bundle, 136)
            }
            thisActivity.setResult(Activity.RESULT_OK)
            finishActivity()
        }
        // Caches the area tree. If an area field asked for the picker before the tree existed, its
        // picker is reopened now; checkText is not cleared afterwards.
        registerObserver(AreaBean::class.java).observe(this) {
            bean = it
            if (checkText == null) {
                return@observe
            }
            checkArea(checkText!!, areaTitle)
        }
    }


    override fun showError(state: Int, msg: String) {
        // State 1 swaps the whole page for the error view, whose click retries the load; any other
        // state only shows a toast.
        if (state == 1) {
            emptylayout_view.showError()
        } else {
            toastError(msg)
        }
    }

    fun getChangeData(textView: TextView, format: String, isBirthday: Boolean = false) {
        RxKeyboardTool.hideSoftInput(activity)
        val time = DateUtil.getCurrentDate(format)
        // The dialog starts at the tag value if one exists, otherwise at the current time in the
        // given format. dataObserver sets text only, so a freshly loaded field starts at the
        // current time.
        val d = if (textView.tag != null) {
            textView.tag.toString()
        } else time
        // Each call creates a new dialog. Its callback writes the chosen string into both the text
        // and the tag, then hides the dialog.
        dialogUtils = object : ChangeTimeDialogUtils(thisActivity, !isBirthday) {
            override fun changeedData(time: String) {
                textView.text = time
                textView.tag = time
                hide()
            }
        }
        dialogUtils!!.showDialog(d)
    }

    private fun checkStart(type: String, req: Int, tv: TextView) {
        RxKeyboardTool.hideSoftInput(activity)
        // The tag must be seeded from the loaded text before the model is read below; otherwise
        // the picker would open with nothing preselected.
        setCheckTag(type, tv)
        val bundle = Bundle()
        bundle.putString("type", type)
        val model = if (tv.tag != null) {
            tv.tag as CreateFileChecks
        } else CreateFileChecks()
        bundle.putSerializable("model", model)
        startActivityToFragmentForResult(FilterMoreFragment::class.java, bundle, req)
    }

    /**
     * Runs only for a field with loaded text and no tag yet. It converts the comma-separated names
     * back into ids by matching them against the ConfigModel list stored for that type. A name
     * with no exact match is dropped.
     */
    private fun setCheckTag(type: String, tv: TextView) {
        if (!RxDataTool.isNullString(tv.text.toString()) && tv.tag == null) {
            val list = arrayListOf<Any>()
            when (type) {
                "intendPriceTotalList" -> {
                    list.addAll(DBHelper.getList(CommboxType.intendPriceTotalList))
                }
                "compareProductListList" -> {
                    list.addAll(DBHelper.getList(CommboxType.compareProductList))
                }
                "customerResistance" -> {
                    list.addAll(DBHelper.getList(CommboxType.customerResistanceList))
                }
                "intendHouseTypeList" -> {
                    list.addAll(DBHelper.getList(CommboxType.intendHouseTypeList))
                }
                "propertyTypeList" -> {
                    list.addAll(DBHelper.getList(CommboxType.propertyTypeList))
                }
                "customerRecongnitionPoint" -> {
                    list.addAll(DBHelper.getList(CommboxType.customerRecongnitionPointList))
                }
                "idealAreaList" -> {
                    list.addAll(DBHelper.getList(CommboxType.idealAreaList))
                }
                "idealOtherList" -> {
                    list.addAll(DBHelper.getList(CommboxType.idealOtherList))
                }
            }
            // Text is split on "," only, and each part must equal a stored name exactly. For
            // example, text "X,Y" where only X is stored gives one id and one name.
            val arr = tv.text.toString().split(",")
            val model = CreateFileChecks()
            arr.forEach {
                list.forEach { t ->
                    t as ConfigModel
                    if (it == t.name) {
                        model.ids.add(t.value)
                        model.names.add(t.name)
                    }
                }
            }
            // For the two range fields, text that matches no stored option is turned into a custom
            // range entry named "自定义".
            if (type == "idealAreaList" || type == "intendPriceTotalList") {
                if (model.names.size == 0) {
                    model.names.add("自定义")
                    var x = ""
                    val text = tv.text.toString()
                    if (type == "idealAreaList") {
                        // Examples: "100㎡以上" becomes "100-0", "50㎡以下" becomes "0-50", and
                        // "80㎡-120㎡" becomes "80-120". A 0 marks the open end of the range.
                        x = if (text.contains("以上")) {
                            text.replace("㎡以上", "") + "-0"
                        } else if (text.contains("以下")) {
                            "0-" + text.replace("㎡以下", "")
                        } else {
                            text.replace("㎡", "")
                        }
                    } else if (type == "intendPriceTotalList") {
                        // The price field works the same way with 万: "300万以上" becomes "300-0" and
                        // "200万以下" becomes "0-200".
                        x = if (text.contains("以上")) {
                            text.replace("万以上", "") + "-0"
                        } else if (text.contains("以下")) {
                            "0-" + text.replace("万以下", "")
                        } else {
                            text.replace("万", "")
                        }
                    }
                    model.ids.add(x)
                }
            }
            tv.tag = model
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker leaves the field as it was. A result with an unhandled code, such as
        // 136, matches no branch below.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        val model = data?.getSerializableExtra("model") as CreateFileChecks
        when (requestCode) {
            131 -> {
                tv_findSrc.text = model.getNames()
                tv_findSrc.tag = model
            }
            132 -> {
                tv_intendHouseType.text = model.getNames()
                tv_intendHouseType.tag = model
            }
            133 -> {
                // A custom range is turned back into text, for example "80-120" becomes
                // "80㎡-120㎡", "100-0" becomes "100㎡以上" and "0-50" becomes "50㎡以下". The upper bound
                // is checked first, so "0-0" becomes "0㎡以上".
                if (model.names[0] == "自定义") {
                    val ids = model.getIds()
                    val arr = ids.split("-")
                    if (arr[1].toInt() == 0) {
                        tv_idealArea.text = "${arr[0]}㎡以上"
                    } else {
                        if (arr[0].toInt() == 0) {
                            tv_idealArea.text = "${arr[1]}㎡以下"
                        } else {
                            tv_idealArea.text = "${arr[0]}㎡-${arr[1]}㎡"
                        }
                    }
                } else {
                    tv_idealArea.text = model.getNames()
                }
                tv_idealArea.tag = model
            }
            134 -> {
                // This follows the same range rules with 万: "300-0" becomes "300万以上" and "0-200"
                // becomes "200万以下".
                if (model.names[0] == "自定义") {
                    val ids = model.getIds()
                    val arr = ids.split("-")
                    if (arr[1].toInt() == 0) {
                        tv_intendPriceTotal.text = "${arr[0]}万以上"
                    } else {
                        if (arr[0].toInt() == 0) {
                            tv_intendPriceTotal.text = "${arr[1]}万以下"
                        } else {
                            tv_intendPriceTotal.text = "${arr[0]}万-${arr[1]}万"
                        }
                    }
                } else {
                    tv_intendPriceTotal.text = model.getNames()
                }
                tv_intendPriceTotal.tag = model
            }
            129 -> {
                tv_idealOther.text = model.getNames()
                tv_idealOther.tag = model
            }
            130 -> {
                tv_propertyTypeName.text = model.getNames()
                tv_propertyTypeName.tag = model
            }
            147 -> {
                tv_competitiveBuildingProjectName.text = model.getNames()
                tv_competitiveBuildingProjectName.tag = model
            }

            2081 -> {
                tv_customResistance.text = model.getNames()
                tv_customResistance.tag = model
            }
            2082 -> {
                tv_customAccept.text = model.getNames()
                tv_customAccept.tag = model
            }
        }
    }

    /**
     * Opens the two-level area popup. If the tree is not cached yet, it remembers the view and
     * title, requests the list and returns, and the AreaBean observer calls this method again.
     */
    fun checkArea(view: TextView, title: String) {
        RxKeyboardTool.hideSoftInput(thisActivity)
        areaTitle = title
        if (bean == null) {
            checkText = view
            mViewModel.getAreaList()
            return
        }
        var postionOne = 0
        var postionTwo = 0
        var isCheck = false
        // A tag built by the picker already holds both indices. A tag rebuilt from the record
        // holds only names, so the indices are found by searching the tree.
        if (view.tag != null) {
            val p = view.tag as AreaListBean
            if (RxDataTool.isNullString(p.plateName)) {
                postionTwo = p.postionTwo
                postionOne = p.postionOne
            } else {
                // The first area whose name matches and that has a plate with a matching name sets
                // both indices. An area that matches without such a plate keeps its index with the
                // plate index 0, and the search then continues.
                val count = bean!!.addressAreaList!!.size
                if (count > 0) {
                    for (i in 0 until count) {
                        if (p.name == bean!!.addressAreaList!![i].name) {
                            val countSon = bean!!.addressAreaList!![i].plateList.size
                            if (countSon > 0) {
                                for (j in 0 until countSon) {
                                    if (p.value == bean!!.addressAreaList!![i].plateList[j].name) {
                                        postionOne = i
                                        postionTwo = j
                                        isCheck = true
                                        break
                                    }
                                }
                            }
                            if (isCheck == false) {
                                postionOne = i
                            }
                        }
                        if (isCheck) {
                            break
                        }
                    }
                }
            }
        }
        // The callback's t1 and t2 are the chosen area and plate indices, and t3 is the chosen
        // area. The new tag stores both indices and the area's plate list but not plateName, so
        // editFile reads the plate from plateList at postionTwo.
        PickerSecondViewPopup.show(thisContext, title, postionOne, postionTwo, bean
        ) { t1, t2, t3 ->
            val model = AreaListBean()
            model.postionOne = t1
            model.postionTwo = t2
            t3 as AreaListBean
            model.plateList = t3.plateList
            model.value = t3.name
            view.tag = model
            view.text = t3.name + "-" + model.plateList[t2].value
        }
    }
}
