/*
 * Builds ChartListModel objects for trend line charts. Each method passes one to five series, a
 * title, a subtitle and a color list to LinesHandleUtil.handleData, then may adjust the model it
 * returns. Colors come either from hex strings parsed by Color.parseColor or from integer arrays
 * in the resources of RxActivityTool.currentActivity(), so the methods that use those arrays need
 * a current activity when called. Where a method rebuilds mBtnList, it adds the labels in the same
 * order as the series list, and colors are paired with series by position. The class has no
 * fields, so calls do not depend on each other or on call order.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys

import android.graphics.Color

import com.renlalio.app.friendscloud.R

import java.math.BigDecimal
import java.util.Arrays

import org.prinolor.android.utils.RxActivityTool

import ry.chartlibrary.bean.ChartDataBean
import ry.chartlibrary.bean.LineBtnItemsBean
import ry.chartlibrary.linehepler.ChartListModel
import ry.chartlibrary.linehepler.LinesHandleUtil

/**
 * Groups the chart builders; with no constructor arguments and no fields, any instance gives the
 * same results.
 */
class LineChartListModelHelper {

    /**
     * Pairs the score-percent series with the first color and the average series with the second;
     * isIgnoreZero is given by name, with no other change after building.
     */
    fun getChartListMode(
        scorePercentTrend: LineDataBean,
        scoreAvgTrend: LineDataBean
    ): ChartListModel {
        //销经评分
        return LinesHandleUtil.handleData(
            listOf(
                scorePercentTrend,
                scoreAvgTrend
            ),
            "销经评分走势图",
            "",
            isIgnoreZero = true,
            colorList = listOf(
                Color.parseColor("#59afff"),
                Color.parseColor("#b694ff")
            )
        )
    }

    /**
     * Takes its colors from the friendscloud_sub_money_trend integer array of the current
     * activity's resources, not from hex strings, and passes true positionally before that list.
     */
    fun getScMoneyModel(
        subMoneyTrend: LineDataBean,
        contractMoneyTrend: LineDataBean
    ): ChartListModel {
        //认购/签约金额走势图
        return LinesHandleUtil.handleData(
            listOf(
                subMoneyTrend,
                contractMoneyTrend
            ),
            "认购/签约金额走势图",
            "",
            true,
            RxActivityTool.currentActivity()
                .resources
                .getIntArray(R.array.friendscloud_sub_money_trend).toList()
        ).apply {
            // Set after handleData returns, so this value replaces whatever isShowTtext handleData
            // left in the model.
            isShowTtext = false
        }
    }

    /**
     * Same shape as getScMoneyModel, but the colors come from the friendscloud_sub_area_trend
     * array.
     */
    fun getScAreaModel(subAreaTreadTrend: LineDataBean, contractAreaTrend: LineDataBean): ChartListModel {
        //认购/签约面积走势图
        return LinesHandleUtil.handleData(
            listOf(
                subAreaTreadTrend,
                contractAreaTrend
            ),
            "认购/签约面积走势图",
            "",
            true,
            RxActivityTool.currentActivity()
                .resources
                .getIntArray(R.array.friendscloud_sub_area_trend).toList()
        ).apply {
            isShowTtext = false
        }
    }

    /**
     * Single series with one color; the percent unit is set on the returned model instead of being
     * passed to handleData, as getMainCtModel does.
     */
    fun getMainSrModel(secondFollowRateTrend: LineDataBean): ChartListModel {
        //二次跟进率走势图
        return LinesHandleUtil.handleData(
            listOf(secondFollowRateTrend),
            "二次跟进率走势图",
            "",
            isIgnoreZero = true,
            colorList = listOf(Color.parseColor("#48bc53"))
        ).apply {
            yUnit = "%"
        }
    }

    /**
     * Passes 4 in fourth place, the same value getCallModel names yPoint, and gives yUnit "%" as
     * an argument; it passes no isIgnoreZero flag.
     */
    fun getMainCtModel(customIntegrityTrend: LineDataBean): ChartListModel {
        //客档完整度走势图
        return LinesHandleUtil.handleData(
            listOf(customIntegrityTrend),
            "客档完整度走势图",
            "",
            4,
            colorList = listOf(Color.parseColor("#b491ff")),
            yUnit = "%"
        )
    }

