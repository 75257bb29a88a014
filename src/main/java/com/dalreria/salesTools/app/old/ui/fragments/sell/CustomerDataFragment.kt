/*
 * Shows customer-archive statistics for a time range. requestData fills in a 30-day range when
 * both filter dates are empty, then asks ArchivesDataViewModel for data. The observer registered
 * in dataObserver takes one ArchivesDataBean and passes each section to a set* helper. Each helper
 * turns that section into the entry type of one ring chart (JLCircleView) or bar chart
 * (LevelBarsRoundManager). The filter menu opens a filter screen, and its result comes back
 * through onActivityResult, replaces filtrateInfo and starts a new request, so filtrateInfo is the
 * state every request reads.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.emum.DateTypeEmum
import com.dalreria.salesTools.app.old.interfaces.AttributeInterface
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.ArchivesDataBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.ArchivesDataViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.DateUtil
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.widget.ExplainWindow
import com.dalreria.salesTools.app.old.widget.JLCircleView
import com.dalreria.salesTools.app.old.widget.LevelBarsRoundManager
import com.dalreria.salesTools.app.old.widget.LevelBarsRoundManager.levelChartBean

import org.prinolor.android.utils.RxDataTool

/**
 * 售楼   我的客户  客档数据
 */
class CustomerDataFragment : BaseFragment<ArchivesDataViewModel>() {
    /**
     * Only the first tap on the filter menu seeds timeType with "DAY30". Later taps keep whatever
     * the filter screen last returned.
     */
    private var isFistLoad = true   //是否第一次加载筛选项
    /**
     * Text for the second-follow-up info popup. It stays empty until the first response arrives,
     * so tapping the icon earlier shows an empty message.
     */
    private var msg = ""

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_guest_data
    }

    override fun initView() {
        // Retrying from the error state reuses the current filtrateInfo unchanged.
        emptyLayout.setErrorClickListener {
            requestData()
        }
        view!!.findViewById<ImageView>(R.id.image_secondvisit).setOnClickListener {
            ExplainWindow.show(
                context,
                "二次跟进转来访",
                msg
            )
        }
        requestData()
        // Sets filterType to 4 on every tap, then opens the filter screen with the shared
        // filtrateInfo. The chosen filter returns in onActivityResult.
        headerLayout?.menuTwoView?.setOnClickListener {
            filtrateInfo.filterType = 4
            if (isFistLoad) filtrateInfo.timeType = "DAY30"   //首次加载   传入默认时间
            isFistLoad = false
            FragmentUtil.startForResultFilter(thisFragment, filtrateInfo)
        }
    }

    /**
     * Shows loading first. Either the observer (showView) or showError (showError) then replaces
     * it.
     */
    private fun requestData() {
        emptyLayout.showLoading()
        // The default range is applied only when both dates are empty. If just one is set, the
        // request goes out with it as is. getDateScope's result is read as start at index 0 and
        // end at index 1, and the time label is set to match.
        if (RxDataTool.isNullString(filtrateInfo.startTime) && RxDataTool.isNullString(filtrateInfo.endTime)) {
            var array = DateUtil.getDateScope(DateTypeEmum.DAY30)
            filtrateInfo.startTime = array[0]
            filtrateInfo.endTime = array[1]
            view!!.findViewById<TextView>(R.id.tv_timeShowStrs).setText(
                DateUtil.setTitleTime(
                    DateTypeEmum.DAY30
                )
            )
        }
        // The response arrives later, through the observer in dataObserver on success or through
        // showError on failure.
        mViewModel.getArchivesData(filtrateInfo)
    }

    override fun dataObserver() {
        // Every emission redraws all sections. The it!! throws if a null bean is emitted.
        registerObserver(ArchivesDataBean::class.java).observe(this, { it ->
            emptyLayout.showView()
            view!!.findViewById<TextView>(R.id.tv_timeShowStrs).visibility = View.VISIBLE
            val phoneCheckMap = it!!.phoneCheckMap
            setCheck(phoneCheckMap)
            val customStatusList = it.customStatusList    //客户状态
            setState(customStatusList)
            val customIntentList = it.customIntentList    //客户意向
            setIntention(customIntentList)
            val houseAreaList = it.houseAreaList  //房屋面积
            setArea(houseAreaList)
            val houseTypeList = it.houseTypeList   //客户户型
            setHouseType(houseTypeList)
            val customerTypeList = it.customerTypeList   //生效客户
            // customerTypeList must hold at least two entries, because indexes 0 and 1 fill two
            // fixed rows. For example, textStr "A" with data 12 shows "A（12人/次）", with its
            // percentStr beside it.
            view!!.findViewById<TextView>(R.id.tv_title_x)
                .setText(customerTypeList[0].textStr + "（" + customerTypeList[0].data + "人/次）")
            view!!.findViewById<TextView>(R.id.tv_putonrecordtosub)
                .setText(customerTypeList[0].percentStr)
            view!!.findViewById<TextView>(R.id.tv_title_y)
                .setText(customerTypeList[1].textStr + "（" + customerTypeList[1].data + "人/次）")
            view!!.findViewById<TextView>(R.id.tv_putonrecordtosign)
                .setText(customerTypeList[1].percentStr)

            val callVisitBar = it.callVisitBar   //通话来访统计
            setBuild(callVisitBar)

            val archivesCreateSrcPieList = it.archivesCreateSrcPieList  //客户来源
            setSource(archivesCreateSrcPieList)

            val archivesFindSrcBar = it.archivesFindSrcBar  //项目获知渠道
            setFindSrc(archivesFindSrcBar)

            val secondToVisit = it.secondToVisit  //二次跟进转来访
            setsecondToVisit(secondToVisit)
        })
    }

    /**
     * Saves the popup message for the info icon, then fills four counters. Three counters are
     * converted with toString, while onlineExtToVisit is passed to setText directly.
     */
    private fun setsecondToVisit(secondToVisit: ArchivesDataBean.SecondFollowTransferVisitBean) {
        msg = secondToVisit.secondToVisitMessage
        view!!.findViewById<TextView>(R.id.tv_calltovisit)
            .setText(secondToVisit.callToVisit.toString())

        view!!.findViewById<TextView>(R.id.tv_callttovisit)
            .setText(secondToVisit.phoneToVisit.toString())

        view!!.findViewById<TextView>(R.id.tv_expandtovisit)
            .setText(secondToVisit.extToVisit.toString())

        view!!.findViewById<TextView>(R.id.tvOnlineExtToVisit)
            .setText(secondToVisit.onlineExtToVisit)

    }

    /**
     * 取号查询
     */
    private fun setCheck(phoneCheckMap: ArchivesDataBean.PhoneCheckMapBean) {
        view!!.findViewById<TextView>(R.id.tv_archivesCount)
            .setText(phoneCheckMap.archivesCount.toString())//已录入总数

        view!!.findViewById<TextView>(R.id.tv_checkCount)
            .setText(phoneCheckMap.checkCount.toString())//已查询总数

        view!!.findViewById<TextView>(R.id.tv_uncheckCount)
            .setText(phoneCheckMap.uncheckCount.toString())//未查询总数

    }

    /**
     * 客户状态
     */
    private fun setState(customStatusList: List<ArchivesDataBean.ListBean>) {
        // Each entry becomes one ring-chart item, with data cut to Int and percent to Float. An
        // empty list binds an empty chart.
        val arrayData = arrayListOf<JLCircleView.CommonCircleChartBean>()
        customStatusList.forEach {
            val bean = JLCircleView.CommonCircleChartBean(
                it.textStr,
                it.data.toInt(),
                it.percent.toFloat(),
                it.percentStr,
                it.startColor,
                it.endColor
            )
            arrayData.add(bean)
        }
        view!!.findViewById<JLCircleView>(R.id.circleChartVerticalOne).bindData(arrayData, null)

    }

    /**
     * 客户意向
     */

    private fun setIntention(intentList: List<ArchivesDataBean.ListBean>) {
        // Same mapping as setState, bound to the second ring chart.
        val arrayData = arrayListOf<JLCircleView.CommonCircleChartBean>()
        intentList.forEach {
            val bean = JLCircleView.CommonCircleChartBean(
                it.textStr,
                it.data.toInt(),
                it.percent.toFloat(),
                it.percentStr,
                it.startColor,
                it.endColor
            )
            arrayData.add(bean)
        }
        view!!.findViewById<JLCircleView>(R.id.circleChartVerticalTwo).bindData(arrayData, null)
    }

    /**
     * 房屋面积
     */

    private fun setArea(houseAreaList: List<ArchivesDataBean.ListBean>) {
        // Unlike setState, an empty or null endColor is passed as null rather than as the raw
        // string.
        val arrayData = arrayListOf<JLCircleView.CommonCircleChartBean>()
        houseAreaList.forEach {
            val bean = JLCircleView.CommonCircleChartBean(
                it.textStr,
                it.data.toInt(),
                it.percent.toFloat(),
                it.percentStr,
                it.startColor,
                if (RxDataTool.isNullString(it.endColor)) null else it.endColor
            )
            arrayData.add(bean)
        }
        view!!.findViewById<JLCircleView>(R.id.circleChartVerticalArea).bindData(arrayData, null)
    }

    /**
     * 客户户型
     */
    private fun setHouseType(housetypeList: List<ArchivesDataBean.ListBean>) {
        val arrayData = arrayListOf<JLCircleView.CommonCircleChartBean>()

        // Same conversion as setArea, including the null endColor, bound to the house-type chart.
        housetypeList.forEach {
            val bean = JLCircleView.CommonCircleChartBean(
                it.textStr,
                it.data.toInt(),
                it.percent.toFloat(),
                it.percentStr,
                it.startColor,
                if (RxDataTool.isNullString(it.endColor)) null else it.endColor
            )
            arrayData.add(bean)
        }
        view!!.findViewById<JLCircleView>(R.id.circleChartVerticalHouseType).bindData(arrayData, null)
    }

    /**
     * 通话来访统计
     */

    private fun setBuild(callVisitBar: ArchivesDataBean.CallVisitBarBean) {
        // Each bar row becomes a levelChartBean built from its label, value as Float, and the
        // display texts. maxValue is cut to Int when handed to setData.
        val arrayData = arrayListOf<levelChartBean>()
        callVisitBar.listInfo.forEach {
            arrayData.add(levelChartBean(it.textStr, it.value.toFloat(), it.text, it.valueStr))

        }
        // The colors passed are color resource IDs, not resolved color values.
        view!!.findViewById<LevelBarsRoundManager>(R.id.levelBarsRound)
            .setLineColor(
                intArrayOf(
                    R.color.yjsales_color_ffaa12,
                    R.color.yjsales_color_a278ff
                )
            )
        view!!.findViewById<LevelBarsRoundManager>(R.id.levelBarsRound)
            .setData(arrayData, callVisitBar.maxValue.toInt())
    }
    /**
     * 客户来源
     */

    private fun setSource(archivesCreateSrcPieList: List<ArchivesDataBean.ArchivesCreateSrcPieListBean>) {
        val arrayData = arrayListOf<JLCircleView.CommonCircleChartBean>()
        // Same mapping as setState, for the customer-source list, bound to the third ring chart.
        archivesCreateSrcPieList.forEach {
            val bean = JLCircleView.CommonCircleChartBean(
                it.textStr,
                it.data.toInt(),
                it.percent.toFloat(),
                it.percentStr,
                it.startColor,
                it.endColor
            )
            arrayData.add(bean)
        }
        view!!.findViewById<JLCircleView>(R.id.circleChartVerticalThree).bindData(arrayData, null)

    }

    /**
     * 项目获知渠道
     */
    private fun setFindSrc(archivesFindSrcBar: ArchivesDataBean.ArchivesFindSrcBarBean) {
        // Same flow as setBuild, for the project-awareness channel section, with a different first
        // color and the second bar widget.
        val arrayData = arrayListOf<levelChartBean>()
        archivesFindSrcBar.listInfo.forEach {
            arrayData.add(levelChartBean(it.textStr, it.value.toFloat(), it.text, it.valueStr))
        }
        view!!.findViewById<LevelBarsRoundManager>(R.id.levelBarsRoundTwo)
            .setLineColor(
                intArrayOf(
                    R.color.yjsales_color_6cdbb1,
                    R.color.yjsales_color_a278ff
                )
            )
        view!!.findViewById<LevelBarsRoundManager>(R.id.levelBarsRoundTwo)
            .setData(arrayData, archivesFindSrcBar.maxValue.toInt())

    }

    /**
     * Hides the time label along with the content. The observer makes it visible again on the next
     * successful response.
     */
    override fun showError(state: Int, msg: String) {
        emptyLayout.showError(msg)
        view!!.findViewById<TextView>(R.id.tv_timeShowStrs).visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result for the filter request with RESULT_OK is handled. A cancelled filter
        // screen leaves filtrateInfo and the charts as they were.
        if (requestCode == AttributeInterface.FilterRequest && resultCode == Activity.RESULT_OK) {
            // The cast throws if data or the "FilterKey" extra is missing. When the returned dates
            // are filled in, requestData keeps them and skips the 30-day default.
            filtrateInfo = data?.getSerializableExtra("FilterKey") as FilterInfo
            // The label shows the returned range as start, "至", then end.
            view!!.findViewById<TextView>(R.id.tv_timeShowStrs).setText(
                filtrateInfo.startTime + "至" + filtrateInfo.endTime
            )
            requestData()
        }
    }

    override fun setTitle() = "客档数据"
}
