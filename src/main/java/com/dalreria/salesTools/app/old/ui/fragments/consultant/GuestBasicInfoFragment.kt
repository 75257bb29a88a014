/*
 * Shows the basic-information tab of a guest archive inside a parent GuestFileDetailFragment, and
 * also fills the parent's header, bottom bar, menus and shared fields (clientBean, openId,
 * archiveMsg, myDealStatus). initView wires the click handlers and calls initLoad, which shows the
 * parent's loading layout and asks GuestFileViewModel for the data; the observers registered in
 * dataObserver then render each LiveData result. Photos go from the picker to onActivityResult,
 * uploadImg, upLoadImage, one addInfo per path and then loadAddinfo, which appends to imgList;
 * deletions go through removeIndex and delImg. Each parent access casts parentFragment to
 * GuestFileDetailFragment, so the fragment only works when hosted there, and request codes 112,
 * 136 and 258 link the screens it launches to the onActivityResult branches.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CommImageAdapter
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.event.CustomEven
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.BasicInfoBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ImgListBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.GuestFileViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.call.CallCustomDetailFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.ProgressDialogView
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import com.dalreria.salesTools.app.old.widget.windows.popup.CustomerFilterDialog
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.web.utils.WebViewLoad
import kotlinx.android.synthetic.main.yjsales_fragment_guest_basic_info.*
import org.greenrobot.eventbus.EventBus
import org.prinolor.android.utils.RxDataTool

/**
 * 顾客档案基本信息页面
 */
