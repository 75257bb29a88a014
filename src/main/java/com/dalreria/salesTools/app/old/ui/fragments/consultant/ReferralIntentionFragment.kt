/*
 * Shows a paged list of referral-intention clients and lets the user pick one, either to give it
 * up or to refer it on. initView wires the listeners, binds the adapter to dataList and requests
 * page 1. getData asks the view model for pageIndex, and the answer comes back through the
 * dataObserver observer or showError. Those two handlers replace or extend dataList and step
 * pageIndex back when a page is empty or fails. onClick reads the adapter's checkData to open
 * ReasonFragment with a bundle, or ConfirmReferralFragment through the ReferralBuildingBean
 * instance.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.ReferralIntentionAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ReferralBuildingBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ReferralClientBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ReferralIntentionBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.WholeSaleNewBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ReferralIntentionModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.ClickUtil
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.view.HeaderLayout

/**
 * 转介意向客户筛选列表
 */
class ReferralIntentionFragment : BaseFragment<ReferralIntentionModel>() {
    /**
     * The adapter holds this same list instance, so it is changed in place and redrawn through
     * EmptyLayout.notifyDataSetChanged rather than replaced.
     */
    var dataList: ArrayList<ReferralClientBean> = ArrayList()
    /**
     * 1-based page number: set to 1 on refresh, raised before a load-more, and lowered again when
     * that page comes back empty or fails.
     */
    var pageIndex = 1
    var mAdapter: ReferralIntentionAdapter? = null
    /**
     * Stays false until the first list arrives, so onResume reloads only after a load has
     * succeeded.
     */
    var isReload = false

    override fun setTitle(): String {
        return "转介意向客户"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_referral_intention
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 without the loading view, which replaces the list in the observer.
        if (isReload) {
            pageIndex = 1
            getData(false)
        }
    }

