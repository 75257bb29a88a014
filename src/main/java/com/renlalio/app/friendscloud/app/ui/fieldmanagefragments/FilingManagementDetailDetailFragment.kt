/*
 * Shows one paged list of filing-management records for the type passed as "scoreFlag", with a
 * header row that shows the total count. initView wires refresh, load-more, error retry, a tap on
 * ll_nest and a "distribution" bus event to fetchData, which asks the view model for the page at
 * pageIndex using the current filter. Results arrive through the observers registered in
 * dataObserver: the list bean replaces or extends the rows, and the check bean either opens a
 * popup or asks the adapter to open the create-file screen. pageIndex is the shared paging state;
 * failures and empty later pages roll it back.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.comm.library.live.BaseViewModel
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.FilingManagementDetailAdapters
import com.renlalio.app.friendscloud.app.emum.DateTypeEmum
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CheckProtextwxBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilingManagementDetailBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.model.FilingManagementDetailViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.ReasonPopup
import com.renlalio.app.friendscloud.app.widget.EmptyLayout

open class FilingManagementDetailDetailFragment<T : BaseViewModel<*>>: BaseFragment<FilingManagementDetailViewModel>() {
    /**
     * Set from the "scoreFlag" argument in getStateEventKey; it is sent with each request and
     * chooses the header label.
     */
    private var currentType = 0;
    private var data= arrayListOf<FilingManagementDetailBean.ListBean>();
    private   var mTvCount:TextView?= null;
    var mAdapter: FilingManagementDetailAdapters? = null;
    /**
     * 1-based page number; a response that arrives while it is 1 clears the old rows first.
     */
    var pageIndex = 1;

    companion object {
        /**
         * scoreFlag is stored in the arguments and read back by getStateEventKey.
         */
        fun newInstance(scoreFlag: Int): FilingManagementDetailDetailFragment<*>{
            val fragment=FilingManagementDetailDetailFragment<BaseViewModel<*>>()
            val bundle= Bundle()
            bundle.putInt("scoreFlag",scoreFlag)
            fragment.arguments=bundle;
            return fragment;
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return   R.layout.friendscloud_fragment_scoredetail_detail
    }

    override fun initView() {
        view!!.findViewById<EmptyLayout>(R.id.list).isSetChildHeight=true

        // mTvCount keeps the header's count view so that each response can update the total.
        val  view2 = LayoutInflater.from(getThisContext()).inflate(R.layout.friendscloud_item_scoredetaildetail_top, null)
        mTvCount=view2.findViewById(R.id.tv_count)
        // The adapter is given the same data list, so the observer edits that list and then
        // notifies the adapter.
        mAdapter = FilingManagementDetailAdapters(data, mViewModel);
        mAdapter!!.addHeaderView(view2);
        view!!.findViewById<EmptyLayout>(R.id.list).setAdapter(mAdapter);
        view!!.findViewById<EmptyLayout>(R.id.list).setErrorClickListener {
            pageIndex = 1;
            fetchData(true);
        };
        view!!.findViewById<View>(R.id.ll_nest).setOnClickListener {
            pageIndex = 1;
            fetchData(true);
        };
        view!!.findViewById<EmptyLayout>(R.id.list).setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                //刷新
                pageIndex = 1;
                // Reloads page 1 without the full loading view.
                fetchData(false);
            };

            override fun onRefreshLoadMore() {
                //加载
                pageIndex++;
                fetchData(false);
            }
        });
        LiveEventBus.get("distribution", String::class.java).observe(this) {
            // Only messages containing "分配" trigger a reload.
            if (it != null && it.contains("分配")) {
                pageIndex = 1;
                fetchData(true);
            }
        }
        // Defaults the filter to today's range, where element 0 is the start and element 1 is the
        // end.
        filtrateInfo.dateType="TODAY";
        filtrateInfo.startTime=DateUtil.getDateScope(DateTypeEmum.TODAY)[0];
        filtrateInfo.endTime=DateUtil.getDateScope(DateTypeEmum.TODAY)[1];
        if (parentFragment == null) {
            fetchData(true,filtrateInfo);
        } else {
            // When hosted in a FilingManagementFragment, the parent's filter replaces the today
            // defaults.
            filtrateInfo=(parentFragment as FilingManagementFragment).filtrateInfo;
            fetchData(true,filtrateInfo);
        }
    }

    override fun showError(state: Int, msg: String) {
        // State 1 is handled as a list-load failure; any other state only shows a toast.
        if (state == 1) {
            view!!.findViewById<EmptyLayout>(R.id.list).onRefreshComplete();
            // On the first page the error view is shown; on later pages the earlier rows stay and
            // the page number is undone.
            if (pageIndex == 1) {
                view!!.findViewById<EmptyLayout>(R.id.list).showError(msg);
                view!!.findViewById<NestedScrollView>(R.id.nestedscrollview).visibility=View.VISIBLE;
            } else {
                pageIndex--;
            }
        } else {
            toast(msg);
        }
    }

    override fun reset() {
        fetchData(true,filtrateInfo)
    }

    fun fetchData(isShowLoading:Boolean,filterInfo: FilterInfo = this.filtrateInfo){
        if(isShowLoading){
            view!!.findViewById<EmptyLayout>(R.id.list).showLoading();
        }
        // The filter passed in becomes the current one, so later refreshes that use the default
        // reuse it.
        this.filtrateInfo=filterInfo;
        this.mViewModel.fetchAboutFileList(filterInfo,currentType,pageIndex);
    }

    override fun dataObserver() {
        var liv= registerObserver(CheckProtextwxBean::class.java);
        liv.observe(this){
            // When isAlert is 1, a popup is shown and confirming it reloads page 1; otherwise the
            // adapter continues to file creation.
            if (it.isAlert==1) {
                ReasonPopup
                    .get(getThisContext(), it.title, it.msg, it.button, true)
                    .setOnConfirmListener{
                        pageIndex = 1;
                        fetchData(true);
                    }
                    .showP();
            } else {
                mAdapter?.toCreateFileFragment();
            }
        }
        var liv2= registerObserver(FilingManagementDetailBean::class.java);
        liv2.observe(this){
            isInit=true;
            // The first page replaces the rows and scrolls to the top before the new items are
            // added.
            if (pageIndex == 1) {
                data.clear();
                view!!.findViewById<EmptyLayout>(R.id.list).listView.scrollToPosition(0);
            }
            if (pageIndex == 1 && it.list.size == 0) {
                view!!.findViewById<EmptyLayout>(R.id.list).showEmpty();
                view!!.findViewById<NestedScrollView>(R.id.nestedscrollview).visibility=View.VISIBLE;
            }
            else {
                view!!.findViewById<EmptyLayout>(R.id.list).showView();
                view!!.findViewById<NestedScrollView>(R.id.nestedscrollview).visibility=View.GONE;
            }
            // An empty later page steps back, so the next load-more asks for the same page again.
            if (pageIndex > 1 && it.list.size == 0) {
                pageIndex--;
            }
            view!!.findViewById<EmptyLayout>(R.id.list).onRefreshComplete();
            // Labels types 0, 1 and 2; any other value falls through to the last label.
            var s:String=  when(currentType)
            {
                0->"来访记录："
                1->"待建档数："
                2->"已建档数："
                else->"待关联数："
            }
            // Shows the server's total, not the number of loaded rows.
            mTvCount?.text=(s+it.total);
            data.addAll(it.list);
            mAdapter?.setType(currentType);
            mAdapter?.adaperNotifyDataSetChanged()
        }
    }

    override fun getStateEventKey(): String {
        // Reading the type here is a side effect; scoreFlag 2 gives the key "this2".
        currentType =  arguments!!.getInt("scoreFlag");
        return  "this"+currentType;
    }
}