class GuestBasicInfoFragment : BaseFragment<GuestFileViewModel>() {
    /**
     * Created in onActivityResult when an upload starts; hidden when an added image arrives or
     * when showError runs.
     */
    internal var pdg: ProgressDialogView? = null
    /**
     * Built at the end of initView; the observers call it with !!, so they must not emit before
     * initView has run.
     */
    internal var gridAdapter: CommImageAdapter? = null
    /**
     * Holds the url of the option whose optionValue is 3; when several options match, the last one
     * wins.
     */
    private var calculated: String? = null
    /**
     * Zero means there is no call record, and menu option 5 then shows a toast instead of opening
     * call details.
     */
    private var customInfoId = 0
    private var customTel = ""
    /**
     * Both archiveMsg and archiveCode are copied from baseInfo on each load and passed to
     * SarchiveMsgFragment.
     */
    private var archiveMsg = ""
    private var archiveCode = 0
    /**
     * Path of the first picked image; it is written into archivesDescript of every image the
     * server adds afterwards.
     */
    private var imgPath = ""
    /**
     * Stores the clicked position until delImg emits, because the delete response does not say
     * which row was removed.
     */
    var removeIndex = 0
    var selectList: ArrayList<LocalMedia> = arrayListOf()
    /**
     * Mirrors the adapter's rows; each basic-info load replaces it, and uploads and deletes edit
     * it in place.
     */
    var imgList: ArrayList<ImgListBean> = arrayListOf()

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_guest_basic_info
    }

    override fun initView() {
        // The parent's error layout retries through initLoad, so a failed load can be repeated
        // without leaving the screen.
        super.initView()
        (parentFragment as GuestFileDetailFragment).view!!.findViewById<EmptyLayout>(R.id.emptylayout_body).setErrorClickListener { initLoad() }
        initLoad()
        // Starts the phone check; its answer arrives in the checkPhone observer. The click is
        // disabled once baseInfo.isCheckTrue is 1.
        tv_verify_truth!!.setOnClickListener {
            mViewModel.checkphonebefore((parentFragment as GuestFileDetailFragment).customId)
        }
        tv_is_synchro!!.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("msg", archiveMsg)
            bundle.putString("customId", (parentFragment as GuestFileDetailFragment).customId)
            bundle.putInt("archiveCode", archiveCode)
            // The 136 result only posts a CustomEven on the EventBus; it does not redraw this
            // view.
            startActivityToFragmentForResult(SarchiveMsgFragment::class.java, bundle, 136)
        }
        tv_is_guest!!.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("sellCustomArchivesId", (parentFragment as GuestFileDetailFragment).customId)

            // The 112 result sets tv_is_guest from the returned "types" extra.
            startActivityToFragmentForResult(AssociateArchivesFragment::class.java, bundle, 112)
        }
        tv_is_recognition!!.setOnClickListener {
            startActivityToFragment(FaceRecognitionFragment::class.java, null)
        }
        initImageAdapter()
    }

    private fun initImageAdapter() {
        gridAdapter = CommImageAdapter(thisFragment, recycler, 2, null, onRemoveClickListener)
    }

    /**
     * Reads the server id before any removal, so imgList must still match the adapter's positions
     * when it is clicked.
     */
    private val onRemoveClickListener = CommImageAdapter.onRemoveClickListener {
        removeIndex = it
        val id = imgList[it].sellCustomArchivesExtId
        mViewModel.delImg(id)
    }

    /**
     * Runs from initView, from the error retry and from onHiddenChanged when the parent has set
     * isRefreshBasic.
     */
    private fun initLoad() {
        (parentFragment as GuestFileDetailFragment).view!!.findViewById<EmptyLayout>(R.id.emptylayout_body).showLoading()
        val customId = (parentFragment as GuestFileDetailFragment).customId
        mViewModel.getBasicInfo(customId, (parentFragment as GuestFileDetailFragment).isReadStatus)
    }

    override fun dataObserver() {
        // Expects baseInfo together with myDealStatus, sellCustomArchivesId, myServiceErrorMsg,
        // customTel and oneMorePassAgain to be non-null, since each is read with !!.
        mViewModel.loadBasicInfo.observe(this, Observer {
            (parentFragment as GuestFileDetailFragment).view!!.findViewById<EmptyLayout>(R.id.emptylayout_body).showView()
            (parentFragment as GuestFileDetailFragment).headerLayout?.menuOneView?.visibility = View.VISIBLE
            (parentFragment as GuestFileDetailFragment).headerLayout?.menuTwoView?.visibility = View.VISIBLE
            (parentFragment as GuestFileDetailFragment).view!!.findViewById<LinearLayout>(R.id.layout_bottom).visibility = View.VISIBLE
            ImageLoaderManager.loadCircleImage(
                it?.baseInfo?.headImgUrl,
                (parentFragment as GuestFileDetailFragment).view!!.findViewById<ImageView>(R.id.iv_headerUrl)
            )
            (parentFragment as GuestFileDetailFragment).view!!.findViewById<TextView>(R.id.tv_custom_name).text = it?.baseInfo?.customName
            (parentFragment as GuestFileDetailFragment).view!!.findViewById<TextView>(R.id.tv_customTel).text = it?.baseInfo?.customTel
            (parentFragment as GuestFileDetailFragment).view!!.findViewById<TextView>(R.id.tv_state).text = it?.baseInfo?.myDealStatusShow
            (parentFragment as GuestFileDetailFragment).myDealStatus = it?.baseInfo?.myDealStatus!!
            // A non-empty openId shows the unbind row and labels the button "客户画像"; otherwise the
            // row is hidden and the button reads "立即关联".
            if (!RxDataTool.isNullString(it.baseInfo?.openId)) {
                (parentFragment as GuestFileDetailFragment).view!!.findViewById<RelativeLayout>(R.id.rlayout_unBind).visibility = View.VISIBLE
                (parentFragment as GuestFileDetailFragment).view!!.findViewById<TextView>(R.id.tv_button).text = "客户画像"
            } else {
                (parentFragment as GuestFileDetailFragment).view!!.findViewById<RelativeLayout>(R.id.rlayout_unBind).visibility = View.GONE
                (parentFragment as GuestFileDetailFragment).view!!.findViewById<TextView>(R.id.tv_button).text = "立即关联"
            }
            (parentFragment as GuestFileDetailFragment).openId = it.baseInfo?.openId.toString()
            (parentFragment as GuestFileDetailFragment).clientBean.customId = it.baseInfo?.sellCustomArchivesId!!.toInt()
            (parentFragment as GuestFileDetailFragment).clientBean.customName = it.baseInfo?.customName
            (parentFragment as GuestFileDetailFragment).clientBean.customTel = it.baseInfo?.customTel
            (parentFragment as GuestFileDetailFragment).clientBean.img = it.baseInfo?.headImgUrl
            (parentFragment as GuestFileDetailFragment).clientBean.source = it.baseInfo?.customType
            (parentFragment as GuestFileDetailFragment).archiveMsg = it.baseInfo?.myServiceErrorMsg!!
            customTel = it.baseInfo?.customTel!!
            archiveMsg = it.baseInfo?.myServiceErrorMsg!!
            archiveCode = it.baseInfo?.oneMorePassAgain!!
            tv_create_time!!.text = it.baseInfo?.createTime
            tv_create_type!!.text = it.baseInfo?.callVisitStatusShow
            tv_guest_integrity!!.text = it.baseInfo?.archivesIntegrity
            // The archive score is shown only when isScore is 1; any other value shows "暂未评分".
            tv_sales_score!!.text =
                (if (it.baseInfo?.isScore == 1) it.baseInfo?.archivesScore else "暂未评分")
            tv_custom_score!!.text = it.baseInfo?.customScore
            tv_near_fllow!!.text = it.baseInfo?.followTimeLast
            // Once the archive is verified, the arrow is removed and clicks are disabled;
            // otherwise the arrow returns so the user can start verification.
            if (it.baseInfo?.isCheckTrue == 1) {
                tv_verify_truth!!.text = "是"
                tv_verify_truth!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                tv_verify_truth!!.setClickable(false)
            } else {
                tv_verify_truth!!.text = "否"
                tv_verify_truth!!.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.mipmap.yjsales_year_right,
                    0
                )
                tv_verify_truth!!.setClickable(true)
            }
            if (it.baseInfo?.isMysucces == 1) {
                tv_is_synchro!!.text = "是"
            } else {
                tv_is_synchro!!.text = "否"
            }
            // The work WeChat row depends on the merchant-wide flag in IConstant, not on this
            // guest; the guest's isBindWorkWechat only picks the label.
            if (IConstant.instance.merchantBean.workWechatFlag == 1) {
                ll_work_wechat!!.visibility = View.VISIBLE
                tv_work_wechat!!.text = if (it.baseInfo?.isBindWorkWechat == 1) "已关联" else "未关联"
            } else {
                ll_work_wechat!!.visibility = View.GONE
            }
            if (it.baseInfo?.mainSellType == 1) {
                tv_is_guest!!.text = "已关联"
            } else {
                tv_is_guest!!.text = "未关联"
            }
            tv_custom_findsrc!!.text = it.baseInfo?.customSrc
            tv_visit_num!!.text = it.baseInfo?.accessCountLate
            tv_visit_time!!.text = it.baseInfo?.accessTimeAll
            tv_visit_near!!.text = it.baseInfo?.accessTimeLast
            // Clearing before addAll makes a reload replace the images instead of adding them
            // again.
            imgList.clear()
            imgList.addAll(it.imgList)
            gridAdapter!!.setList(imgList)
            val optionList = it.optionList
            for (list in optionList) {
                val value = list.optionValue
                if (value != null && value == 3) {
                    calculated = list.url
                }
            }
            customInfoId = it.customInfoId
            // Rebinds the header menu on each load so the popup uses the latest optionList and
            // customInfoId.
            showDialog(optionList)
            val calculatePriceUrl = it.calculatePriceUrl
            val calculatePrice = it.calculatePrice
            // Only an exact 0 hides the button: for example, 0 hides it, while 1 or null keeps it
            // and opens calculatePriceUrl when that url is non-null.
            if (calculatePrice == null || calculatePrice != 0) {
                (parentFragment as GuestFileDetailFragment).view!!
                    .findViewById<TextView>(R.id.tv_calculated)
                    .setOnClickListener { calculatePriceUrl?.let { url -> WebViewLoad.load(url) } }
            } else {
                (parentFragment as GuestFileDetailFragment).view!!.findViewById<TextView>(R.id.tv_calculated).visibility = View.GONE
            }
        })
        mViewModel.upLoadImage.observe(this, Observer {
            // The uploaded paths come back comma-separated; for example, "a,b" gives two addInfo
            // calls, and each later emits on loadAddinfo.
            var strArray = it?.split(",")
            for (i in strArray!!.indices) {

                mViewModel.addInfo((parentFragment as GuestFileDetailFragment).customId, strArray[i])

            }
        }

        )
        mViewModel.loadAddinfo.observe(this, Observer {
            // The dialog is hidden on the first added image, even when several uploads are still
            // pending.
            pdg?.hide()
            it?.archivesDescript = imgPath
            // Copies the temporary ext id into sellCustomArchivesExtId so that
            // onRemoveClickListener can delete an image added in this session.
            it?.sellCustomArchivesExtId = it?.sellTempCustomArchivesExtId
            imgList.add(it!!)
            gridAdapter!!.setList(imgList)
            gridAdapter?.notifyDataSetChanged()
        }

        )
        mViewModel.delImg.observe(this,
            Observer {
                // Removes at the stored index, then notifies the removal and a change for the rows
                // that moved up behind it.
                imgList.removeAt(removeIndex)
                gridAdapter?.notifyItemRemoved(removeIndex)
                gridAdapter?.notifyItemRangeChanged(removeIndex, imgList.size)
                gridAdapter!!.setList(imgList)
            }

        )
        // A result of 1 opens CheckGuestFileFragment for a further check whose outcome returns as
        // 258; any other result marks the guest verified at once and shows the server's message.
        mViewModel.checkPhone.observe(this, Observer {

            if (it?.result == 1) {
                var bundle = Bundle()

                bundle.putString("phone", customTel)
                bundle.putString("customId", (parentFragment as GuestFileDetailFragment).customId)
                startActivityToFragmentForResult(CheckGuestFileFragment::class.java, bundle, 258)
            } else {
                tv_verify_truth!!.text = "是"
                tv_verify_truth!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                tv_verify_truth!!.setClickable(false)
                SureCancelDialog.get(thisContext).setOnConfirmListener {


                }.show(
                    "验真成功", it?.msg, "我知道了"
                )

            }

        })
    }

    /**
     * Does nothing when the parent has no second menu view; otherwise each tap opens
     * CustomerFilterDialog and acts on the chosen optionValue.
     */
    private fun showDialog(optionList: List<BasicInfoBean.OptionList>) {
        val menuTwoView = (parentFragment as GuestFileDetailFragment).headerLayout?.menuTwoView
        if (menuTwoView != null) {
            menuTwoView
                .setOnClickListener {
                    CustomerFilterDialog(
                        thisContext,
                        menuTwoView,
                        optionList
                    ) { item ->
                        val bundle = Bundle()
                        when (item.optionValue) {
                            1 -> {
                                // Same request code as the tv_is_guest click, so both paths update
                                // the label in onActivityResult.
                                bundle.putString("sellCustomArchivesId", (parentFragment as GuestFileDetailFragment).customId)
                                startActivityToFragmentForResult(
                                    AssociateArchivesFragment::class.java,
                                    bundle,
                                    112
                                )
                            }
                            2 ->
                                startActivityToFragment(FaceRecognitionFragment::class.java, bundle)
                            3 -> {

                                // Uses the option's own url, which is not the stored calculated
                                // field.
                                WebViewLoad.load(item.url)
                            }
                            4 -> {
                                // The name is read from the parent's header text view that
                                // loadBasicInfo filled, so it is empty before the first load.
                                bundle.putString(
                                    "customName",
                                    (parentFragment as GuestFileDetailFragment).view!!.findViewById<TextView>(R.id.tv_custom_name).text.toString()
                                )
                                bundle.putString("customId", (parentFragment as GuestFileDetailFragment).customId)
                                startActivityToFragment(RemindDetailFragment::class.java, bundle)
                            }
                            5 -> {
                                // The label return only leaves the selection lambda, so the dialog
                                // code after it is not affected.
                                if (customInfoId == 0) {
                                    toast("暂无来去电数据")
                                    return@CustomerFilterDialog
                                }
                                bundle.putString("phoneCustomInfoId", customInfoId.toString())

                                startActivityToFragment(
                                    CallCustomDetailFragment::class.java,
                                    bundle
                                )
                            }
                        }
                    }
                        .showDialog()
                }
        }
    }

    /**
     * State 1 shows the message in the parent's empty layout, whose retry calls initLoad; other
     * states fall back to the base handling.
     */
    override fun showError(state: Int, msg: String) {
        pdg?.hide()

        when (state) {
            1 -> (parentFragment as GuestFileDetailFragment).view!!.findViewById<EmptyLayout>(R.id.emptylayout_body).showError(msg)
            else -> super.showError(state, msg)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded before the RESULT_OK check, so the parent also receives cancelled results.
        parentFragment?.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            112 ->
                //顾客档案是否关联成功返回
                when (data?.getIntExtra("types", 1)) {
                    1 -> tv_is_guest!!.text = "已关联"
                    else -> tv_is_guest!!.text = "未关联"
                }
            136 ->
                //顾客档案是否成功同步返回
                EventBus.getDefault().post(CustomEven())
            // Marks the guest verified locally and broadcasts, without reloading this view.
            258 -> {
                //验真返回
                tv_verify_truth!!.text = "是"
                EventBus.getDefault().post(CustomEven())
            }
            PictureConfig.CHOOSE_REQUEST -> {
                // Every picked item is sent using uploadPath, while only the first item's path is
                // kept in imgPath.
                selectList = PictureSelector.obtainMultipleResult(data) as ArrayList
                var ls = ArrayList<String>()
                imgPath = selectList!!.get(0).path
                for (it in selectList!!.iterator()) {
                    ls.add(it.uploadPath())
                }
                pdg = ProgressDialogView(thisContext)
                // The progress dialog can be cancelled, but the upload request keeps running.
                pdg?.setCanselable(true)
                pdg?.setMsg("上传中...")
                pdg?.show()
                mViewModel.uploadImg(ls)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        assert(parentFragment != null)
        // Reads the parent's flag and clears it before reloading, so one set flag causes one
        // reload; this runs when the fragment is hidden as well as when it is shown.
        val refreshBasic = (parentFragment as GuestFileDetailFragment).isRefreshBasic
        (parentFragment as GuestFileDetailFragment).isRefreshBasic = false
        if (refreshBasic) {
            initLoad()
        }
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    companion object {

        /**
         * Takes no arguments; the customer id and read status are read from the parent at load
         * time.
         */
        fun newInstance(): GuestBasicInfoFragment {
            return GuestBasicInfoFragment()
        }
    }
}
