/*
 * Shows the reminder for one trade and lets the user act on it. initView reads orderType,
 * myTradeId and the role, then lays out the screen to match. requestData asks RemindModel for the
 * reminder, and dataObserver spreads each RemindBean over the payment list, the content text and
 * the customer list. For a consultant (roleType 1), a follow-up form builds up saveFollowRecord;
 * on submit any picked images are uploaded first, and the save then runs from the upLoadImage
 * observer, otherwise it runs at once, while other roles only call remindoperator. showSuccess
 * broadcasts refresh events, opens order details and closes this screen; showError splits failures
 * by state.
 */
package com.dalreria.salesTools.app.old.ui.fragments.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CommImageAdapter
import com.dalreria.salesTools.app.old.adapter.PayRemindAdaper
import com.dalreria.salesTools.app.old.adapter.RemindCustomAdaper
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.emum.RoreType
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.RemindBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.SaveFollowRecord
import com.dalreria.salesTools.app.old.mvvm.mode.common.RemindModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.consultant.CreateFileFragment
import com.dalreria.salesTools.app.old.utils.DataUtils
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.ProgressDialogView
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import org.prinolor.android.utils.RxDataTool

class RemindFragment : BaseFragment<RemindModel>() {
    /**
     * Set by the refreshorderdetail event; onResume reloads once and resets it, so several events
     * before one resume still cause a single reload.
     */
    var isRefresh = false
    private var myTradeId: Int? = null
    private var orderType: Int? = null
    /**
     * 1 for a consultant, 2 for any other role; it decides whether the follow-up form and customer
     * list exist at all.
     */
    private var roleType = 1
    private var payRemindAdaper: PayRemindAdaper? = null
    private var customAdaper: RemindCustomAdaper? = null
    /**
     * Both lists are handed to their adapters once; dataObserver clears and refills them in place
     * so the adapters keep seeing the same instances.
     */
    private val payList = ArrayList<RemindBean.PayRemind>()
    private val customList = ArrayList<RemindBean.CustomList>()
    /**
     * Created anew for each submit that has images, and hidden when the upload result or a state 2
     * error arrives.
     */
    internal var pdg: ProgressDialogView? = null
    internal var gridAdapter: CommImageAdapter? = null
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_sign_lastweek
    }

    override fun onResume() {
        super.onResume()
        if (isRefresh) {
            isRefresh = false
            requestData()
        }

    }

    fun initEvenListener() {
        // Observed with this fragment as lifecycle owner; a true value only marks the data as
        // stale, and the reload waits for the next onResume.
        LiveEventBus.get("refreshorderdetail", Boolean::class.java).observe(this, Observer {
            isRefresh = it
        })

    }
    override fun initView() {
        initEvenListener()
        // Any role code other than RoreType.CONSULTANT.ecode falls to 2.
        roleType =
            if (IConstant.getInstance().merchantBean.roleType == RoreType.CONSULTANT.ecode) 1 else 2
        orderType = getInt("orderType")
        myTradeId = getInt("myTradeId")
        getHeaderLayout()?.setTitleText(getAString("title"))
        // Types 3 and 4 show the payment list and hide the plain text; every other type shows
        // signRemind content instead, so payRemindAdaper stays null there.
        if (orderType == 3 || orderType == 4) {
            view!!.findViewById<TextView>(R.id.tv_subscriptions).setText(if (roleType == 1) "签约房源" else "认购房源")
            view!!.findViewById<TextView>(R.id.tv_subscription_time).setText("签约日期")
            view!!.findViewById<RecyclerView>(R.id.rcy_pay).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_content).visibility = View.GONE
            payRemindAdaper = PayRemindAdaper(payList)
            view!!.findViewById<RecyclerView>(R.id.rcy_pay).adapter = payRemindAdaper
        } else {
            view!!.findViewById<RecyclerView>(R.id.rcy_pay).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_content).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_subscriptions).setText("认购房源")
            view!!.findViewById<TextView>(R.id.tv_subscription_time).setText("预计签约日期")
        }

        //顾问
        if (roleType == 1) {
            view!!.findViewById<LinearLayout>(R.id.layout_followupreminder).visibility =
                View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_submit).setText("跟  进")

            // The record exists only for consultants, so for other roles every saveFollowRecord?.
            // call below does nothing.
            saveFollowRecord = SaveFollowRecord()
            saveFollowRecord?.myTradeId = myTradeId
            saveFollowRecord?.infoStatus = getAString("infoStatus")

            customAdaper = RemindCustomAdaper(customList)
            view!!.findViewById<RecyclerView>(R.id.rcy_custom).adapter = customAdaper
            // The grid shares selectList with onActivityResult, which replaces its contents when
            // the picker returns; at most three images can be chosen.
            gridAdapter = CommImageAdapter(
                getThisFragment() as Fragment,
                view!!.findViewById(R.id.rcy_img),
                1,
                selectList,
                null
            )
            gridAdapter!!.setSelectMax(3)
            // Customers with customStatus 3 never enter checkList: their box is unticked and a
            // dialog offers CreateFileFragment with their name, phone (empty string when blank)
            // and createType 3. Other customers are added or removed to follow the box state.
            customAdaper?.setOnItemChildClickListener { adapter, view, position ->
                val box = view as CheckBox
                if (customList[position].customStatus != 3) {
                    if (box.isChecked) {
                        customAdaper?.checkList?.add(customList[position])
                    } else {
                        customAdaper?.checkList?.remove(customList[position])
                    }
                } else {
                    box.isChecked = false
                    SureCancelDialog.get(getContext()).setOnConfirmListener {
                        val bundle = Bundle()
                        bundle.putString(
                            "tel",
                            if (RxDataTool.isNullString(customList[position].customTel)) "" else customList[position].customTel
                        )
                        bundle.putString("realName", customList[position].customName)
                        bundle.putInt("createType", 3)
                        FragmentUtil.startFragment(getContext(), CreateFileFragment::class.java, bundle)
                    }
                        .show(
                            "提示",
                            "客户“" + customList[position].customName + "”及其手机号还未被建档，为方便跟进，建议您立即建档。",
                            "我再考虑下",
                            "去建档"
                        )
                }

            }
            // The two radio groups act as one choice: checking in one clears the other. clearCheck
            // fires this listener with an id that matches no button, which the null check skips,
            // so followType always holds the text of the last button really checked.
            view!!.findViewById<RadioGroup>(R.id.rad_followType).setOnCheckedChangeListener { group, checkedId ->
                val button = view!!.findViewById<RadioGroup>(R.id.rad_followType)
                    .findViewById<RadioButton>(checkedId)
                if (button != null && button!!.isChecked) {
                    view!!.findViewById<RadioGroup>(R.id.rad_followTypes).clearCheck()
                    saveFollowRecord?.followType = (button!!.text.toString())

                    // Only the 回访 choice shows the visitor count; any other choice resets
                    // visitorsNum and empties the field so a stale count is not kept.
                    if (button!!.text.toString() == "回访") {
                        view!!.findViewById<LinearLayout>(R.id.liner_visit).visibility = View.VISIBLE
                    } else {
                        view!!.findViewById<LinearLayout>(R.id.liner_visit).visibility = View.GONE
                        saveFollowRecord?.visitorsNum = null
                        view!!.findViewById<EditText>(R.id.edit_visitorsNum).setText("")
                    }
                }
            }

            // Every choice here hides and clears the visitor count, the same as a non-回访 choice in
            // the first group.
            view!!.findViewById<RadioGroup>(R.id.rad_followTypes).setOnCheckedChangeListener { group, checkedId ->
                val button = view!!.findViewById<RadioGroup>(R.id.rad_followTypes)
                    .findViewById<RadioButton>(checkedId)
                if (button != null && button!!.isChecked) {

                    view!!.findViewById<RadioGroup>(R.id.rad_followType).clearCheck()
                    view!!.findViewById<LinearLayout>(R.id.liner_visit).visibility = View.GONE
                    saveFollowRecord?.visitorsNum = null
                    view!!.findViewById<EditText>(R.id.edit_visitorsNum).setText("")
                    saveFollowRecord?.followType = (button!!.text.toString())
                }
            }
        } else {
            // Without the form, the submit button only triggers remindoperator in onClick.
            view!!.findViewById<LinearLayout>(R.id.layout_followupreminder).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tv_submit).setText("提醒置业顾问")
        }

        // Tapping the error view retries the same load.
        view!!.findViewById<EmptyLayout>(R.id.empty_layout)!!.setErrorClickListener { requestData() }
        setOnClickListener(R.id.tv_more, R.id.tv_submit)
        requestData()
    }

    private fun requestData() {
        // A zero trade id or order type skips both the loading view and the request.
        if (myTradeId == 0 || orderType == 0) return
        view!!.findViewById<EmptyLayout>(R.id.empty_layout)!!.showLoading()
        mViewModel.remind(this.myTradeId, this.orderType)
    }

    override fun dataObserver() {
        // Each result replaces what is shown and makes the submit button visible again after a
        // state 1 error hid it.
        registerObserver(RemindBean::class.java)
            .observe(this, Observer<RemindBean> { it ->
                view!!.findViewById<EmptyLayout>(R.id.empty_layout)!!.showView()
                view!!.findViewById<TextView>(R.id.tv_submit).visibility = View.VISIBLE
                // pageTip is shown only when isRemind equals 1; any other value hides it.
                if (it.isRemind != 1) {
                    view!!.findViewById<TextView>(R.id.tv_pageTip).visibility = View.GONE
                } else {
                    view!!.findViewById<TextView>(R.id.tv_pageTip).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.tv_pageTip).setText(it.pageTip)
                }
                // Must follow the same type test as initView, since only types 3 and 4 build
                // payRemindAdaper.
                if (orderType == 3 || orderType == 4) {
                    payList.clear()
                    payList.addAll(it.payRemind)
                    payRemindAdaper?.adaperNotifyDataSetChanged()
                } else {
                    view!!.findViewById<TextView>(R.id.tv_content).text =
                        it?.signRemind?.content ?: ""
                }
                // customAdaper exists only for consultants, so the customer list is filled only
                // for them.
                if (roleType == 1) {
                    customList.clear()
                    customList.addAll(it.customList)
                    customAdaper?.adaperNotifyDataSetChanged()
                }
                val orderInfo = it.orderInfo
                view!!.findViewById<TextView>(R.id.tv_subscription).text = orderInfo?.roomNum
                view!!.findViewById<TextView>(R.id.tv_signing_times).text = orderInfo?.time

            })
        // The save waits for the upload: the returned value becomes imgUrl and only then is the
        // record sent.
        mViewModel.upLoadImage.observe(this, Observer {
            pdg?.hide()
            seekImg = it
            saveFollowRecord?.imgUrl = (it)
            requestsavefollowrecord()
        })
        // Shows the returned message in a one-button dialog whose confirm does nothing else.
        mViewModel.loadVisit.observe(this, Observer { result ->
            SureCancelDialog.get(getThisContext()).setOnConfirmListener { }
                .show("提示", result?.getMsg(), "我知道了")
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_more -> {
                val bundle = Bundle()
                // Opens details with the same order type and trade id this screen received.
                bundle.putInt("orderType", orderType!!)
                bundle.putInt("myTradeId", myTradeId!!)
                startActivityToFragment(OrderDetailsFragment::class.java, bundle)
            }
            R.id.tv_submit -> {
                if (roleType == 1) {
                    // Checks run in order: a follow type is required, and for 回访 the visitor count
                    // is also required; for example, 回访 with an empty count toasts and stops here.
                    if (RxDataTool.isNullString(saveFollowRecord?.followType)) {
                        toast("请选择跟进方式")
                        return
                    } else if (saveFollowRecord?.followType == "回访") {
                        if (RxDataTool.isNullString(view!!.findViewById<EditText>(R.id.edit_visitorsNum).text.toString())) {
                            toast("回访跟进请输入来访人数")
                            return
                        }
                    }
                    // A count entered for any type is parsed and sent; leaving the count empty for
                    // a non-回访 type keeps visitorsNum as the listeners left it.
                    if (!RxDataTool.isNullString(view!!.findViewById<EditText>(R.id.edit_visitorsNum).text.toString())) {
                        saveFollowRecord?.visitorsNum =
                            view!!.findViewById<EditText>(R.id.edit_visitorsNum).text.toString()
                                .trim().toInt()
                    }
                    saveFollowRecord?.followContent =
                        view!!.findViewById<EditText>(R.id.edit_followContent).text.toString()
                            .trim()
                    // Names and archive ids of ticked customers are collected in the same loop, so
                    // both strings passed through DataUtils.listToString with ',' keep the same
                    // order; ticking A then B gives A before B in both.
                    val list = ArrayList<String>()
                    val list1 = ArrayList<String>()
                    customAdaper?.checkList?.forEach {
                        list.add(it.customName)
                        list1.add(it.sellCustomArchivesId)
                    }
                    saveFollowRecord?.archivesName = DataUtils.listToString(list, ',')
                    saveFollowRecord?.sellCustomArchivesIds = DataUtils.listToString(list1, ',')
                    // With no images, the record is saved now; otherwise the dialog is shown and
                    // the save is left to the upLoadImage observer.
                    if (selectList.size == 0) {
                        requestsavefollowrecord()
                    } else {
                        pdg = ProgressDialogView(getThisContext())
                        pdg?.setCanselable(true)
                        pdg?.setMsg("上传中...")
                        pdg?.show()
                        // paths is rebuilt on every submit from each selected item's uploadPath,
                        // so a retry does not repeat old entries.
                        paths.clear()
                        for (item in selectList) {
                            paths.add(item.uploadPath())
                        }
                        mViewModel.uploadImg(paths)
                    }
                } else {
                    mViewModel.remindoperator(this.myTradeId)
                }
            }
        }
    }

    /**
     * Stays null for non-consultants; filled step by step by the radio listeners, onClick and the
     * upload observer.
     */
    private var saveFollowRecord: SaveFollowRecord? = null
    /**
     * Shared with gridAdapter and replaced by onActivityResult; its size decides whether submit
     * uploads first.
     */
    var selectList: ArrayList<LocalMedia> = ArrayList()
    var paths = ArrayList<String>()
    private fun requestsavefollowrecord() {
        mViewModel.savefollowrecord(saveFollowRecord)
    }

    /**
     * Holds the last value delivered by upLoadImage.
     */
    private var seekImg: String? = null
    override fun showSuccess(state: Int, msg: String) {
        // The state argument is not checked, so every success posts both events, opens order
        // details for this trade and then closes this fragment.
        LiveEventBus.get<String>("refreshorder").post("refreshorder")
        LiveEventBus.get<String>("closeUpDetail").post("closeUpDetail")
        toast(msg)
        val bundle = Bundle()
        bundle.putInt("orderType", orderType!!)
        bundle.putInt("myTradeId", myTradeId!!)
        startActivityToFragment(OrderDetailsFragment::class.java, bundle)
        finishFramager()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed picker result replaces the selection; a cancelled pick keeps the
        // earlier images.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    selectList.clear()
                    selectList.addAll(PictureSelector.obtainMultipleResult(data))
                    gridAdapter?.setList(selectList)
                }
            }
        }
    }

    /**
     * State 1 swaps the content for the error view and hides submit; state 2 only closes the
     * upload dialog, leaving the form filled for another try; any other state shows a toast.
     */
    override fun showError(state: Int, msg: String) {
        when (state) {
            1 -> {
                view!!.findViewById<TextView>(R.id.tv_submit).visibility = View.GONE
                view!!.findViewById<EmptyLayout>(R.id.empty_layout)!!.showError(msg)
            }
            2 -> pdg?.hide()
            else -> {
                toast(msg)
            }
        }
    }
}
