/*
 * Shows the customer-focus page of the site e-book: it asks its view model for data using the
 * filter held by the parent ElectronicBookFragment, and fills counters, a line chart, a pie chart,
 * a horizontal bar chart and a percentage ring when the result arrives. reset shows the loading
 * state and starts the request. The observer registered in dataObserver passes each Customerfocus
 * result to initData, which swaps the loading state for the content. A failed request goes to
 * showError, and the retry tap on that error calls reset again, so the load cycle can repeat any
 * number of times.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ArchivingTypeBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Customerfocus
import com.renlalio.app.friendscloud.app.mvvm.model.CustomerfocusModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.FormatScaleNumUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import com.renlalio.app.friendscloud.app.widget.EmptyLayout
import com.renlalio.app.friendscloud.app.widget.RaiseNumberAnimTextView
import org.prinolor.android.view.MarqueeTextView
import ry.chartlibrary.ChartBarHoriView
import ry.chartlibrary.ChartCirclePercentView
import ry.chartlibrary.ChartLineWidthBtnView
import ry.chartlibrary.ChartPieWidthListView

/**
 * 地盘电子书-客户关注
 */
class CutomerConcernFragment : BaseFragment<CustomerfocusModel>() {

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_electronic_book_customer_concern
    }

    override fun initView() {
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).isSetChildHeight = true
        // 发起访问数据失败，再次重试点击回调
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener {
            reset()
        }
        // 最开始初始化
        reset()
        //图表切换按钮的监听
        view!!.findViewById<ImageView>(R.id.img_iv_change_window).setOnClickListener {
            // Hands the line chart over to its own horizontal display through toHoriFragment.
            view!!.findViewById<ChartLineWidthBtnView>(R.id.linebtnview).toHoriFragment()
        }
        // Routes taps on the detail and ranking links to onClick below.
        setOnClickListener(R.id.tv_checkdetail, R.id.tv_buildingranking);
    }

    override fun reset() {
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
        // With no parent there is no filter to send, so the layout stays in loading and no request
        // is made; the cast assumes the parent is an ElectronicBookFragment.
        if (parentFragment != null) {
            mViewModel?.customerfocus((parentFragment as ElectronicBookFragment).filtrateInfo)
        }
    }

    override fun dataObserver() {
        // Each Customerfocus value the view model posts is bound by initData while this fragment
        // is the lifecycle owner.
        registerObserver(Customerfocus::class.java).observe(this@CutomerConcernFragment) {
            initData(it)
        }
    }

    override fun onClick(view: View) {
        val bundle = Bundle()
        when (view.id) {
            R.id.tv_checkdetail -> {
                run {
                    bundle.clear()
                    //筛选条件模型
                    val xgFilterKey = "xgFilterKey"
                    // The detail page gets the same filter object as this page under the key
                    // xgFilterKey, so it works on the same selection.
                    bundle.putSerializable(xgFilterKey, (parentFragment as ElectronicBookFragment).filtrateInfo)
                    //户型详情-竖屏
                    FragmentUtil.startNewFragment(thisContext, BrowseHouseTypeDetailFragment::class.java, bundle)
                }
            }
            R.id.tv_buildingranking -> {
                run {
                    // The ranking page opens in landscape with no arguments.
                    startHorizontalFragment(BuildingRankingScrollerFragment::class.java, null)
                }
            }
            else -> {
            }
        }
    }

    /**
     * 绑定数据
     * */
    private fun initData(customerfocus: Customerfocus?) {
        // Marked as initialised even when the payload is null; in that case the method returns
        // early and the layout keeps showing the loading state.
        isInit = true
        customerfocus ?: return
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).showView()
        //上数面板
        view!!.findViewById<RaiseNumberAnimTextView>(R.id.tv_totalCount).setNumberWithAnimString(customerfocus.buildingBook?.totalCount.toString(), true, false)
        view!!.findViewById<RaiseNumberAnimTextView>(R.id.tv_houseTypeCount).setNumberWithAnimString(customerfocus.buildingBook?.personCount.toString(), true, false)
        view!!.findViewById<RaiseNumberAnimTextView>(R.id.tv_reservationsCount).setNumberWithAnimString(customerfocus.buildingBook?.houseTypeCount.toString(), true, false)
        view!!.findViewById<RaiseNumberAnimTextView>(R.id.tv_assortCount).setNumberWithAnimString(customerfocus.buildingBook?.assortCount.toString(), true, false)
        view!!.findViewById<RaiseNumberAnimTextView>(R.id.tv_reservationsCounts).setNumberWithAnimString(customerfocus.buildingBook?.reservationsCount.toString(), true, false)
        view!!.findViewById<RaiseNumberAnimTextView>(R.id.tv_assortCounts).setNumberWithAnimString(customerfocus.buildingBook?.telCount.toString(), true, false)
        //绑定折线图数据
        view!!.findViewById<ChartLineWidthBtnView>(R.id.linebtnview).setChartListModel(customerfocus.ccModel!!).setBtnWidth(70).build()
        //绑定饼状图数据
        //户型统计
        if (customerfocus.pieChartDataEntityHouseType != null && customerfocus.pieChartDataEntityHouseType.size > 0) {
            view!!.findViewById<ChartPieWidthListView>(R.id.circleChartVertical).setParams("", 1, false).buid(customerfocus.pieChartDataEntityHouseType)
        }
        //设置柱状条数据
        //周边
        val pvo = customerfocus.barGraphDataShowEntityPeriphery
        view!!.findViewById<ChartBarHoriView>(R.id.lv_intention_price).setLineColor(intArrayOf(R.color.circle_chart_yellow, R.color.circle_chart_blue))
        view!!.findViewById<ChartBarHoriView>(R.id.lv_intention_price).setData(pvo)
        //设置面板有效数值
        val mfr = FormatScaleNumUtil.getFormatScaleNum(customerfocus.theComplex.number)
        // The text in mfr[1] is used as a regex and removed from the raw number, and the remainder
        // replaces mfr[0]; for example number "85%" with mfr[1] "%" gives "85" for the ring.
        mfr[0] = customerfocus.theComplex.number.replace(mfr[1].toRegex(), "")
        view!!.findViewById<ChartCirclePercentView>(R.id.circle_progress_bar).setValue(mfr[0])
        //电子书完整度
        view!!.findViewById<RaiseNumberAnimTextView>(R.id.tv_custom_integrity).setNumberWithAnimString(customerfocus.theComplex.rankNum, false, false)
        view!!.findViewById<MarqueeTextView>(R.id.tv_buildingtips).setText(customerfocus.theComplex.tips)
        //电子书累计时长
        view!!.findViewById<RaiseNumberAnimTextView>(R.id.tv_ebook_time).setNumberWithAnimString(customerfocus.theComplex.day, false, false)
    }

    /**
     * Makes a TextView scroll its single line as a marquee; selection and focusability are set
     * together because a marquee only runs on a selected view.
     */
    private fun autoMarquee(tv: TextView) {
        //下面这几个是关键设置
        tv.ellipsize = TextUtils.TruncateAt.MARQUEE
        //设置显示的行数为1行，注意千万不要忽略
        tv.maxLines = 1
        //设置此控件为被选中的
        tv.isSelected = true
        //设置此控件为可获得焦点的
        tv.isFocusable = true
        //设置此控件为可获得焦点模式状态
        tv.isFocusableInTouchMode = true
    }

    /**
     * 数据初始化
     * */
    private fun initinitDatas(customerfocus: Customerfocus?) {
        // Copies the two building bar-graph lists into a new ArchivingTypeBean, then binds ccModel
        // to the curvesShadowView line chart; ccModel must be non-null.
        val pvo = ArchivingTypeBean()
        pvo.barGraphDataShowEntityBuilding = customerfocus?.barGraphDataShowEntityBuilding
        pvo.barGraphDataShowEntityBuildingPerson = customerfocus?.barGraphDataShowEntityBuildingPerson
        //绑定折线图数据
        view!!.findViewById<ChartLineWidthBtnView>(R.id.curvesShadowView).setChartListModel(customerfocus?.ccModel!!).setBtnWidth(70).build()
    }

    override fun showError(state: Int, msg: String) {
        // Marks the page initialised and shows the error with its retry tap, which calls reset.
        isInit = true
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).showError(msg)
    }

    companion object {
        /**
         * 返回当前 Fragment 实例
         *
         * @return CutomerConcernFragment 实例
         */
        fun newInstance(): CutomerConcernFragment {
            // No arguments are stored; the filter is read from the parent fragment at each reset.
            return CutomerConcernFragment()
        }
    }
}
