/*
 * Shows customer-service statistics for a date range: reply and satisfaction counters, a circular
 * score chart, and a single-series line chart. initView wires the click handlers and calls
 * requestData. requestData fills a 30-day range when both dates are empty, then asks the view
 * model. The CustomerService result reaches dataObserver, which fills the counters and score chart
 * through setIntention and the line chart through setLines. A failure goes to showError instead.
 * The filter menu opens a filter screen; onActivityResult takes the chosen filter, updates the
 * range label and requests again.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.coorchice.library.SuperTextView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.JlCircleAdapter
import com.dalreria.salesTools.app.old.adapter.ScoreAdapter
import com.dalreria.salesTools.app.old.emum.DateTypeEmum
import com.dalreria.salesTools.app.old.interfaces.AttributeInterface
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.NewCommonLinesBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.CustomerService
import com.dalreria.salesTools.app.old.mvvm.mode.sell.CustomerServiceViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.LinesTrendFullScreenFragment
import com.dalreria.salesTools.app.old.utils.DateUtil
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.widget.JLCircleView
import com.dalreria.salesTools.app.old.widget.SuitCurvesLinesFullScreenView
import com.dalreria.salesTools.app.old.widget.TextViewMax

import java.math.BigDecimal

import org.prinolor.android.utils.RxDataTool

/**
 * @function 客服服务fragment
 */