    /**
     * Five series whose five colors are read by position from the
     * friendscloud_indicatorsdetail_type_trend resource array.
     */
    fun getMainIdModel(
        totalCallVisitTrend: LineDataBean,
        totalPhoneCheckTrend: LineDataBean,
        totalCustomArchivesTrend: LineDataBean,
        totalSubscribeExtNumTrend: LineDataBean,
        totalScanTrend: LineDataBean
    ): ChartListModel {
        //重要指标量走势图（楼盘）
        return LinesHandleUtil.handleData(
            listOf(
                totalCallVisitTrend,
                totalPhoneCheckTrend,
                totalCustomArchivesTrend,
                totalSubscribeExtNumTrend,
                totalScanTrend
            ),
            "重要指标量走势图(楼盘)",
            "",
            true,
            RxActivityTool.currentActivity()
                .resources
                .getIntArray(R.array.friendscloud_indicatorsdetail_type_trend).toList()
        ).apply {
            // Emptying mBtnList first leaves only the five labels below, one for each series and
            // in the same order as the list passed to handleData.
            mBtnList.clear()
            mBtnList.add(LineBtnItemsBean("来访总量", true))
            mBtnList.add(LineBtnItemsBean("验真量", true))
            mBtnList.add(LineBtnItemsBean("建档量", true))
            mBtnList.add(LineBtnItemsBean("拓客扫码量", true))
            // The only button in this class created with false; it labels totalScanTrend, the last
            // of the five series.
            mBtnList.add(LineBtnItemsBean("条形码扫码量", false))
        }

    }

    /**
     * Five series matched by position to five hex colors; adding a series here also needs a color
     * and a label below.
     */
    fun getAtModel(
        callPhoneTrend: LineDataBean,
        callVisitTrend: LineDataBean,
        phoneCallTrend: LineDataBean,
        callExtTrend: LineDataBean,
        callOnlineExtTrend: LineDataBean
    ): ChartListModel {
        //来电来访（客档）走势图
        return LinesHandleUtil.handleData(
            listOf(
                callPhoneTrend,
                callVisitTrend,
                phoneCallTrend,
                callExtTrend,
                callOnlineExtTrend
            ),
            "来电来访（客档）走势图",
            "",
            true,
            listOf(
                Color.parseColor("#59afff"),
                Color.parseColor("#58bc53"),
                Color.parseColor("#ffa30f"),
                Color.parseColor("#b491ff"),
                Color.parseColor("#FF6666")
            )
        ).apply {
            // Replaces handleData's buttons with fixed labels for incoming calls, visits, phone
            // calls, offline expansion and online expansion, in the order of the series above.
            mBtnList.clear()
            mBtnList.add(LineBtnItemsBean("来电", true))
            mBtnList.add(LineBtnItemsBean("来访", true))
            mBtnList.add(LineBtnItemsBean("电Call", true))
            mBtnList.add(LineBtnItemsBean("线下拓展", true))
            mBtnList.add(LineBtnItemsBean("线上拓展", true))
        }
    }

    /**
     * Passes 5 in fourth place and the series' own unitName as the unit, followed by a single
     * color.
     */
    fun getCsModel(resultAverageScore: LineDataBean): ChartListModel {
        //满意度平均分走势图
        return LinesHandleUtil.handleData(
            listOf(resultAverageScore),
            "满意度平均分走势图",
            "",
            5,
            resultAverageScore.unitName,
            listOf(Color.parseColor("#ffa30f"))
        ).apply {
            // Both values are set after building, so they override handleData's choices for this
            // chart only.
            isShowZeroY = true
            scale = 1
            // unitNames is emptied and then reset through setOneUnitNames with an empty string,
            // and oldNames is handled the same way through setOneNames, replacing whatever
            // handleData stored in both lists.
            unitNames.clear()
            setOneUnitNames("")
            oldNames.clear()
            setOneNames("")
        }
    }

