/*
 * Draws and handles the middle rows, each a ListSecondSubItem for one operator with three totals.
 * A row whose isDrop is 1 acts as a group that collapses, expands, or asks the view model to load
 * its children. Every other row opens OverdueSignClintFragment for that operator, passing along
 * the timeType stored in the repository's mainKey.
 */
package com.renlalio.app.friendscloud.app.adapter.subscriptionnotsigned

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSecondSubItem
import com.renlalio.app.friendscloud.app.mvvm.model.SubscriptionnotsignedModel
import com.renlalio.app.friendscloud.app.mvvm.repository.SubscriptionnotsignedRepository
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.OverdueSignClintFragment
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import org.prinolor.android.utils.RxDataTool

class SubscriptionNotSignedFourthProvider(val mViewModel: SubscriptionnotsignedModel) : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 2
    override val layoutId: Int
        get() = R.layout.friendscloud_item_region_range_not

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        val listSecondSubItem = data as ListSecondSubItem
        helper.setText(R.id.tv_not_range, listSecondSubItem.operatorName)
        helper.setText(R.id.tv_not_set_number, listSecondSubItem.totalSet)
        helper.setText(R.id.tv_not_area, listSecondSubItem.totalArea)
        helper.setText(R.id.tv_sum_money, listSecondSubItem.totalMoney)
        val mTvNotRange = helper.getView<TextView>(R.id.tv_not_range)
        // isDrop 0 shows a right arrow, matching rows that open a detail screen on click; any
        // other value shows the up or down fold arrow according to the expanded state.
        if (listSecondSubItem.isDrop == 0) {
            mTvNotRange.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_bold_arrow_right, 0)
        } else {
            if (listSecondSubItem.isExpanded) {
                mTvNotRange.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_fold_up, 0)
            } else {
                mTvNotRange.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_fold_down, 0)
            }
        }

    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val listSecondSubItem = data as ListSecondSubItem

        if (listSecondSubItem.isDrop == 1) {
            if (listSecondSubItem.isExpanded) {
                getAdapter()?.collapse(position)
            }else{
                // An empty child list triggers a load by group id and row position rather than
                // expanding an empty node.
                if (RxDataTool.isEmpty(listSecondSubItem.childNode)) {
                    mViewModel.getsubscriptionunsignedoutsellerlist(listSecondSubItem.agentGroupId,position)
                } else {
                    getAdapter()?.expand(position)
                }
            }
        }else{
            // Reached for every isDrop other than 1. operatorId and agentGroupId must be non-null
            // or the !! throws, and mRepository must be a SubscriptionnotsignedRepository or the
            // cast fails. type is 1 here and 2 for leaf rows, so the fragment receives which row
            // kind opened it.
            val bundle = Bundle()
            bundle.putInt("operatorId", listSecondSubItem.operatorId!!)
            bundle.putString("operatorName", listSecondSubItem.operatorName)
            bundle.putInt("agentGroupId", listSecondSubItem.agentGroupId!!)
            bundle.putInt("type", 1)
            bundle.putString("timeType",(mViewModel.mRepository as SubscriptionnotsignedRepository).mainKey.getString("timeType"))
            FragmentUtil.startNewFragment(context, OverdueSignClintFragment::class.java, bundle)
        }

    }
}
