/*
 * Binds score rows with name, phone, appraisal time and operator name from each appraisal bean.
 */
package com.dalreria.salesTools.app.old.adapter

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.ScoreBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class ScoreListAdapter(data: List<ScoreBean.AppraiseListBean>?) :
    CommonRecyclerAdapter<ScoreBean.AppraiseListBean>(R.layout.yjsales_item_score, data) {

    override fun convert(holder: ViewRecyclerHolder?, item: ScoreBean.AppraiseListBean?) {
        // The parameters are nullable but forced with !!, so a null holder or item throws instead
        // of leaving a blank row.
        holder!!.setText(R.id.tvName, item!!.archivesName)
        holder.setText(R.id.tvTel, item.archivesTel)
        holder.setText(R.id.tvTime, item.appraiseTime)
        holder.setText(R.id.tvOperatorName, item.operatorName)
    }

}