class CustomerServiceFragment :
    BaseFragment<CustomerServiceViewModel>() {
    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_customer_service

    override fun setTitle() = "客户服务"

    /**
     * Line-chart data from the last successful response, kept so the full-screen button can pass
     * it on; while it is null, that button does nothing.
     */
    private var smsAverageBar: CustomerService.SmsAverageBarBean? = null
    override fun initView() {
        // Retry re-runs requestData with whatever filtrateInfo currently holds.
        emptyLayout.setErrorClickListener { requestData() }
        // The label starts with the 30-day title, matching the default range requestData fills
        // when no dates are set.
        view!!.findViewById<TextView>(R.id.tv_timeShowStrs).text = DateUtil.setTitleTime(DateTypeEmum.DAY30)
        headerLayout?.menuTwoView?.setOnClickListener {
            filtrateInfo.filterType = 4
            filtrateInfo.isShouEdit = false
            // Only on the first opening of the filter is timeType forced to "DAY30"; later
            // openings keep whatever the previous filter result held.
            if (isFistLoad) {
                filtrateInfo.timeType = "DAY30"
            }
            isFistLoad = false
            // The chosen filter comes back through onActivityResult.
            FragmentUtil.startForResultFilter(getThisFragment(), filtrateInfo)
        }

        view!!.findViewById<SuperTextView>(R.id.superTextView).setOnClickListener {
            val bundle = Bundle()
            // The score details screen gets the same filter, so it shows the same date range.
            bundle.putSerializable("FilterKey", filtrateInfo)
            startActivityToFragment(ScoreDetailsFragment::class.java, bundle)
        }
        view!!.findViewById<ImageView>(R.id.fullimage_cust).setOnClickListener {
            if (smsAverageBar != null) {
                val bundle = Bundle()
                // Passes type 3 with the cached bar data to the full-screen trend screen.
                bundle.putInt("type", 3)
                bundle.putSerializable("data", smsAverageBar)
                startHorizontalFragment(LinesTrendFullScreenFragment::class.java, bundle)
            }
        }
        requestData()
    }

    private var isFistLoad = true

    private fun requestData() {
        emptyLayout.showLoading()
        //判断是否有开始和结束时间 如果没有就给他反填
        if (RxDataTool.isNullString(filtrateInfo.startTime) && RxDataTool.isNullString(filtrateInfo.endTime)) {
            val dateScope = DateUtil.getDateScope(DateTypeEmum.DAY30)
            filtrateInfo.startTime = dateScope[0]
            filtrateInfo.endTime = dateScope[1]
        }
        mViewModel.getCustomerService(filtrateInfo)
    }

    override fun dataObserver() {
        // Each emission makes the time label visible again, since showError hides it, and swaps
        // the loading view for the content.
        registerObserver(CustomerService::class.java).observe(this, {
            view!!.findViewById<TextView>(R.id.tv_timeShowStrs).visibility = View.VISIBLE
            emptyLayout.showView()
            setIntention(it)
            setLines(it)
        })
    }

    private fun setLines(it: CustomerService) {
        // Cached here so the full-screen button has data to pass on.
        smsAverageBar = it.smsAverageBar
        view!!.findViewById<TextViewMax>(R.id.tv_max).setMaxText(it.smsAverageBar.maxValue)
        //1个图例 折现
        val builder =
            SuitCurvesLinesFullScreenView.LineBuilder()
        val trendThreeData = mutableListOf<NewCommonLinesBean>()
        // Each listInfo item becomes one chart point, in the same order.
        it.smsAverageBar.listInfo.forEach { data ->
            trendThreeData.add(NewCommonLinesBean(data.text, data.textStr, data.value, data.valueStr))
        }
        view!!.findViewById<SuitCurvesLinesFullScreenView>(R.id.suitLinesView).isShowTtext = false
        // The Y axis is fixed at six ticks, 0 to 5, with blank labels, so countOfY must match the
        // length of both arrays below.
        view!!.findViewById<SuitCurvesLinesFullScreenView>(R.id.suitLinesView).countOfY = 6
        view!!.findViewById<SuitCurvesLinesFullScreenView>(R.id.suitLinesView).SCREEN_HEIGHT_AXISX = 5
        view!!.findViewById<SuitCurvesLinesFullScreenView>(R.id.suitLinesView).axisYStr =
            arrayOf(
                "",
                "",
                "",
                "",
                "",
                ""
            )
        view!!.findViewById<SuitCurvesLinesFullScreenView>(R.id.suitLinesView).axisY =
            arrayOf(
                BigDecimal(0),
                BigDecimal(1),
                BigDecimal(2),
                BigDecimal(3),
                BigDecimal(4),
                BigDecimal(5)
            )

        // Adds the single series, drawn in the ff5a49 color.
        builder.add(
            trendThreeData
            , ContextCompat.getColor(thisContext, R.color.yjsales_color_ff5a49)
        )
        // The curve is scaled by the response's max and min values, and the legend holds just the
        // series name.
        builder.build(
            view!!.findViewById<SuitCurvesLinesFullScreenView>(R.id.suitLinesView),
            true,
            it.smsAverageBar.maxValue,
            it.smsAverageBar.minValue, arrayListOf(it.smsAverageBar.name)
        )
    }

    private fun setIntention(it: CustomerService) {
        val tvReply: TextView = view!!.findViewById<TextView>(R.id.tv_reply)
        val map = it.populateStatisticeMap
        // If populateStatisticeMap is null, every counter shows the text "null", because Kotlin's
        // toString on null returns that.
        tvReply.text = map?.replyCount.toString()
        view!!.findViewById<TextView>(R.id.tv_code).text = map?.positiveCount.toString()
        view!!.findViewById<TextView>(R.id.tv_Archive).text = map?.negativeCount.toString()
        view!!.findViewById<TextView>(R.id.tv_verification).text = map?.replyRate.toString()
        view!!.findViewById<TextView>(R.id.tv_satisfacteRate).text = map?.satisfacteRate.toString()
        view!!.findViewById<TextView>(R.id.tv_satisfacteNoRate).text = map?.satisfacteNoRate.toString()
        //设置动态评分
        val listResult = mutableListOf<JLCircleView.CommonCircleChartBean>()
        // Each score item must carry non-null data and percent; a null in either throws at the !!
        // and the chart is not filled.
        it.scoreList.forEach {
            listResult.add(
                JLCircleView.CommonCircleChartBean(
                    it.textStr,
                    it.data!!.toInt(),
                    it.percent!!.toFloat(),
                    it.percentStr,
                    it.startColor,
                    it.endColor
                )
            )
        }
        //绑定数据
        val adapter = ScoreAdapter(R.layout.yjsales_item_dynatown_score, listResult)
        view!!.findViewById<JLCircleView>(R.id.circle_intention).bindData(
            listResult,
            adapter as JlCircleAdapter
        )
    }

    override fun showError(state: Int, msg: String) {
        emptyLayout.showError(msg)
        // Hides the range label so no stale range shows beside the error view; the next successful
        // response shows it again.
        view!!.findViewById<TextView>(R.id.tv_timeShowStrs).visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AttributeInterface.FilterRequest) {
            // A cancelled or failed filter screen leaves the current filter and data untouched.
            if (resultCode == Activity.RESULT_OK) {
                filtrateInfo = data?.getSerializableExtra("FilterKey") as FilterInfo
                view!!.findViewById<TextView>(R.id.tv_timeShowStrs).text =
                    filtrateInfo.startTime + "至" + filtrateInfo.endTime
                // With dates from the filter set, requestData skips its 30-day default unless both
                // came back empty.
                requestData()
            }
        }
    }
}
