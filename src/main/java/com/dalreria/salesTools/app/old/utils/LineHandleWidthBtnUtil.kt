/*
 * Pairs toggle buttons with a SuitCurvesLinesFullScreenView. initAdapter builds a
 * LineButtonAdapter over the series names and colours and lays the buttons out in a row or grid.
 * buildWidthButton takes the chart model and starts each series as shown unless the adapter marks
 * it "-1". It then draws only the shown series, with the axis built from their maxima and minima
 * alone. Each tap flips one series, records the change in the adapter and redraws. The last shown
 * series cannot be hidden.
 */
package com.dalreria.salesTools.app.old.utils

import android.content.Context
import android.widget.CheckBox
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalreria.salesTools.app.old.adapter.LineButtonAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.ChartListModel
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.NewCommonLinesBean
import com.dalreria.salesTools.app.old.widget.SuitCurvesLinesFullScreenView
import java.math.BigDecimal

/**
 * A line chart with one toggle button per series above it: a tap shows or hides that series
 * (the last shown one stays).
 */
class LineHandleWidthBtnUtil {

    /** Buttons in a grid of numCount columns. */
    fun initAdapter(recyclerView: RecyclerView, context: Context?, numCount: Int, colors: IntArray, vararg names: String): LineButtonAdapter {
        return initAdapter(recyclerView, context, numCount, false, colors, *names)
    }

    /** Buttons in one row (isHori) or in a grid of numCount columns. */
    fun initAdapter(recyclerView: RecyclerView, context: Context?, numCount: Int, isHori: Boolean, colors: IntArray, vararg names: String): LineButtonAdapter {
        val adapter = LineButtonAdapter(names.toList(), colors)
        recyclerView.layoutManager = if (isHori) {
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        } else {
            GridLayoutManager(context, numCount)
        }
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Draws the series the buttons mark as shown ("-1" in the adapter's lists marks a hidden one)
     * and redraws on every toggle. Does nothing without a model, view or adapter.
     */
    fun buildWidthButton(model: ChartListModel?, view: SuitCurvesLinesFullScreenView?, adapter: LineButtonAdapter?) {
        if (model == null || view == null || adapter == null) return
        // The lists are copied from the model. shown has one slot per data series, and adapter
        // entries beyond that count are ignored.
        val datas = ArrayList(model.datas)
        val names = ArrayList(model.names)
        val maxs = ArrayList(model.maxs)
        val mins = ArrayList(model.mins)
        val colors = model.colors
        val shown = BooleanArray(datas.size) { true }
        for (i in adapter.checkedListData.indices) {
            if (i < shown.size && adapter.checkedListData[i] == "-1") {
                shown[i] = false
            }
        }
        fun draw() {
            view.setAttribute(model)
            val builder = SuitCurvesLinesFullScreenView.LineBuilder()
            val shownNames = ArrayList<String>()
            val shownMaxs = ArrayList<BigDecimal>()
            val shownMins = ArrayList<BigDecimal>()
            for (i in datas.indices) {
                val data: List<NewCommonLinesBean> = datas[i]
                // An empty series is skipped even when marked shown. It still counts as shown for
                // the last-series rule, though.
                if (shown[i] && data.isNotEmpty()) {
                    // Colours repeat when there are more series than colour entries. For example,
                    // with 2 entries, series 2 takes entry 0.
                    builder.add(data, *colors[i % colors.size])
                    // A series without a name gets an empty label. A missing maximum or minimum is
                    // simply left out of the axis range.
                    shownNames.add(names.getOrElse(i) { "" })
                    maxs.getOrNull(i)?.let { shownMaxs.add(it) }
                    mins.getOrNull(i)?.let { shownMins.add(it) }
                }
            }
            builder.build(view, true, BigDecimalUtil.getMaxBigDecimal(shownMaxs), BigDecimalUtil.getMinBigDecimal(shownMins), shownNames)
        }
        adapter.setOnItemChildClickListener { _, clicked, position ->
            if (position !in shown.indices) return@setOnItemChildClickListener
            adapter.initFirst = false
            if (shown[position]) {
                // Example: with three series and only series 1 shown, tapping it does nothing.
                // With two shown, the tapped one hides and the chart redraws with one.
                if (shown.count { it } == 1) return@setOnItemChildClickListener
                shown[position] = false
                adapter.checksList[position] = "-1"
            } else {
                shown[position] = true
                // Showing a series again stores the button's own text in checksList, in place of
                // "-1".
                adapter.checksList[position] = (clicked as CheckBox).text.toString()
            }
            adapter.notifyItemChanged(position)
            draw()
        }
        // Draws once at setup so the chart appears before any tap.
        draw()
    }
}
