/*
 * Binds the legend rows of a circle chart: a colour swatch from startColor, the label, the
 * percentage text, and the total followed by targetView's unit.
 */
package com.dalreria.salesTools.app.old.adapter

import android.view.View
import android.widget.TextView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.widget.JLCircleView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

open class JlCircleAdapter(i: Int, data: List<JLCircleView.CommonCircleChartBean>) : CommonRecyclerAdapter<JLCircleView.CommonCircleChartBean>(i, data) {
    var targetView: JLCircleView? = null

    override fun convert(helper: ViewRecyclerHolder, item: JLCircleView.CommonCircleChartBean) {
        helper.getView<View>(R.id.vColor).setBackgroundColor(item.startColor)
        helper.setText(R.id.tv_str1, item.textStr)
                .setText(R.id.tv_str2, item.percentStr)
                .setText(R.id.tv_str3, item.total.toString() + "${targetView?.unit}")
        // The total is hidden only when targetView is set and its showLastText is false; a null
        // targetView leaves it shown.
        if (targetView?.showLastText ==  false) {
            helper.getView<TextView>(R.id.tv_str3).visibility = View.GONE
        }
    }
}
