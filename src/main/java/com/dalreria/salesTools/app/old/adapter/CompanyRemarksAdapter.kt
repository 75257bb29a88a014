/*
 * Shows each commercial company's name in a single-text row; no click handling is bound here.
 */
package com.dalreria.salesTools.app.old.adapter

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ChannelGuestFileBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

/**
 * Description: 经济公司
 */
class CompanyRemarksAdapter(
    data: List<ChannelGuestFileBean.CommercialCompanyListBean>
) : CommonRecyclerAdapter<ChannelGuestFileBean.CommercialCompanyListBean>(R.layout.yjsales_item_company, data) {

    override fun convert(holder: ViewRecyclerHolder, item: ChannelGuestFileBean.CommercialCompanyListBean) {
        holder.setText(R.id.rbtn_content, item.commercialCompanyName)
    }

}
