/*
 * Draws and handles second-level ListSecondSubItem rows (view type 2) in the same way as the
 * top-level provider. The operator name and totals are shown, and an arrow reflects isDrop and
 * isExpanded. A click collapses an expanded row, expands one whose children are present, or calls
 * getsubscriptionoutsellerlist on the view model when no children exist.
 */
package com.renlalio.app.friendscloud.app.adapter.subscription

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSecondSubItem
import com.renlalio.app.friendscloud.app.mvvm.model.SubscriptionStatisticsModel
import org.prinolor.android.utils.RxDataTool

class SubscriptionStatisticFourthProvider( val mViewModel:SubscriptionStatisticsModel) :
    BaseNodeProvider() {
    override val itemViewType: Int
        get() = 2
    override val layoutId: Int
        get() = R.layout.friendscloud_item_region_range_not

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        val entity = data as ListSecondSubItem?
        helper.setText(R.id.tv_not_range,entity!!.operatorName)
        helper.setText(R.id.tv_not_set_number, entity.totalSet)
        helper.setText(R.id.tv_not_area, entity.totalArea)
        helper.setText(R.id.tv_sum_money, entity.totalMoney)
        val tv_not_range =  helper.getView<TextView>(R.id.tv_not_range)
        // Only an isDrop of 0 hides the arrow; any other value, including null if the field allows
        // it, shows an up or down arrow depending on isExpanded.
        if (entity.isDrop == 0) {
            tv_not_range.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            if (entity.isExpanded) {
                tv_not_range.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_fold_up, 0)
            } else {
                tv_not_range.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_fold_down, 0)
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val regionTypeEntity = data as ListSecondSubItem?
        if (regionTypeEntity!!.isDrop == 1) {
            if (regionTypeEntity.isExpanded) {
                getAdapter()?.collapse(position)
            } else {
                // With no children loaded, the view model gets agentGroupId and the row position
                // rather than the row expanding; with children present, expand only reveals them.
                if (RxDataTool.isEmpty(regionTypeEntity.childNode)) {
                    mViewModel.getsubscriptionoutsellerlist( regionTypeEntity.agentGroupId, position)
                } else {
                    getAdapter()?.expand(position)
                }
            }
        }
    }
}
