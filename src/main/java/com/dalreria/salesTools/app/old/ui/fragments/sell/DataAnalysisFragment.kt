/*
 * Shows share, browse and customer statistics for the filter held by the parent
 * BuildDataShareFragment, and draws a three-line trend chart with toggle buttons. initView sets up
 * the retry, ranking and full-screen clicks, then calls initLoad. initLoad shows the loading state
 * and passes the parent's filterDataAnalysis to the view model. The DataAnalysisBean observer
 * fills the counters, writes timeShowStr back to the parent, and rebuilds the chart through
 * initDatas. Every parent access casts to BuildDataShareFragment, so this fragment only works when
 * hosted by that class.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.LineButtonAdapter
import com.dalreria.salesTools.app.old.emum.DateTypeEmum
import com.dalreria.salesTools.app.old.mvvm.eneitys.ChartListModel
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterChannel
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.DataAnalysisBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.DataAnalysisViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.DateUtil
import com.dalreria.salesTools.app.old.utils.LineHandleWidthBtnUtil
import com.dalreria.salesTools.app.old.utils.LinesHandleUtil
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.SuitCurvesLinesFullScreenView

class DataAnalysisFragment : BaseFragment<DataAnalysisViewModel>() {
    /**
     * Built from the three trend series in initDatas. It stays null until the first
     * DataAnalysisBean arrives and is replaced on each later one.
     */
    var chartListModel: ChartListModel? = null
    private lateinit var lineButtonAdapter: LineButtonAdapter
    /**
     * startTime and endTime are filled by getTime just before the ranking screen opens, and stay
     * empty until then.
     */
    var startTime = ""
    var endTime = ""
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_data_analysis
    }

    override fun initView() {
        super.initView()
        isInit = true
        requireView().findViewById<EmptyLayout>(R.id.empty_layout).setErrorClickListener {
            initLoad()
        }
        // Starts the first load as soon as the view exists, without waiting for a reset.
        initLoad()

        requireView().findViewById<TextView>(R.id.tv_ranking).setOnClickListener {
            // The parent's filter is read at click time, so the ranking screen gets the range
            // selected now rather than the one used for the last load.
            getTime((parentFragment as BuildDataShareFragment).filterDataAnalysis)
            val bundle = Bundle()
            bundle.putString("startTime",startTime)
            bundle.putString("endTime",endTime)
            startActivityToFragment(ConsultantRankingFragment::class.java,bundle)
        }

        requireView().findViewById<ImageView>(R.id.fullimage_cust).setOnClickListener {
            // Full screen opens only after initDatas has set chartListModel, which means data has
            // loaded at least once.
            if (null != chartListModel) {
                chartListModel?.let { chartListModel ->
                    chartListModel.btnColors =
                        resources.getIntArray(R.array.yjsales_yjcloud_lines_color)
                    chartListModel.btnNames = arrayOf("分享次数", "浏览次数", "获客人数")
                    // The selection is cleared and then refilled from the adapter's checksList, so
                    // the full-screen chart shows the same toggled lines as the inline one.
                    chartListModel.selectedList.clear()
                    chartListModel.selectedList.addAll(lineButtonAdapter.checksList)
                    // Three buttons at width 70 match the count and width used for the inline
                    // buttons in initDatas.
                    chartListModel.numCount = 3
                    chartListModel.btnWidth = 70
                    startLinesHorizontalFragment(
                        ChartFullScreenFragment::class.java,
                        null,
                        this.chartListModel
                    )
                }
            }
        }
    }

    fun initLoad() {
        requireView().findViewById<EmptyLayout>(R.id.empty_layout).showLoading()
        // The filter is read fresh from the parent on every call, so reset and retry pick up any
        // filter change.
        val filterDataAnalysis = (parentFragment as BuildDataShareFragment).filterDataAnalysis
        mViewModel.getData(filterDataAnalysis)
    }

    override fun dataObserver() {
        registerObserver(DataAnalysisBean::class.java).observe(this, {
            requireView().findViewById<EmptyLayout>(R.id.empty_layout).showView()
            (parentFragment as BuildDataShareFragment).requireView().findViewById<TextView>(R.id.tv_time)
                .text = it.timeShowStr
            (parentFragment as BuildDataShareFragment).dataAnalysisData = it.timeShowStr
            requireView().findViewById<TextView>(R.id.tv_share_times).text =
                it.shareData.shareCount
            requireView().findViewById<TextView>(R.id.tv_browse_times).text =
                it.shareData.browseCount
            requireView().findViewById<TextView>(R.id.tv_customs).text =
                it.shareData.customerCount
            requireView().findViewById<TextView>(R.id.tv_creates).text =
                it.shareData.canArchivesCount
            requireView().findViewById<TextView>(R.id.tv_created).text =
                it.shareData.beArchivesCount
            requireView().findViewById<TextView>(R.id.tv_createun).text =
                it.shareData.noArchivesCount
            requireView().findViewById<TextView>(R.id.tv_create_rate).text =
                it.shareData.archivesRate
            initDatas(it)
        })
    }

    private fun initDatas(bean: DataAnalysisBean) {
        val util = LineHandleWidthBtnUtil()
        // The trend order is share, browse, visitors. It must match the label order and the color
        // array index order used below.
        val list = arrayOf(bean.shareTrend, bean.browseTrend, bean.visitorsTrend).toList()
        chartListModel = LinesHandleUtil.handleData(
            list,
            "分享次数/浏览次数/获客人数趋势图",
            "",
            true,
            *resources.getIntArray(R.array.yjsales_yjcloud_lines_color)
        )
        // A new adapter is created each time data arrives, and the full-screen click reads its
        // checksList.
        lineButtonAdapter = util.initAdapter(
            requireView().findViewById<RecyclerView>(R.id.house_type_recycleview),
            context,
            3,
            resources.getIntArray(R.array.yjsales_yjcloud_lines_color),
            "分享次数",
            "浏览次数",
            "获客人数"
        )
        lineButtonAdapter.setBtnWdith(70)
        util.buildWidthButton(
            chartListModel,
            requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.suitLinesView_share),
            lineButtonAdapter
        )
    }

    override fun reset() {
        super.reset()
        initLoad()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before reset runs, so one request triggers exactly one reload.
        if (shouldReset) {
            shouldReset = false
            reset()
        }
    }

    /**
     * Errors replace the content with the message, and the error click listener set in initView
     * retries through initLoad.
     */
    override fun showError(state: Int, msg: String) {
        requireView().findViewById<EmptyLayout>(R.id.empty_layout).showError(msg)
    }

    /**
     * Time types 1 to 3 take a computed scope from DateUtil, type 4 copies the filter's own dates,
     * and 0 or below falls back to the range set in the else branch.
     */
    fun getTime(filter: FilterChannel) {
        var s: Array<String>? = null


        if (filter.timeType > 0) {
            when (filter.timeType) {
                1 -> {//今天
                    s = DateUtil.getDateScope(DateTypeEmum.TODAY)
                }
                2 -> {//本周

                    s = DateUtil.getDateScope(DateTypeEmum.WEEK)
                }
                3 -> {//本月
                    s = DateUtil.getDateScope(DateTypeEmum.MONTH)

                }
                4 -> {// custom range
                    startTime = filter.startTime
                    endTime = filter.endTime
                }
            }
            // Type 4 already set both times directly, so only the scoped types copy from s.
            if (filter.timeType != 4 && filter.timeType != 0) {
                startTime = s!![0]
                endTime = s[1]
            }
        } else {
            // The start uses an offset of -6 from the current date and the end uses the current
            // date, both formatted as yyyy-MM-dd.
            startTime = org.prinolor.android.utils.DateUtil.getCurrentDateAdd(-6, "yyyy-MM-dd")
            endTime = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd")
        }

    }

    /**
     * Returning false asks the base class for light status-bar content.
     */
    override fun isStatusBarDarkFont(): Boolean {
        return false
    }
}
