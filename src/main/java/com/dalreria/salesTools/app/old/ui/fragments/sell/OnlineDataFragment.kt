/*
 * Shows online customer-acquisition statistics for a date range: share and browse totals with a
 * trend chart, a top-three ranking, and counts for articles, activities, invitations and
 * referrals. Loading is a chain. initLoad resolves the range from filter into startTime and
 * endTime and requests share data. The share observer fills the totals and chart, then requests
 * the ranking. The ranking observer requests the excitation data, and that observer ends the
 * loading state. The filter screen opened from the header menu returns a new FilterChannel under
 * request code 272, which reruns the chain.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coorchice.library.SuperTextView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.LineButtonAdapter
import com.dalreria.salesTools.app.old.adapter.OnLineRankingAdapter
import com.dalreria.salesTools.app.old.emum.DateTypeEmum
import com.dalreria.salesTools.app.old.mvvm.eneitys.ChartListModel
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterChannel
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OnlineExcitationBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OnlineShareBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.PersonalRankingBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.OnLineDateViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.consultant.FilterChannelCustomFragment
import com.dalreria.salesTools.app.old.utils.DateUtil
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.utils.LineHandleWidthBtnUtil
import com.dalreria.salesTools.app.old.utils.LinesHandleUtil
import com.dalreria.salesTools.app.old.widget.EmptyLayout

/**
 *@description 线上获客数据分析
 */

class OnlineDataFragment : BaseFragment<OnLineDateViewModel>() {
    /**
     * Assigned in initLineChart right after chartListModel, so the full-screen handler's non-null
     * check on chartListModel also means this has been initialized.
     */
    private lateinit var lineButtonAdapter: LineButtonAdapter
    /**
     * Stays null until the first share response arrives, and is rebuilt on every reload.
     */
    var chartListModel: ChartListModel? = null
    /**
     * The current filter: sent to the filter screen and replaced by the one it returns.
     */
    var filter: FilterChannel = FilterChannel()
    /**
     * startTime and endTime hold the range last resolved by getTime, or empty strings when there
     * is no time filter. The ranking and excitation requests reuse them, so all three requests in
     * a chain share one range.
     */
    var startTime=""
    var endTime=""
    override fun setCreatedLayoutViewId() = R.layout.yjsales_fragment_online_data

    override fun isStatusBarDarkFont() = false
    override fun initView() {
        super.initView()
        // Retrying from the error state reruns the whole request chain.
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener {
            initLoad()
        }
        headerLayout?.menuOneView?.setOnClickListener {
            // These settings configure the filter screen before the filter is passed in the Bundle
            // under the "filter" key. The request code 272 must match the one checked in
            // onActivityResult.
            filter.searchType =  2
            filter.searchInitText = "请输入昵称、电话"
            filter.titleText = "时间筛选"
            filter.isShowResf = false
            val params = Bundle()
            params.putSerializable("filter", filter)
            FragmentUtil.startNewFragmentForResult(
                thisFragment,
                FilterChannelCustomFragment::class.java,
                params,
                272
            )
        }
         // The first load starts as soon as the views are set up.
         initLoad()

        view!!.findViewById<SuperTextView>(R.id.stvMoreAdviser).setOnClickListener {
            this.startActivityToFragment(ConsultantRankingFragment::class.java, null)
        }
        //点击放大
        view!!.findViewById<ImageView>(R.id.fullimage_cust).setOnClickListener {
            // Until the chart data has arrived, tapping does nothing.
            chartListModel?.let {
                it.btnColors = resources.getIntArray(R.array.yjsales_yjcloud_linechart_color)
                it.btnNames = arrayOf("分享次数", "分享浏览次数", "分享获客人数")
                // Copies the checked line buttons, so the full-screen chart shows the same lines
                // as the inline one.
                it.selectedList.clear()
                it.selectedList.addAll(lineButtonAdapter.checksList)
                it.numCount = 3
                it.btnWidth = 90
                it.isShowLast = true

                this@OnlineDataFragment.startLinesHorizontalFragment(
                    ChartFullScreenFragment::class.java,
                    null,
                    chartListModel
                )
            }
        }
    }

