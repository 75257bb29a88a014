/*
 * Draws the footer row (FooterNode, view type 4) with a fixed label, and a tap on it collapses the
 * parent node the footer belongs to.
 */
package com.renlalio.app.friendscloud.app.adapter.signingstatist

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renlalio.app.friendscloud.R

class SigningStatisticThirdProvider : BaseNodeProvider() {

    override val itemViewType: Int = 4
    override val layoutId: Int = R.layout.friendscloud_item_region_range_unfold

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        helper.setText(R.id.tv_region_takeup, "点击收起")
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        super.onClick(helper, view, data, position)
        // findParentNode gives -1 when no parent is found, and the ?. call gives null when there
        // is no adapter; both cases return before collapse.
        val parentPosition =
            getAdapter()?.findParentNode(position)
        if (parentPosition == -1 || parentPosition == null) {
            return
        }
        getAdapter()?.collapse(parentPosition)
    }
}
