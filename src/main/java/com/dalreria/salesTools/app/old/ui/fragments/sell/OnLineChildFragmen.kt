/*
 * Shows a paged list of online customer records for one level, chosen by the "levelId" argument.
 * With levelId 1 the list loads straight from the view model, and rows can be ticked and sent on
 * to an allotment screen. With other values a header of counts is fetched first, and its observer
 * then requests the list. Pull-to-refresh, load-more, the filter screen and a RefreshCustomer
 * event all go through initLoad, while the list observer and showError keep pageIndex and datas in
 * step.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.OnLineSellAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterChannel
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OnLineBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OnLineHeadDataBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.RefreshCustomer
import com.dalreria.salesTools.app.old.mvvm.mode.sell.OnLineViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.consultant.FilterChannelCustomFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

import kotlinx.android.synthetic.main.yjsales_fragment_to_allot.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OnLineChildFragmen : BaseFragment<OnLineViewModel>() {
    /**
     * Read from the "levelId" argument in getStateEventKey; 1 selects the selectable allot list,
     * and 0 shows the top header.
     */
    var levelId: Int = 0
    var mAdapter: OnLineSellAdapter? = null
    var filter: FilterChannel = FilterChannel()
    /**
     * The 1-based page to request: load-more raises it, refresh and a new filter reset it to 1,
     * and a failed later page lowers it back.
     */
    var pageIndex: Int = 1
    var datas: ArrayList<OnLineBean.MemberListBean> = arrayListOf()
    /**
     * The count of ticked rows as of the last isCheckedAll call; the allot button refuses to
     * proceed while it is zero.
     */
    var checkedSizeNum = 0

    companion object {
        /**
         * Carries levelId in the arguments, and getStateEventKey reads it back with 0 as the
         * default.
         */
        fun newInstance(levelId: Int): OnLineChildFragmen {
            val fragmen = OnLineChildFragmen()
            val bundle = Bundle()
            bundle.putInt("levelId", levelId)
            fragmen.arguments = bundle
            return fragmen
        }
    }

    /**
     * 回调方法
     * @param even RefreshCustomer 刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshWorklistEven(even: RefreshCustomer) {
        // Reloads with the loading view, keeping the current filter and page index.
        initLoad(true)

    }

    override fun getStateEventKey(): String {
        // Also stores levelId in the field that initView, initListener and initLoad branch on.
        levelId = arguments?.getInt("levelId", 0) ?: 0
        return levelId.toString()
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_to_allot

    override fun initView() {
        super.initView()
        emptylayout.setErrorClickListener {
            initLoad(true)
        }
        EventBus.getDefault().register(this)
        emptyRefresh.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefreshLoadMore() {
                pageIndex++
                initLoad(false)
            }

            override fun onRefresh() {
                pageIndex = 1
                initLoad(false)
            }
        })
        if (levelId==0){
            layoutTop.setVisibility(View.VISIBLE)
        }
        else
        {
            layoutTop.setVisibility(View.GONE)
        }
        // Tick changes on a row call back through isCheckAll, so the count, the allot button and
        // the select-all box stay current.
        mAdapter = object : OnLineSellAdapter(datas, levelId) {
            override fun isCheckAll() {
                isCheckedAll()
            }
        }
        emptylayout.setAdapter(mAdapter)
        initLoad(true)
        emptylayout.getListView().setNestedScrollingEnabled(false)
        initListener()
    }

    fun initListener() {
        stvMore.setOnClickListener {
            startActivityToFragment(OnlineDataFragment::class.java, null)
        }
        ivFilter.setOnClickListener {
            val bundle = Bundle()
            // The allot list (levelId 1) filters with search type 2 and hides the resf option;
            // other levels use type 1 with it shown.
            if (levelId==1) {
                filter.searchType = 2
                filter.isShowResf = false
                filter.titleText="获客筛选"
            }
            else
            {
                filter.searchType = 1
                filter.isShowResf = true
                filter.titleText="筛选"
            }
            filter.searchInitText="请输入昵称、电话"
            bundle.putSerializable("filter", filter)
            // 272 is the request code matched in onActivityResult.
            FragmentUtil.startNewFragmentForResult(
                thisFragment as Fragment,
                FilterChannelCustomFragment::class.java,
                bundle,
                272
            )
        }
        check_all.setOnClickListener {
            // Applies the select-all box's new state to every loaded row, then recounts.
            for (objs in datas) {
                objs.isChecked = check_all.isChecked
            }
            mAdapter?.adaperNotifyDataSetChanged()
            isCheckedAll()
        }
        tvAlot.setOnClickListener {
            // This guard also means at least one id is normally appended, so trimming the trailing
            // comma below has a character to remove.
            if (checkedSizeNum == 0) {
                toast("请选择客档数据")
                return@setOnClickListener
            }
            val allotIds = StringBuilder()
            for (objs in datas) {
                if (objs.isChecked) {
                    allotIds.append(objs.customerDistributionId.toString() + ",")
                }
            }
            val bundle = Bundle()
            // Ids joined with a trailing comma lose their last character, e.g. rows 5 and 9 give
            // "5,9," then "5,9".
            bundle.putString("sellCustomArchivesIds", allotIds.toString().substring(0, allotIds.toString().length - 1))
            bundle.putString("isPublicPool", "100")
            bundle.putInt("alotType", 1)
            startActivityToFragment(DistriButionFragment::class.java, bundle)
        }
    }

    fun initLoad(
        isShowLoading: Boolean = false,
    ) {
        if (isShowLoading)
            emptylayout.showLoading()
        // Only levelId 1 requests the list directly; other levels ask for the header first and get
        // the list from the header observer in dataObserver.
        if (levelId == 1) {
            mViewModel.getData(pageIndex, levelId, filter)
        } else {
            mViewModel.getHeadData()
        }

    }

    override fun dataObserver() {
        registerObserver(OnLineHeadDataBean::class.java).observe(this) {
            tvBrowseCount.text = it.browseCount
            tvShareCustomCount.text = it.shareCustomCount
            tvNoFileCount.text = it.noFileCount
            // Chains the list request after the header arrives, using the same page and filter.
            mViewModel.getData(pageIndex, levelId, filter)
        }
        registerObserver(OnLineBean::class.java).observe(this) {
            emptyRefresh.onRefreshComplete()
            emptylayout.showView()
            // Page 1 replaces the rows, while later pages append to them.
            if (pageIndex == 1) {
                datas.clear()
            }
            datas.addAll(it.memberList)
            mAdapter?.adaperNotifyDataSetChanged()
            tvCount.text="获客记录："+it.buildBookTotal
            // Checked after the adapter update, so an empty result switches to the empty view.
            if (datas.size==0){
                emptylayout.showEmpty()
            }
            // Only the allot list shows the bottom selection bar and recounts its ticks.
            if (levelId == 1) {
                relative_bottom.setVisibility(View.VISIBLE)
                isCheckedAll()
            } else {
                relative_bottom.setVisibility(View.GONE)
            }

        }
    }

    override fun showError(state: Int, msg: String) {
        // A page-1 failure swaps the list for the error view. Later pages keep the loaded rows, step
        // the page index back so the same page is requested again, and toast. Either way the
        // pull or load-more ends, so it can be tried again.
        emptyRefresh.onRefreshComplete()
        if (pageIndex == 1)
            emptylayout.showError(msg)
        else {
            pageIndex--
            toast(msg)
        }
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    /**
     * Counts ticked rows in one pass, clearing isAll on any unticked row. With 2 of 3 ticked it
     * shows "2/3", enables allot and unticks select-all. With no rows, isAll stays true, so the
     * box is left as it was.
     */
    fun isCheckedAll() {
        var isAll = true
        var num = 0
        for (objs in datas) {
            if (objs.isChecked) {
                num++
            } else {
                isAll = false
            }
        }
        checkedSizeNum = num
        tvAlot.setEnabled(checkedSizeNum != 0)
        tv_click_num.setText(num.toString()+"/"+datas.size.toString())
        if (datas.size>0) {
            check_all.setChecked(isAll)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView, so refresh events stop reaching this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 筛选页返回
        if (requestCode == 272) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK reply replaces the whole filter and restarts from page 1 with the
                // loading view.
                filter =
                    data?.getSerializableExtra("filter") as FilterChannel
                pageIndex = 1
                initLoad(true)
            }
        }
    }
}
