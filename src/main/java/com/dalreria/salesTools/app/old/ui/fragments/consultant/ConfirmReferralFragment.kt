/*
 * Confirms the referral of a customer to a building project. The client and the building are
 * picked in ReferralClientWrapFragment and BuildingProjectFragment, and each time this page
 * returns to the front, onResume reads both back from the ReferralBuildingBean singleton and shows
 * them. Submitting needs a non-empty explanation, a client and a building project id, and then
 * calls requestConfirm on the view model. The ConfirmReferralBean response is shown in a dialog;
 * when its status is 1, confirming the dialog posts true on the "isReferralSuccess" LiveEventBus
 * channel and closes the page.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ConfirmReferralBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ReferralBuildingBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ReferralClientBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.WholeSaleNewBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ConfirmReferralModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.ClickUtil
import com.dalreria.salesTools.app.old.widget.LinesEditView
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import kotlinx.android.synthetic.main.yjsales_activity_confirm_referral.*
import org.prinolor.android.utils.RxDataTool

/**
 * function：确认转介页面
 */
class ConfirmReferralFragment : BaseFragment<ConfirmReferralModel>() {
    val REQUEST_CODE_ESTATE: Int = 84
    val REQUEST_CODE_CLIENT: Int = 85

    private var buildingBean: WholeSaleNewBean.BuildingBean? = null
    private var clientBean: ReferralClientBean? = null


    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_activity_confirm_referral
    }

    override fun setTitle(): String {
        return "确认转介"
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar?.titleBar(R.id.headerlayout)?.keyboardEnable(true)?.init()
    }

    override fun onResume() {
        super.onResume()
        // The picks are taken from the singleton rather than from onActivityResult. A null entry
        // leaves the matching text views as they were.
        buildingBean = ReferralBuildingBean.getInstance().buildingBean
        buildingBean?.also {
            tv_estate_name.text = it.cityAndProjectName
        }

        clientBean = ReferralBuildingBean.getInstance().referralClientBean
        clientBean?.also {
            tv_name.text = it.customName
            tv_num.text = it.customTel
        }

    }

    override fun initView() {
        super.initView()
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // This call replaces the mode set on the line above, so the window ends with the keyboard
        // hidden on entry and the content panned, not resized, when the keyboard opens.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        tv_name.setOnClickListener {
            // Taps that ClickUtil.isFastClick reports as too quick are ignored, so a quick double
            // tap does not open the picker twice.
            if (!ClickUtil.isFastClick()) {
                val bundle = Bundle()
                bundle.putBoolean("isTurnNew", true)
                startActivityToFragment(ReferralClientWrapFragment::class.java, bundle)
            }

        }
        tv_estate_name.setOnClickListener {
            if (!ClickUtil.isFastClick()) {
                val bundle = Bundle()
                bundle.putString("buildingType", "1")
                bundle.putBoolean("isTurnNew", true)
                startActivityToFragment(BuildingProjectFragment::class.java, bundle)
            }
        }
        // Routes taps on both buttons to onClick below.
        setOnClickListener(
                *intArrayOf(R.id.btn_comment, R.id.btn_cancel)
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_comment -> {//转介
                // 转介说明
                var explainStr = getView()!!.findViewById<LinesEditView>(R.id.et_referral_explain).getContentText()
                if (RxDataTool.isNullString(explainStr)) {
                    toast("请输入转介说明")
                } else {
                    requestForSubmmit()
                }

            }
            R.id.btn_cancel -> { //取消

                finishFramager()
            }
        }
    }

    override fun dataObserver() {
        // Each response opens a dialog showing its title and message. For any status other than 1,
        // confirming the dialog neither posts the event nor closes the page.
        registerObserver(ConfirmReferralBean::class.java)
                .observe(this) { entity ->
                    SureCancelDialog.get(thisContext)
                            .setOnConfirmListener {
                                if (entity.status == 1) {
                                    LiveEventBus
                                            .get<Boolean>("isReferralSuccess")
                                            .post(true);
                                    finishFramager()
                                }
                            }
                            .show(entity.title, entity.msg, "我知道了", Gravity.CENTER)
                }
    }

    /**
     * Request failures appear only as a toast with the message, and the form keeps what was
     * entered.
     */
    override fun showError(state: Int, msg: String) {
        toast(msg)

    }

    /**
     * 转介提交
     */
    private fun requestForSubmmit() {
        // A client and a building must both have been picked before this runs. Otherwise a toast
        // asks for them.
        if (clientBean == null || buildingBean?.buildProjectId == null) {
            toast("请选择客户和楼盘")
            return
        }
        // The check above ensures clientBean and buildProjectId are non-null, so these assertions
        // do not throw. The explanation is read again from the view at submit time.
        mViewModel.requestConfirm(clientBean!!.customId,
                view!!.findViewById<LinesEditView>(R.id.et_referral_explain).getContentText(),
                buildingBean?.buildProjectId!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
