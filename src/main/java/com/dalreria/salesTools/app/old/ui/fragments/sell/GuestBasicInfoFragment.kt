/*
 * Shows a customer archive's basic information inside a parent GuestFileDetailFragment and fills
 * views in both that parent and this fragment. initView hooks the parent's empty layout retry to
 * initLoad, starts a load through the view model and wires the row click handlers. The
 * loadBasicInfo observer fills the views, copies myDealStatus, openId and publicPoolStatus onto
 * the parent, and keeps customInfoId, archiveMsg, score and imgList for later clicks. showDialog
 * sets up the parent's header menu from the returned options. onHiddenChanged reloads only when
 * the parent has raised its isRefreshBasic flag.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CommImageAdapter
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.BasicInfoBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ImgListBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.GuestFileViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.call.CallCustomDetailFragment
import com.dalreria.salesTools.app.old.ui.fragments.consultant.AssociateArchivesFragment
import com.dalreria.salesTools.app.old.ui.fragments.consultant.SarchiveMsgFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.ProgressDialogView
import com.dalreria.salesTools.app.old.widget.windows.popup.CustomerFilterDialog
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.web.utils.WebViewLoad

import org.prinolor.android.utils.RxDataTool

/**
 * 基础信息
 */
class GuestBasicInfoFragment : BaseFragment<GuestFileViewModel>() {
    /**
     * Kept as one instance that every load clears and refills, and handed to the adapter after
     * each refill.
     */
    var imgList: ArrayList<ImgListBean> = ArrayList()
    var adapter: CommImageAdapter? = null
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_guest_basic_info_sell
    }

    /**
     * Stays 0 until a load result sets it; the option value 5 handlers read it at click time and
     * refuse to open call detail while it is 0.
     */
    private var customInfoId = 0
    internal var pdg: ProgressDialogView? = null
    private var priceHistory: String? = null
    /**
     * "0" when the archive is not scored, otherwise the archive score text with its last character
     * removed.
     */
    var score = "0"

    /**
     * Filled from myServiceErrorMsg on each load and passed as "msg" when the synchro row is
     * tapped; empty before the first result.
     */
    private var archiveMsg = "";
    override fun initView() {
        super.initView()
        // The empty layout belongs to the parent's view, not this fragment's, so loading, content
        // and error states all show in the parent's body area.
        val emptyLayout =
            (parentFragment as GuestFileDetailFragment).view?.findViewById<EmptyLayout>(R.id.emptylayout_body)
        emptyLayout!!.setErrorClickListener { initLoad() }
        initLoad()
        initImageAdapter()
        var IsGuest = requireView().findViewById<TextView>(R.id.tv_is_guest)
        // Opens the associate archive screen for the parent's customId in sell mode under request
        // code 112; onActivityResult updates this row when that screen returns OK.
        IsGuest.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("sellCustomArchivesId", (parentFragment as GuestFileDetailFragment).customId)
            bundle.putBoolean("isSell",true)
            startActivityToFragmentForResult(AssociateArchivesFragment::class.java,bundle,112)
        }

        var IsRecognition = requireView().findViewById<TextView>(R.id.tv_is_recognition)
        IsRecognition.setOnClickListener {
        }

        var IsSynchro = requireView().findViewById<TextView>(R.id.tv_is_synchro)
        // Opens SarchiveMsgFragment with the last stored archiveMsg and archiveCode 1 under
        // request code 136; this fragment handles no 136 branch itself, but the result still
        // reaches the parent.
        IsSynchro.setOnClickListener {
            // 跳转
            val bundle = Bundle()
            bundle.putString("msg", archiveMsg)
            bundle.putString("customId", (parentFragment as GuestFileDetailFragment).customId)
            bundle.putInt("archiveCode", 1)
            startActivityToFragmentForResult(SarchiveMsgFragment::class.java,bundle,136)

        }


    }

    private fun initImageAdapter() {
        adapter =
            CommImageAdapter(thisFragment as Fragment, requireView().findViewById(R.id.recycler), 3, null, null)
    }

    /**
     * Shows loading in the parent's empty layout, then asks the view model for the parent's
     * customId with an empty second argument; the answer comes back through the loadBasicInfo
     * observer.
     */
    private fun initLoad() {
        (parentFragment as GuestFileDetailFragment).view!!.findViewById<EmptyLayout>(R.id.emptylayout_body)
            .showLoading()
        val customId: String = (parentFragment as GuestFileDetailFragment).customId!!
        mViewModel.getBasicInfo(customId, "")
    }


    override fun dataObserver() {
        // Each result first switches the parent's body from loading to content and reveals the
        // header menu and the parent's bottom bar, then fills the header fields held in the
        // parent's view.
        mViewModel.loadBasicInfo.observe(this) { t ->
            (parentFragment as GuestFileDetailFragment).view!!.findViewById<EmptyLayout>(R.id.emptylayout_body)
                .showView()
            val view1 = (parentFragment as GuestFileDetailFragment)
                .headerLayout?.menuOneView
            view1?.visibility = View.VISIBLE
            (parentFragment as GuestFileDetailFragment).view!!.findViewById<LinearLayout>(R.id.layout_bottom).visibility =
                View.VISIBLE
            ImageLoaderManager.loadCircleImage(
                t?.baseInfo?.headImgUrl,
                (parentFragment as GuestFileDetailFragment).view
                    ?.findViewById(R.id.iv_headerUrl)
            )
            //基础信息
            (parentFragment as GuestFileDetailFragment).view!!
                .findViewById<TextView>(R.id.tv_custom_name)
                .setText(t?.baseInfo?.customName)
            (parentFragment as GuestFileDetailFragment).view!!.findViewById<TextView>(R.id.tv_customTel)
                .setText(t?.baseInfo?.customTel)
            (parentFragment as GuestFileDetailFragment).view!!.findViewById<TextView>(R.id.tv_state)
                .setText(t?.baseInfo?.myDealStatusShow)
            (parentFragment as GuestFileDetailFragment).myDealStatus = t?.baseInfo?.myDealStatus!!
            // The parent's tv_button is shown only when openId is not a null string as judged by
            // RxDataTool, and hidden otherwise.
            if (!RxDataTool.isNullString(t?.baseInfo?.openId)) {
                (parentFragment as GuestFileDetailFragment).view!!.findViewById<TextView>(R.id.tv_button)
                    .setVisibility(View.VISIBLE)
            } else {
                (parentFragment as GuestFileDetailFragment).view!!.findViewById<TextView>(R.id.tv_button)
                    .setVisibility(View.GONE)
            }
            (parentFragment as GuestFileDetailFragment).openId = t?.baseInfo?.openId.toString()
            (parentFragment as GuestFileDetailFragment).publicPoolStatus = t?.baseInfo?.publicPoolStatus!!
            // publicPoolStatus chooses the labels of tv_alot and tv_score; only the non-zero
            // branch sets tv_alot visibility, from invalidManagerFlag equal to 1, so with status 0
            // its visibility stays as it was.
            if (t?.baseInfo?.publicPoolStatus == 0) {
                (parentFragment as GuestFileDetailFragment).view!!.findViewById<TextView>(R.id.tv_alot)
                    .setText("重新分配")
                (parentFragment as GuestFileDetailFragment).view!!.findViewById<TextView>(R.id.tv_score)
                    .setText("客档打分")
            } else {
                (parentFragment as GuestFileDetailFragment).view!!.findViewById<TextView>(R.id.tv_alot)
                    .setText("置为无效")
                (parentFragment as GuestFileDetailFragment).view!!.findViewById<TextView>(R.id.tv_score)
                    .setText("分配客户")
                if (t?.baseInfo?.invalidManagerFlag == 1) {
                    (parentFragment as GuestFileDetailFragment).view!!.findViewById<TextView>(R.id.tv_alot)
                        .setVisibility(View.VISIBLE)
                } else {
                    (parentFragment as GuestFileDetailFragment).view!!.findViewById<TextView>(R.id.tv_alot)
                        .setVisibility(View.GONE)
                }
            }

            archiveMsg = t.baseInfo?.myServiceErrorMsg!!

            requireView().findViewById<TextView>(R.id.tv_create_time)
                .setText(t?.baseInfo?.createTime)
            requireView().findViewById<TextView>(R.id.tv_create_type)
                .setText(t?.baseInfo?.callVisitStatusShow)
            requireView().findViewById<TextView>(R.id.tv_guest_integrity)
                .setText(t?.baseInfo?.archivesIntegrity)
            // isScore equal to 1 shows the archive score as given; any other value shows the
            // not-scored text and resets score to "0".
            if (t?.baseInfo?.isScore == 1) {
                requireView().findViewById<TextView>(R.id.tv_sales_score)
                    .setText(t?.baseInfo?.archivesScore)
                // substring from 0 to length minus 1 drops the final character, so a
                // four-character score keeps its first three characters.
                score =
                    t?.baseInfo?.archivesScore!!.substring(0, t?.baseInfo?.archivesScore!!.length - 1)
            } else {
                requireView().findViewById<TextView>(R.id.tv_sales_score).setText("暂未评分")
                score = "0"
            }
            requireView().findViewById<TextView>(R.id.tv_fllowPerson)
                .setText(t?.baseInfo?.nowAgentOperatorName)
            // Stored before showDialog runs, and the menu click handlers read this field when
            // tapped.
            customInfoId = t.customInfoId

            val optionList: List<BasicInfoBean.OptionList> = t.optionList
            showDialog(optionList)

            requireView().findViewById<TextView>(R.id.tv_custom_score)
                .setText(t?.baseInfo?.customScore)

            requireView().findViewById<TextView>(R.id.tv_near_fllow).setText(t?.baseInfo?.followTimeLast)
            if (t?.baseInfo?.isCheckTrue == 1) {
                requireView().findViewById<TextView>(R.id.tv_verify_truth).setText( "是")
            } else {
                requireView().findViewById<TextView>(R.id.tv_verify_truth).setText("否")
            }

            // When isMysucces is 1 only the text is set; otherwise the row also gets the right
            // arrow and becomes clickable, so the arrow and click are not cleared by a later
            // result of 1.
            if (t?.baseInfo?.isMysucces == 1){
                requireView().findViewById<TextView>(R.id.tv_is_synchro).setText("是")
            }else{
                requireView().findViewById<TextView>(R.id.tv_is_synchro).setText("否")
                requireView().findViewById<TextView>(R.id.tv_is_synchro).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.yjsales_year_right, 0)
                requireView().findViewById<TextView>(R.id.tv_is_synchro).isClickable = true
            }


            // The work wechat row appears only when the merchant flag equals 1, and then shows the
            // bound or unbound label from isBindWorkWechat.
            if(IConstant.getInstance().getMerchantBean().workWechatFlag ==1){
                requireView().findViewById<LinearLayout>(R.id.ll_work_wechat_sell).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_work_wechat_sell)
                    .setText(if (t?.baseInfo?.isBindWorkWechat == 1) "已关联" else "未关联")
            }
            else{
                requireView().findViewById<LinearLayout>(R.id.ll_work_wechat_sell).visibility =
                    View.GONE
            }


            requireView().findViewById<TextView>(R.id.tv_custom_findsrc)
                .setText(t?.baseInfo?.customSrc)
            requireView().findViewById<TextView>(R.id.tv_visit_num)
                .setText(t?.baseInfo?.accessCountLate)
            requireView().findViewById<TextView>(R.id.tv_visit_time)
                .setText(t?.baseInfo?.accessTimeAll)
            requireView().findViewById<TextView>(R.id.tv_visit_near)
                .setText(t?.baseInfo?.accessTimeLast)

            // Clearing before addAll makes the list mirror the latest result instead of appending
            // to the previous one.
            imgList.clear()
            imgList.addAll(t?.imgList!!)
            adapter?.setList(imgList)

            // The no-picture text is shown exactly when the new image list is empty.
            if (imgList.size == 0) {
                requireView().findViewById<TextView>(R.id.tv_no_pic).setVisibility(View.VISIBLE)
            } else {
                requireView().findViewById<TextView>(R.id.tv_no_pic).setVisibility(View.GONE)
            }

            // mainSellType 1 marks the archive as linked: orange text, right arrow and clickable,
            // so the tap handler from initView can run; any other value gives grey text with no
            // arrow and no click.
            if (t.baseInfo?.mainSellType == 1) {
                requireView().findViewById<TextView>(R.id.tv_is_guest).setText("已关联")
                requireView().findViewById<TextView>(R.id.tv_is_guest).isClickable = true
                requireView().findViewById<TextView>(R.id.tv_is_guest).setTextColor(Color.parseColor("#ffa70e"))
                requireView().findViewById<TextView>(R.id.tv_is_guest).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.yjsales_year_right, 0)
            } else {
                requireView().findViewById<TextView>(R.id.tv_is_guest).setText("未关联")
                requireView().findViewById<TextView>(R.id.tv_is_guest).setTextColor(Color.parseColor("#999999"))
                requireView().findViewById<TextView>(R.id.tv_is_guest).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                requireView().findViewById<TextView>(R.id.tv_is_guest).isClickable = false
            }

            priceHistory = t?.priceHistory
        }
    }

    /**
     * Counts options whose isOpen equals 1: with none the header menu is hidden, with one the menu
     * shows that option's name and acts on it directly, with two or more it gets an icon and opens
     * a popup.
     */
    private fun showDialog(optionList: List<BasicInfoBean.OptionList>) {
        val view1 = (parentFragment as GuestFileDetailFragment)
            .headerLayout?.menuOneView

        var realShow = 0
        for (i in optionList) {
            if (i.isOpen != null && i.isOpen == 1) {
                realShow++
            }
        }
        if (realShow == 0) { //不显示
            if (view1 != null) {
                view1.visibility = View.GONE
            }
        } else if (realShow == 1) { //显示一个
            // first finds a match here because realShow counted exactly one option with isOpen
            // equal to 1.
            val openOption = optionList.first { it.isOpen == 1 }
            if (view1 != null) {
                view1.text = openOption.optionName
            }
            if (view1 != null) {
                view1.setOnClickListener {
                    // Only option values 3 and 5 do anything; any other value makes the tap a
                    // no-op.
                    when (openOption.optionValue) {
                        3 -> { //跳转webview
                            WebViewLoad.load(openOption.url)
                        }
                        // Opens call detail with customInfoId passed as a string, or shows a toast
                        // and stops when it is still 0.
                        5 ->
                        {
                            //判断id是否为零
                            if (customInfoId == 0) {
                                toast("暂无来去电数据")
                                return@setOnClickListener
                            }
                            val bundle = Bundle()
                            bundle.putString("phoneCustomInfoId", customInfoId.toString())
                            startActivityToFragment(CallCustomDetailFragment::class.java, bundle)
                        }
                    }
                }
            }
        } else { //多个 弹窗
            (parentFragment as GuestFileDetailFragment).headerLayout?.setmMenuOneIcon(R.mipmap.yjsales_msg_show)
            // The popup receives the whole optionList, not only open ones, and the chosen item is
            // routed by optionValue the same way as the single-option case.
            view1?.setOnClickListener {
                CustomerFilterDialog(
                    thisContext,
                    view1,
                    optionList
                ) { optionListBean ->
                    val bundle = Bundle()
                    when (optionListBean.optionValue) {
                        3 -> {
                            WebViewLoad.load(optionListBean.url)
                        }
                        5 -> {
                            //判断id是否为零
                            if (customInfoId == 0) {
                                toast("暂无来去电数据")
                                // Labelled return leaves only the selection callback; the dialog
                                // itself is not affected here.
                                return@CustomerFilterDialog
                            }
                            bundle.putString("phoneCustomInfoId", customInfoId.toString())
                            startActivityToFragment(CallCustomDetailFragment::class.java, bundle)
                        }
                    }
                }.showDialog()
            }
        }

    }

    /**
     * Hides the progress dialog; state 1 shows the message in the parent's empty layout, whose
     * retry reloads, and every other state goes to the base handling.
     */
    override fun showError(state: Int, msg: String) {
        pdg?.hide()
        if (state == 1) {
            (parentFragment as GuestFileDetailFragment).view!!.findViewById<EmptyLayout>(R.id.emptylayout_body)
                .showError(msg)
        } else {
            super.showError(state, msg)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to the parent before the RESULT_OK check, so the parent also
        // sees cancelled results.
        parentFragment?.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK)
            return

        // Only request code 112 is handled: the row is marked linked, loses its arrow and stops
        // being clickable, while the text colour set by the last load is left as it was.
        when (requestCode) {
            112 -> { //关联档案返回
                requireView().findViewById<TextView>(R.id.tv_is_guest).setText("已关联")
                requireView().findViewById<TextView>(R.id.tv_is_guest).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                requireView().findViewById<TextView>(R.id.tv_is_guest).isClickable = false
            }

        }
    }


    /**
     * Reads the parent's isRefreshBasic and resets it to false before acting, so one raised flag
     * triggers at most one reload, whether the fragment is being hidden or shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        assert(parentFragment != null)
        val refreshBasic = (parentFragment as GuestFileDetailFragment).isRefreshBasic
        (parentFragment as GuestFileDetailFragment).isRefreshBasic = false

        if (refreshBasic) {
            initLoad()
        }
    }

    companion object {
        /**
         * Takes no arguments; the customer id comes from the parent fragment's customId when
         * loading.
         */
        fun newInstance(): GuestBasicInfoFragment {
            return GuestBasicInfoFragment()
        }
    }

    /**
     * Returning false asks the base fragment for light status bar text.
     */
    override fun isStatusBarDarkFont(): Boolean {
        return false
    }
}
