/*
 * Drives a customer archive ("建档") form that is shown as a short and a long layout, keeping each
 * pair of twin widgets in step and gathering picker choices into view tags. initView reads the
 * createType argument to prefill fields, then wires listeners that open picker screens under
 * request codes. onActivityResult writes each returned CreateFileChecks or AreaListBean into the
 * matching view's text and tag. On submit, validateCreate runs first, then any picked images are
 * uploaded, and only after that does createGuestFile send the getParams JSON through the view
 * model. View-model results come back through the observers in dataObserver and through showError,
 * while the shared isEdit flag stops the twin-syncing listeners from calling each other in a loop.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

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

import com.alibaba.fastjson.JSONObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.dalreria.app.widget.NestedRadioGroup
import com.dalreria.app.widget.NestedRadioLayout
import com.dalreria.app.widget.ParamsEditText
import com.dalreria.salesTools.app.db.ConfigModel
import com.dalreria.salesTools.app.db.DBHelper
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CommImageAdapter
import com.dalreria.salesTools.app.old.emum.CommboxType
import com.dalreria.salesTools.app.old.event.CreateEven
import com.dalreria.salesTools.app.old.event.CustomEven
import com.dalreria.salesTools.app.old.mvvm.eneitys.AreaBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.AreaListBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.CreateCustomBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CreateFileBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CreateFileChecks
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.EditCustomInitBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.CreateFileViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.UserManager
import com.dalreria.salesTools.app.old.widget.ParamsTextView
import com.dalreria.salesTools.app.old.widget.PickerSecondViewPopup
import com.dalreria.salesTools.app.old.widget.ProgressDialogView
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.time.ChangeTimeDialogUtils

import kotlinx.android.synthetic.main.yjsales_fragment_create_file.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.prinolor.android.utils.DateUtil
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxKeyboardTool
import org.prinolor.android.utils.RxLogTool

/**
 * 建档
 */
