/*
 * Shows each reason string as the text of a checkbox and registers that checkbox for child-click
 * callbacks, which leaves selection to the adapter's listener.
 */
package com.dalreria.salesTools.app.old.adapter

import com.dalreria.salesTools.app.dynatown.old.R
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class ReportReasonsAdapter(datas: ArrayList<String>) : CommonRecyclerAdapter<String>(R.layout.yjsales_item_report_reason, datas) {

    init {
        addChildClickViewIds(R.id.checkBox)
    }

    override fun convert(holder: ViewRecyclerHolder, item: String) {
        holder.setText(R.id.checkBox,item)
    }
}
