package com.renlalio.app.friendscloud.app.adapter.subscription

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renlalio.app.friendscloud.R

class SubscriptionStatisticThirdProvider() : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 4
    override val layoutId: Int
        get() = R.layout.friendscloud_item_region_range_unfold

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        helper.setText(R.id.tv_region_takeup,"点击收起")
    }

    /**
     * 点击收起
     * @param helper A viewHolder of this provider.
     * @param view   The view that is clicked.
     * @param data   The data of this item.
     * @param position The position of this item.
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        super.onClick(helper, view, data, position)
        // The footer collapses the group it sits under, not itself. When the adapter is detached
        // or findParentNode returns -1, the click does nothing.
        val parentPosition: Int? = getAdapter()?.findParentNode(position)
        if (parentPosition == null || parentPosition == -1) {
            return
        }
        getAdapter()?.collapse(parentPosition)
    }
}
