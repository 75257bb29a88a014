/*
 * Binds the leaf rows (ListSubItem, view type 3) of the signing statistics tree, putting name, set
 * count, area and total money into the leave views. There is no click handler, so these rows never
 * expand or collapse.
 */
package com.renlalio.app.friendscloud.app.adapter.signingstatist

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSubItem

class SigningStatisticSecondProvider : BaseNodeProvider() {

    override val itemViewType: Int = 3
    override val layoutId: Int = R.layout.friendscloud_item_leave

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        val entity = data as ListSubItem

        helper.setText(R.id.tv_not_range_leave, entity.operatorName)
        helper.setText(R.id.tv_not_set_number_leave, entity.totalSet)
        helper.setText(R.id.tv_not_area_leave, entity.totalArea)
        helper.setText(R.id.tv_sum_money_leave, entity.totalMoney)
    }
}