    /**
     * One series with one hex color; isShowTtext is turned off once the model is built.
     */
    fun getSsMoneyModel(
        subscribedMoneyBarGraphData: LineDataBean
    ): ChartListModel {
        return LinesHandleUtil.handleData(
            listOf(subscribedMoneyBarGraphData),
            "本楼盘认购金额走势图",
            "",
            isIgnoreZero = true,
            colorList = listOf(Color.parseColor("#ffa30f"))
        ).apply {
            isShowTtext = false
        }
    }

    /**
     * One series; the flag and the color list are passed positionally and the model is returned
     * unchanged.
     */
    fun getSsNumModel(
        subscribedRoomsBarGraphData: LineDataBean
    ): ChartListModel {
        //本楼盘认购套数走势图
        return LinesHandleUtil.handleData(
            listOf(subscribedRoomsBarGraphData),
            "本楼盘认购套数走势图",
            "",
            true,
            listOf(Color.parseColor("#6d98ff"))
        )
    }

    /**
     * Uses the same color as getSsNumModel, with named arguments and no change after building.
     */
    fun getSignModel(houseData: LineDataBean): ChartListModel {
        //本楼盘签约套数走势图
        return LinesHandleUtil.handleData(
            listOf(houseData),
            "本楼盘签约套数走势图",
            "",
            isIgnoreZero = true,
            colorList = listOf(Color.parseColor("#6d98ff"))
        )
    }

    /**
     * One of only two methods with a non-empty subtitle; this one reads the same as
     * getIiAreaModel's, about the last 12 calendar months.
     */
    fun getIiRoomModel(barGraphDataEntityNumber: LineDataBean): ChartListModel {
        //库存套数走势图
        return LinesHandleUtil.handleData(
            arrayListOf(barGraphDataEntityNumber),
            "库存套数走势图",
            "最近12个自然月库存走势图",
            isIgnoreZero = true,
            colorList = listOf(Color.parseColor("#59afff"))
        )
    }

    /**
     * Same subtitle as getIiRoomModel, for the area series with its own single color.
     */
    fun getIiAreaModel(barGraphDataEntityArea: LineDataBean): ChartListModel {
        //库存面积走势图
        return LinesHandleUtil.handleData(
            arrayListOf(barGraphDataEntityArea),
            "库存面积走势图",
            "最近12个自然月库存走势图",
            isIgnoreZero = true,
            colorList = listOf(Color.parseColor("#48bc53"))
        )
    }

    /**
     * Takes ChartDataBean series instead of LineDataBean, so the list handed to handleData holds
     * the other bean type.
     */
    fun getCaModel(
        archivesTrend: ChartDataBean,
        archivesCheckedTrend: ChartDataBean
    ): ChartListModel {
        //建档量/验真客档走势图
        return LinesHandleUtil.handleData(
            listOf(
                archivesTrend,
                archivesCheckedTrend
            ),
            "建档量/验真客档走势图",
            "",
            isIgnoreZero = true,
            colorList = listOf(
                Color.parseColor("#b491ff"),
                Color.parseColor("#ffa30f")
            )
        )
    }

    /**
     * Named arguments may come in any order in Kotlin, so listing colorList before isIgnoreZero
     * binds them the same way the other calls do.
     */
    fun getCbdModel(visitThread: LineDataBean): ChartListModel {
        //人脸识别来访人数
        return LinesHandleUtil.handleData(
            listOf(visitThread),
            "人脸识别来访人数",
            "",
            colorList = listOf(Color.parseColor("#59afff")),
            isIgnoreZero = true
        ).apply {
            isShowTtext = false
        }
    }

