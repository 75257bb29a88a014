/*
 * Shows call statistics for the current filter. A request goes to the view model at startup, when
 * the empty layout is tapped and when the filter screen returns a result. The observer then fills
 * two pie charts with the incoming and outgoing connection rates and their counts. It also builds
 * a count line chart and a rate line chart, each with its own button adapter. The chart models and
 * name lists that the observer fills are later read by the full-screen icon listeners, so those
 * icons do nothing until the first data has arrived.
 */
package com.dalreria.salesTools.app.old.ui.fragments.call

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.LineButtonAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.ChartListModel
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.FilterCallInfo
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.StatisticalAnalysisBean
import com.dalreria.salesTools.app.old.mvvm.mode.call.StatisticalAnalysisViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.sell.ChartFullScreenFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.utils.LineHandleWidthBtnUtil
import com.dalreria.salesTools.app.old.utils.LinesHandleUtil
import com.dalreria.salesTools.app.old.widget.PieChartView as PieChartViewAnestor
import java.math.BigDecimal

/**
 * 统计分析页面
 */
class StatisticalAnalysisFragment : BaseFragment<StatisticalAnalysisViewModel>() {
  /**
   * Sent with every request. It is replaced by the object returned from the filter screen.
   */
  var filtrCallInfo = FilterCallInfo()
  /**
   * Stays null until the observer first runs; the full-screen listener skips its work while it is
   * null.
   */
  var chartListModelNum: ChartListModel? = null
  var chartListModelRate: ChartListModel? = null
  /**
   * Holds the line names in the same order as the series passed to the count chart. They become
   * the button names in full screen.
   */
  var modelNumArray = arrayListOf<String>()
  var modelRateArray = arrayListOf<String>()
  /**
   * Assigned in the observer in the same callback that sets chartListModelNum. Because of that,
   * the full-screen listener only reaches it after it is initialized.
   */
  private lateinit var lineButtonNumAdapter: LineButtonAdapter
  private lateinit var lineButtonRateAdapter: LineButtonAdapter
  override fun setCreatedLayoutViewId(): Int {
    return R.layout.yjsales_fragment_statistical_analysis
  }

  override fun initView() {
    super.initView()
    // Tapping the empty or error layout retries the request with the current filter.
    emptyLayout.setOnClickListener {
      emptyLayout.showLoading()
      mViewModel.getData(filtrCallInfo)
    }
    emptyLayout.showLoading()
    mViewModel.getData(filtrCallInfo)
    requireView().findViewById<ImageView>(R.id.fullimageNum).setOnClickListener {
      // Copies colors, names and the lines currently checked in the inline adapter into the model.
      // The full-screen chart then opens with the same selection.
      chartListModelNum?.apply {
        btnColors = resources.getIntArray(R.array.yjsales_call_num_lines_color)
        btnNames = modelNumArray.toTypedArray()
        with(selectedList) {
          clear()
          addAll(lineButtonNumAdapter.checksList)
        }
        numCount = 3
        this.btnWidth = 100
        startLinesHorizontalFragment(ChartFullScreenFragment::class.java, null, chartListModelNum)
      }
    }
    requireView().findViewById<ImageView>(R.id.fullimageRate).setOnClickListener {
      chartListModelRate?.apply {
        btnColors = resources.getIntArray(R.array.yjsales_call_rate_lines_color)
        btnNames = modelRateArray.toTypedArray()
        with(selectedList) {
          clear()
          addAll(lineButtonRateAdapter.checksList)
        }
        numCount = 3
        this.btnWidth = 100
        startLinesHorizontalFragment(ChartFullScreenFragment::class.java, null, chartListModelRate)
      }
    }
    // Opens the filter screen with the current filter and pageFlag 1. Its result comes back
    // through onActivityResult under REQUEST_FILLTER_CALL_CODE.
    this.headerLayout?.getMenuOneView()?.setOnClickListener {
      val bundle = Bundle()
      bundle.putSerializable(FilterCallFragment.REQUEST_FILLTER_CALL, filtrCallInfo)
      bundle.putInt("pageFlag", 1)
      FragmentUtil.startNewFragmentForResult(
        thisFragment, FilterCallFragment::class.java,
        bundle, FilterCallFragment.REQUEST_FILLTER_CALL_CODE
      )
    }
  }

