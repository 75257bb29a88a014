/*
 * Builds a two-level expandable list: the adapter registers one provider per row kind and maps
 * each node's class to that provider's view type. Main items, second-level items, leaf items and
 * footers are each drawn and clicked by their own provider.
 */
package com.renlalio.app.friendscloud.app.adapter.subscriptionnotsigned

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FooterNode
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListMainItem
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSecondSubItem
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSubItem
import com.renlalio.app.friendscloud.app.mvvm.model.SubscriptionnotsignedModel

class SubscriptionNotSignedAdapter(mViewModel: SubscriptionnotsignedModel) : BaseNodeAdapter(null) {
    init {
        addFullSpanNodeProvider(SubscriptionNotSignedFirstProvider(mViewModel))
        addNodeProvider(SubscriptionNotSignedFourthProvider(mViewModel))
        addNodeProvider(SubscriptionNotSignedSecondProvider(mViewModel))
        addFooterNodeProvider(SubscriptionNotSignedThirdProvider())
    }
    companion object {
        val EXPAND_COLLAPSE_PAYLOAD = 110
    }

    /**
     * Types 1 to 4 must match the itemViewType of the providers registered above; any other node
     * class yields -1, which has no provider.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when (data[position]) {
            is ListMainItem -> 1
            is ListSecondSubItem -> 2
            is ListSubItem -> 3
            is FooterNode -> 4
            else -> -1
        }
    }
}
