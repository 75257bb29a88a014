/*
 * Drives the field-management home screen: a grid of permitted menu entries, a header with the
 * selected building project, and a center card of plan, sign-up and contract figures for year,
 * month or week tabs. Loading runs as a chain of view-model results observed in dataObserver. A
 * MerchantBean result sets up the left menu and watermark and requests the menu. A PowerMenuBean
 * result fills the grid and, while isGetTopData is true, requests the top data. Each HomeTopBean
 * result is cached as the tag of the checked tab and drawn into the card, and onClick reads those
 * tags. LiveEventBus events reset the tabs or rerun parts of the chain.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.comm.library.common.JConstant
import com.dalreria.comm.library.entitys.UserManager
import com.dalreria.comm.library.entitys.TeldeToBean
import com.dalreria.comm.library.teldeto.TeldeToUtil
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.MainAdapter
import com.renlalio.app.friendscloud.app.application.SystemParameterHelper
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FragmentNameBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.HomeTopBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.MerchantBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.PowerMenuBean
import com.renlalio.app.friendscloud.app.mvvm.model.FieldManageHomeViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import com.renlalio.app.friendscloud.app.utils.MainLeftMenuUtil
import kotlinx.android.synthetic.main.friendscloud_fragment_home.*
import org.prinolor.android.ui.CommonActivity
import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool
import java.math.BigDecimal

/**
 * 首页
 */
class HomeFragment : BaseFragment<FieldManageHomeViewModel>() {

    private var width = 0
    private val mMenuDatas = ArrayList<PowerMenuBean>()
    /**
     * When true, a menu result also reloads the top data and errors reach the empty layout;
     * onResume clears it so a quiet menu reload leaves the card and the page as they are.
     */
    private var isGetTopData = true
    private var buildingName: String = ""//楼盘名称
    /**
     * Set from the last menu entry; when its key is "courtCaseLive", that entry leaves the grid
     * and the scan icon is shown instead.
     */
    private var imageScanShow = false//扫码是否可见信件的一级权限
    /**
     * Copied from the isOpen value of a year result; onClick opens the performance page only when
     * it is 1.
     */
    private var isOpens: Int = 1

    /**
     * Set by bus events and the web-page click so that the next onResume reloads the menu;
     * showPowerMenu clears it once the menu arrives.
     */
    private var isRefresh: Boolean = false
    private lateinit var mAdapter: MainAdapter
    override fun setCreatedLayoutViewId(): Int = R.layout.friendscloud_fragment_home
    override fun setTitle(): String = "首页"

    override fun initView() {
        emptylayout.visibility = View.VISIBLE

        // 有待打开的页面时直接跳转，否则初始化首页
        if (!RxDataTool.isNullString(FragmentNameBean.getInstance().fragmentName)) {
            // A pending fragment name is opened in CommonActivity and then cleared so it opens
            // once. On this path initViews does not run, so the adapter, the bus subscriptions and
            // the first load are not set up.
            val intent = Intent(thisContext, CommonActivity::class.java)
            intent.putExtra("fragmentName", FragmentNameBean.getInstance().fragmentName)
            startActivity(intent)
            FragmentNameBean.setInstance(null)
        } else {
            initViews()
        }

        emptylayout.setMode(2)
        emptylayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                // Pull-to-refresh reloads everything: with isGetTopData set, the menu result
                // requests the top data again.
                isGetTopData = true
                getData()
            }

