/*
 * Builds the tree adapter for the signing statistics list, mapping each node class to a view type
 * and registering one provider per type. getItemType and each provider's itemViewType must agree:
 * ListMainItem 1, ListSecondSubItem 2, ListSubItem 3, FooterNode 4. Providers are matched by that
 * number, not by registration order. Only the providers for types 1 and 2 get the view model,
 * since only they load children on tap.
 */
package com.renlalio.app.friendscloud.app.adapter.signingstatist

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FooterNode
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListMainItem
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSecondSubItem
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSubItem
import com.renlalio.app.friendscloud.app.mvvm.model.SigningStatisticsModel

class SigningStatisticAdapter(mViewModel: SigningStatisticsModel) : BaseNodeAdapter() {

    init {
        addNodeProvider(SigningStatisticFirstProvider(mViewModel =mViewModel))
        addNodeProvider(SigningStatisticFourthProvider(mViewModel = mViewModel))
        addNodeProvider(SigningStatisticSecondProvider())
        addNodeProvider(SigningStatisticThirdProvider())
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when (data[position]) {
            is ListMainItem -> 1
            is ListSecondSubItem -> 2
            is ListSubItem -> 3
            is FooterNode -> 4
            else -> -1
        }
    }

    companion object {
        val EXPAND_COLLAPSE_PAYLOAD = 110
    }
}
