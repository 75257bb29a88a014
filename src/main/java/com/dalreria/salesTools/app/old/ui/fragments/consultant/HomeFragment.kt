/*
 * Drives a sales consultant's home screen: badge counts for customer files that need attention, a
 * grid menu, an optional banner and a paged list of new customers. Loading starts in initLoad,
 * which asks for either the TeldeToBean param or the home data, and the TeldeToBean observer goes
 * on to request the home data. The HomeDataBean observer fills the badges, rebuilds both adapters
 * and then asks for page 1 of the customer list, whose HomeListBean observer appends pages and
 * advances pageIndex. Reload requests arrive as flags from sticky EventBus events and a
 * LiveEventBus key, and onResume acts on them either at once or through a countdown timer.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.comm.library.entitys.TeldeToBean
import com.dalreria.comm.library.teldeto.TeldeToUtil
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CustomItemAdapter
import com.dalreria.salesTools.app.old.adapter.MyGridCommonAdapter
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.event.ChannelEven
import com.dalreria.salesTools.app.old.event.CustomEven
import com.dalreria.salesTools.app.old.mvvm.eneitys.Consultantqrcode
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomListBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.HomeDataBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.HomeListBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.HomeViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.ChangeBuildingFragment
import com.dalreria.salesTools.app.old.ui.activitys.YJScanActivity
import com.dalreria.salesTools.app.old.ui.fragments.call.CallManageFragment
import com.dalreria.salesTools.app.old.utils.HomeMenu
import com.dalreria.salesTools.app.old.widget.windows.popup.QrPopup
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewHolder
import com.prinolor.app.lib.web.utils.WebViewLoad
import kotlinx.android.synthetic.main.yjsales_fragment_home.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseFragment<HomeViewModel>() {
    /**
     * Created again by initAdapter on every home data result, always over the shared datas list.
     * It stays null until the first result, which is why the list observer uses a safe call.
     */
    var adapter: CustomItemAdapter? = null
    /**
     * Last home data result, kept only so showError can tell "nothing shown yet" (null) from
     * "stale content on screen".
     */
    var data: HomeDataBean? = null
    /**
     * Asks for a delayed reload; set from CustomEven and consumed (reset to false) by onResume,
     * which then starts or restarts the timer.
     */
    var isDelay = false
    /**
     * Asks for an immediate reload on the next onResume; set by the LiveEventBus key, by
     * CustomEven without delay and by any ChannelEven.
     */
    var isNewLoading = false
    /**
     * Taken from the last TeldeToBean (value 1 means true). It picks initLoad's path, decides
     * whether TeldeToUtil.initMsg runs and is passed to the menu builder when the menu is built.
     */
    var isOpenTeldeToWorkCode = false
    /**
     * Created once on the first delayed request and reused afterwards; cancelled in onDestroy.
     */
    var timer: CountDownTimer? = null
    /**
     * Backing list shared with CustomItemAdapter; it is cleared on page 1 and appended on later
     * pages, so a new adapter and the old one see the same items.
     */
    var datas = ArrayList<CustomListBean>()
    /**
     * Copied from home data only when the response field is non-null, so a later null keeps the
     * previous URL; left empty, the matching menu item does nothing.
     */
    var housePinControlUrl = ""
    /**
     * Next page to request. It is reset to 1 on pull-to-refresh and on each home result, and it
     * only advances when a page brings items, so an empty page makes load-more ask for the same
     * page again.
     */
    var pageIndex = 1
    /**
     * True until the first HomeDataBean or TeldeToBean arrives; showError uses it to turn state 4
     * into a home data request.
     */
    var isFirstLoad = true

    /**
     * Delay in seconds before a deferred reload; 300 becomes 300000 ms for both the total time and
     * the tick interval.
     */
    var countTime = 300

    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_home

    override fun getTitleId(): Any = R.id.layout_header

    /**
     * An immediate reload wins over a delayed one: when both flags are set, only initLoad runs,
     * and any running countdown is cancelled so it cannot reload a second time.
     */
    override fun onResume() {
        super.onResume()
        // Example: a sticky CustomEven with isDelay false sets isNewLoading, so the next resume
        // reloads at once and clears both flags.
        if (isNewLoading) {
            initLoad()
            isNewLoading = false
            isDelay = false
            if (timer != null && timer != null) {
                timer?.cancel()
            }
        } else if (isDelay) {
            isDelay = false
            if (timer == null) {
                // The total time and the interval are equal, so onTick does nothing useful. Only
                // onFinish matters, and it runs 300 s after start.
                timer = object : CountDownTimer((countTime * 1000).toLong(), (countTime * 1000).toLong()) {
                    override fun onTick(millisUntilFinished: Long) {

                    }

                    override fun onFinish() {
                        // The timer reference is kept after it finishes, so later delayed requests
                        // take the restart branch below instead of creating a new timer.
                        initLoad()
                    }
                }
                timer?.start()
            } else {
                // Cancel followed by start restarts the full countdown. Repeated delayed requests
                // therefore push the reload further back instead of stacking reloads.
                timer?.cancel()
                timer?.start()
            }
        }
    }

    fun initEvenListener() {
        // Bound to the fragment's lifecycle. The posted Boolean is copied straight into the flag,
        // so posting false also withdraws a pending immediate reload before the next resume.
        LiveEventBus
                .get("refreshorderdetail", Boolean::class.java)
                .observe(
                        this
                ) { state -> isNewLoading = state }
    }

    /**
     * Because it is sticky, an event posted before the fragment registers is still delivered when
     * register runs in initView. isDelay is overwritten even when false, which drops an earlier
     * delayed request in favour of an immediate one.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveEventBus(event: CustomEven) {
        isDelay = event.isDelay
        if (!event.isDelay) {
            isNewLoading = true
        }
    }

    /**
     * The event's contents are ignored; any ChannelEven just marks the screen for an immediate
     * reload on the next resume.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveEventBus(event: ChannelEven) {
        isNewLoading = true
    }

    override fun onClick(view: View) {
        // Handles only the six view ids registered in initView; the three GuestFileOtherFragment
        // entries share one screen and differ by title and by type 1, 2 or 4.
        when (view.id) {
            R.id.tv_title -> {
                //跳转楼盘
                startActivityToFragment(
                        ChangeBuildingFragment::class.java, null
                )
            }
            R.id.iv_search -> {
                //跳转搜索
                startActivityToFragment(
                        SearchFragment::class.java, null
                )
            }
            R.id.tv_imperfect -> {
                //未完善客档
                val bundle = Bundle()
                bundle.putString("title", "未完善客档")
                bundle.putInt("type", 1)
                startActivityToFragment(
                        GuestFileOtherFragment::class.java, bundle
                )
            }
            R.id.tv_wite_create -> {
                //待创建客档
                startActivityToFragment(
                        ChannelGuestFileFragment::class.java, null
                )
            }
            R.id.tvFollowUn -> {
                //未及时跟进客档
                val bundle2 = Bundle()
                bundle2.putString("title", "未及时跟进客档")
                bundle2.putInt("type", 2)
                startActivityToFragment(
                        GuestFileOtherFragment::class.java, bundle2
                )
            }
            R.id.tv_loss_warning -> {
                //流失客档预警
                val bundle3 = Bundle()
                bundle3.putString("title", "流失客档预警")
                bundle3.putInt("type", 4)
                startActivityToFragment(
                        GuestFileOtherFragment::class.java, bundle3
                )
            }
            else -> {}
        }
    }

    /*
     * 加载初始化
     */
    private fun initLoad() {
        if (emptyLayout != null) {
            emptylayout.showLoading()
        }
        // While the work-code flag is false, the param request comes first. Its TeldeToBean observer
        // then requests the home data, so both paths end in getHomeData.
        if (!isOpenTeldeToWorkCode) {
            // The parameter 2 is passed as it stands; the same call is made again from the menu
            // item "智能工牌".
            mViewModel.getyunkeparam(2)
        } else {
            mViewModel.getHomeData()
        }
    }

    /**
     * 初始化视图
     */
    override fun initView() {
        // Registration delivers any sticky CustomEven or ChannelEven right away, so their flags
        // are already set before the first resume checks them.
        EventBus.getDefault().register(this)
        initEvenListener()
        // Retrying from the full-page error repeats the whole load chain, not just the failed
        // request.
        emptylayout.setErrorClickListener { initLoad() }
        initLoad()
        // Retrying the list error asks only for the current pageIndex, leaving the home counters
        // as they are.
        emptylayout_list.setErrorClickListener {
            mViewModel.getCustomList(pageIndex)
            emptylayout_list.showLoading()
        }
        emptylayout_list.listView.setHasFixedSize(true)
        emptylayout_list.listView.isNestedScrollingEnabled = true
        tv_title.text =
                IConstant.instance.merchantBean.buildingProjectName
        // Pull-to-refresh reloads the home data, whose observer then asks for page 1 again;
        // load-more asks for pageIndex, which the list observer has already moved to the next
        // page.
        emptylayout
                .setOnRefreshListener(
                        object : MaterialRefreshListener {
                            override fun onRefreshLoadMore() {
                                mViewModel.getCustomList(pageIndex)
                            }

                            override fun onRefresh() {
                                pageIndex = 1
                                mViewModel.getHomeData()
                            }
                        }
                )
        val intArray =
                intArrayOf(
                        R.id.tv_title,
                        R.id.iv_search,
                        R.id.tv_imperfect,
                        R.id.tv_wite_create,
                        R.id.tvFollowUn,
                        R.id.tv_loss_warning
                )
        setOnClickListener(*intArray)
    }

    /**
     * Registers one observer for each result type the view model delivers. Home data and list
     * pages feed each other through pageIndex, and the TeldeToBean observer drives the first step
     * of initLoad.
     */
    override fun dataObserver() {
        registerObserver(
                HomeDataBean::class.java
        )
                .observe(
                        this
                ) {
                    // Any successful home result ends the first-load phase, so later state 4
                    // errors only show a toast.
                    isFirstLoad = false
                    //各个状态
                    emptylayout.showView()
                    emptylayout.onRefreshComplete()
                    data = it
                    if (it.housePinControlUrl != null) {
                        housePinControlUrl = it.housePinControlUrl
                    }
                    //首页统计
                    if (it.lateCompleteCount > 0) {
                        //不完善
                        tv_imperfect_num.text =
                                it.lateCompleteCount.toString()
                        // Each badge follows the same rule: counts above 99 read "99+", so 150
                        // shows "99+" and 42 shows "42", while 0 or less hides the badge.
                        if (it.lateCompleteCount > 99) {
                            tv_imperfect_num.text = "99+"
                        }
                        tv_imperfect_num.visibility = View.VISIBLE
                    } else {
                        tv_imperfect_num.visibility = View.GONE
                    }
                    //首页菜单
                    initAdapter(
                            it.phoneCallManage, it.dealFollowUp, it.dealFollowUpNum
                    )
                    if (it.lateFollowCount > 0) {
                        follow_un_num.text =
                                it.lateFollowCount.toString()
                        if (it.lateFollowCount > 99) {
                            follow_un_num.text = "99+"
                        }
                        follow_un_num.visibility = View.VISIBLE
                    } else {
                        follow_un_num.visibility = View.GONE
                    }
                    if (it.channelCustomCount > 0) {
                        //待创建
                        tv_wite_create_num.text = it.channelCustomCount.toString()
                        if (it.channelCustomCount > 99) {
                            tv_wite_create_num.text = "99+"
                        }
                        tv_wite_create_num.visibility = View.VISIBLE
                    } else {
                        tv_wite_create_num.visibility = View.GONE
                    }
                    // The loss row is hidden while circulation is off and shown again when it is
                    // on.
                    if (it.buildingCirculationFlag == 0) {
                        relat_loss.visibility = View.GONE
                    } else {
                        relat_loss.visibility = View.VISIBLE
                    }
                    if (it.circulationCount > 0) {
                        //流失预警
                        tv_loss_warning_num.text = it.circulationCount.toString()
                        if (it.circulationCount > 99) {
                            tv_loss_warning_num.text = "99+"
                        }
                        tv_loss_warning_num.visibility = View.VISIBLE
                    } else {
                        tv_loss_warning_num.visibility = View.GONE
                    }
                    //会选
                    rlayout_huixuan.visibility = View.GONE
                    val bannerMap = it.bannerMap
                    if (bannerMap != null) {
                        rlayout_huixuan.visibility = View.VISIBLE
                        val load =
                                Glide.with(thisActivity as FragmentActivity)
                                        .load(bannerMap.bannerUrl)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        load.into(iv_huixuan)
                        val bannerKey = bannerMap.bannerKey
                        val bannerWebUrl = bannerMap.bannerWebUrl
                        rlayout_huixuan.setOnClickListener {
                            // "mallShare" opens an in-app screen and an empty or null key opens
                            // bannerWebUrl; any other key leaves the click doing nothing.
                            when (bannerKey) {
                                "mallShare" -> {
                                    startActivityToFragment(
                                            MakeMoneyFragment::class.java, null
                                    )
                                }
                                "" -> {
                                    WebViewLoad.load(bannerWebUrl)
                                }
                                null -> {
                                    WebViewLoad.load(bannerWebUrl)
                                }
                                else -> {}
                            }
                        }
                    }
                    //新客家表
                    pageIndex = 1
                    mViewModel.getCustomList(pageIndex)
                    emptylayout_list.showLoading()
                }
        registerObserver(
                HomeListBean::class.java
        )
                .observe(
                        this
                ) {
                    // Also stops the load-more indicator, since onRefreshLoadMore leads only to
                    // this observer.
                    emptylayout.onRefreshComplete()
                    tv_new_count.text = "${it.newCustomCount}人"
                    emptylayout_list.showView()
                    // Page 1 replaces the list and later pages append. For example, 10 items on
                    // page 1 and then 5 on page 2 leave 15 items in datas and pageIndex at 3.
                    if (pageIndex == 1) {
                        datas.clear()
                    }
                    datas.addAll(
                            it.newCustomList
                    )
                    adapter?.adaperNotifyDataSetChanged()
                    // The empty view is checked against the whole accumulated list, so an empty
                    // later page does not hide items that are already shown.
                    if (datas.size == 0) {
                        emptylayout_list.showEmpty()
                    }
                    if (it.newCustomList.size > 0) {
                        pageIndex++
                    }
                }
        // Answers the "拓客码" menu item by showing the returned code in a popup.
        registerObserver(
                Consultantqrcode::class.java
        )
                .observe(
                        this
                ) { consultantqrcode ->
                    QrPopup.show(
                            thisContext, consultantqrcode
                    )
                }
        // Reached from initLoad and from the "智能工牌" menu item. While the local flag is still false
        // it requests home data. initMsg runs only when the flag was already true and the response
        // says 1. Example: the first response with 1 triggers getHomeData but no initMsg and sets
        // the flag, and a later menu tap with 1 calls initMsg without reloading.
        registerObserver(
                TeldeToBean::class.java
        )
                .observe(
                        this
                ) {
                    isFirstLoad = false
                    if (!isOpenTeldeToWorkCode) {
                        mViewModel.getHomeData()
                    }
                    if (it.isOpenTeldeToWorkCode == 1 && isOpenTeldeToWorkCode) {
                        //消息初始化
                        TeldeToUtil.initMsg(
                                it
                        )
                    }
                    isOpenTeldeToWorkCode = it.isOpenTeldeToWorkCode == 1
                }
    }

    //首页菜单
    private fun initAdapter(epicenterState: Int, dealFollowUpState: Int, dealFollowUpNum: Int) {
        val menuAdapter: MyGridCommonAdapter<HomeMenu.MenuItem?> =
                object : MyGridCommonAdapter<HomeMenu.MenuItem?>(
                        thisContext,
                        HomeMenu.getHomeus(
                                IConstant.instance.merchantBean.newCreateArchives,
                                IConstant.instance.merchantBean.housePinControl,
                                IConstant.instance.merchantBean.workWechatFlag,
                                epicenterState,
                                dealFollowUpState,
                                isOpenTeldeToWorkCode
                        ),
                        R.layout.yjsales_item_home_meun
                ) {
                    override fun convert(helper: ViewHolder?, item: HomeMenu.MenuItem?) {
                        val tv_meun = helper!!.getView<TextView>(R.id.tv_meun)
                        tv_meun.text = item!!.showName
                        tv_meun.setCompoundDrawablesWithIntrinsicBounds(
                                0, item.ivID, 0, 0
                        )
                        // Only the item labelled "成交跟进" carries a badge, capped at "99+" in the
                        // same way as the header counts. Every other cell sets the badge to GONE
                        // explicitly, so none of them shows a count.
                        if (item.showName == "成交跟进") {
                            if (dealFollowUpNum > 0) {
                                //消息数量
                                if (dealFollowUpNum > 99) {
                                    helper.getView<TextView>(R.id.tv_msgCount)
                                            .text = "99+"
                                } else {
                                    helper.getView<TextView>(R.id.tv_msgCount)
                                            .text = dealFollowUpNum.toString()
                                }
                                helper.getView<TextView>(R.id.tv_msgCount).visibility = View.VISIBLE
                            } else {
                                helper.getView<TextView>(R.id.tv_msgCount).visibility = View.GONE
                            }
                        } else {
                            //消息数量
                            helper.getView<TextView>(R.id.tv_msgCount).visibility = View.GONE
                        }
                        // Actions are chosen by matching showName against fixed labels, so they
                        // must match what HomeMenu.getHomeus produces. An unmatched label does
                        // nothing.
                        tv_meun.setOnClickListener {
                            when (item.showName) {
                                "企微关联" -> {
                                    startActivityToFragment(
                                            EnterpriseMicroAssociationFragment::class.java, null
                                    )
                                }
                                "拓客码" -> mViewModel.getconsultantqrcode()
                                "渠道客户" -> {
                                    startActivityToFragment(
                                            ChannelCustomFragment::class.java, null
                                    )
                                }
                                "线上获客" -> {
                                    startActivityToFragment(
                                            ShareCustomFragment::class.java, null
                                    )
                                }
                                "智能工牌" -> mViewModel.getyunkeparam(2)
                                "来去电管理" -> {
                                    startActivityToFragment(
                                            CallManageFragment::class.java, null
                                    )
                                }
                                "扫一扫" -> {
                                    startActivity(
                                            Intent(
                                                    thisActivity, YJScanActivity::class.java
                                            )
                                    )
                                }
                                "数据统计" -> {
                                    startActivityToFragment(
                                            DataStatisticsgFragment::class.java, null
                                    )
                                }
                                "待关联客户" -> {
                                    val bundlew = Bundle()
                                    bundlew.putInt("wechatRelation", 0)
                                    startActivityToFragment(
                                            WeChatRelationFragment::class.java, bundlew
                                    )
                                }
                                "房源销控" -> {
                                    // Uses the URL saved from the last home result; before one
                                    // arrives, or when it is empty, the tap is ignored.
                                    if (housePinControlUrl.isNotEmpty()) {
                                        WebViewLoad.load(housePinControlUrl)
                                    }
                                }
                                "通盘通客" -> {
                                    startActivityToFragment(
                                            WholeSaleNewFragment::class.java, null
                                    )
                                }
                                "成交跟进" -> {
                                    startActivityToFragment(
                                            DealFollowUpFragment::class.java, null
                                    )
                                }
                                "预约信息" -> {
                                    WebViewLoad.load(
                                            IConstant.instance.merchantBean.reservationPath
                                    )
                                }
                                else -> {}
                            }
                        }
                    }
                }
        // A new menu adapter replaces the grid's adapter each time, built from the latest counts.
        gv_menu.adapter = menuAdapter
        //新客家表
        adapter =
                CustomItemAdapter(
                        thisContext, datas
                )
        emptylayout_list.setAdapter(adapter)
    }

    /**
     * 发生错误
     *
     * @param state 错误类型
     */
    override fun showError(state: Int, msg: String) {
        // Any error stops the pull-to-refresh indicator, whichever request failed.
        emptylayout.onRefreshComplete()
        when (state) {
            1 -> {
                // With no home data yet the full page shows the error and its retry; once content
                // exists the stale screen stays and only a toast appears.
                if (data == null) {
                    emptyLayout.showError(msg)
                } else {
                    toast(msg)
                }
            }
            2 -> {
                toast(msg)
            }
            3 -> {
                // List errors stay inside the list layout, whose retry asks for the current page
                // again.
                emptylayout_list.showError(msg)
            }
            4 -> {
                // Before anything has loaded, state 4 is answered with a home data request instead
                // of a message, so the screen can still fill.
                if (isFirstLoad) {
                    mViewModel.getHomeData()
                } else {
                    toast(msg)
                }
            }
            else -> toast(msg)
        }
    }

    /**
     * Cancelling here stops a pending countdown from calling initLoad on a destroyed view.
     * Unregistering matches the register call in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (timer != null && timer != null) {
            timer?.cancel()
        }
        EventBus.getDefault()
                .unregister(this)
    }

    override fun isStatusBarDarkFont(): Boolean = false

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Re-applies the status bar setup each time the fragment is shown again, using the light
        // font chosen in isStatusBarDarkFont.
        if (!hidden) {
            //重新显示时恢复状态栏
            initImmersionBar()
        }
    }
}
