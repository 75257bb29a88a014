/*
 * Shows a sales home screen: a grid of to-do shortcuts, subscription and contract totals,
 * conversion rates and a pie chart of progress toward the signing target, all filled from one
 * SellHomeBen result. initView wires the clicks and refresh hooks, builds the grid adapter and
 * calls requestData, which asks the view model for data through gettodo; dataObserver then writes
 * each field of the result into the views. EventBus events and a return from a page opened here
 * (tracked by isGoPlanSetting) trigger the same fetch again. showError picks between a full error
 * view and a toast depending on whether a result has already arrived.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.dalreria.comm.library.entitys.TeldeToBean
import com.dalreria.comm.library.teldeto.TeldeToUtil
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.MyGridCommonAdapter
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.event.ScoreEven
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.RefreshWorklistEven
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.SellHomeBen
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.SellHomeBen.TodoListBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.SellHomeModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.ChangeBuildingFragment
import com.dalreria.salesTools.app.old.utils.FormatScaleNumUtil
import com.dalreria.salesTools.app.old.utils.MainIndexUtil
import com.dalreria.salesTools.app.old.widget.PieChartView
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewHolder
import com.prinolor.app.lib.web.utils.WebViewLoad
import kotlinx.android.synthetic.main.yjsales_fragment_sell_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SellHomeFragment : BaseFragment<SellHomeModel>() {
    /**
     * Set true whenever the user leaves for a page from the pie chart or a grid item, so onResume
     * refetches on return; reset to false in the SellHomeBen observer once fresh data arrives.
     */
    private var isGoPlanSetting = false
    var topMenus = ArrayList<TodoListBean>()
    /**
     * Holds the latest finshRate text (or an empty string) so the "check more" click can decide
     * whether a target exists.
     */
    private var currentRate = ""
    var gridAdapter: MyGridCommonAdapter<TodoListBean>? = null

    override fun isStatusBarDarkFont(): Boolean = false

    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_sell_home

    override fun getTitleId(): Int? = R.id.layout_header

    override fun onResume() {
        super.onResume()
        if (isGoPlanSetting) {
            mViewModel.gettodo()
        }
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        emptylayout.setMode(2)
        // Tapping the error view retries with the loading state, unlike pull-to-refresh, which
        // calls gettodo without showLoading.
        emptylayout.setErrorClickListener { requestData() }
        ll_plansetting.visibility = View.VISIBLE
        emptylayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefreshLoadMore() {
                // There is no paging, so a load-more gesture just stops the spinner.
                emptylayout.onRefreshComplete()
            }

            override fun onRefresh() {
                mViewModel.gettodo()
            }
        })
        tv_title.text = IConstant.getInstance().merchantBean.buildingProjectName
        relative_time.visibility = View.VISIBLE
        linear_subs.visibility = View.GONE

        tv_title.setOnClickListener { startActivityToFragment(ChangeBuildingFragment::class.java, null) }
        tv_more.setOnClickListener { startActivityToFragment(WorkingIndexFragment::class.java, null) }
        btn_msg.setOnClickListener { startActivityToFragment(MessageRemindSellFragment::class.java, null) }
        piechart.setOnClickListener {
            isGoPlanSetting = true
            startActivityToFragment(PlanSettingFragment::class.java, null)
        }
        tv_check_more.setOnClickListener {
            // Only the exact unedited-target text blocks the detail page; any other value,
            // including an empty string before the first result, opens it.
            if (currentRate == "未编辑目标" && !currentRate.contains("%")) {
                toast("请先编辑签约目标")
            } else {
                startActivityToFragment(PlanSettingDetailFragment::class.java, null)
            }
        }

        initAdapter()
        requestData()
    }

    /**
     * Shared entry for the first load, error retries and both EventBus events.
     */
    private fun requestData() {
        emptylayout.showLoading()
        mViewModel.gettodo()
    }

    /**
     * Unregisters here to pair with the register call in initView; EventBus.register throws if the
     * same subscriber is registered twice, so initView must run only once per instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        TeldeToUtil.loginOut()
    }

    /**
     * 刷新待办服务工单列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshWorklistEven(even: RefreshWorklistEven) {
        //刷新待办服务工单列表
        if (even.type != 0) {
            // Events with type 0 are ignored; any other type reloads the list.
            requestData()
        }
    }

    /**
     * Same handler name as the one above but a different parameter type, and EventBus routes each
     * event by that type, so every ScoreEven triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshWorklistEven(even: ScoreEven) {
        requestData()
    }

    private fun initAdapter() {
        gridAdapter = object : MyGridCommonAdapter<TodoListBean>(thisContext, topMenus, R.layout.yjsales_item_sellhome_top) {
            override fun convert(helper: ViewHolder, item: TodoListBean?) {
                ImageLoaderManager.loadImage(item?.todoIcon, R.mipmap.yjsales_todo_default, R.mipmap.yjsales_todo_default, helper.getView(R.id.iv_icon))
                helper.setText(R.id.tv_meun, item?.todoName)
                // Elvis binds tighter than the comparison, so a null count is treated as 0: 150
                // shows "99+", 42 shows "42", and 0 or null hides the badge.
                if (item?.todoCount ?: 0 > 0) {
                    if (item?.todoCount!! > 99) {
                        helper.setText(R.id.tv_num, "99+")
                    } else {
                        helper.setText(R.id.tv_num, item.todoCount.toString())
                    }
                    helper.getView<TextView>(R.id.tv_num).visibility = View.VISIBLE
                } else {
                    helper.getView<TextView>(R.id.tv_num).visibility = View.GONE
                }
                helper.convertView.setOnClickListener(View.OnClickListener {
                    // A web-flagged item opens its path and skips the category switch and the
                    // isGoPlanSetting flag.
                    if (item?.isTurnWeb == 1) {
                        WebViewLoad.load(item.webHttpPath)
                    } else {
                        // Set before the switch, so even categories that open no page cause a
                        // refetch on the next onResume.
                        isGoPlanSetting = true
                        when (item?.todoCategory) {
                            // these categories open no page here
                            1 -> {}
                            5, 6 -> {}
                            4 -> startActivityToFragment(CustomScoreFragment::class.java, null)
                            7 -> startActivityToFragment(AdvisoryWorkFragment::class.java, null)
                            8 -> startActivityToFragment(TeamCustomFragment::class.java, null)
                            10 -> startActivityToFragment(OtherCustomerFragment::class.java, null)
                            11 -> startActivityToFragment(OnLineCustomFragment::class.java, null)
                            12 -> startActivityToFragment(PublishTaskFragment::class.java, null)
                            // The result arrives through the TeldeToBean observer.
                            13 -> mViewModel.getyunkeparam(2)
                        }
                    }
                })
            }
        }
        // The adapter wraps topMenus itself, so the observer refreshes the grid by changing that
        // list in place and notifying.
        gr_home.adapter = gridAdapter
    }

    override fun dataObserver() {
        registerObserver(SellHomeBen::class.java).observe(this, Observer {
            isInit = true
            emptylayout.showView()
            emptylayout.onRefreshComplete()
            isGoPlanSetting = false
            // Clearing then adding keeps the same list object the adapter was built with.
            topMenus.clear()
            topMenus.addAll(it?.todoList!!)
            gridAdapter?.notifyDataSetChanged()
            MainIndexUtil.setMainIndex(recyclerView, activity as AppCompatActivity, it.mainIndex!!)
            MainIndexUtil.setShowWechatTips(image_sigh)
            changeGridView()
            tv_sub_time.text = it.timeShowStr
            FormatScaleNumUtil.setNumberToTextView(it.subAndContractMap?.totalSubMoney, false, tv_totalSubMoney, tv_totalSubMoney_Company)
            FormatScaleNumUtil.setNumberToTextView(it.subAndContractMap?.totalContractMoney, false, tv_totalContractMoney, tv_totalContractMoney_Company)
            FormatScaleNumUtil.setNumberToTextView(it.subAndContractMap?.totalSubNum, true, tv_totalSubNum, tv_totalSubNum_Company)
            FormatScaleNumUtil.setNumberToTextView(it.subAndContractMap?.totalContractNum, true, tv_totalContractNum, tv_totalContractNum_Company)
            tv_putonrecordtosub.text = it.changeRate?.archivesToSubStr
            tv_putonrecordtosign.text = it.changeRate?.archivesToContractStr
            if (it.hasNewMsg) {
                btn_msg.showNotify()
            }

            // Kept for the tv_check_more handler.
            currentRate = it.finshSignMap.finshRate ?: ""
            // The chart gets numeric data only when the text contains a percent sign and is not
            // the unedited marker; otherwise the raw text (possibly null) is shown.
            if (it.finshSignMap.finshRate != null && it.finshSignMap.finshRate != "未编辑目标" && it.finshSignMap.finshRate!!.contains("%")) {
                // For "12.5%" the label is "12.5" and the value 12.5 / 100 = 0.125; for "1,234.5%"
                // the label keeps the comma ("1,234.5") while the value strips it, giving 12.345.
                // Text that still isn't a number after stripping throws NumberFormatException.
                val data = PieChartView.PieData(it.finshSignMap.finshRate!!.replace("%", ""), it.finshSignMap.finshRate!!.replace("%", "").replace(",", "").toFloat() / 100f, R.color.yjsales_color_5fcdf3)
                piechart.setPieDataList(arrayListOf(data))
            } else {
                piechart.setPieDataStr(it.finshSignMap.finshRate)
            }
            tv_content_year.text = it.finshSignMap.title
            FormatScaleNumUtil.setNumberToTextView(it.finshSignMap.planContractMoneyStr, true, tv_target, null, tv_target_top, "目标签约")
            FormatScaleNumUtil.setNumberToTextView(it.finshSignMap.totalContractMoneyStr, true, tv_true, null, tv_true_top, "实际签约")
        })

        registerObserver(TeldeToBean::class.java).observe(this) {
            // Only an open flag of 1 passes the result on; this is how the category 13 grid click
            // completes.
            if (it.isOpenTeldeToWorkCode == 1) {
                TeldeToUtil.initMsg(it)
            }
        }
    }
    
    /**
     * Fixes the grid at four columns and redraws it, on each data arrival.
     */
    private fun changeGridView() {
        val numColumns = 4
        gr_home.numColumns = numColumns
        gridAdapter?.notifyDataSetChanged()
    }

    override fun showError(state: Int, msg: String) {
        // Before the first successful result (isInit false) the error view replaces the screen and
        // offers retry; afterwards the loaded content stays and the message is only toasted.
        if (!isInit) {
            emptylayout.showError(msg)
        } else {
            emptylayout.onRefreshComplete()
            toast(msg)
        }
    }
}
