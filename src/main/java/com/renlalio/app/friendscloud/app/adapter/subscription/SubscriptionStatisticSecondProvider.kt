/*
 * Draws ListSubItem leaf rows (view type 3) by filling the operator name and three totals into the
 * leave layout; it overrides no click handler, so these rows only display data.
 */
package com.renlalio.app.friendscloud.app.adapter.subscription

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSubItem

class SubscriptionStatisticSecondProvider() : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 3
    override val layoutId: Int
        get() = R.layout.friendscloud_item_leave

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast is non-null, so any node routed here that is not a ListSubItem throws
        // ClassCastException.
        val leaveSubItem = item as ListSubItem;
        helper.setText(R.id.tv_not_range_leave,leaveSubItem.operatorName)
        helper.setText(R.id.tv_not_set_number_leave, leaveSubItem.totalSet)
        helper.setText(R.id.tv_not_area_leave, leaveSubItem.totalArea)
        helper.setText(R.id.tv_sum_money_leave, leaveSubItem.totalMoney)
    }
}