    /**
     * Three series, colored by position from the friendscloud_dataanalysis_type_trend resource
     * array.
     */
    fun getDaModel(
        shareTrend: LineDataBean,
        browseTrend: LineDataBean,
        visitorsTrend: LineDataBean
    ): ChartListModel {
        //分享次数/分享浏览次数/分享获客人数趋势图
        return LinesHandleUtil.handleData(
            listOf(
                shareTrend,
                browseTrend,
                visitorsTrend
            ),
            "分享次数/分享浏览次数/分享获客人数趋势图",
            "",
            true,
            RxActivityTool.currentActivity().resources
                .getIntArray(R.array.friendscloud_dataanalysis_type_trend).toList()
        ).apply {
            // Labels for share count, share-browse count and customers gained by sharing, in the
            // order of shareTrend, browseTrend and visitorsTrend.
            mBtnList.clear()
            mBtnList.add(LineBtnItemsBean("分享次数", true))
            mBtnList.add(LineBtnItemsBean("分享浏览次数", true))
            mBtnList.add(LineBtnItemsBean("分享获客人数", true))
        }
    }

    /**
     * Reads friendscloud_dataanalysis_type_trends, a different array from getDaModel's, whose name
     * has no final s.
     */
    fun getCcModel(
        barGraphDataShowEntityBuilding: LineDataBean,
        barGraphDataShowEntityBuildingPerson: LineDataBean
    ): ChartListModel {
        //楼书浏览人次/人数走势图
        return LinesHandleUtil.handleData(
            arrayListOf(
                barGraphDataShowEntityBuilding,
                barGraphDataShowEntityBuildingPerson
            ),
            "楼书浏览人次/人数走势图",
            "",
            true,
            RxActivityTool.currentActivity().resources
                .getIntArray(R.array.friendscloud_dataanalysis_type_trends).toList()
        ).apply {
            // Two labels, browse visits then browse people, matching the two series in order.
            mBtnList.clear()
            mBtnList.add(LineBtnItemsBean("浏览人次", true))
            mBtnList.add(LineBtnItemsBean("浏览人数", true))
        }
    }

    /**
     * Passes 4 and an empty unit positionally, then four hex colors paired by position with the
     * four series.
     */
    fun getDdModel(
        totalScanTrend: LineDataBean,
        totalSubscribeExtNumTrend: LineDataBean,
        totalCustomArchivesTrend: LineDataBean,
        totalPhoneCheckTrend: LineDataBean
    ): ChartListModel {
        //条形码/拓客/建档/验真走势图
        return LinesHandleUtil.handleData(
            listOf(
                totalScanTrend,
                totalSubscribeExtNumTrend,
                totalCustomArchivesTrend,
                totalPhoneCheckTrend
            ),
            "条形码/拓客/建档/验真走势图",
            "",
            4,
            "",
            listOf(
                Color.parseColor("#48bc53"),
                Color.parseColor("#6a82fb"),
                Color.parseColor("#f89818"),
                Color.parseColor("#a278ff")
            )
        ).apply {
            // Labels follow the series order: barcode scans, expansion scans, archives, then
            // verification.
            mBtnList.clear()
            mBtnList.add(LineBtnItemsBean("条形码扫码量", true))
            mBtnList.add(LineBtnItemsBean("拓客扫码量", true))
            mBtnList.add(LineBtnItemsBean("建档量", true))
            mBtnList.add(LineBtnItemsBean("验证量", true))
        }
    }

    /**
     * Arrays.asList<Any> gives a list typed as Any, not as a list of LineDataBean; the three
     * colors pair with the send, reply and satisfied series in that order.
     */
    fun getSstModel(
        sendTrend: LineDataBean,
        replyTrend: LineDataBean,
        highTrend: LineDataBean
    ): ChartListModel {
        //短信发送量/回复量/满意量走势图
        return LinesHandleUtil.handleData(
            Arrays.asList<Any>(
                sendTrend,
                replyTrend,
                highTrend
            ),
            "短信发送量/回复量/满意量",
            "",
            true,
            listOf(
                Color.parseColor("#59afff"),
                Color.parseColor("#48bc53"),
                Color.parseColor("#ffa30f")
            )
        )
    }

