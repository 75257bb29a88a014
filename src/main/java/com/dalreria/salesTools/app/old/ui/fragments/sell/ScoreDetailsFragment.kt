/*
 * Lists customer appraisals filtered by score, with one tab for each score from 1 to 5 and paged
 * loading through pull-to-refresh and load-more. Tab changes, refresh, load-more and error retry
 * all set pageIndex and isRefresh, then call requestData. requestData asks the view model for the
 * selected tab's score at that page. dataObserver appends each page to appraiseList, which backs
 * the adapter, and setRefresh ends a pending refresh animation once per request.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.ScoreListAdapter
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.TabEntity
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.ScoreBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.ScoreViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.yjsales_fragment_score_details.*

class ScoreDetailsFragment : BaseFragment<ScoreViewModel>() {

    var data: ArrayList<ArrayList<ScoreBean.AppraiseListBean>> = ArrayList()
    // This list is handed to ScoreListAdapter and filled by appending, so one list instance
    // accumulates every loaded page.
    var appraiseList: ArrayList<ScoreBean.AppraiseListBean> = ArrayList()
    var adapter: ScoreListAdapter? = null
    // The page number starts at 1. Tab changes, refresh, error retry, errors and empty results all
    // reset it to 1, and only load-more increases it.
    var pageIndex = 1
    // Set by pull-to-refresh and load-more so that setRefresh calls onRefreshComplete exactly once
    // when the response or error arrives.
    var isRefresh = false
    private val mTabEntities =
        ArrayList<CustomTabEntity>()
    // These labels are used as tab text and are also the score value passed to getScore.
    private var mTitles = arrayOf("1分", "2分", "3分", "4分", "5分")
    private var checkIndex = 0

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_score_details
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false;
    }

    override fun initView() {
        emptylayout.setErrorClickListener {
            pageIndex = 1
            requestData(true)
        }
        // Builds one tab per title and adds an empty inner list per title, so both collections
        // have five entries.
        for (ss in mTitles) {
            mTabEntities.add(TabEntity(ss, R.mipmap.transparent_bg, R.mipmap.transparent_bg))
            data.add(ArrayList())
        }
        mTabLayout.setTabData(mTabEntities)
        mTabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                checkIndex = position
                pageIndex = 1
                // Only the label changes here; the count is filled in by dataObserver when the new
                // page arrives.
                tvScore.text = "${mTitles[checkIndex]}评价客户总计人数："
                requestData(true)
            }

            override fun onTabReselect(position: Int) {
            }
        })

        emptylayout.setMode(1)
        //滑动监听
        emptylayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefreshLoadMore() {
                pageIndex++
                isRefresh = true
                requestData(false)
            }

            override fun onRefresh() {
                pageIndex = 1
                isRefresh = true
                requestData(false)
            }
        })
        adapter = ScoreListAdapter(appraiseList)
        emptylayout.setAdapter(adapter)
        requestData(true)
    }

    private fun requestData(isShowLoading: Boolean) {
        if (isShowLoading)
            emptylayout.showLoading()
        // During a refresh or load-more, the final argument is always false. Otherwise it is the
        // inverse of isShowLoading.
        if (isRefresh)
            mViewModel.getScore(
                IConstant.getInstance().merchantBean.buildingProjectId.toInt(),
                mTitles[checkIndex],
                filtrateInfo,
                pageIndex,
                false
            )
        else
            mViewModel.getScore(
                IConstant.getInstance().merchantBean.buildingProjectId.toInt(),
                mTitles[checkIndex],
                filtrateInfo,
                pageIndex,
                !isShowLoading
            )
    }

    override fun dataObserver() {
        registerObserver(ScoreBean::class.java).observe(this, androidx.lifecycle.Observer {
            setRefresh()
            // A first page replaces the old contents, and later pages are appended. Example:
            // loading page 2 after 10 rows leaves 10 plus the new rows.
            if (pageIndex == 1) {
                adapter?.data!!.clear()
            }
            appraiseList.addAll(it!!.appraiseList)
            tvNum.text = "${it.totalCount}人"
            if (appraiseList.size > 0) {
                emptylayout.showView()
                adapter?.adaperNotifyDataSetChanged()
            } else {
                emptylayout.showEmpty()
                // With no rows at all, paging starts over so the next request asks for page 1.
                pageIndex = 1
            }
        })
    }

    override fun showError(state: Int, msg: String) {
        // Resets paging so that a retry starts from page 1.
        pageIndex = 1
        setRefresh()
        emptylayout.showError(msg)
    }

    fun setRefresh() {
        if (isRefresh) {
            isRefresh = false
            emptylayout.onRefreshComplete()
        }
    }

    override fun setTitle(): String {
        return "评分详情"
    }
}
