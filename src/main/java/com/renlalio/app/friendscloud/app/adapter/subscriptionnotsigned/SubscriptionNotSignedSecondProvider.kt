/*
 * Draws the leaf rows, each a ListSubItem for one operator, showing its name, three totals and a
 * visible right arrow. Clicking a leaf never expands anything; it opens OverdueSignClintFragment
 * with the operator, group, timeType and type 2.
 */
package com.renlalio.app.friendscloud.app.adapter.subscriptionnotsigned

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSubItem
import com.renlalio.app.friendscloud.app.mvvm.model.SubscriptionnotsignedModel
import com.renlalio.app.friendscloud.app.mvvm.repository.SubscriptionnotsignedRepository
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.OverdueSignClintFragment
import com.renlalio.app.friendscloud.app.utils.FragmentUtil

class SubscriptionNotSignedSecondProvider(var mViewModel: SubscriptionnotsignedModel) : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 3
    override val layoutId: Int
        get() = R.layout.friendscloud_item_leave

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        val listSubItem = data as ListSubItem
        helper.setText(R.id.tv_not_range_leave, listSubItem.operatorName)
        helper.setText(R.id.tv_not_set_number_leave, listSubItem.totalSet)
        helper.setText(R.id.tv_not_area_leave, listSubItem.totalArea)
        helper.setText(R.id.tv_sum_money_leave, listSubItem.totalMoney)
        // The arrow is set visible on every bind, so each reused view shows it regardless of its
        // earlier state.
        helper.getView<ImageView>(R.id.image_right).visibility=View.VISIBLE
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        super.onClick(helper, view, data, position)
        // operatorId and agentGroupId are unwrapped with !!, so a null in either throws before
        // navigation. The timeType lookup casts mRepository, so it must be a
        // SubscriptionnotsignedRepository. type 2 differs from the 1 sent by middle rows.
        var listSubItem = data as ListSubItem
        val bundle = Bundle()
        bundle.putInt("operatorId", listSubItem.operatorId!!)
        bundle.putString("operatorName", listSubItem.operatorName)
        bundle.putInt("agentGroupId", listSubItem.agentGroupId!!)
        bundle.putInt("type", 2)
        bundle.putString("timeType",(mViewModel.mRepository as SubscriptionnotsignedRepository).mainKey.getString("timeType"))
        FragmentUtil.startNewFragment(context, OverdueSignClintFragment::class.java, bundle)
    }
}
