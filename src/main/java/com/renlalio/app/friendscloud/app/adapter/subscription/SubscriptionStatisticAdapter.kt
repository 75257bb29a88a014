/*
 * Shows subscription statistics as an expandable node tree, registering one provider per row kind;
 * the two providers given the view model can ask it to load child rows on click.
 */
package com.renlalio.app.friendscloud.app.adapter.subscription

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FooterNode
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListMainItem
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSecondSubItem
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSubItem
import com.renlalio.app.friendscloud.app.mvvm.model.SubscriptionStatisticsModel

class SubscriptionStatisticAdapter (mViewModel: SubscriptionStatisticsModel): BaseNodeAdapter() {
    companion object {
        val EXPAND_COLLAPSE_PAYLOAD = 110
    }

    init {
        addNodeProvider(SubscriptionStatisticFirstProvider( mViewModel))
        addNodeProvider(SubscriptionStatisticFourthProvider( mViewModel))
        addNodeProvider(SubscriptionStatisticSecondProvider())
        addNodeProvider(SubscriptionStatisticThirdProvider())
    }

    /**
     * Each returned number must equal a registered provider's itemViewType: ListMainItem 1,
     * ListSecondSubItem 2, ListSubItem 3, FooterNode 4; any other node yields -1, which no
     * provider declares.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node = data[position]
        return if (node is ListMainItem) {
            1
        } else if (node is ListSecondSubItem) {
            2
        } else if (node is ListSubItem) {
            3
        } else if (node is FooterNode) {
            4
        } else -1
    }
}