  override fun dataObserver() {
    // Every emission redraws the whole page, replacing the text, pies, chart models and adapters.
    registerObserver(StatisticalAnalysisBean::class.java)
      .observe(this) {
        emptyLayout.showView()
        //初始化值

        requireView().findViewById<TextView>(R.id.tvTime).text = it.timeShowStr
        // getThroughRate is a percent string. For example, "45.5%" gives the label "45.5" and the
        // fraction 45.5 / 100 = 0.455 for the slice.
        requireView().findViewById<PieChartViewAnestor>(R.id.piechartData)
          .setPieDataList(
            arrayListOf(
              PieChartViewAnestor.PieData(
                it.inPhoneCall.getThroughRate.replace("%", ""),
                it.inPhoneCall.getThroughRate.replace("%", "").toFloat() / 100,
                R.color.yjsales_color_ff644d
              )
            )
          )
        requireView().findViewById<TextView>(R.id.tvCallTimes).text =
          "${it.inPhoneCall.phoneCall}"
        requireView().findViewById<TextView>(R.id.tvCallbackTimes).text =
          "${it.inPhoneCall.getThrough}"

        requireView().findViewById<PieChartViewAnestor>(R.id.piechartDataBack)
          .setPieDataList(
            arrayListOf(
              PieChartViewAnestor.PieData(
                it.outPhoneCall.getThroughRate.replace("%", ""),
                it.outPhoneCall.getThroughRate.replace("%", "").toFloat() / 100,
                R.color.yjsales_color_5fc0f2
              )
            )
          )
        requireView().findViewById<TextView>(R.id.tvCallTimesBack).text =
          "${it.outPhoneCall.phoneCall}"
        requireView().findViewById<TextView>(R.id.tvCallbackTimesBack).text =
          "${it.outPhoneCall.getThrough}"

        // Cleared before refilling so repeated emissions do not accumulate names. The order
        // matches the series list handed to handleData below.
        modelNumArray.clear()
        modelNumArray.add(it.inPhoneCallCount.name)
        modelNumArray.add(it.inAndThrough.name)
        modelNumArray.add(it.outPhoneCallCount.name)
        modelNumArray.add(it.outAndThrough.name)
        //数量图表
        chartListModelNum = LinesHandleUtil.handleData(
          listOf(
            it.inPhoneCallCount,
            it.inAndThrough,
            it.outPhoneCallCount,
            it.outAndThrough
          ),
          "来/去电次数走势",
          "",
          true,
          *resources.getIntArray(R.array.yjsales_call_num_lines_color)
        )
        // A fresh util and adapter are created on each emission, replacing the previous adapter
        // that the full-screen listener reads.
        val lineHandleWidthBtnUtil = LineHandleWidthBtnUtil()
        lineButtonNumAdapter = lineHandleWidthBtnUtil.initAdapter(
          requireView().findViewById(R.id.recycleviewNum), context,
          3,
          resources.getIntArray(R.array.yjsales_call_num_lines_color),
          it.inPhoneCallCount.name,
          it.inAndThrough.name,
          it.outPhoneCallCount.name,
          it.outAndThrough.name
        )
        lineButtonNumAdapter.setBtnWdith(97)
        lineHandleWidthBtnUtil.buildWidthButton(
          chartListModelNum,
          requireView().findViewById(R.id.suitLinesViewNum), lineButtonNumAdapter
        )


        // The rate chart gets its own util instance, with the rate color array and only the two
        // rate series.
        val lineHandleWidthBtnUtil2 = LineHandleWidthBtnUtil()
        chartListModelRate = LinesHandleUtil.handleData(
          listOf(it.inAndThroughRate, it.outAndThroughRate),
          "来/去电接通率走势",
          "",
          true,
          *resources.getIntArray(R.array.yjsales_call_rate_lines_color)
        )
        lineButtonRateAdapter = lineHandleWidthBtnUtil2.initAdapter(
          requireView().findViewById(R.id.recycleviewRate), context,
          3,
          resources.getIntArray(R.array.yjsales_call_rate_lines_color),
          it.inAndThroughRate.name,
          it.outAndThroughRate.name
        )
        lineButtonRateAdapter.setBtnWdith(97)
        // Fixes the rate chart's top at 100, so percentage lines are scaled against the full 0–100
        // range.
        chartListModelRate?.setMax(BigDecimal.valueOf(100))
        lineHandleWidthBtnUtil2.buildWidthButton(
          chartListModelRate,
          requireView().findViewById(R.id.suitLinesViewRate),
          lineButtonRateAdapter
        )
        // Filled in the same order as the rate series, so button names line up with line colors in
        // full screen.
        modelRateArray.clear()
        modelRateArray.add(it.inAndThroughRate.name)
        modelRateArray.add(it.outAndThroughRate.name)

      }
  }

  /**
   * Shows the message in the empty layout, where a tap triggers a retry.
   */
  override fun showError(state: Int, msg: String) {
    emptyLayout.showError(msg)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only a successful return from the filter screen replaces the filter and reloads the data.
    if (requestCode == FilterCallFragment.REQUEST_FILLTER_CALL_CODE && resultCode == Activity.RESULT_OK) {
      val serializable =
        data?.getSerializableExtra(FilterCallFragment.REQUEST_FILLTER_CALL)
      filtrCallInfo = serializable as FilterCallInfo
      emptyLayout.showLoading()
      mViewModel.getData(filtrCallInfo)
    }
  }

  /**
   * Returning false asks the base fragment for light status bar text.
   */
  override fun isStatusBarDarkFont(): Boolean {
    return false
  }

  override fun setTitle(): String {
    return "统计分析"
  }


}
