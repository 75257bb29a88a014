/*
 * Shows the yearly performance-completion summary and a month-by-month list, with a floating copy
 * of the header that tracks the scroll view. initView builds the views and the list adapter,
 * measures the space left for the amounts and then requests data; dataObserver receives each
 * PerformanceCompletionBean, fills the top cards through setTopData and isPlanMoney, refills mList
 * and scrolls to the current month. Every header value is written twice, once to the normal view
 * and once to its "_float" twin, so both stay in step. onScrollChange moves the floating layer
 * only after isLaoad has been set by a delayed thread.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.PerformanceCompletionAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.PerformanceCompletionBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.PerformanceCompletionItemBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.PerformanceYearDataBean
import com.renlalio.app.friendscloud.app.mvvm.model.PerformanceCompletionViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.FragmentUtil

import java.math.BigDecimal
import java.util.Calendar

import kotlin.math.max

import kotlinx.android.synthetic.main.friendscloud_fragment_performance_completion.*

import org.prinolor.android.utils.ForPxTp

/**
 * 业绩统计-业绩完成
 */
class PerformanceCompletionFragment : BaseFragment<PerformanceCompletionViewModel>(), View.OnScrollChangeListener {
    /**
     * Backing list shared with the adapter by reference; it is cleared and refilled on every data
     * update, never replaced.
     */
    val mList = arrayListOf<PerformanceCompletionItemBean>()
    lateinit var adapter: PerformanceCompletionAdapter
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_performance_completion
    }

    override fun initView() {
        super.initView()
        headerlayout.setmMenuOneText("设置目标") {
            FragmentUtil.startFragment(context, ContractTaskSetting::class.java)
        }
        myScrollview.setFlotView(layoutFloat)
        myScrollview.setOnScrollChangeListener(this)

        ll_top_title.visibility = View.GONE
        ll_top_title_float.visibility = View.GONE
        center_card_tv_month.visibility = View.GONE
        center_card_tv_month_float.visibility = View.GONE
        center_card_tv_year.visibility = View.GONE
        center_card_tv_year_float.visibility = View.GONE
        val size = AbsoluteSizeSpan(12, true) //设置字体大小 true表示单位是dp


        // The span runs from index 2 (just after the two-character label) to the end, so only
        // "\n(万元)" is drawn at 12dp.
        var ss = SpannableStringBuilder("目标").append("\n(万元)")
        ss.setSpan(size, 2, ss.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        var sss = SpannableStringBuilder("实际").append("\n(万元)")
        sss.setSpan(size, 2, sss.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        // The same spannable instance is shown by both the normal and the floating header.
        performanceCompletionTarget.text = ss
        performanceCompletionTargetFloat.text = ss
        performanceCompletionActual.text = sss
        performanceCompletionActualFloat.text = sss

        performanceCompletionEl.layoutManager = LinearLayoutManager(activity)
        adapter = PerformanceCompletionAdapter(requireContext(), mList)
        performanceCompletionEl.adapter = adapter

        // Space left for the amount text, which setTopData compares against; it must be computed
        // before getData so the first result sees it. Example: 1080px screen at density 3 gives
        // 1080 - 747 = 333px.
        width = ForPxTp.getScreenWidth(getThisContext()) - ForPxTp.dip2px(getThisContext(), 249F)
        getData()
        // Another screen posting true on this key makes this screen reload; false is ignored.
        LiveEventBus.get("refreshPlannedContractTasks", Boolean::class.java)
            .observe(this) {
                if (it) {
                    getData()
                }
            }
    }

    private var width = 0

    private fun getData() {
        mViewModel.getPerformanceCompletion()
    }

    override fun dataObserver() {
        registerObserver(PerformanceCompletionBean::class.java)
            .observe(this) {
                setTopData(it.yearData)
                mList.clear()
                if (it.monthData.isNullOrEmpty().not()) {
                    mList.addAll(it.monthData)
                }
                adapter.adaperNotifyDataSetChanged()
                var month = Calendar.getInstance().get(Calendar.MONTH)//获取到的月份是从0开始计数
                // Posted so the RecyclerView has laid out its new rows; e.g. in March MONTH is 2,
                // so the third row is used. If that row has no child view, no scroll happens.
                myScrollview.post {
                    performanceCompletionEl.getChildAt(month)?.let { child ->
                        myScrollview.scrollTo(0, child.top)
                    }
                }
                // Scroll events within about a second of a load, including the scrollTo above,
                // leave the floating layer alone. The flag is never reset to false here, so only
                // the first load holds it back.
                Thread {
                    Thread.sleep(1000)
                    isLaoad = true
                }.start()
            }
    }

    private fun setTopData(yearData: PerformanceYearDataBean?) {
        // A null yearData leaves every header view unchanged.
        yearData ?: return
        circleProgressPercent.setmValueColor(ContextCompat.getColor(context!!, R.color.friendscloud_color_3))
        circleProgressPercent_float.setmValueColor(ContextCompat.getColor(context!!, R.color.friendscloud_color_3))
        centerCardSigningGoalsValue.setTextColor(ContextCompat.getColor(context!!, R.color.friendscloud_color_3))
        centerCardSigningGoalsValue_float.setTextColor(ContextCompat.getColor(context!!, R.color.friendscloud_color_3))
        tv_subscriptionmoney.setTextColor(ContextCompat.getColor(context!!, R.color.friendscloud_color_3))
        tv_subscriptionmoney_float.setTextColor(ContextCompat.getColor(context!!, R.color.friendscloud_color_3))
        tv_singingmoney.setTextColor(ContextCompat.getColor(context!!, R.color.friendscloud_color_3))
        tv_singingmoney_float.setTextColor(ContextCompat.getColor(context!!, R.color.friendscloud_color_3))
        // The percent arrives with a trailing sign, e.g. "85.5%" becomes "85.5", because the unit
        // is set separately.
        isPlanMoney(yearData.planMoney, yearData.percent.replace("%", ""))
        var paint = TextPaint()
        paint.textSize = ForPxTp.dip2px(getThisContext(), 25F).toFloat()
        // Widest of the three amount strings measured at 25dp.
        var maxWidth = max(
            paint.measureText(yearData.planMoneyStr).toInt(),
            max(
                paint.measureText(yearData.subscriptionAmount).toInt(),
                paint.measureText(yearData.actualMoneyStr).toInt()
            )
        )
        // Example: with width 333px, a widest string of 400px drops all six amount views to size
        // 20; otherwise they stay at 25.
        var size = if (maxWidth > width) 20 else 25
        centerCardSigningGoalsValue.setPreSize(size)
        centerCardSigningGoalsValue_float.setPreSize(size)
        tv_subscriptionmoney.setPreSize(size)
        tv_subscriptionmoney_float.setPreSize(size)
        tv_singingmoney.setPreSize(size)
        tv_singingmoney_float.setPreSize(size)
        centerCardSigningGoalsValue.setNumberWithAnimString(yearData.planMoneyStr, true, false)
        centerCardSigningGoalsValue_float.setNumberWithAnimString(yearData.planMoneyStr, true, false)
        tv_subscriptionmoney.setNumberWithAnimString(yearData.subscriptionAmount, true, false)
        tv_subscriptionmoney_float.setNumberWithAnimString(yearData.subscriptionAmount, true, false)
        tv_singingmoney.setNumberWithAnimString(yearData.actualMoneyStr, true, false)
        tv_singingmoney_float.setNumberWithAnimString(yearData.actualMoneyStr, true, false)
    }

    /**
     * compareTo ignores scale, so 0 and 0.00 both count as no target. With no target the ring
     * shows "未设置" with no unit, no small circle and no arrow, and its hint names the monthly or
     * yearly task based on the month toggle; with a target it shows the completion rate with "%".
     */
    private fun isPlanMoney(isPlanMoney: BigDecimal, value: String) {
        circleProgressPercent.apply {
            val boo = isPlanMoney.compareTo(BigDecimal.ZERO)
            if (boo == 0) {
                this.setHint(if (center_card_tv_month.isChecked) "月度签约任务" else "年度签约任务")
            } else {
                this.setHint("业绩完成率")
            }
            this.setValueSize(ForPxTp.sp2px(getThisContext(), if (boo == 0) 20F else 23F).toFloat())
            this.setUnit(if (boo == 0) null else "%")
            this.setSmallCircleEnable(boo != 0)
            this.setHintAfterRightArrow(boo != 0)
            this.setValue(if (boo == 0) "未设置" else value)
        }
        circleProgressPercent_float.apply {
            val boo = isPlanMoney.compareTo(BigDecimal.ZERO)
            if (boo == 0) {
                this.setHint(if (center_card_tv_month_float.isChecked) "月度签约任务" else "年度签约任务")
            } else {
                this.setHint("业绩完成率")
            }
            this.setValueSize(ForPxTp.sp2px(getThisContext(), if (boo == 0) 20F else 23F).toFloat())
            this.setUnit(if (boo == 0) null else "%")
            this.setSmallCircleEnable(boo != 0)
            this.setHintAfterRightArrow(boo != 0)
            this.setValue(if (boo == 0) "未设置" else value)
        }

    }

    override fun setTitle(): String {
        return "业绩完成详情"
    }

    /**
     * Grows only with downward scroll deltas and is never decreased, so scrolling back up does not
     * lower the layer again.
     */
    var marginTop = 0
    var isLaoad = false
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Works only while the floating layer is visible and the delay after loading has passed;
        // once hidden below, nothing here shows it again.
        if (layoutFloatOutOutside.visibility == View.VISIBLE && isLaoad) {
            val params = layoutFloatOutOutside.layoutParams as RelativeLayout.LayoutParams
            // Example: scrolling from 0 to 30 adds 30, giving a top margin of -30 that lifts the
            // layer by the same amount.
            var v = scrollY - oldScrollY
            if (v > 0)
                marginTop += v
            params.setMargins(0, -marginTop, 0, 0)
            layoutFloatOutOutside.layoutParams = params
            //如果 margin 的 top 不小于 layoutFloatOut 的 top，或已滚回顶部，就隐藏悬浮层
            if (marginTop >= layoutFloatOut.top || (scrollY - marginTop) <= 0) {
                layoutFloatOutOutside.visibility = View.GONE
            }
        }
    }
}
