package com.dalreria.salesTools.app.old.adapter

import com.dalreria.salesTools.app.old.widget.JLCircleView

/**
 * The legend of a score ring: one row per score level in the given row layout.
 */
class ScoreAdapter(layoutId: Int, data: List<JLCircleView.CommonCircleChartBean>) : JlCircleAdapter(layoutId, data)
