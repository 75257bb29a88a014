/*
 * Binds building rows with project name, end time and commission, plus a referral button. Tapping
 * the button stores the building in the ReferralBuildingBean singleton and then opens
 * ReferralClientWrapFragment.
 */
package com.dalreria.salesTools.app.old.adapter

import android.view.View
import android.widget.TextView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ReferralBuildingBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.WholeSaleNewBean
import com.dalreria.salesTools.app.old.ui.fragments.consultant.ReferralClientWrapFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class BuildingIndexAdapter(data: List<WholeSaleNewBean.BuildingBean>?,
                           val buildingType: String) :
    CommonRecyclerAdapter<WholeSaleNewBean.BuildingBean>(R.layout.yjsales_item_estate, data) {
    /**
     * While this is false (the default), each bind passes false as the divider's visibility only
     * for the last row of data.
     */
    var isShowLastLine=false
    override fun convert(holder: ViewRecyclerHolder, item: WholeSaleNewBean.BuildingBean) {
        holder.setText(R.id.tv_city_and_build_project_name, item.cityAndProjectName)
                .setText(R.id.tv_time, "结束时间: " + item.endtime)
                .setText(R.id.tv_brokerage, item.commission)
        holder.setGone(R.id.btn_referral_client, buildingType == "1")
        (holder.getView<View>(R.id.btn_referral_client) as TextView).setOnClickListener {
            // The building is handed over through the shared singleton, and startFragment gets
            // null arguments.
            ReferralBuildingBean.getInstance().buildingBean = item
            FragmentUtil.startFragment(context, ReferralClientWrapFragment::class.java, null)
        }
        if (!isShowLastLine) {

            holder.setVisible(R.id.view_line, holder.adapterPosition != data.size - 1)
        }
    }


}