class CreateFileFragment : BaseFragment<CreateFileViewModel>() {
    /**
     * Countdown for the two service-code buttons; started by timerDown when a code request
     * succeeds and cancelled in onDestroy.
     */
    var timer: CountDownTimer? = null
    /**
     * Area tree used by checkArea. It stays null until the first area tap makes the view model
     * load it, and the AreaBean observer then fills it in.
     */
    var bean: AreaBean? = null
    /**
     * Form mode, taken from the "createType" argument. Values 3 and 5 prefill from arguments, 4
     * prefills from a CreateCustomBean and also sends phoneCustomInfoId, 1 shows the create
     * layout, and any other value (such as 2) shows the scan layout with the visit status preset
     * to "1".
     */
    private var cretteType = 1
    /**
     * Upload progress dialog. A new one is built on each submit that has images, and it is hidden
     * by the upload observer or by showError.
     */
    internal var pdg: ProgressDialogView? = null
    /**
     * Passed to every get5UCode call. The state-2 dialog in showError sets it to 0 for one request
     * only, then puts it back to 1.
     */
    var isCheckPhone = 1//0无需验证通过  1 验证通过
    /**
     * Sent as "openId". It comes from the arguments or from the WeChat result (128), and
     * reloadInit resets it to "".
     */
    var openId: String? = null
    /**
     * Sent as "orderCustomRecordId"; set by results 137 and 144 and cleared by reloadInit.
     */
    var orderCustomRecordId: String? = null
    var dialogUtils: ChangeTimeDialogUtils? = null
    internal var gridAdapter: CommImageAdapter? = null
    /**
     * Images picked for the grid. The adapter gets this list when it is built, and a picture
     * result replaces it with a new list that is passed in through setList.
     */
    var selectList: ArrayList<LocalMedia> = ArrayList()
    /**
     * Scratch list of upload paths, rebuilt from selectList on each submit before uploadImg is
     * called.
     */
    var paths: ArrayList<String> = ArrayList()
    /**
     * Upload result sent as "imgUrl". It starts as "", so a submit with no images sends an empty
     * value unless an earlier upload set it.
     */
    var imgPaths: String? = ""
    var isClosedFragment = false//收到CreateEven后在onResume时关闭当前界面
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_create_file
    }

    /**
     * Closing is put off until the fragment resumes. A CreateEven that arrives while another
     * screen is in front only sets the flag, and the fragment finishes when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        if (isClosedFragment) {
            finishFramager()
        }
    }

    /**
     * A sticky subscription, so a CreateEven posted before register() at the end of initView is
     * still delivered once registration happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)

    fun receiveEventBus(event: CreateEven) {
        isClosedFragment = true
    }

    /**
     * Id from the phone-customer bean in mode 4; getParams sends it only when cretteType is 4.
     */
    var phoneCustomInfoId = 0

    /**
     * Order matters here. Fields are prefilled before initRegisterListener runs, so no sync
     * watcher or radio listener fires yet, which is why each twin widget and each group tag is set
     * by hand below.
     */
    override fun initView() {
        super.initView()
        if (arguments != null) {
            // getInt returns 0 when the key is missing, so no branch runs and cretteType keeps its
            // default of 1. The reload button is then left as laid out.
            if (requireArguments().getInt("createType") != 0) {
                cretteType = requireArguments().getInt("createType")
                rv_relaod!!.visibility = View.GONE
                when (cretteType) {
                    4 -> {
                        // The cast is non-null, so mode 4 expects a "customBean" Serializable in
                        // the arguments.
                        val bean = arguments?.getSerializable("customBean") as CreateCustomBean
                        initPhoneCustomInit(bean)
                    }

                    // Modes 3 and 5 copy tel, name, openId and avatar from the arguments. Each
                    // value is written to both the short and the long widget because the mirroring
                    // watchers are not attached yet.
                    3,5 -> {
                        et_customTel!!.setText(requireArguments().getString("tel", ""))
                        et_customTel1!!.setText(et_customTel!!.text.toString())
                        et_customName!!.setText(arguments?.getString("realName", "") ?: "")
                        et_customName1!!.setText(et_customName!!.text.toString())
                        openId = requireArguments().getString("openId")
                        var hederUrl = requireArguments().getString("hederUrl")
                        ImageLoaderManager.loadCircleImage(hederUrl, iv_headerUrl)
                        // The "已关联" label and icon appear only when a non-empty openId was passed.
                        if (!RxDataTool.isNullString(openId)) {
                            tv_button!!.text = "已关联"
                            tv_button!!.setCompoundDrawablesWithIntrinsicBounds(
                                R.mipmap.yjsales_relation_ico,
                                0,
                                0,
                                0
                            )
                        }
                        // archivesSex is 1-based: 1 checks child 0 and 2 checks child 1, while 0
                        // leaves sex unselected. The group tag is set by hand because the group
                        // listener that normally copies it is not registered yet.
                        val sex = arguments?.getInt("archivesSex", 0) ?: 0
                        if (sex != 0) {
                            (rg_customSex!!.getChildAt(sex - 1) as RadioButton).isChecked = true
                            (rg_customSex1!!.getChildAt(sex - 1) as RadioButton).isChecked = true
                            rg_customSex!!.tag = sex
                        }
                        // The reload button, hidden at the start of this block, is shown again
                        // only for modes 3 and 5.
                        rv_relaod!!.visibility = View.VISIBLE
                        // Mode 5 locks the visit status to online expansion. The other options are
                        // disabled and the tag is set straight to "5", so validateCreate skips the
                        // visitor-count check.
                        if (cretteType == 5) {
                            rbtn_come_call1!!.isEnabled = false
                            rbtn_come_call!!.isEnabled = false
                            rbtn_call1!!.isEnabled = false
                            rbtn_call!!.isEnabled = false
                            rbtn_expand1!!.isEnabled = false
                            rbtn_expand!!.isEnabled = false
                            rb_callVisitOne!!.isEnabled = false
                            rb_callVisitOne1!!.isEnabled = false
                            rb_expandOnLine1!!.isChecked = true
                            rb_expandOnLine!!.isChecked = true
                            rg_callVisitStatus!!.tag = "5"
                        }
                    }

                    // Mode 1 shows the create layout and marks WeChat as linked whether or not an
                    // openId was passed.
                    1 -> {

                        layout_create!!.visibility = View.VISIBLE
                        layout_scan!!.visibility = View.GONE
                        openId = requireArguments().getString("openId")
                        var hederUrl = requireArguments().getString("hederUrl")
                        ImageLoaderManager.loadCircleImage(hederUrl, iv_headerUrl)
                        et_customTel!!.setText(requireArguments().getString("tel", ""))
                        et_customTel1!!.setText(requireArguments().getString("tel", ""))
                        tv_button!!.text = "已关联"
                        tv_button!!.setCompoundDrawablesWithIntrinsicBounds(
                            R.mipmap.yjsales_relation_ico,
                            0,
                            0,
                            0
                        )
                    }

                    else -> {
                        // Every other mode uses the scan layout. Visit status is forced to "1"
                        // (the first-visit option), which makes the visitor count and the first
                        // access time show and makes validateCreate require a count above 0.
                        layout_create!!.visibility = View.GONE
                        layout_scan!!.visibility = View.VISIBLE
                        rbtn_come_call1!!.isEnabled = false
                        rbtn_come_call!!.isEnabled = false
                        rbtn_call1!!.isEnabled = false
                        rbtn_call!!.isEnabled = false
                        rbtn_expand1!!.isEnabled = false
                        rbtn_expand!!.isEnabled = false
                        // The first-visit option is checked, with access time set to now, only
                        // while it is enabled. Both copies of the time are set directly because
                        // the time watcher is not attached yet.
                        if (rb_callVisitOne1!!.isEnabled) {
                            rb_callVisitOne1!!.isChecked = true
                            rb_callVisitOne!!.isChecked = true
                            tv_accessTimeFirstLayout!!.visibility = View.VISIBLE
                            tv_accessTimeFirst!!.text =
                                DateUtil.getCurrentDate("yyyy-MM-dd HH:mm")
                            tv_accessTimeFirstTwo!!.text = tv_accessTimeFirst!!.text
                        }
                        rb_expandOnLine!!.isClickable = false
                        rb_expandOnLine1!!.isClickable = false
                        rb_expandOnLine!!.isEnabled = false
                        rb_expandOnLine1!!.isEnabled = false
                        rg_callVisitStatus!!.tag = "1"
                        layout_callVisitStatusNum!!.visibility = View.VISIBLE
                        layout_callVisitStatusNum1!!.visibility = View.VISIBLE
                        openId = requireArguments().getString("openId")
                        var hederUrl = requireArguments().getString("hederUrl")
                        ImageLoaderManager.loadCircleImage(hederUrl, iv_headerScanUrl)
                        // The tel from the arguments is used only if the long-form field is still
                        // empty.
                        if (RxDataTool.isNullString(et_customTel1!!.text.toString())) {
                            et_customTel1!!.setText(requireArguments().getString("tel", ""))
                            et_customTel!!.setText(requireArguments().getString("tel", ""))
                        }
                    }
                }
            }

        }
        // When the merchant has openYsyArchives on, the first-visit option is hidden in every mode
        // except 2.
        if (UserManager.getInstance().merchantBean!!.openYsyArchives && cretteType != 2){
            rb_callVisitOne1!!.visibility = View.GONE
            rb_callVisitOne!!.visibility = View.GONE
        }

        // Mode 2 (and any other mode not listed) skips the view model's initial create load.
        if (cretteType == 1 || cretteType == 3 || cretteType == 4 || cretteType == 5) {
            mViewModel!!.initCreate()
        }
        // Listeners are attached after the presets and EventBus registration comes last, so no
        // preset triggers a sync and a sticky CreateEven can only arrive after setup is done.
        initRegisterListener()
        initImageAdapter()
        EventBus.getDefault().register(this)
    }

    /**
     * Fills the form from a phone-customer bean. setTextTag and setCheckTag then rebuild the tags
     * from the text, so a picker opened later starts with these values already selected.
     */
    private fun initPhoneCustomInit(bean: CreateCustomBean) {
        et_customTel!!.setText(bean.customTel)
        et_customTel1!!.setText(bean.customTel)
        et_customName!!.setText(bean.customName)
        et_customName1!!.setText(bean.customName)
        tv_ageRange!!.setText(bean.ageRange)
        // Age range is a single choice, so its tag is a matching ConfigModel rather than a
        // CreateFileChecks.
        setTextTag(tv_ageRange, CommboxType.ageRangeList)
        tv_idealArea!!.setText(bean.idealArea)
        setCheckTag("idealAreaList", tv_idealArea)

        tv_intendPriceTotal!!.setText(bean.intendPriceTotal)
        setCheckTag("intendPriceTotalList", tv_intendPriceTotal)

        tv_intendHouseType!!.setText(bean.intendHouseType)
        setCheckTag("intendHouseTypeList", tv_intendHouseType)

        tv_idealOther!!.setText(bean.idealOther)
        setCheckTag("idealOtherList", tv_idealOther)

        tv_propertyTypeName!!.setText(bean.propertyType)
        setCheckTag("propertyTypeList", tv_propertyTypeName)
        // customSex is 1-based, and a value of 0 or less leaves the sex groups and their tag
        // untouched.
        if (bean.customSex > 0) {
            (rg_customSex1!!.getChildAt(bean.customSex - 1) as RadioButton).isChecked = true
            (rg_customSex!!.getChildAt(bean.customSex - 1) as RadioButton).isChecked = true
            rg_customSex!!.tag = bean.customSex
        }
        phoneCustomInfoId = bean.phoneCustomInfoId
    }


    /**
     * Connects view-model results to the UI: the init data, the service-code result, the create
     * result, the upload result and the area list.
     */
    override fun dataObserver() {
        // The init result shows the WeChat user count and, when openSpecialColsFlag is 1, makes
        // five extra layouts visible. Any other value leaves them as they are.
        registerObserver(EditCustomInitBean::class.java)
            .observe(
                this
            ) { t ->
                tv_wxCount.text = t?.wxuserCount.toString()
                //显示信息
                if (t!!.openSpecialColsFlag == 1) {
                    layoutNewFirst.visibility =View.VISIBLE
                    layoutNewSecond.visibility =View.VISIBLE
                    layoutWordAds.visibility =View.VISIBLE
                    layoutThreed.visibility =View.VISIBLE
                    layoutNewFourth.visibility =View.VISIBLE
                }
            }
        //5u
        mViewModel!!.load5u.observe(this) { b ->
            toast(b?.msg)
            // The code result is the countdown length in seconds; for example, 60 becomes a 60000
            // ms timer in timerDown.
            timerDown(b?.result as Int)
        }
        //创建
        mViewModel!!.loadCreate.observe(
            this
        ) { b ->
            if (cretteType == 4) {
                // Mode 4 also asks the "RefreshList" listeners to reload.
                LiveEventBus.get<String>("RefreshList").post("刷新")
            }
            // Confirming the success dialog opens the new archive's detail screen and then closes
            // this form.
            var showMsg = SureCancelDialog.get(getThisContext())
                .setOnConfirmListener {

                    val bean = b?.result as CreateFileBean?
                    val bundle = Bundle()
                    bundle.putString("customId", bean?.infoId)
                    // Temporary archives (isTemp == 1) open the channel-guest detail screen; all
                    // others open the normal guest detail screen.
                    if (bean?.isTemp == 1) {
                        startActivityToFragment(ChannelGuestFileDetailFragment::class.java, bundle)
                    } else {
                        startActivityToFragment(GuestFileDetailFragment::class.java, bundle)
                    }
                    finishFramager()
                }
            showMsg.show("创建成功", b!!.msg, "点击查看")
            // Both refresh events are posted right after the dialog is shown, without waiting for
            // the user to confirm.
            EventBus.getDefault().post(CustomEven())
            LiveEventBus.get("refreshorderdetail", Boolean::class.java).post(true)
        }
        //上传图片
        mViewModel!!.upLoadImage.observe(
            this
        ) { s ->
            pdg?.hide()
            // The uploaded paths are stored before createGuestFile runs, so "imgUrl" in the
            // request holds this upload's result.
            imgPaths = s
            createGuestFile()

        }
        // Resumes an area tap that was put on hold: checkArea saved the view and title when the
        // tree was missing, and now runs again with the loaded bean.
        registerObserver(AreaBean::class.java).observe(this) { b ->
            bean = b
            checkText?.let { checkArea(it, titleStr) }
        }


    }

    /**
     * Handles view-model errors by state code, first hiding any upload dialog.
     */
    override fun showError(state: Int, msg: String) {
        pdg?.hide()
        when (state) {
            1 -> toast(msg)
            // State 2 asks about phone verification. Choosing cancel resends the code request with
            // isCheckPhone 0, then sets it back to 1, so later requests verify again.
            2 -> SureCancelDialog.get(getThisContext()!!)
                    .setOnCancelListener {
                        isCheckPhone = 0
                        mViewModel!!.get5UCode(et_customTel1.text.toString(),isCheckPhone)
                        isCheckPhone =  1
                    }.show("电话号码验真",msg,"是","否",3)
            // State 3 offers channel selection, passing the phone, loadUrlType 1 and a fresh
            // getParams JSON.
            3 -> SureCancelDialog.get(getThisContext()!!)
                    .setOnConfirmListener {
                        val bundle = Bundle()
                        bundle.putString("phoneNum", et_customTel!!.text.toString())
                        bundle.putInt("loadUrlType", 1)
                        bundle.putString("params", getParams().toJSONString())
                        startActivityToFragment(ChannelRelationFragment::class.java, bundle)
                    }.show("创建失败", msg, "前往选择")
            // State 4 only informs the user; confirming does nothing.
            4 -> SureCancelDialog.get(getThisContext()!!)
                    .setOnConfirmListener {  }.show("创建失败", msg, "我知道了")
            // State 5 expects msg to be a JSON object whose "result" field is itself a JSON string
            // holding infoId. Its "msg" field is shown, and confirming opens that existing archive
            // and finishes the activity.
            5 -> {
                var mjson = JSONObject.parseObject(msg)
                val infoId = JSONObject.parseObject(mjson.getString("result")).getString("infoId")
                SureCancelDialog.get(getThisContext()!!)
                    .setOnConfirmListener {
                        val bundle = Bundle()
                        bundle.putString("customId", infoId)
                        startActivityToFragment(ChannelGuestFileDetailFragment::class.java, bundle)
                        finishActivity()
                    }.show("创建失败", mjson.getString("msg"), "立即前往")

            }
        }
    }

    /**
     * Wires every tap, sync and submit handler. Each picker result code used here is matched in
     * onActivityResult.
     */
    private fun initRegisterListener() {
        // Opens WeChat linking under request 128; the result sets openId and the avatar.
        tv_button!!.setOnClickListener(View.OnClickListener {
            val bundle = Bundle()
            bundle.putInt("wechatRelation", 1)
            startActivityToFragmentForResult(
                WeChatRelationFragment::class.java,
                bundle,
                128
            )
        })

        //关联渠道
        tv_channel!!.setOnClickListener(View.OnClickListener {
            // Opens channel-customer selection under request 137.
            startActivityToFragmentForResult(
                ChannelRelationScanFragment::class.java,
                null,
                137
            )
        })
        //线索来源
        tv_findSrc!!.setOnClickListener(View.OnClickListener {
            // Opens the source picker under request 131, preselecting the choice stored in
            // tv_findSrc's tag.
            val bundle = Bundle()
            var checks = CreateFileChecks()
            if (tv_findSrc!!.getTag() != null) {
                checks = tv_findSrc!!.getTag() as CreateFileChecks
            }
            bundle.putSerializable("model", checks)
            startActivityToFragmentForResult(
                FilterFindSrcFragment::class.java,
                bundle,
                131
            )
        })

        // The second source view also reads tv_findSrc's tag, because result 131 stores the choice
        // only on tv_findSrc.
        tv_findSrcTwo!!.setOnClickListener(View.OnClickListener {//线索来源
            val bundle = Bundle()
            var checks = CreateFileChecks()
            if (tv_findSrc!!.getTag() != null) {
                checks = tv_findSrc!!.getTag() as CreateFileChecks
            }
            bundle.putSerializable("model", checks)
            startActivityToFragmentForResult(
                FilterFindSrcFragment::class.java,
                bundle,
                131
            )
        })
        //到访时间
        tv_accessTimeFirst!!.setOnClickListener(View.OnClickListener {
            // Minute-precision time picker; the picker opens at the view's tag value when it has
            // one.
            getChangeData(
                tv_accessTimeFirst!!,
                "yyyy-MM-dd HH:mm"
            )
        })

        // The twin view writes into tv_accessTimeFirst, and the sync watcher copies the text back
        // to tv_accessTimeFirstTwo.
        tv_accessTimeFirstTwo!!.setOnClickListener(View.OnClickListener {
            getChangeData(
                tv_accessTimeFirst!!,
                "yyyy-MM-dd HH:mm"
            )
        })

        // Birthday uses a date-only format and passes isBirthday as true.
        tvBirthday.setOnClickListener(View.OnClickListener {
            getChangeData(
                tvBirthday!!,
                "yyyy-MM-dd",true
            )
        })

        //获取验证码
        tv_getcode1!!.setOnClickListener(View.OnClickListener {
            // Both code buttons request a code for their own phone field; the two fields are kept
            // equal by the sync watcher.
            RxKeyboardTool.hideSoftInput(activity)
            mViewModel!!.get5UCode(et_customTel1!!.text.toString(),
                isCheckPhone)
        })
        //获取验证码
        tv_getcode!!.setOnClickListener(View.OnClickListener {
            RxKeyboardTool.hideSoftInput(activity)
            mViewModel!!.get5UCode(et_customTel!!.text.toString(),
                isCheckPhone)
        })
        //居住区域
        tv_addressArea!!.setOnClickListener(View.OnClickListener {
            // Both area pickers share checkArea; the chosen AreaListBean is stored in the tapped
            // view's tag.
            checkArea(
                tv_addressArea,
                "居住区域"
            )
        })
        //工作区域
        tv_workArea!!.setOnClickListener(View.OnClickListener {
            checkArea(
                tv_workArea,
                "工作区域"
            )
        })

        //竞品楼盘
        tv_competitiveBuildingProjectName!!.setOnClickListener(View.OnClickListener {
            // Multi-select pickers go through checkStart. Each uses its own request code (147,
            // 133, 132, 134, 129, 130, 2081, 2082), which the second switch in onActivityResult
            // maps back to this view.
            checkStart(
                "compareProductListList",
                147,
                it
            )
        })

        //意向区域
        tv_idealArea!!.setOnClickListener(View.OnClickListener {
            checkStart(
                "idealAreaList",
                133,
                it
            )
        })
        //意向户型
        tv_intendHouseType!!.setOnClickListener(View.OnClickListener {
            checkStart(
                "intendHouseTypeList",
                132,
                it
            )
        })
        //意向总价
        tv_intendPriceTotal!!.setOnClickListener(View.OnClickListener {
            checkStart(
                "intendPriceTotalList",
                134,
                it
            )
        })

        //意向其他要求
        tv_idealOther!!.setOnClickListener(View.OnClickListener {
            checkStart(
                "idealOtherList",
                129,
                it
            )
        })
        //物业类型
        tv_propertyTypeName!!.setOnClickListener(View.OnClickListener {
            checkStart(
                "propertyTypeList",
                130,
                it
            )
        })
        //客户阻力
        tv_customResistance!!.setOnClickListener(View.OnClickListener {
            checkStart(
                "customerResistance",
                2081,
                it
            )
        })
        //客户认可点
        tv_customAccept!!.setOnClickListener(View.OnClickListener {
            checkStart(
                "customerRecongnitionPoint",
                2082,
                it
            )
        })

        //编辑更多信息或者更少信息
        tv_upDown!!.setOnClickListener(View.OnClickListener {
            // Switches between the short and long layouts. The twin widgets hold the same values,
            // so nothing is lost when switching.
            if (layout_short!!.visibility == View.VISIBLE) {
                tv_upDown!!.text = "收起更多信息"
                layout_short!!.visibility = View.GONE
                layout_long!!.visibility = View.VISIBLE
            } else {
                tv_upDown!!.text = "编辑更多信息"
                layout_short!!.visibility = View.VISIBLE
                layout_long!!.visibility = View.GONE
            }
        })
        // Pairs each short-form widget with its long-form twin, so typing in either one updates
        // both.
        editTextChangedListener(tv_accessTimeFirst!!, tv_accessTimeFirstTwo!!)
        editTextChangedListener(et_customName!!, et_customName1!!)
        editTextChangedListener(et_customTel!!, et_customTel1!!)
        editTextChangedListener(et_verificationCode!!, et_verificationCode1!!)
        editTextChangedListener(et_callVisitStatusNum!!, et_callVisitStatusNum1!!)
        // Both sex groups share the RadioGroup overload of groupListener, which mirrors the check
        // and stores the tag on rg_customSex.
        rg_customSex1!!.setOnCheckedChangeListener { group, checkedId ->
            groupListener(
                group,
                checkedId
            )
        }
        rg_customSex!!.setOnCheckedChangeListener { group, checkedId ->
            groupListener(
                group,
                checkedId
            )
        }

        // These groups resolve to the NestedRadioGroup overload, which mirrors the check by row
        // and column position.
        rg_archivesGroup1!!.setOnCheckedChangeListener { group, checkedId ->
            groupListener(
                group,
                checkedId
            )
        }
        rg_archivesGroup!!.setOnCheckedChangeListener { group, checkedId ->
            groupListener(
                group,
                checkedId
            )
        }
        rg_callVisitStatus!!.setOnCheckedChangeListener { radioGroup, i ->
            groupListener(
                radioGroup,
                i
            )
        }
        rg_callVisitStatus1!!.setOnCheckedChangeListener { radioGroup, i ->
            groupListener(
                radioGroup,
                i
            )
        }
        // Customer type and relationship have no twin group; the listener only copies the checked
        // button's tag onto the group.
        rgCustomType.setOnCheckedChangeListener { group, checkedId ->
            groupListener(
                group,
                checkedId
            )
        }
        rgRelationshipFlag.setOnCheckedChangeListener { group, checkedId ->
            groupListener(
                group,
                checkedId
            )
        }
        // Clears the form so another customer can be entered.
        rv_relaod!!.setOnClickListener(View.OnClickListener {
            reloadInit()
        })
        // Submit. Validation runs first, then images (if any) are uploaded, and the upload
        // observer calls createGuestFile.
        tv_comment!!.setOnClickListener(View.OnClickListener {
            if (!validateCreate()) return@OnClickListener
            if (selectList.size > 0) {
                paths.clear()
                for (f in selectList) {
                    paths.add(f.uploadPath())
                }
                pdg = ProgressDialogView(getThisContext())
                // The dialog can be cancelled, but the upload still goes on and its observer still
                // submits the form.
                pdg!!.setCanselable(true)
                pdg!!.setMsg("上传中...")
                pdg!!.show()
                mViewModel!!.uploadImg(paths)
            } else {
                // With no images the form is submitted at once, and imgPaths keeps whatever value
                // it already had.
                createGuestFile()
            }
        })
    }
    /**
     * Shared guard against re-entry. While a watcher or group listener is writing to the twin
     * widget it is false, so the events that write triggers are ignored.
     */
    var isEdit = true
    /**
     * One watcher is attached to both views, so an edit in either copies the text to both. For
     * example, typing "13" into `one` sets `two` to "13"; the nested events that follow are
     * dropped while isEdit is false.
     */
    private fun editTextChangedListener(one: TextView, two: TextView) {
        var watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (isEdit) {
                    isEdit = false
                    one.text = s.toString()
                    if (one is EditText)
                        // setText moves the caret to the start, so it is put back at the end to
                        // keep typing natural.
                        one.setSelection(s.toString().length)
                    two.text = s.toString()
                    if (two is EditText)
                        two.setSelection(s.toString().length)
                    isEdit = true
                }
            }
        }
        one.addTextChangedListener(watcher)
        two.addTextChangedListener(watcher)
    }
    /**
     * Plain RadioGroup version: finds the checked child's index and checks the same index in the
     * twin sex group. The value is kept as a tag on the primary group, which getParams and
     * validateCreate read.
     */
    private fun groupListener(group: RadioGroup, checkedId: Int) {

        var poistion   = group.indexOfChild(group.findViewById(checkedId))
        //判断当前radiobuttion是否添加
        if (isEdit && group.findViewById<View>(checkedId) != null && group.findViewById<RadioButton>(checkedId).isChecked) {
            isEdit =  false
            when (group.id) {
                R.id.rg_customSex -> {
                    (rg_customSex1!!.getChildAt(poistion) as RadioButton).isChecked = true
                    // Both sex branches store the tag on rg_customSex, so it holds the value
                    // whichever copy was tapped.
                    rg_customSex!!.tag = group.findViewById<RadioButton>(checkedId).tag
                }
                R.id.rg_customSex1 -> {
                    (rg_customSex!!.getChildAt(poistion) as RadioButton).isChecked = true
                    rg_customSex!!.tag = group.findViewById<RadioButton>(checkedId).tag
                }
                R.id.rgCustomType -> {
                    rgCustomType!!.tag = group.findViewById<RadioButton>(checkedId).tag
                }
                R.id.rgRelationshipFlag -> {
                    rgRelationshipFlag!!.tag = group.findViewById<RadioButton>(checkedId).tag
                }
            }
            isEdit =  true
        }
    }

    /**
     * Nested version: each NestedRadioLayout sits in a LinearLayout row inside the group. The row
     * index and the index within the row locate the same option in the twin group, and both twins
     * get the new checked state.
     */
    private fun groupListener(radioGroup: NestedRadioGroup, checkedId: Int) {
        // The lookup is null when the check is cleared, in which case nothing changes.
        val radioLayout = radioGroup.findViewById<View>(checkedId) as NestedRadioLayout?
        if (radioLayout != null) {
            val radioButton = radioLayout.getChildAt(0) as RadioButton
            val radioParent = radioLayout.parent as LinearLayout
            val childIndex = radioParent.indexOfChild(radioLayout)
            val radioGroupChild = radioLayout.parent as LinearLayout
            val radioGroupIndex = radioGroup.indexOfChild(radioGroupChild)
            if (radioGroup.id == R.id.rg_callVisitStatus || radioGroup.id == R.id.rg_callVisitStatus1) {
                rg_callVisitStatus!!.tag = radioButton.tag
                ((rg_callVisitStatus!!.getChildAt(radioGroupIndex) as LinearLayout).getChildAt(
                    childIndex
                ) as NestedRadioLayout).isChecked = radioLayout.isChecked
                ((rg_callVisitStatus1!!.getChildAt(radioGroupIndex) as LinearLayout).getChildAt(
                    childIndex
                ) as NestedRadioLayout).isChecked = radioLayout.isChecked
                // Visit status "1" shows the visitor-count rows and the first access time,
                // resetting that time to now on each selection. Any other status hides them.
                if (radioButton.tag != null && radioButton.tag.toString().toInt() == 1) {
                    layout_callVisitStatusNum!!.visibility = View.VISIBLE
                    layout_callVisitStatusNum1!!.visibility = View.VISIBLE
                    tv_accessTimeFirstLayout!!.visibility = View.VISIBLE
                    tv_accessTimeFirst!!.text = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm")
                } else {
                    layout_callVisitStatusNum!!.visibility = View.GONE
                    layout_callVisitStatusNum1!!.visibility = View.GONE
                   tv_accessTimeFirstLayout!!.visibility = View.GONE
                }
            } else if (radioGroup.id == R.id.rg_archivesGroup || radioGroup.id == R.id.rg_archivesGroup1) {
                rg_archivesGroup!!.tag = radioButton.tag
                ((rg_archivesGroup!!.getChildAt(radioGroupIndex) as LinearLayout).getChildAt(
                    childIndex
                ) as NestedRadioLayout).isChecked = radioLayout.isChecked
                ((rg_archivesGroup1!!.getChildAt(radioGroupIndex) as LinearLayout)
                    .getChildAt(childIndex) as NestedRadioLayout).isChecked = radioLayout.isChecked
            }

        }
    }

    /**
     * 重载
     */
    private fun reloadInit() {
        // Resets the WeChat link, the channel record, every radio group, all text fields with
        // their tags, and the picked images.
        openId = ""
        recyclerPhone!!.reloadInit()
        var iconId = R.mipmap.perchbig_ico
        ImageLoaderManager.loadImage(iconId, iv_headerUrl)
        tv_button!!.text = "关联微信"
        tv_button!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        orderCustomRecordId = ""
        // setRadioCheck nulls the tags itself, because the listeners ignore the -1 that clearCheck
        // reports.
        setRadioCheck(
            rg_customSex!!,
            rg_customSex1!!,
            rgCustomType,
            rgRelationshipFlag
        )
        rg_archivesGroup1!!.clearCheck()
        rg_archivesGroup!!.clearCheck()
        rg_callVisitStatus1!!.clearCheck()
        rg_callVisitStatus!!.clearCheck()
        // The nested visit-status group's tag is nulled explicitly; clearing the check alone does
        // not reset it.
        rg_callVisitStatus!!.tag = null
        // Only one view of each synced pair is listed here. Clearing its text fires the shared
        // watcher, which clears the twin as well.
        setTagNull( intendRoomType, tv_accessTimeFirst, vocationType, tv_findSrc, tv_followUpStage, tv_ageRange, tv_addressArea, tv_workArea, tv_maritalStatus, tv_homeTypeName
            ,tv_houseBoughtInfo, tv_cardType, et_cardNumber, tv_idealArea, tv_competitiveBuildingProjectName, tv_intendHouseType, tv_intendPriceTotal,
            tv_idealOther, tv_propertyTypeName, tv_houseUse, et_intendHouseNo, tv_carsOwnCount, et_industry,
            tv_incomeLevel, et_processStr, et_customAds, tv_customResistance, tv_customAccept, tv_buySeniority,
            et_customName,et_customTel,et_verificationCode,
            et_callVisitStatusNum,tvBirthday,etOfficeTel,etAddressDetail,
            etRegisteredTesidence,etResidentialArea,etLivingSpaceSize,etPostalCode, etWorkDetail,etSpouseName,etEduLevel,etComplaintDetail,
            etRelationshipSource)

        // Empties the picked images and redraws the grid.
        selectList.clear()
        gridAdapter?.notifyDataSetChanged()
    }

    /**
     * Clears each group's check and tag.
     */
    private fun setRadioCheck(vararg rgs: RadioGroup) {
        for (rg in rgs) {
            rg.clearCheck()
            rg.tag = null
        }
    }

    /**
     * Empties each view's text and tag. Every argument must be non-null.
     */
    private fun setTagNull(vararg tvs: TextView?) {
        for (tv in tvs) {
            tv!!.text = ""
            tv.tag = null
        }
    }

    /**
     * Builds the request, logs it as JSON and submits it; the outcome comes back through the
     * loadCreate observer or showError.
     */
    fun createGuestFile() {
        var params = getParams()
        RxLogTool.json(params.toJSONString())
        mViewModel!!.createGuestfile(params)
    }

    /**
     * Collects the form into one JSON request. Values come from the group tags, from picker tags
     * and from keyed ParamsTextView/ParamsEditText fields, plus the link ids.
     */
    fun getParams(): JSONObject {
        var params = JSONObject()
        // Verification fields are sent only when a code was typed, with a fixed verification type.
        if(!RxDataTool.isNullString(et_verificationCode!!.text.toString())){
            params.put("verificationCode",et_verificationCode!!.text.toString())
            params.put("verificationType","createSellCustomArchivesGw")
        }

        // The source is sent as the ids of the stored checks, or "" when nothing was picked.
        var findSrc = if (tv_findSrc!!.tag != null)   (tv_findSrc!!.tag as CreateFileChecks).getIds() else ""
        params.put("findSrc",findSrc)
        // validateCreate makes sure these three tags are set before a normal submit. A null tag
        // here would be sent as the text "null", because Kotlin's toString on null gives that.
        params.put("callVisitStatus",rg_callVisitStatus!!.tag.toString())
        params.put("archivesGroup",rg_archivesGroup!!.tag.toString())
        params.put("customSex",rg_customSex!!.tag.toString())
        params.put("sparePhones",recyclerPhone.getPhone())
        // The visitor count is sent only for visit status "1".
        if (rg_callVisitStatus!!.tag.toString() == "1") {
            params.put("personTotal",et_callVisitStatusNum!!.text.toString())
        }
        // An area is sent as its name plus the plate at the saved second index; for example, a tag
        // with postionTwo 2 sends plateList[2].value.
        if (tv_addressArea!!.tag != null) {
            var listArea = tv_addressArea!!.tag as AreaListBean
            params.put("addressArea",listArea.value)
            params.put("addressAreaPlate",listArea.plateList[listArea.postionTwo].value)
        }

        if (tv_workArea!!.tag != null) {
            var listAreaEnd = tv_workArea!!.tag as AreaListBean
            params.put("workArea",listAreaEnd.value)
            params.put("workAreaPlate",listAreaEnd.plateList[listAreaEnd.postionTwo].value)
        }
       // Unset relationship and customer type are sent as "".
       var relationshipFlag =  if(rgRelationshipFlag.tag != null) rgRelationshipFlag.tag else ""
        params.put("relationshipFlag",relationshipFlag)

        var customerType =  if(rgCustomType.tag != null) rgCustomType.tag else ""
        params.put("customerType",customerType)

        // Each ParamsTextView adds its own key with its text, so adding a field only needs the
        // view listed here.
        params.let {
            getTextParams(it,et_industry,tv_accessTimeFirst,vocationType,tv_followUpStage,tv_ageRange, tv_maritalStatus,tv_homeTypeName
                ,tv_houseBoughtInfo, tv_cardType,tv_idealArea,tv_competitiveBuildingProjectName,tv_intendHouseType,tv_intendPriceTotal,tv_idealOther,
                tv_propertyTypeName,tv_houseUse,tv_carsOwnCount,tv_incomeLevel,tv_customResistance,tv_customAccept,tvBirthday)
        }
        params.let {
            getEditParams(it,intendRoomType,et_customName,et_customTel,et_cardNumber,et_intendHouseNo,
                et_processStr,et_customAds,etOfficeTel,etAddressDetail,
                etRegisteredTesidence,etResidentialArea,etLivingSpaceSize,etPostalCode, etWorkDetail,etSpouseName,etEduLevel,etComplaintDetail,
                etRelationshipSource)
        }
        // Only mode 4 links back to the phone-customer record.
        if (cretteType == 4) {
            params.put("phoneCustomInfoId", phoneCustomInfoId)
        }
        // Buying qualification is sent from its ConfigModel tag's value, and only when one is set.
        if (tv_buySeniority!!.tag!=null){
            var buySeniority = tv_buySeniority!!.tag as ConfigModel
            params.put("buyQualifications",buySeniority.value)
        }
        // imgPaths is the last upload's result, or "" when nothing was uploaded.
        params.put("imgUrl",imgPaths)
        params.put("orderCustomRecordId",orderCustomRecordId)
        params.put("openId",openId)
        return params
    }
    /**
     * Writes each view's key and text into params; a key repeated later overwrites an earlier one.
     */
    private fun getTextParams(params: JSONObject, vararg textViews: ParamsTextView) {
        for (textView in textViews) {
            params.put(textView.key,textView.getTextString())
        }
    }
    private fun getEditParams(params: JSONObject, vararg textViews: ParamsEditText) {
        for (textView in textViews) {
            params.put(textView.key,textView.getTextString())
        }
    }

    /**
     * Checks in this order: name, tel, sex, purchase intent, visit status (with a count above 0
     * when it is "1"), then source. The first failure focuses the field or shows a toast and
     * returns false.
     */
    fun validateCreate(): Boolean {
        if (RxDataTool.isNullString(et_customName!!.text.toString())) {
            et_customName!!.requestFocus()
            // For name and tel, the field's hint text doubles as the error message.
            toast(et_customName!!.hint.toString())
            return false
        }
        if (RxDataTool.isNullString(et_customTel!!.text.toString())) {
            et_customTel!!.requestFocus()
            toast(et_customTel!!.hint.toString())
            return false
        }
        if ((rg_customSex!!.tag == null || RxDataTool.isNullString(
                rg_customSex!!.tag.toString()
            ))
        ) {
            toast("请选择性别")
            return false
        } else if (rg_archivesGroup!!.tag != null && !RxDataTool.isNullString(
                rg_archivesGroup!!.tag.toString()
            )
        ) {
        } else {
            // Reached when sex is set but the purchase-intent tag is missing or empty.
            toast("请选择购房意向")
            return false
        }
        if (rg_callVisitStatus!!.tag != null && !RxDataTool.isNullString(
                rg_callVisitStatus!!.tag.toString()
            )
        ) {
            // Only status 1 needs a visitor count. For example, tag "5" from mode 5 skips the
            // check.
            if (rg_callVisitStatus!!.tag.toString().toInt() == 1) {
                if (RxDataTool.isNullString(et_callVisitStatusNum!!.text.toString())) {
                    toast("请输入来访人数")
                    return false
                } else if (et_callVisitStatusNum!!.text.toString().toInt() <= 0) {
                    toast("请输入来访人数")
                    return false
                }
            }
        } else {
            toast("请选择建档类型")
            return false
        }

        // The source is checked by its displayed text, which result 131 sets together with the
        // tag.
        if (RxDataTool.isNullString(tv_findSrc!!.text.toString())) {
            toast("请选择客户获知渠道")
            return false
        }
        return true
    }

    /**
     * Opens the date/time dialog. It starts from the view's tag when present, otherwise from the
     * current time in the given format. The target view and isBirthday are passed on, along with
     * the negation of isBirthday.
     */
    public fun getChangeData(textView: TextView, format: String,isBirthday:Boolean = false) {
        RxKeyboardTool.hideSoftInput(activity)
        val timeNow = DateUtil.getCurrentDate(format)
        var setTime = timeNow
        if (textView.getTag() != null) setTime = textView.getTag().toString()
        dialogUtils = CreateFileChangeTimeUtils(
            isBirthday,textView,this,getThisActivity(),!isBirthday)
        dialogUtils!!.showDialog(setTime)
    }

    /**
     * Opens the shared multi-select screen for the given option type. It passes the view's current
     * CreateFileChecks (or an empty one), so earlier picks show as selected.
     */
    private fun checkStart(type: String, request: Int, tv: View) {
        RxKeyboardTool.hideSoftInput(activity)

        val bundle = Bundle()
        bundle.putString("type", type)
        var checks = CreateFileChecks()
        if (tv.getTag() != null) {
            checks = tv.getTag() as CreateFileChecks
        }
        bundle.putSerializable("model", checks)
        startActivityToFragmentForResult(FilterMoreFragment::class.java, bundle, request)
    }

    /**
     * Title of the last area request, kept for a call that is waiting on the area list.
     */
    var titleStr : String = ""
    /**
     * Shows the two-level area picker. If the tree is not loaded, it stores the view, asks the
     * view model for the list and returns, and the AreaBean observer calls it again. The picker
     * opens at the positions saved in the view's tag.
     */
    fun checkArea(view: TextView, title: String) {

        RxKeyboardTool.hideSoftInput(activity)
        titleStr = title
        //获取区域
        if (bean == null) {
            checkText = view
            mViewModel!!.getAreaList()
            return
        }
        RxKeyboardTool.hideSoftInput(getThisActivity())
        var postionOne = 0
        var postionTwo = 0
        if (view.tag != null) {
            val areaListBean = view.tag as AreaListBean
            postionOne = areaListBean.postionOne
            postionTwo = areaListBean.postionTwo
        }
        PickerSecondViewPopup.show(
            getThisContext()!!, title, postionOne, postionTwo, bean
        ) { index, index2, item ->
            val listBean = AreaListBean()
            listBean.postionOne = index
            val areaListBean = item as AreaListBean

            listBean.plateList = areaListBean.plateList
            listBean.value = areaListBean.name
            view.tag = listBean
            // postionTwo must be set before the next line, which uses it to choose the plate. For
            // example, area "A" with plate 1 named "B" shows "A-B".
            listBean.postionTwo = index2
            view.text = areaListBean.name + "-" + listBean.plateList[listBean.postionTwo].value
        }

    }

    /**
     * View waiting for area data, or null when no area request is pending.
     */
    var checkText: TextView? = null
    /**
     * Disables both code buttons and shows the whole seconds left on each tick. For example, 60
     * gives a 60000 ms timer with 1000 ms ticks. When it finishes, the buttons are clickable again
     * and their label is restored.
     */
    private fun timerDown(countDown: Int) {
        timer = object : CountDownTimer((countDown * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv_getcode1!!.setClickable(false)
                tv_getcode1!!.setText((millisUntilFinished / 1000).toString() + "s")
                tv_getcode!!.setClickable(false)
                tv_getcode!!.setText((millisUntilFinished / 1000).toString() + "s")
            }

            override fun onFinish() {
                tv_getcode1!!.setClickable(true)
                tv_getcode1!!.setText("服务码")
                tv_getcode!!.setClickable(true)
                tv_getcode!!.setText("服务码")
            }
        }
        timer!!.start()
    }



    /**
     * Works in two passes. The first switch handles results that are not checks and pulls the
     * CreateFileChecks out for picker codes. The second switch writes those checks into the
     * matching view. Results that are not OK, or that have no data, are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return
            var checks: CreateFileChecks? = null


            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {

                    // The picker returns a new list, which replaces selectList and is handed to
                    // the adapter.
                    selectList = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
                    gridAdapter!!.setList(selectList);
                    gridAdapter!!.notifyDataSetChanged();
                }
                134 ->  checks =
                    data.getSerializableExtra("model") as CreateFileChecks
                133 -> checks = data.getSerializableExtra("model") as CreateFileChecks
                147 -> checks = data.getSerializableExtra("model") as CreateFileChecks
                132 -> checks = data.getSerializableExtra("model") as CreateFileChecks
                130 -> checks = data.getSerializableExtra("model") as CreateFileChecks
                129 -> checks = data.getSerializableExtra("model") as CreateFileChecks
                2081 -> checks = data.getSerializableExtra("model") as CreateFileChecks
                2082 -> checks = data.getSerializableExtra("model") as CreateFileChecks
                // The source is fully handled here. The second switch has no 131 branch, so the
                // checks go no further.
                131 -> {
                    checks = data.getSerializableExtra("model") as CreateFileChecks
                    tv_findSrc!!.setText(checks.getNames())
                    tv_findSrc!!.setTag(checks)
                    tv_findSrcTwo!!.text = tv_findSrc!!.text
                }

                // WeChat link: stores openId and the avatar. The returned tel is used only if one
                // was returned and the phone field is still empty.
                128 -> {
                    //微信
                    openId = data.getStringExtra("openId")
                    var hederUrl = data.getStringExtra("hederUrl")
                    ImageLoaderManager.loadCircleImage(hederUrl, iv_headerUrl)
                    tv_button!!.text = "已关联"
                    tv_button!!.setCompoundDrawablesWithIntrinsicBounds(
                        R.mipmap.yjsales_relation_ico,
                        0,
                        0,
                        0
                    )

                    if (RxDataTool.isNullString(data.getStringExtra("tel"))) return
                    if (RxDataTool.isNullString(et_customTel!!.text.toString())) {
                        et_customTel1!!.setText(data.getStringExtra("tel"))
                        et_customTel!!.setText(data.getStringExtra("tel"))
                    }

                }
                // A channel customer fills name and tel and locks both tel fields. It also stores
                // the record id and hides both rlayout_5u containers.
                137 -> {//渠道关联回调
                    et_customName!!.setText(data.getStringExtra("customName"))
                    et_customTel!!.setText(data.getStringExtra("customTel"))
                    et_customTel!!.setEnabled(false)

                    et_customTel1!!.setEnabled(false)
                    //保存渠道客户记录id

                    orderCustomRecordId = data.getStringExtra("orderCustomRecordId")
                    rlayout_5u!!.visibility = View.GONE
                    rlayout_5u1!!.visibility = View.GONE
                }

                // Stores the channel record id and submits again at once, without running
                // validateCreate a second time.
                144 -> {
                    orderCustomRecordId = data.getStringExtra("orderCustomRecordId")

                    createGuestFile()
                }

                else -> {
                }
            }

            // Null here means the result was already handled or carried no checks.
            if (checks == null) return
            when (requestCode) {
                129 -> {
                    tv_idealOther!!.text = checks.getNames()
                    tv_idealOther!!.tag = checks
                }
                130 -> {
                    tv_propertyTypeName!!.text = checks.getNames()
                    tv_propertyTypeName!!.tag = checks
                }
                133 -> {
                    // A custom range arrives as ids "min-max", where 0 means open-ended: "80-0"
                    // shows "80㎡以上", "0-120" shows "120㎡以下", and "80-120" shows "80㎡-120㎡".
                    if (checks.names[0] == "自定义") {
                        var name = checks.getIds().split("-")
                        if (name[1].toInt() == 0) {
                            tv_idealArea!!.text = name[0] + "㎡以上"
                        } else if (name[0].toInt() == 0) {
                            tv_idealArea!!.text = name[1] + "㎡以下"
                        } else {
                            tv_idealArea!!.text = name[0] + "㎡-" + name[1] + "㎡"
                        }
                    } else {
                        tv_idealArea!!.text = checks.getNames()
                    }

                    tv_idealArea!!.tag = checks
                }
                147 -> {
                    tv_competitiveBuildingProjectName!!.text = checks.getNames()
                    tv_competitiveBuildingProjectName!!.tag = checks
                }
                132 -> {
                    tv_intendHouseType!!.text = checks.getNames()
                    tv_intendHouseType!!.tag = checks
                }
                134 -> {
                    // Same range format for total price: "100-0" shows "100万以上", and "100-200"
                    // shows "100万-200万".
                    if (checks.names[0] == "自定义") {
                        var name = checks.getIds().split("-")
                        if (name[1].toInt() == 0) {
                            tv_intendPriceTotal!!.text = name[0] + "万以上"
                        } else if (name[0].toInt() == 0) {
                            tv_intendPriceTotal!!.text = name[1] + "万以下"
                        } else {
                            tv_intendPriceTotal!!.text = name[0] + "万-" + name[1] + "万"
                        }
                    } else {
                        tv_intendPriceTotal!!.text = checks.getNames()
                    }

                    tv_intendPriceTotal!!.tag = checks
                }
                2081 -> {
                    tv_customResistance!!.text = checks.getNames()
                    tv_customResistance!!.tag = checks
                }
                2082 -> {
                    tv_customAccept!!.text = checks.getNames()
                    tv_customAccept!!.tag = checks
                }

                else -> {
                }
            }
        }


    }

    /**
     * Builds the image grid adapter over `recycler` using the current selectList; a picture result
     * needs it to exist.
     */
    private fun initImageAdapter() {
        gridAdapter = CommImageAdapter(getThisFragment(), recycler, 1, selectList, null)
    }


    override fun setTitle(): String {
        return "建档"
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    /**
     * Stops the countdown and removes the EventBus subscription that initView registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Rebuilds a single-choice tag from displayed text, only when there is text and no tag yet.
     * Each config item gets its list position, and the item whose name matches the text becomes
     * the tag.
     */
    private fun setTextTag(view: TextView, typecode: CommboxType) {
        if (view.text.toString() != "" && view.tag == null){
            var listAge = DBHelper.getList(typecode)
            var i = 0
            listAge.map {
                it.postion = i++
                if (view.text.toString() == it.name){
                    view.tag = it
                }
            }
        }
    }

    /**
     * Rebuilds a multi-select tag from displayed text, only when there is text and no tag yet.
     * Comma-separated names are matched against the config list for the given type.
     */
    private fun setCheckTag(type:String,tv:TextView){
        if (!RxDataTool.isNullString(tv.text.toString()) && tv.tag == null){
            var dblist =  ArrayList<ConfigModel>()
            when(type){
                "idealAreaList" -> dblist.addAll(DBHelper.getList(CommboxType.idealAreaList))
                "compareProductListList" -> dblist.addAll(DBHelper.getList(CommboxType.compareProductList))
                "intendHouseTypeList" -> dblist.addAll(DBHelper.getList(CommboxType.intendHouseTypeList))
                "intendPriceTotalList" -> dblist.addAll(DBHelper.getList(CommboxType.intendPriceTotalList))
                "idealOtherList" -> dblist.addAll(DBHelper.getList(CommboxType.idealOtherList))
                "propertyTypeList" -> dblist.addAll(DBHelper.getList(CommboxType.propertyTypeList))
            }
            // The text is split on ",". Matching ids and names are added in the order the text
            // lists them, then in config order for each name.
            var names = tv.text.toString().split(",")
            var checks = CreateFileChecks()
            names.map { name ->
                dblist.map { model ->
                    if (name == model.name) {
                        checks.ids.add(model.value)
                        checks.names.add(model.name)
                    }
                }
            }

            // Area and price text that matches no option is treated as a custom range. It is
            // turned back into the "min-max" ids that onActivityResult shows, for example "80㎡以上"
            // becomes "80-0" and "100万-200万" becomes "100-200".
            if ((type == "idealAreaList" || type == "intendPriceTotalList") && checks.names.size == 0){
                checks.names.add("自定义")
                var text = tv.text.toString()
                var newIds = ""
                if (type == "idealAreaList"){
                    newIds = if (text.contains("以上")){
                        text.replace("㎡以上","") + "-0"
                    }else if (text.contains("以下")){
                        "0-" + text.replace("㎡以下","")
                    }else{
                        text.replace("㎡","")
                    }
                }else if (type == "intendPriceTotalList"){
                    newIds = if (text.contains("以上")){
                        text.replace("万以上","") + "-0"
                    }else if (text.contains("以下")){
                        "0-" + text.replace("万以下","")
                    }else{
                        text.replace("万","")
                    }
                }
                checks.ids.add(newIds)
            }

            // The tag is set even when nothing matched, so the picker then opens with no choices
            // selected.
            tv.tag = checks
        }
    }
}
