/*
 * Draws and handles the top-level rows, each a ListMainItem with a group name and three totals.
 * Binding picks the arrow and background from isDrop and the expanded state. Clicking toggles the
 * row: an expanded row collapses, and a collapsed row expands if it already has children, or else
 * asks the view model to load them for that group and row position. View type 1 ties these rows to
 * the mapping in the adapter.
 */
package com.renlalio.app.friendscloud.app.adapter.subscriptionnotsigned

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListMainItem
import com.renlalio.app.friendscloud.app.mvvm.model.SubscriptionnotsignedModel
import org.prinolor.android.utils.RxDataTool

class SubscriptionNotSignedFirstProvider(val mViewModel: SubscriptionnotsignedModel) : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.friendscloud_item_region_range

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        val listMainItem = data as ListMainItem
        val mTvRegionRange = helper.getView<TextView>(R.id.tv_range)
        val mLineRangeTop = helper.getView<LinearLayout>(R.id.line_range_top)
        mTvRegionRange.text = listMainItem.agentGroupName
        helper.setText(R.id.tv_set_number,listMainItem.totalSet)
        helper.setText(R.id.tv_area,listMainItem.totalArea)
        helper.setText(R.id.tv_total_assets,listMainItem.totalMoney)
        // isDrop 0 marks a row that cannot open, with no arrow and the plain background. Any other
        // value shows the up arrow with the unfolded background when expanded, or the down arrow
        // with the plain background when collapsed.
        when (listMainItem.isDrop) {
            0 -> {
                mTvRegionRange.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                mLineRangeTop.background =
                    context.resources.getDrawable(R.drawable.friendscloud_sp_region_range)
            }
            else -> if (listMainItem.isExpanded) {
                mLineRangeTop.background =
                    context.resources.getDrawable(R.drawable.friendscloud_sp_region_top_unfold)
                mTvRegionRange.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_fold_up, 0)
            } else {
                mTvRegionRange.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_fold_down, 0)
                mLineRangeTop.background =
                    context.resources.getDrawable(R.drawable.friendscloud_sp_region_range)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, data: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            if (payload is Int) {
                if (payload == SubscriptionNotSignedAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                }
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val listMainItem = data as ListMainItem
        when (listMainItem.isDrop) {
            // Only isDrop equal to 1 reacts to a click; rows with 0 or any other value ignore it,
            // even though binding shows an arrow for values other than 0.
            1 -> if (listMainItem.isExpanded) {
                getAdapter()?.collapse(position)
            } else {
                // Children are fetched lazily: an empty child list sends the group id and this
                // row's position to the view model instead of expanding an empty node.
                if (RxDataTool.isEmpty(listMainItem.childNode)) {
                    mViewModel.getsubscriptionunsignedsellerlist(listMainItem.agentGroupId,position)
                } else {
                    getAdapter()?.expand(position)
                }
            }
            else -> {
            }
        }
    }
}