    fun initLoad()
    {
        // Must run before the request, because the request reads the startTime and endTime fields
        // that getTime writes.
        getTime(filter)
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
        mViewModel.getShareDate(
            startTime = startTime,
            endTime =endTime
        )
    }

    /**
     * Resolves the range from filter.timeType. Types 1, 2 and 3 take the today, week and month
     * scopes from DateUtil, with the start at index 0 and the end at index 1. For example,
     * timeType 2 uses DateTypeEmum.WEEK. Type 4 copies the custom start and end from the filter.
     */
    fun getTime(filter: FilterChannel){
        if (filter.timeType > 0) {
            var ss = when (filter.timeType) {
               1 -> DateUtil.getDateScope(DateTypeEmum.TODAY) //今日
                2 -> DateUtil.getDateScope(DateTypeEmum.WEEK) //本周
                3 -> DateUtil.getDateScope(DateTypeEmum.MONTH) //本月
                4 -> {//自定义时间
                    startTime = filter.startTime
                    endTime = filter.endTime
                    null
                }
                else -> null
            }
            // Only the preset types read the scope array, because type 4 already set both fields
            // inside the when.
            if (filter.timeType != 4 &&filter.timeType != 0) {
                startTime = ss!![0]
                endTime = ss[1]
            }
        } else {
            // No time filter clears the range, so the requests are sent with empty strings.
            startTime = ""
            endTime = ""
        }
    }

    override fun dataObserver() {
        val share = registerObserver(OnlineShareBean::class.java)
        // The first link in the chain: it fills the summary totals and the chart.
        share.observe(this) {
            it.browseData.apply {
                view!!.findViewById<TextView>(R.id.tvShare).text = this.share
                view!!.findViewById<TextView>(R.id.tvBrowse).text = browse
                view!!.findViewById<TextView>(R.id.tvVisitors).text = visitors
                view!!.findViewById<TextView>(R.id.tvCanBeArchived).text = canBeArchived
                view!!.findViewById<TextView>(R.id.tvArchives).text = archives
                view!!.findViewById<TextView>(R.id.tvNoArchived).text  = noArchived
                view!!.findViewById<TextView>(R.id.tvArchivedRate).text  = archivedRate
            }
            initLineChart(it)
            // Asks for the ranking only after the share data is shown, which keeps the requests in
            // order.
            mViewModel.getRankingDate(
               startTime,
               endTime
            )
        }
        val ranking = registerObserver(PersonalRankingBean::class.java)
        ranking.observe(this) {
            var list = mutableListOf<PersonalRankingBean.DataListBean>()
            // Keeps at most the first three entries. Five entries give indices 0 to 2, while two
            // entries are both kept.
            if (it.dataList.size > 3) {
               list.add( it.dataList[0])
               list.add( it.dataList[1])
               list.add( it.dataList[2])
            }else{
               list.addAll(it.dataList)
            }
            // A new adapter is built on each response, so a reload replaces the old list entirely.
            val adapter = OnLineRankingAdapter(list)
            view!!.findViewById<RecyclerView>(R.id.recyclerView_scoreList).layoutManager = LinearLayoutManager(
                thisContext)
            // Nested scrolling is turned off so this short list scrolls with the surrounding page.
            view!!.findViewById<RecyclerView>(R.id.recyclerView_scoreList).isNestedScrollingEnabled = false
            view!!.findViewById<RecyclerView>(R.id.recyclerView_scoreList).adapter = adapter
            adapter.adaperNotifyDataSetChanged()

            // The next link in the chain, using the same range as the earlier requests.
            mViewModel.getExcitationDate(
                startTime,
                endTime
            )

        }


        val laud = registerObserver(OnlineExcitationBean::class.java)
        laud.observe(this) {
            // The last link in the chain, so content appears only after all three responses have
            // arrived.
            view!!.findViewById<EmptyLayout>(R.id.emptylayout).showView()
            it.apply {
                view!!.findViewById<TextView>(R.id.tvActivitiesNumTotal).text= activitiesNumTotal
                view!!.findViewById<TextView>(R.id.tvExposureNumTotal).text =exposureNumTotal
                view!!.findViewById<TextView>(R.id.tvVisitorsNumTotal).text = visitorsNumTotal
                view!!.findViewById<TextView>(R.id.tvJoinNum).text = joinNum
                //文章
                view!!.findViewById<TextView>(R.id.tvArticleShareNum).text = articleShareNum
                view!!.findViewById<TextView>(R.id.tvArticleShareReadNum).text = articleShareReadNum
                view!!.findViewById<TextView>(R.id.tvArticleShareJoinNum).text = articleShareJoinNum
                view!!.findViewById<TextView>(R.id.tvArticleShareSignUpNum).text =articleShareSignUpNum
                //活动
                view!!.findViewById<TextView>(R.id.tvActivitiesShareNum).text =activitiesShareNum
                view!!.findViewById<TextView>(R.id.tvActivitiesBrowseNum).text = activitiesBrowseNum
                view!!.findViewById<TextView>(R.id.tvActivitiesJoinNum).text = activitiesJoinNum
                view!!.findViewById<TextView>(R.id.tvActivitiesSignUpNum).text = activitiesSignUpNum
                //邀新
                view!!.findViewById<TextView>(R.id.tvInviteShareNum).text = inviteShareNum
                view!!.findViewById<TextView>(R.id.tvInviteRegisterNum).text = inviteRegisterNum
                view!!.findViewById<TextView>(R.id.tvInviteJoinNum).text = inviteJoinNum
                //老带新
                view!!.findViewById<TextView>(R.id.tvRecommendNum).text = recommendNum
                view!!.findViewById<TextView>(R.id.tvRecommendArriveNum).text = recommendArriveNum
                view!!.findViewById<TextView>(R.id.tvRecommendJoinNum).text = recommendJoinNum
            }
        }
    }

