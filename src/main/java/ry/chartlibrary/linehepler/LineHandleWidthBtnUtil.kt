/*
 * Wires a RecyclerView of check buttons to a ChartLineView so the user can toggle which data lines
 * are drawn. The flow is: initAdapter builds the adapter and its layout, then buildWidthButton
 * snapshots the model's parallel lists and drops lines already marked "-1". It draws the chart and
 * installs a click handler. On each toggle, the handler rebuilds the model's lists from the
 * snapshots and redraws. All state lives in the companion object, so every caller shares one set
 * of lists and counters.
 */
package ry.chartlibrary.linehepler

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.widget.CheckBox
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import ry.chartlibrary.ChartLineView
import ry.chartlibrary.adapter.LineButtonAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.NewCommonLinesBean
import org.prinolor.android.utils.ForPxTp as ScreenUtils

class LineHandleWidthBtnUtil {
    companion object {
        /**
         * Assigned only by initAdapter and read with !!, so initAdapter must run before
         * buildWidthButton and before any button is clicked.
         */
        private var dataList: MutableList<String>? = null
        /**
         * Count of currently selected buttons, with limit and limitHori kept separately and picked
         * by the adapter's isFull flag.
         */
        private var limit = 0
        private var limitHori = 0

        /**
         * Unfiltered copies taken in buildWidthButton; the click handler rebuilds the model from
         * these by index, so all six must stay aligned position by position.
         */
        var nameList = ArrayList<String>()
        var unitNameList = ArrayList<String>()
        var colorsList = ArrayList<Int>()
        var maxList = ArrayList<BigDecimal>()
        var minList = ArrayList<BigDecimal>()
        var chartDataList = ArrayList<List<NewCommonLinesBean>>()


        /**
         * Does nothing unless both the adapter and the view are non-null.
         */
        fun buildWidthButton(
            chartListModel: ChartListModel,
            view: ChartLineView?,
            mAdapter: LineButtonAdapter?
        ) {
            if (mAdapter != null && view != null) {
                mAdapter.run {
                    this@run.checksList.clear()
                    this@run.initFirst = true
                    this@run.notifyDataSetChanged()

                    nameList.clear()
                    nameList.addAll(chartListModel.getTNames(false))
                    unitNameList.clear()
                    unitNameList.addAll(chartListModel.unitNames)
                    chartDataList.clear()
                    chartDataList.addAll(chartListModel.datas)
                    colorsList.clear()
                    colorsList.addAll(chartListModel.colors)
                    // maxs and mins are snapshotted only when isSetMax is false. The same
                    // condition guards every later removal and rebuild, so those lists are never
                    // touched otherwise.
                    if (!chartListModel.isSetMax) {
                        maxList.clear()
                        maxList.addAll(chartListModel.maxs)
                        minList.clear()
                        minList.addAll(chartListModel.mins)
                    }
                    // The counter starts at the number of buttons and drops by one below for each
                    // entry marked "-1".
                    if (this.isFull) {
                        limitHori = dataList!!.size
                    } else {
                        limit = dataList!!.size
                    }
                    val listCheckList = checkedListData

                    // Walks checkedListData and removes each "-1" position from every parallel
                    // model list. For example, ["a","-1","b","-1"] removes index 1, then index
                    // 3-1=2, because the first removal shifted later entries down.
                    if (listCheckList.size > 0) {
                        var i = 0
                        val size = listCheckList.size
                        var removed = 0
                        while (size > 0) {
                            if ("-1" == listCheckList[i]) {
                                if (this.isFull) {
                                    limitHori--
                                } else {
                                    limit--
                                }
                                // Removal is by position, shifted back by the entries already
                                // removed from the model's list.
                                val at = i - removed
                                chartListModel.datas.removeAt(at)
                                chartListModel.getTNames(false).removeAt(at)
                                chartListModel.unitNames.removeAt(at)
                                chartListModel.colors.removeAt(at)
                                if (!chartListModel.isSetMax) {
                                    chartListModel.maxs.removeAt(at)
                                    chartListModel.mins.removeAt(at)
                                }
                                removed++
                            }
                            if (++i >= size) break
                        }
                    }
                    view.run {
                        // First draw, using the model already filtered by the removals above.
                        setData(chartListModel)
                    }
                    // Clicking a selected button deselects it unless it is the last one selected.
                    // Clicking an unselected button selects it unless maxNum is nonzero and the
                    // active counter has reached it. For example, with maxNum 3 and three lines
                    // already selected, the click is ignored.
                    setClickListener(clickListener@{ selectedView: CheckBox, position: Int ->
                        initFirst = false
                        if (selectedView.isSelected) { //已经被选中
                            val gt = if (this.isFull) limitHori == 1 else limit == 1
                            if (gt) {
                                return@clickListener
                            }
                            if (this.isFull) {
                                limitHori--
                            } else {
                                limit--
                            }
                            // "-1" marks the position as hidden. Selecting stores the button's
                            // text from dataList in that slot instead.
                            this.checksList[position] = "-1"
                            selectedView.isSelected = false
                        } else {
                            val gt =
                                chartListModel.maxNum != 0 && chartListModel.maxNum <= if (this.isFull) limitHori else limit
                            if (gt) {
                                return@clickListener
                            }
                            if (this.isFull) {
                                limitHori++
                            } else {
                                limit++
                            }
                            this.checksList[position] = dataList!![position]
                            selectedView.isSelected = true
                        }
                        this.notifyItemChanged(position)
                        // The model's lists are emptied and refilled from the snapshots in
                        // original order, keeping only indices whose checksList entry is not "-1".
                        // This needs checksList to have at least as many entries as chartDataList.
                        chartListModel.datas.clear()
                        chartListModel.getTNames(false).clear()
                        chartListModel.unitNames.clear()
                        chartListModel.colors.clear()
                        if (!chartListModel.isSetMax) {
                            chartListModel.maxs.clear()
                            chartListModel.mins.clear()
                        }
                        var i = 0
                        val size = chartDataList.size
                        while (size > 0) {
                            if (this.checksList[i] != "-1") {
                                chartListModel.datas.add(chartDataList[i])
                                chartListModel.getTNames(false).add(nameList[i])
                                chartListModel.unitNames.add(unitNameList[i])
                                chartListModel.colors.add(colorsList[i])
                                if (!chartListModel.isSetMax) {
                                    chartListModel.maxs.add(maxList[i])
                                    chartListModel.mins.add(minList[i])
                                }
                            }
                            if (++i >= size) break
                        }
                        // Both flags are cleared before this redraw. The first draw in
                        // buildWidthButton leaves them as the model had them.
                        chartListModel.isNeedAnim = false
                        chartListModel.isNeedReset = false

                        view.run {
                            setData(chartListModel)
                        }
                    })
                }
            }


        }

        /**
         * 设置二级联动
         */
        fun initAdapter(
            recyclerView: RecyclerView, mContext: Context,
            numCount: Int,
            colors: List<Int>,
            data: List<String>,
            isWrap: Boolean
        ): LineButtonAdapter {
            // A fresh copy of data replaces dataList. The same list object is handed to the
            // adapter.
            dataList = mutableListOf<String>()
            dataList!!.addAll(data)
            val lineButtonAdapter = LineButtonAdapter(mContext, dataList!!, colors)

            // Without wrapping, the grid has numCount equal columns. With wrapping, the span count
            // is the RecyclerView's width, so span sizes below can be given in pixels.
            val gridLayoutManager = if (!isWrap
            ) GridLayoutManager(mContext, numCount)
            else {

                GridLayoutManager(
                    mContext,
                    recyclerView.width
                )
            }
            if (isWrap) {
                gridLayoutManager.spanSizeLookup = object :
                    GridLayoutManager.SpanSizeLookup() {
                    // Each item spans its label's measured width at a 13f text size plus a 32f
                    // padding, both converted by dp2px. For example, a label measuring 60 with a
                    // padding of 64 takes 124 spans.
                    override fun getSpanSize(position: Int): Int {
                        val paint = Paint().apply {
                            textSize = ScreenUtils.dp2px(mContext, 13f).toFloat()
                        }
                        val rect = Rect()
                        paint.getTextBounds(data[position], 0, data[position].length, rect)
                        return rect.width() + ScreenUtils.dp2px(mContext, 32f)
                    }

                }
            }
            recyclerView.layoutManager = gridLayoutManager
            recyclerView.adapter = lineButtonAdapter

            return lineButtonAdapter
        }

        /**
         * 设置一级联动
         */
        fun initAdapter(
            recyclerView: RecyclerView, mContext: Context,
            numCount: Int, isHori: Boolean,
            colors: List<Int>,
            data: List<String>
        ): LineButtonAdapter {
            // Same setup as the other overload: a fresh dataList copy is shared with the new
            // adapter.
            dataList = mutableListOf<String>()
            dataList!!.addAll(data)
            val lineButtonAdapter = LineButtonAdapter(
                mContext,
                dataList!!,
                colors
            )

            val linearLayoutManager = LinearLayoutManager(mContext)
            // The horizontal linear manager is used only when isHori is true. Otherwise a grid of
            // numCount columns is installed.
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.layoutManager =
                if (isHori) linearLayoutManager else GridLayoutManager(mContext, numCount)
            recyclerView.adapter = lineButtonAdapter
            return lineButtonAdapter
        }
    }
}
