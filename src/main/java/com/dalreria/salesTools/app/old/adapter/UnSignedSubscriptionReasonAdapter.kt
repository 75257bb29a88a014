/*
 * Binds each reason entry's content and creation time into the item layout shown inside an
 * expanded subscription row.
 */
package com.dalreria.salesTools.app.old.adapter

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.UnSignedSubscriptionReasonBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class UnSignedSubscriptionReasonAdapter (data: List<UnSignedSubscriptionReasonBean>) : CommonRecyclerAdapter<UnSignedSubscriptionReasonBean>(R.layout.yjsales_item_item_unsignedsubscriptiondetail, data){


    /**
     * Rows with a null holder or item are left unbound.
     */
    override fun convert(helper: ViewRecyclerHolder?, item: UnSignedSubscriptionReasonBean?) {
        if (helper != null && item != null) {
            helper.setText(R.id.tv_content, item.reasonContent)
            helper.setText(R.id.tv_time, item.createTime)
        }
    }
}
