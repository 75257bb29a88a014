/*
 * Holds the styling defaults and label lists a line chart is drawn with: axis and grid colors,
 * line width, the y maximum and the line names. build() refreshes these values from a
 * ChartListModel.
 */
package ry.chartlibrary.constant

import android.graphics.Color
import java.math.BigDecimal
import com.renlalio.app.friendscloud.app.mvvm.eneitys.NewCommonLinesBean
import ry.chartlibrary.linehepler.ChartListModel

class ChartLineConstant {

    /**
     * 坐标系线的颜色
     */
    var mXyLineColor = Color.parseColor("#000000")
    /**
     * 表格线的颜色
     */
    var mGridLineColor = Color.parseColor("#e0e0e0")
    /**
     * 线宽
     */
    var mLineWidth=1f
    /**
     * y轴最大值
     */
    var currentMaxY= BigDecimal(1)
    /**
     * 折现图黑线
     */
    var warningYLine=-1

    /**
     * 纵坐标标签
     */
    var yTextList = ArrayList<String>()

    /**
     * 横坐标数据
     */
    var datas = ArrayList<List<NewCommonLinesBean>>()


    /**
     * 每条数据线名称
     */
    var names = ArrayList<String>()



    var chartListModel: ChartListModel? = null


    /**
     * Overwrites currentMaxY and the stored model, then clears and refills yTextList and names.
     * Repeated calls therefore replace entries instead of accumulating them. datas is not touched
     * here.
     */
    fun build(chartListModel: ChartListModel) {
        currentMaxY = chartListModel.currentMaxY
        this.chartListModel = chartListModel
        yTextList.clear()
        yTextList.addAll(chartListModel.textYList)
        names.clear()
        names.addAll(chartListModel.getTNames(true))
    }



}