    /**
     * 初始化图表
     */
    fun initLineChart(bean: OnlineShareBean) {
        val headUtil = LineHandleWidthBtnUtil()
        // The order of the trends must match the button names and the colors below: share, browse,
        // visitors.
        val datasMap = listOf<Any>(bean.shareTrend, bean.browseTrend, bean.visitorsTrend)
        val chartValue = resources.getIntArray(R.array.yjsales_yjcloud_linechart_color)
        // Builds the chart model that the full-screen handler later reuses.
        chartListModel = LinesHandleUtil.handleData(
            datasMap,
            "分享次数/分享浏览次数/分享获客人数趋势图",
            "",
            true,
            *chartValue.clone()
        )
        // Creates three toggle buttons, one for each trend line, using the same color array as the
        // chart.
        lineButtonAdapter = headUtil.initAdapter(
            view!!.findViewById(R.id.house_type_recycleview),
            context,
            3,
            resources.getIntArray(R.array.yjsales_yjcloud_linechart_color),
            "分享次数",
            "分享浏览次数",
            "分享获客人数"
        )
        // The width of 90 matches the btnWidth that the full-screen handler sets.
        lineButtonAdapter.setBtnWdith(90)
        // Links the buttons to the chart view, so toggling a button shows or hides its line.
        headUtil.buildWidthButton(
            chartListModel,
            view!!.findViewById(R.id.suitLinesView_share),
            lineButtonAdapter
        )

    }

    override fun showError(state: Int, msg: String) {
        // Any error in the chain replaces the loading view with the message; the error click
        // listener retries from the start.
        emptyLayout.showError(msg)
    }

    /**
     * 返回标题文字
     */
    override fun setTitle(): String {
        return "线上获客数据分析"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Handles only the result of the filter screen started with code 272.
            272 ->
                if (resultCode == Activity.RESULT_OK) {
                    // Replaces the whole filter with the returned one and reloads with its time
                    // range.
                    filter = data?.getSerializableExtra("filter") as FilterChannel
                    initLoad()
                }
        }
    }

}