            override fun onRefreshLoadMore() {}
        })

        setOnClickListener(
            *intArrayOf(
                R.id.tv_buildingselected,
                R.id.circleProgressPercent,
                R.id.image_menu,
                R.id.image_message,
                R.id.image_scan
            )
        )
        // The year tab asks for "", while the month and week tabs both ask for "1". The result is
        // stored under whichever tab is checked when it arrives.
        center_card_rg.setOnCheckedChangeListener { _, checkedId ->
            mViewModel.getHomeTop(
                if (checkedId == R.id.center_card_tv_year) "" else if (checkedId == R.id.center_card_tv_month) "1" else "1",
                true
            )
        }
        LiveEventBus.get("refreshPlannedContractTasks", Boolean::class.java)
            .observe(this) {
                // Dropping both tags means onClick finds no cached data and will not open the
                // performance page until a new result is stored.
                if (it) {
                    center_card_tv_year.setTag(null)
                    center_card_tv_month.setTag(null)
                    center_card_tv_year.isChecked = true
                    mViewModel.getHomeTop(
                        "",
                        false
                    )
                }
            }
    }

    override fun dataObserver() {
        registerObserver(HomeTopBean::class.java).observe(this,
            Observer { resultData: HomeTopBean ->
                emptylayout.onRefreshComplete()
                emptylayout.showView()
                // Only a year result updates the header through showTopData, so the building name,
                // channel-message flag and red dot follow year data.
                if (center_card_tv_year.isChecked) {
                    center_card_tv_year.tag = resultData
                    showTopData(resultData)
                } else {
                    if (center_card_tv_month.isChecked) {
                        center_card_tv_month.tag = resultData
                    } else {
                        center_card_tv_week.tag =
                            resultData
                    }
                }

                setCenterCardNumber(resultData)
            })

        registerObservers(PowerMenuBean::class.java).observe(this, Observer { resultData ->
            if (isGetTopData) {
                // The onResume path clears isGetTopData, so in that case only the grid is rebuilt.
                getDefaultTop(true)
            }
            showPowerMenu(resultData.data)
        })
        registerObserver(MerchantBean::class.java).observe(this,
            Observer { resultData: MerchantBean ->
                MainLeftMenuUtil.leftMenuOp(resultData)
                JConstant.setWatermarkStr(resultData.operatorName)
                SystemParameterHelper.getInstance().setMerchantBean(resultData, true)
                UserManager.getInstance().setIsWxBind(resultData.isBindWx)
                UserManager.getInstance().userInfo.workWechatFlag = resultData.workWechatFlag
                thisActivity.showWatermark()
                // Once the merchant data is applied, the menu is requested, and the menu result in
                // turn leads to the top data.
                getData()
            })
        registerObserver(TeldeToBean::class.java).observe(this,
            Observer { resultData: TeldeToBean ->
                if (resultData.isOpenTeldeToWorkCode == 1) {
                    TeldeToUtil.initMsg(resultData)
                }
            })
    }

    /**
     * Requests the top data for the checked tab: "1" for month, otherwise "". With the week tab
     * checked it still sends "". The parameter shadows the isRefresh field and does not change it.
     * When the parameter is true, the cached year and month tags are dropped first.
     */
    fun getDefaultTop(isRefresh: Boolean) {
        if (isRefresh) {
            center_card_tv_year.tag = null
            center_card_tv_month.tag = null
        }
        mViewModel.getHomeTop(
            if (center_card_tv_month.isChecked) "1" else "",
            false
        )
    }

    private fun showTopData(homeTopBean: HomeTopBean?) {
        // A null bean leaves the header unchanged. channelMessage and haveRedPoint count as on
        // only when equal to 1; for example, haveRedPoint 0 hides image_red.
        if (homeTopBean != null) {
            isOpens = homeTopBean.isOpen
            buildingName = homeTopBean.buildingProjectName
            tv_buildingselected.text = homeTopBean.buildingProjectName
            MainLeftMenuUtil.isShowChannelMessage(if (homeTopBean.channelMessage == 1) true else false)
            image_red.visibility =
                if (homeTopBean.haveRedPoint == 1) View.VISIBLE else View.GONE
        }
    }

    /**
     * 设置中心数据
     *
     */
    private fun setCenterCardNumber(centerCardType: HomeTopBean) {
        // Without competence every figure shows "——" in the grey color. On the week tab with
        // competence, only the circle and the goal are dashed, because the amounts are written at
        // the end.
        if (!centerCardType.isHaveCompetence() || center_card_tv_week.isChecked) {
            circleProgressPercent.setHint("业绩完成率")
            circleProgressPercent.setHintAfterRightArrow(true)
            circleProgressPercent.setmValueColor(
                ContextCompat.getColor(
                    thisContext,
                    R.color.friendscloud_color_b6
                )
            )
            circleProgressPercent.setValue("——")
            circleProgressPercent.setUnit(null)
            centerCardSigningGoalsValue.setTextColor(
                ContextCompat.getColor(
                    thisContext,
                    R.color.friendscloud_color_b6
                )
            )
            centerCardSigningGoalsValue.text = "——"
            if (!centerCardType.isHaveCompetence()) {
                tv_subscriptionmoney.setTextColor(
                    ContextCompat.getColor(
                        thisContext,
                        R.color.friendscloud_color_b6
                    )
                )
                tv_subscriptionmoney.text = "——"
                tv_singingmoney.setTextColor(
                    ContextCompat.getColor(
                        thisContext,
                        R.color.friendscloud_color_b6
                    )
                )
                tv_singingmoney.text = "——"
            }
        }

        // With competence outside the week tab, the figures switch to the normal color, and
        // isPlanMoney chooses between a percentage and the no-plan placeholder. The percent
        // arrives with its sign: "85%" is passed as "85" because the unit is drawn separately.
        if (centerCardType.isHaveCompetence() && !center_card_tv_week.isChecked) {
            circleProgressPercent.setmValueColor(
                ContextCompat.getColor(
                    thisContext,
                    R.color.friendscloud_color_3
                )
            )
            centerCardSigningGoalsValue.setTextColor(
                ContextCompat.getColor(
                    thisContext,
                    R.color.friendscloud_color_3
                )
            )
            tv_subscriptionmoney.setTextColor(
                ContextCompat.getColor(
                    thisContext,
                    R.color.friendscloud_color_3
                )
            )
            tv_singingmoney.setTextColor(
                ContextCompat.getColor(
                    thisContext,
                    R.color.friendscloud_color_3
                )
            )
            isPlanMoney(centerCardType.planMoney, centerCardType.percent.replace("%", ""))
            centerCardSigningGoalsValue.setPreSize(25)
            centerCardSigningGoalsValue.setNumberWithAnimString(
                centerCardType.planMoneyStr,
                false, false
            )
        }
        // The subscription and contract amounts are written for every tab when there is competence.
        if (centerCardType.isHaveCompetence()) {
            tv_subscriptionmoney.setPreSize(25)
            tv_singingmoney.setPreSize(25)
            tv_subscriptionmoney.setNumberWithAnimString(
                centerCardType.subscriptionAmount,
                false, false
            )
            tv_singingmoney.setNumberWithAnimString(
                centerCardType.contractAmount,
                false, false
            )
        }
    }

    private fun isPlanMoney(isPlanMoney: BigDecimal, value: String) {
        // compareTo ignores scale, so a plan money of 0.00 also counts as no plan, whereas equals
        // would not.
        val isNoPlan = isPlanMoney.compareTo(BigDecimal.ZERO) == 0
        // With no plan, the hint names the monthly or yearly signing task depending on the month
        // tab, and "未设置" is shown at 20sp without unit, small circle or arrow. With a plan, for
        // example value "85", it shows 85 with a "%" unit at 23sp.
        circleProgressPercent.setHint(
            if (isNoPlan) "${if (center_card_tv_month.isChecked) "月度签约任务" else "年度签约任务"}" else "业绩完成率")
        circleProgressPercent.setValueSize(ForPxTp.sp2px(thisContext, if (isNoPlan) 20f else 23f).toFloat())
        circleProgressPercent.setUnit(if (isNoPlan) null else "%")
        circleProgressPercent.setSmallCircleEnable(!isNoPlan)
        circleProgressPercent.setHintAfterRightArrow(!isNoPlan)
        circleProgressPercent.setValue(if (isNoPlan) "未设置" else value)
    }

    /**
     * 显示
     *
     * @param powerMenuBean
     */
    private fun showPowerMenu(powerMenuBean: List<PowerMenuBean>) {
        // Clearing isRefresh here ends the refresh that onResume started.
        isRefresh = false
        mMenuDatas.clear()
        mMenuDatas.addAll(powerMenuBean)
        // Only the last entry is checked. If it is "courtCaseLive", it is removed from the grid
        // list; for example, five entries ending with it leave four tiles.
        if (powerMenuBean.isNotEmpty()) {
            imageScanShow = powerMenuBean[powerMenuBean.size - 1].menuKey == "courtCaseLive"
        }
        if (powerMenuBean.isNotEmpty() && imageScanShow) {
            mMenuDatas.removeAt(powerMenuBean.size - 1)
        }
        recyclerView.visibility = if (mMenuDatas.size > 0) View.VISIBLE else View.GONE
        image_scan.visibility = if (imageScanShow) View.VISIBLE else View.GONE
        // mAdapter exists only after initViews, which is skipped when a pending fragment was
        // opened, so the check avoids reading an uninitialized lateinit.
        if (::mAdapter.isInitialized) mAdapter.adaperNotifyDataSetChanged()
    }

    override fun getTitleId(): Any? = rLheaderlayout

    override fun onDestroy() {
        super.onDestroy()
        // The TeldeTo session is tied to this fragment and ends with it.
        TeldeToUtil.loginOut()
    }


    override fun showError(state: Int, msg: String) {
        // Errors during the onResume menu reload, when isGetTopData is false, are dropped so the
        // loaded page is not replaced by an error view.
        if (!isGetTopData) return
        emptylayout.onRefreshComplete()
        emptylayout.showError(msg)
    }

    @SingleClick
    override fun onClick(v: View) {
        var oCla: Class<*>? = null
        val bundle = Bundle()
        when (v.id) {
            R.id.tv_buildingselected -> {
                bundle.putString("buildingName", buildingName)
                oCla = BuildingSelectedFragment::class.java
            }
            R.id.circleProgressPercent -> {
                // Entry requires the year or month tab to hold a cached HomeTopBean with
                // competence. The week tab, or a tab whose tag was cleared by a refresh, yields
                // false.
                val canIn = when {
                    center_card_rg.checkedRadioButtonId == R.id.center_card_tv_year && center_card_tv_year.tag != null -> (center_card_tv_year.tag as HomeTopBean).isHaveCompetence()
                    center_card_rg.checkedRadioButtonId == R.id.center_card_tv_month && center_card_tv_month.tag != null -> (center_card_tv_month.tag as HomeTopBean).isHaveCompetence()
                    else -> false
                }
                if (!canIn) return
                // Any isOpens value other than 1 blocks entry with a toast.
                if (isOpens != 1) {
                    toast("该楼盘暂未开通该功能，请联系管理员")
                    return
                } else {
                    oCla = PerformanceCompletionFragment::class.java
                }

            }

            R.id.image_menu -> {
                // This case sets no oCla, so no fragment is started below.
                MainLeftMenuUtil.getMenu()?.openMenu()
            }
            R.id.image_message -> {
                oCla = MessageFragment::class.java
            }
            R.id.image_scan -> {
                oCla = CaseLiveFragment::class.java
            }

        }
        // Only cases that set oCla start a fragment; the bundle is empty except for the building
        // selector.
        oCla?.let { FragmentUtil.startNewFragment(thisContext, it, bundle) }
    }

    protected fun initViews() {
        // Both events reuse onResume's refresh path: with isRefresh set, only the menu is
        // reloaded.
        LiveEventBus.get("distribution", String::class.java).observe(this) {
            isRefresh = true
            onResume()
        }
        LiveEventBus.get("invalid", String::class.java).observe(this) {
            isRefresh = true
            onResume()
        }

        //更新红点
        LiveEventBus.get("ischangeHomeData", Int::class.java).observe(this) { it ->
            for (i in 0..mMenuDatas.size - 1) {
                // Sets the red flag of the "invalidAuditArchives" child under the
                // "archivesManagerment" entry to the posted value and redraws the grid. Entries
                // without a child list are skipped.
                if ("archivesManagerment" == mMenuDatas[i].menuKey && mMenuDatas[i].menuList != null) {
                    for (j in 0..mMenuDatas[i].menuList.size - 1) {
                        if ("invalidAuditArchives" == mMenuDatas[i].menuList[j].menuKey) {
                            mMenuDatas[i].menuList[j].redFlag = it
                            mAdapter.adaperNotifyDataSetChanged()
                        }
                    }
                }
            }
        }
        LiveEventBus.get("buildingselected", String::class.java).observe(this) {
            // A building change resets the card to the year tab with empty caches. "选择成功" reloads
            // the menu and then the top data; any other message reloads only the year top data.
            if (emptylayout != null) emptylayout.showLoading()
            center_card_tv_year.tag = null
            center_card_tv_month.tag = null
            center_card_tv_year.isChecked = true
            if ("选择成功" == it) {
                isGetTopData = true
                getData()
            } else {
                mViewModel.getHomeTop(
                    "",
                    false
                )
            }
        }
        width = ForPxTp.getScreenWidth(thisContext) - ForPxTp.dip2px(thisContext, 249f)

        emptylayout.setErrorClickListener { _ ->
            emptylayout.showLoading()
            // Retrying after an error restarts loading from the system parameters.
            mViewModel.getSystemparams()
        }

        // The grid has four columns and draws mMenuDatas, which showPowerMenu refills in place
        // before notifying.
        mAdapter = MainAdapter(thisContext, mMenuDatas)
        recyclerView.layoutManager = GridLayoutManager(thisContext, 4)
        recyclerView.adapter = mAdapter
        // The adapter reports string keys. "smartWorkCard" requests the TeldeTo parameters, "跳转网页"
        // marks a refresh for the return from the web page, and anything else is shown as a toast.
        mAdapter.setClickListener {
            if (it == "smartWorkCard") {
                mViewModel.getyunkeparam(1)
            } else if (it == "跳转网页") {
                isRefresh = true
            } else {
                toast(it)
            }
        }

        MainLeftMenuUtil.initLeftMenu(thisContext)
        val merchantBean = SystemParameterHelper.getInstance().merchantBean
        // The left menu is filled first from the merchant bean already stored in
        // SystemParameterHelper, before any new MerchantBean result arrives.
        MainLeftMenuUtil.leftMenuOp(merchantBean)
        // When isDeffBuildingProjectId is "1", loading starts at once. Otherwise the building
        // selector opens and nothing is requested here.
        if (UserManager.getInstance().userInfo.isDeffBuildingProjectId == "1") {
            emptylayout.showLoading()
            mViewModel.getSystemparams()
        } else {
            FragmentUtil.startNewFragment(thisContext, BuildingSelectedFragment::class.java, null)
        }
    }

    private fun getData() {
        // Only the menu is requested; the top data follows from the menu observer when
        // isGetTopData is true.
        mViewModel.getPowerMenu()
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when isRefresh was set. isGetTopData is cleared, so the card keeps its data
        // and errors stay silent.
        if (isRefresh) {
            isGetTopData = false
            mViewModel.getPowerMenu()
        }
    }
}
