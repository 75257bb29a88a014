/*
 * Draws the footer row under an expanded group with a fixed label, and collapses that group when
 * the footer is tapped.
 */
package com.renlalio.app.friendscloud.app.adapter.subscriptionnotsigned

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renlalio.app.friendscloud.R

class SubscriptionNotSignedThirdProvider : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 4

    override val layoutId: Int
        get() = R.layout.friendscloud_item_region_range_unfold

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        helper.setText(R.id.tv_region_takeup, "点击收起")
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        super.onClick(helper, view, data, position)
        // findParentNode gives the footer's parent group position, or -1 when there is none; a
        // null adapter or -1 leaves the list unchanged.
        val parentPosition = getAdapter()?.findParentNode(position)
        if (parentPosition != null && parentPosition != -1) {
            getAdapter()?.collapse(parentPosition)
        }
    }
}
