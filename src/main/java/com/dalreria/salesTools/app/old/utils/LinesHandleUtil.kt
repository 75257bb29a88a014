package com.dalreria.salesTools.app.old.utils

import com.alibaba.fastjson.JSONObject
import com.dalreria.salesTools.app.old.mvvm.eneitys.ChartListModel
import com.dalreria.salesTools.app.old.mvvm.eneitys.CustomVisitTrendBean
import com.dalreria.salesTools.app.old.widget.SuitCurvesLinesFullScreenView

/**
 * Turns trend beans (each a name, unit, max, min and its points) into a ChartListModel, and draws
 * a model on a line chart.
 */
class LinesHandleUtil {
    companion object {
        /**
         * One series per object, in list order, each with the colour of the same index. Objects
         * that are not trend beans (plain strings) go to the model's texts.
         */
        fun handleData(
            objects: List<Any?>,
            title: String,
            subheading: String,
            isNormal: Boolean,
            vararg colors: Int
        ): ChartListModel {
            val model = ChartListModel()
            model.title = title
            model.subheading = subheading
            for (item in objects) {
                val json = JSONObject.toJSON(item)
                if (json is JSONObject) {
                    val trend = json.toJavaObject(CustomVisitTrendBean::class.java)
                    model.setData(trend.listInfo ?: ArrayList())
                    model.setOneNames(trend.name)
                    model.setOneUnitNames(trend.unitName)
                    model.setMax(trend.maxValue)
                    model.setMin(trend.minValue)
                } else if (json is String) {
                    model.texts.add(json)
                }
            }
            if (colors.isNotEmpty()) {
                model.colors = Array(colors.size) { intArrayOf(colors[it]) }
            }
            return model
        }

        /**
         * Draws every series of the model on the view, each in its colour.
         */
        fun getBuilder(model: ChartListModel, view: SuitCurvesLinesFullScreenView) {
            view.setAttribute(model)
            val builder = SuitCurvesLinesFullScreenView.LineBuilder()
            val colors = model.colors
            for (i in model.datas.indices) {
                if (model.datas[i].isNotEmpty()) {
                    builder.add(model.datas[i], *colors[i % colors.size])
                }
            }
            val names = ArrayList(model.names.filterIndexed { index, _ -> model.datas.getOrNull(index)?.isEmpty() != true })
            builder.build(view, true, model.max, model.min, names)
        }
    }
}
