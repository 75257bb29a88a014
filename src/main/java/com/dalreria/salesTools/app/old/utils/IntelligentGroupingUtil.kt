package com.dalreria.salesTools.app.old.utils

import android.view.View
import android.widget.TextView

/** The intelligent-grouping label shows only where the merchant has intelligent grouping on (flag 1). */
object IntelligentGroupingUtil {
    @JvmStatic
    fun isShowGroup(view: TextView, intelligenceFlag: Int?) {
        view.visibility = if (intelligenceFlag == 1) View.VISIBLE else View.GONE
    }
}