    /**
     * Two rate series with 4 and "%" passed positionally; the colors reuse the
     * friendscloud_sub_money_trend array that getScMoneyModel uses.
     */
    fun getSsrModel(
        receiveRate: LineDataBean,
        highRate: LineDataBean
    ): ChartListModel {
        //短信回复率/满意率走势图
        return LinesHandleUtil.handleData(
            listOf(
                receiveRate,
                highRate
            ),
            "短信回复率/满意率",
            "",
            4,
            "%",
            RxActivityTool.currentActivity().resources
                .getIntArray(R.array.friendscloud_sub_money_trend).toList()
        )
    }

    /**
     * Four call-count series, with button labels that come from the series data instead of fixed
     * text.
     */
    fun getCallModel(
        firstTrend: LineDataBean,
        secondTrend: LineDataBean,
        threadTrend: LineDataBean,
        fourthTrend: LineDataBean
    ): ChartListModel {
        // Only the list, title and subtitle are positional; yPoint, yUnit and colorList are named.
        return LinesHandleUtil.handleData(
            listOf(
                firstTrend,
                secondTrend,
                threadTrend,
                fourthTrend
            ),
            "来 / 去电次数走势",
            "",
            yPoint = 4,
            yUnit = "",
            colorList = listOf(
                Color.parseColor("#6a82fb"),
                Color.parseColor("#48bc53"),
                Color.parseColor("#a278ff"),
                Color.parseColor("#f89818")
            )
        ).apply {
            // Each label is the name of the matching series, so the buttons show whatever names
            // the data carries, in the same order as the list.
            mBtnList.clear()
            mBtnList.add(LineBtnItemsBean(firstTrend.name, true))
            mBtnList.add(LineBtnItemsBean(secondTrend.name, true))
            mBtnList.add(LineBtnItemsBean(threadTrend.name, true))
            mBtnList.add(LineBtnItemsBean(fourthTrend.name, true))
        }
    }

    /**
     * Two series, labeled by their own names like getCallModel, with a fixed max set afterwards.
     */
    fun getCallBackModel(firstTrend: LineDataBean, secondTrend: LineDataBean): ChartListModel {
        // Same named-argument form as getCallModel, limited to two series and two colors.
        return LinesHandleUtil.handleData(
            listOf(
                firstTrend,
                secondTrend
            ),
            "来 / 去电接电率走势",
            "",
            yPoint = 4,
            yUnit = "",
            colorList = listOf(
                Color.parseColor("#6a82fb"),
                Color.parseColor("#48bc53")
            )
        ).apply {
            mBtnList.clear()
            mBtnList.add(LineBtnItemsBean(firstTrend.name, true))
            mBtnList.add(LineBtnItemsBean(secondTrend.name, true))
            // Set after handleData returns, so max is always 100 for this chart and replaces any
            // value handleData set; BigDecimal.valueOf(100) is exact.
            max = BigDecimal.valueOf(100)
        }
    }

    /**
     * New and returning visits and scans, four series with four colors matched by position.
     */
    fun getCustomerVisitModel(
        newVisitTrend: LineDataBean,
        oldVisitTrend: LineDataBean,
        newScanTrend: LineDataBean,
        oldScanTrend: LineDataBean
    ): ChartListModel {
        //来访扫码走势图
        return LinesHandleUtil.handleData(
            listOf(
                newVisitTrend,
                oldVisitTrend,
                newScanTrend,
                oldScanTrend
            ),
            "来访扫码走势图",
            "",
            true,
            listOf(
                Color.parseColor("#59afff"),
                Color.parseColor("#58bc53"),
                Color.parseColor("#ffa30f"),
                Color.parseColor("#b491ff")
            )
        ).apply {
            // Four fixed labels for new-customer visits, returning-customer visits, new-customer
            // scans and returning-customer scans, in the order of the series list.
            mBtnList.clear()
            mBtnList.add(LineBtnItemsBean("新客来访", true))
            mBtnList.add(LineBtnItemsBean("旧客来访", true))
            mBtnList.add(LineBtnItemsBean("新客扫码", true))
            mBtnList.add(LineBtnItemsBean("旧客扫码", true))
        }
    }
}