    override fun initView() {
        super.initView()
        // Any "isReferralSuccess" event, whatever its Boolean value, restarts from page 1 with the
        // loading view, for as long as this fragment's lifecycle is active.
        LiveEventBus.get("isReferralSuccess", Boolean::class.java)
            .observe(this as LifecycleOwner, Observer { b: Boolean? ->
                pageIndex = 1
                getData(true)
            })
        // Retrying from the error view reloads the current pageIndex with the loading view.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list)!!.setErrorClickListener { view: View? ->
            getData(
                true
            )
        }
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list)!!
            .setOnRefreshListener(object : MaterialRefreshListener {
                override fun onRefreshLoadMore() {
                    // Raised before the request; the observer or showError lowers it again if
                    // nothing new arrives.
                    pageIndex++
                    getData(false)
                }

                override fun onRefresh() {
                    pageIndex = 1
                    getData(false)
                }
            })
        /**
         * 创建适配器
         */
        mAdapter = ReferralIntentionAdapter(dataList)
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list)!!.setAdapter(mAdapter)
        getData(true)
        // Sends taps on both bottom buttons to onClick.
        setOnClickListener(*intArrayOf(R.id.tv_giveup_referral, R.id.tv_Referral))
    }

    /**
     * 获取筛选列表
     */
    fun getData(isShowLoading: Boolean) {
        if (isShowLoading) {
            requireView().findViewById<EmptyLayout>(R.id.emptylayout_list)!!.showLoading()
        }
        // A page-1 load clears the adapter's selection, so a client picked in the old list is not
        // kept after a refresh.
        if (pageIndex == 1) {
            mAdapter?.checkData = null
        }
        // Returns at once; the result comes in through the ReferralIntentionBean observer or
        // through showError.
        mViewModel.fetchData(pageIndex)
    }

    override fun dataObserver() {
        super.dataObserver()
        registerObserver<ReferralIntentionBean>(ReferralIntentionBean::class.java).observe(
            this as LifecycleOwner,
            Observer<ReferralIntentionBean> { bean ->
                isReload = true
                requireView().findViewById<EmptyLayout>(R.id.emptylayout_list)!!.showView()
                requireView().findViewById<LinearLayout>(R.id.llBottom)!!
                    .setVisibility(View.VISIBLE)
                val headerLayout: HeaderLayout? = getHeaderLayout()
                if (headerLayout != null) {
                    // The menu action is set again on each delivery and shows this bean's
                    // annotation; it does nothing when the annotation is null or empty.
                    headerLayout.setmMenuOneIcon(R.mipmap.yjsales_warning_black) { view: View? ->
                        if (!RxDataTool.isNullString(bean.annotation)) {
                            SureCancelDialog.get(getThisContext())
                                .setOnConfirmListener { }
                                .show("转介意向客户说明", bean.annotation, "我知道了", 3)
                        }
                    }
                }
                // Page 1 replaces the list; later pages append.
                if (pageIndex == 1) {
                    dataList.clear()
                }
                if (bean.intentionCustomList.size > 0) {
                    dataList.addAll(bean.intentionCustomList)
                } else {
                    // Example: page 3 comes back empty, so pageIndex drops to 2 and the next
                    // load-more asks for page 3 again; an empty page 1 stays at 1.
                    if (pageIndex > 1) {
                        pageIndex--
                    }
                }
                requireView().findViewById<EmptyLayout>(R.id.emptylayout_list)!!.notifyDataSetChanged()
                // Only an empty list overall shows the empty state and hides the bottom buttons;
                // an empty later page leaves the rows already loaded.
                if (dataList.size == 0) {
                    requireView().findViewById<EmptyLayout>(R.id.emptylayout_list)!!.showEmpty()
                    requireView().findViewById<LinearLayout>(R.id.llBottom)!!
                        .setVisibility(View.GONE)
                }
            })
    }

    override fun showError(state: Int, msg: String) {
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list)!!.showError(msg)
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list)!!.onRefreshComplete()
        // Undoes the load-more increment, e.g. a failed page 4 returns to 3.
        if (pageIndex > 1) {
            pageIndex--
        }
        requireView().findViewById<LinearLayout>(R.id.llBottom)!!.setVisibility(View.GONE)
    }

    override fun onClick(view: View) {
        when (view.getId()) {
            R.id.tv_giveup_referral -> {
                // Repeated fast taps are ignored.
                if (!ClickUtil.isFastClick()) {
                    if (mAdapter?.checkData != null) {
                        val bundle = Bundle()
                        bundle.putString(
                            "customTel",
                            mAdapter?.checkData?.customTel.toString()
                        )
                        // Hands over the selected client's intentionBuild under the key
                        // "intentionBuildId".
                        bundle.putInt("intentionBuildId", mAdapter?.checkData!!.intentionBuild)
                        startActivityToFragment(ReasonFragment::class.java, bundle)
                    } else {
                        toast("请选择转介意向客户")
                    }
                }
            }

            R.id.tv_Referral -> if (!ClickUtil.isFastClick()) {
                // Local copy, so the null check also covers the reads that follow.
                val checkData = mAdapter?.checkData
                if (checkData != null) {
                    val buildingBean: WholeSaleNewBean.BuildingBean = WholeSaleNewBean.BuildingBean()
                    buildingBean.buildProjectId = checkData.intentionBuild
                    buildingBean.cityAndProjectName =
                        checkData.buildingProjectName
                    // The selection goes through the ReferralBuildingBean instance, because the
                    // fragment is started with no arguments.
                    ReferralBuildingBean.getInstance().buildingBean = buildingBean
                    ReferralBuildingBean.getInstance().referralClientBean = mAdapter?.checkData
                    startActivityToFragment(ConfirmReferralFragment::class.java, null)
                }
                // With no client selected, only a prompt is shown.
                if (mAdapter?.checkData == null) {
                    toast("请选择转介意向客户")
                }
            }
        }
    }
}
