/*
 * Turns fastjson payloads of trend series into ChartListModel objects for the line charts. Each
 * handleData overload either walks a JSONObject's array-valued entries or wraps a list of beans as
 * trend0, trend1 and so on. It then feeds every CustomVisitTrendBean through setData, which pushes
 * that bean's points, name, unit name and range into the model. Colors are attached either as
 * given or sliced per chart by setColor. Non-normal charts also get their Y-axis and selection
 * text colors from setNotNormal.
 */
package ry.chartlibrary.linehepler

import android.graphics.Color

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature

import ry.chartlibrary.bean.CustomVisitTrendBean

class LinesHandleUtil {
    companion object{
        /**
         * Builds one model per array-valued entry, in key iteration order. Title, codeList and, in
         * non-normal mode, colors must hold enough entries for every such entry, or indexing
         * throws. Non-array entries, such as the totals, are skipped and do not advance count.
         */
        fun handleData(
            resultJSONObject: JSONObject,
            title: MutableList<String>,
            subheading: String?,
            isNormal: Boolean,
            codeList: MutableList<String>,
            colors: MutableList<Int>
        ): HashMap<String, ChartListModel> {
            val mMap: HashMap<String, ChartListModel> = hashMapOf()
            var count = 0
            resultJSONObject.keys.forEach { it2 ->
                val resultModel = ChartListModel()
                // Only values whose string form starts with [ are treated as series lists.
                if ("${resultJSONObject[it2]}".startsWith("[")) {
                    resultModel.title = title[count]
                    resultModel.subheading = subheading
                    JSONObject.parseArray(
                        resultJSONObject["$it2"].toString(),
                        CustomVisitTrendBean::class.java
                    )
                        .forEach {
                            setData(
                                resultModel, it
                            )
                        }
                    // Slicing the shared color list in non-normal mode assumes two lines per
                    // chart.
                    setColor(resultModel, isNormal, colors, count, 2)
                    if (!isNormal) {
                        //非正常显示Y轴
                        setNotNormal(resultModel)
                    }
                    // Totals are read from the same top-level object by fixed keys; for areaList
                    // and moneyList, the last-year total is passed before the current one.
                    if ("areaList" == codeList[count]) {
                        resultModel.setOneTotal(resultJSONObject.getString("totalAreaLastYear"))
                        resultModel.setOneTotal(resultJSONObject.getString("totalArea"))
                    } else if ("moneyList" == codeList[count]) {
                        resultModel.setOneTotal(resultJSONObject.getString("totalMoneyLastYear"))
                        resultModel.setOneTotal(resultJSONObject.getString("totalMoney"))
                    } else if ("trendList" == codeList[count]) {
                        resultModel.setOneTotal(resultJSONObject.getString("totalMoney"))
                    }
                    // A repeated code overwrites the earlier model in the map.
                    mMap[codeList[count]] = resultModel
                    count++
                }
            }
            return mMap
        }

        /**
         * Picks one color per series already in datas. Normal mode starts at index 0; otherwise it
         * offsets by cureentI * linesCount. For example, cureentI 1, linesCount 2 and two series
         * use the colors at 2 and 3.
         */
        private fun setColor(
            resultModel: ChartListModel,
            isNormal: Boolean,
            colors: MutableList<Int>,
            cureentI: Int,
            linesCount: Int
        ) {
            val mColors: MutableList<Int> = mutableListOf()
            val lineSize = resultModel.datas.size
            // i2 starts at 2 and has 2 subtracted again, so the effective index starts at 0 plus
            // any offset.
            for (i2 in 2 until lineSize + 2) {
                if (isNormal) {
                    //正常
                    mColors.add(colors[i2 - 2])
                } else {
                    //不正常
                    mColors.add(colors[cureentI * linesCount + i2 - 2])
                }
            }
            resultModel.colors = mColors
        }

        //处理数据 返回ChartListModel
        fun handleData(
            objects: List<Any>,
            title: String,
            subheading: String,
            yPoint: Int,
            yUnit: String,
            colorList: List<Int>
        ): ChartListModel {
            // Delegates with isNormal true and an empty code, so every bean in objects is loaded,
            // then adds the Y-axis point count and unit.
            val resultModel: ChartListModel = handleData(
                objects, title, subheading, true, "", colorList
            )
            resultModel.yNum = yPoint
            resultModel.yUnit = yUnit
            return resultModel
        }

        //处理数据 返回ChartListModel
        fun handleData(
            resultJSONObject: JSONObject, title: String?,
            subheading: String?,
            isNormal: Boolean, colors: MutableList<Int>
        ): ChartListModel {
            // Same as the code overload below, called with an empty code.
            return handleData(resultJSONObject, title, subheading, isNormal, "", colors)
        }

        //处理数据 返回ChartListModel
        fun handleData(
            resultJSONObject: JSONObject, title: String?,
            subheading: String?,
            isNormal: Boolean,
            code: String?,
            colors: MutableList<Int>
        ): ChartListModel {
            // Unlike the map-returning overload, only one list survives: each array-valued key
            // replaces list, so the last one in iteration order is loaded.
            val resultModel: ChartListModel = ChartListModel()
            resultModel.title = title
            resultModel.subheading = subheading
            var list: MutableList<CustomVisitTrendBean>? = null
            for (it in resultJSONObject.keys) {
                if ("${resultJSONObject[it]}".startsWith("[")) {
                    list = JSONObject.parseArray(
                        resultJSONObject["$it"].toString(),
                        CustomVisitTrendBean::class.java
                    )
                }
            }
            // With no array-valued entry, the model keeps only title, subheading and colors.
            if (list != null) {
                for (model in list) {
                    setData(resultModel, model)
                }
            }
            // The colors are assigned as given, not sliced per series.
            resultModel.colors = colors
            return resultModel
        }

        //处理数据 返回ChartListModel
        fun handleData(
            objects: List<Any>,
            title: String,
            subheading: String,
            isIgnoreZero: Boolean,
            colorList: List<Int>,
            chartListModel: ChartListModel? = null
        ): ChartListModel {
            // Forwards with an empty code so every object-valued entry is loaded.
            return handleData(objects, title, subheading, isIgnoreZero, "", colorList, chartListModel)
        }

        //处理数据 返回ChartListModel
        fun handleData(
            objects: List<Any>,
            title: String,
            subheading: String,
            isNormal: Boolean,
            code: String,
            colors: List<Int>,
            chartListModel: ChartListModel? = null
        ): ChartListModel {
            // An ordered JSONObject keeps trend0, trend1 and so on in the order of objects, which
            // fixes the order in which series are added; three objects give trend0 to trend2.
            val resultJSONObject = JSONObject(true)
            val mapInfo: MutableMap<String, Any> = resultJSONObject.innerMap
            for (i in 0 until objects.size) {
                // toJSON turns a bean into a JSONObject but leaves a String as a String, which the
                // loop below routes into texts.
                mapInfo["trend$i"] = JSONObject.toJSON(objects[i])
            }
            // Passing an existing model appends series to it, while title, subheading and colors
            // are overwritten.
            val resultModel: ChartListModel = chartListModel ?: ChartListModel()
            resultModel.title = title
            resultModel.subheading = subheading
            for (it in resultJSONObject.keys) {
                //对应名字数据
                if (resultJSONObject[it] is JSONObject) {
                    if (code.isEmpty()) {
                        setData(resultModel, resultJSONObject, it)
                    } else {
                        // This is an exact match: code "trend1" selects only "trend1".
                        if (it == code) {
                            setData(resultModel, resultJSONObject, it)
                        }
                    }
                }
                if (resultJSONObject[it] is String) {
                    resultModel.texts.add(resultJSONObject.getString(it))
                }
            }
            resultModel.colors = colors
            return resultModel
        }

        private fun setData(
            resultModel: ChartListModel,
            resultJSONObject: JSONObject,
            it: String
        ) {
            // The entry is turned back into a string and parsed with OrderedField, so nested field
            // order is kept.
            val model: CustomVisitTrendBean = JSONObject.parseObject(
                resultJSONObject.getString(it),
                CustomVisitTrendBean::class.java,
                Feature.OrderedField
            )
            resultModel.setData(model.listInfo)
            resultModel.setOneNames(model.name)
            resultModel.setOneUnitNames(model.unitName)
            // max and min are replaced, not merged, so after several series the last one's range
            // remains.
            resultModel.max = model.maxValue
            resultModel.min = model.minValue
        }

        private fun setData(
            resultModel: ChartListModel,
            model: CustomVisitTrendBean
        ) {
            resultModel.setData(model.listInfo)
            resultModel.setOneNames(model.name)
            resultModel.setOneUnitNames(model.unitName)
            resultModel.max = model.maxValue
            resultModel.min = model.minValue
        }

        /**
         * 非正常
         */
        private fun setNotNormal(listModel: ChartListModel) {
            // Applied only when a chart is built in non-normal mode.
            listModel.YTextColor = Color.parseColor("#666666")
            listModel.selectTextColor = Color.BLACK           //选中文字颜色
        }
    }

}
