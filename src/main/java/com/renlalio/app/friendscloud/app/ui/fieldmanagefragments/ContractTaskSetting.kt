/*
 * Loads one year's planned signing figures, shows the yearly total above a three-column grid of
 * per-period amounts, and lets the user edit any of them. requestData asks the view model to load,
 * and the observer hands the result to initDatas, which fills tv_money and the grid. Each edit
 * made in the input window is queued in planSignLists by doPlanSignLists. The queue is sent by the
 * save button or by the leave dialog, and showSuccess state 1 clears it. Going back while edits
 * are queued opens that dialog instead of closing.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.PlanSignList
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Plansigndata
import com.renlalio.app.friendscloud.app.mvvm.model.ContractTaskModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.ExplainWindowUtil
import com.renlalio.app.friendscloud.app.utils.FormatScaleNumUtil
import com.renlalio.app.friendscloud.app.widget.DividerGridItemDecoration
import kotlinx.android.synthetic.main.friendscloud_dialog_tips_editmoney.*
import kotlinx.android.synthetic.main.friendscloud_fragment_contracttasksetting.*
import org.prinolor.android.utils.RxDataTool

class ContractTaskSetting : BaseFragment<ContractTaskModel>() {

    /**
     * Set only by initDatas, so taps on tv_money are ignored until data has loaded.
     */
    private var yearDataBean: Plansigndata.YearDataBean? = null
    private var adapter: CommonRecyclerAdapter<Plansigndata.MonthDataBean>? = null
    /**
     * Backing list handed to the adapter; initDatas appends the loaded months to it.
     */
    private val datas = ArrayList<Plansigndata.MonthDataBean>()
    /**
     * Most recent edit; reset to null after a successful save and on destroy.
     */
    private var signList: PlanSignList? = null
    /**
     * Unsaved edits. Entries with a planSignDate are per-period amounts, and an entry with a null
     * date is the yearly total; a non-empty list enables saving and triggers the leave dialog.
     */
    private val planSignLists = ArrayList<PlanSignList>()

    override fun setTitle(): String {
        return "计划签约任务"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_contracttasksetting
    }

    override fun initView() {

        emptylayout.setErrorClickListener { requestData() }
        nestedrecyclerview.layoutManager = GridLayoutManager(thisContext, 3)
        nestedrecyclerview.addItemDecoration(DividerGridItemDecoration(thisContext))
        adapter = object : CommonRecyclerAdapter<Plansigndata.MonthDataBean>(thisContext, datas, R.layout.friendscloud_item_contracttasksetting) {
            override fun convert(helper: ViewRecyclerHolder?, monthDataBean: Plansigndata.MonthDataBean?) {

                val tv_planSignMoney = helper?.getView<TextView>(R.id.tv_planSignMoney)
                val tv_planSignDetail = helper?.getView<TextView>(R.id.tv_planSignDetail)

                // Index 1 of the returned array is stripped from the raw string via a regex, and
                // the remainder overwrites index 0 as the displayed number.
                val strings = FormatScaleNumUtil.getFormatScaleNum(monthDataBean?.planSignMoneyStr)
                strings[0] = monthDataBean?.planSignMoneyStr?.replace(strings[1].toRegex(), "")

                var isZero = false
                // Only an exact "0" counts as unset; a null or empty value is not treated as zero
                // and is shown as is.
                if (RxDataTool.isNullString(strings[0]).not() && "0" == strings[0]) {
                    isZero = true
                }
                // Unset cells show a grey 14sp placeholder, while set cells show the number in
                // dark 21sp text.
                tv_planSignMoney?.text = if (isZero) "设置金额" else strings[0]
                tv_planSignMoney?.setTextColor(resources.getColor(if (isZero) R.color.assist_text_color else R.color.dark_black_color))
                tv_planSignMoney?.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isZero) 14f else 21f)
                tv_planSignDetail?.setTextColor(resources.getColor(if (isZero) R.color.assist_text_color else R.color.dark_black_color))
                helper?.setText(R.id.tv_planSignDetail, monthDataBean?.planSignDetail)
                helper?.itemView?.setOnClickListener {
                    ExplainWindowUtil.get(thisContext)
                            .setOptionsListener { optionStr1, _ ->
                                signList = PlanSignList()
                                // Empty input is stored as "0".
                                signList!!.planSignMoney = if (RxDataTool.isNullString(optionStr1)) "0" else optionStr1
                                // Selects the save button to signal that there are pending edits.
                                isRequestSuccess(true)
                                // Copying the tapped period's date lets doPlanSignLists replace an
                                // earlier edit for the same period.
                                signList!!.planSignDate = monthDataBean?.planSignDate
                                doPlanSignLists(signList!!, true)
                            }
                            .show(thisActivity, 1, tv_planSignDetail, tv_planSignMoney)
                }
                val linearLayout = helper?.getView<LinearLayout>(R.id.ll_item)
                // In a three-column grid, positions 9 and 11 are the outer cells of the fourth
                // row, so they get left- and right-rounded backgrounds.
                if (helper?.adapterPosition == 9) {
                    linearLayout?.setBackgroundResource(R.drawable.friendscloud_contracttasksetting_white_left_bg)
                } else if (helper?.adapterPosition == 11) {
                    linearLayout?.setBackgroundResource(R.drawable.friendscloud_contracttasksetting_white_right_bg)
                }
            }

        }

        nestedrecyclerview.adapter = adapter
        adapter?.adaperNotifyDataSetChanged()

        // Closes immediately only when nothing is queued.
        headerLayout?.navigationView?.setOnClickListener {
            if (planSignLists.isEmpty()) {
                finishFramager()
            } else {
                showDialog()
            }
        }
        tv_money.setOnClickListener {
            if (yearDataBean == null) return@setOnClickListener
            ExplainWindowUtil.get(thisContext)
                    .setOptionsListener { optionStr1, _ ->
                        signList = PlanSignList()
                        signList!!.planSignMoney = if (RxDataTool.isNullString(optionStr1)) "0" else optionStr1
                        isRequestSuccess(true)
                        // isDelete false drops any earlier yearly entry, which has a null date, so
                        // only the latest total is queued.
                        doPlanSignLists(signList!!, false)
                    }
                    .show(thisActivity, 0, null, tv_money)
        }
        // Loading starts after the adapter and listeners are in place.
        requestData()
        btn_save.setOnClickListener {
            if (!planSignLists.isEmpty()) {
                mViewModel!!.saveplansigndata(planSignLists)
            }
        }

    }


    /**
     * Keeps at most one queued entry per date and one null-dated yearly entry; the new entry is
     * always appended last. Example: editing date D twice removes the first D entry, then adds the
     * second. Iterator.remove avoids modifying the list while looping over it.
     */
    private fun doPlanSignLists(signList: PlanSignList, isDelete: Boolean) {
        val iterator = planSignLists.iterator()
        while (iterator.hasNext()) {
            val list = iterator.next()
            if (isDelete) {
                if (list.planSignDate != null && list.planSignDate == signList.planSignDate) {
                    iterator.remove()
                }
            } else {
                if (list.planSignDate == null) {
                    iterator.remove()
                }
            }
        }
        planSignLists.add(signList)
    }

    private fun requestData() {
        emptylayout.showLoading()
        mViewModel!!.getplansigndata()
    }

    override fun dataObserver() {
        mViewModel!!.plansigndataMutableLiveData.observe(this, Observer { this@ContractTaskSetting.initDatas(it) })
    }

    /**
     * Throws if the observer delivers null.
     */
    private fun initDatas(plansigndata: Plansigndata?) {
        this.yearDataBean = plansigndata!!.yearData
        emptylayout.showView()
        val strings = FormatScaleNumUtil.getFormatScaleNum(plansigndata.yearData.planSignMoneyStr)
        strings[0] = plansigndata.yearData.planSignMoneyStr.replace(strings[1].toRegex(), "")
        // A total of exactly "0" shows the placeholder text instead of a number.
        tv_money.setText(if ("0" == strings[0]) "设置总金额" else strings[0])
        if (plansigndata.monthData != null && plansigndata.monthData.size > 0) {
            datas.addAll(plansigndata.monthData)
            adapter!!.adaperNotifyDataSetChanged()
        }
    }

    /**
     * State 1 clears the queue, deselects the save button, notifies "buildingselected" listeners
     * and marks isRefreshTop, so onDestroy posts a refresh.
     */
    override fun showSuccess(state: Int, msg: String) {
        when (state) {
            1 -> {
                isRefreshTop = true
                toastSuccess(msg)
                signList = null
                planSignLists.clear()

                LiveEventBus.get<String>("buildingselected").post("更改成功")
                isRequestSuccess(false)
            }
        }
    }

    /**
     * State 1 replaces the content with an error view whose click retries requestData. State 2
     * only toasts and re-selects the save button, leaving planSignLists intact for another save.
     */
    override fun showError(state: Int, msg: String) {
        when (state) {
            1 -> emptylayout.showError(msg)
            2 -> {
                toastError(msg)
                isRequestSuccess(true)
            }
        }
    }

    /**
     * Set only after a successful save.
     */
    private var isRefreshTop = false
    override fun onDestroy() {
        // The refresh event is posted only if a save succeeded while this fragment was open.
        if (isRefreshTop) {
            LiveEventBus.get<Boolean>("refreshPlannedContractTasks").post(true)
        }
        super.onDestroy()
        signList = null
        planSignLists.clear()
    }

    private fun isRequestSuccess(isSuccess: Boolean) {
        btn_save.isSelected = isSuccess
    }

    /**
     * The dialog cannot be dismissed by an outside tap or by back, so the user must choose. Giving
     * up closes the fragment without saving, and saving sends the queue but keeps the fragment
     * open.
     */
    private fun showDialog() {
        XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(object : CenterPopupView(context) {
                    override fun getImplLayoutId(): Int {
                        return R.layout.friendscloud_dialog_tips_editmoney
                    }

                    override fun initPopupContent() {
                        super.initPopupContent()

                        tv_giveup.setOnClickListener {
                            dismiss()
                            this@ContractTaskSetting.finishFramager()
                        }
                        tv_save.setOnClickListener {
                            dismiss()
                            mViewModel!!.saveplansigndata(planSignLists)
                        }
                    }
                }).show()
    }
}
