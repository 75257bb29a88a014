/*
 * Draws and handles top-level ListMainItem rows (view type 1). convert fills the group name and
 * totals, then picks the arrow icon and header background from isDrop and isExpanded. onClick
 * toggles expansion, and when an expandable row has no children yet it asks the view model to load
 * them instead of expanding.
 */
package com.renlalio.app.friendscloud.app.adapter.subscription

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListMainItem
import com.renlalio.app.friendscloud.app.mvvm.model.SubscriptionStatisticsModel
import org.prinolor.android.utils.RxDataTool

class SubscriptionStatisticFirstProvider( val mViewModel: SubscriptionStatisticsModel) : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.friendscloud_item_region_range

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        val entity = data as ListMainItem?
        val tv_range = helper.getView<TextView>(R.id.tv_range)
        val line_range_top = helper.getView<LinearLayout>(R.id.line_range_top)
        tv_range.text = entity!!.agentGroupName
        helper.setText(R.id.tv_set_number, entity.totalSet)
        helper.setText(R.id.tv_area, entity.totalArea)
        helper.setText(R.id.tv_total_assets, entity.totalMoney)

        /*isDrop：0无下属，1有下属*/
        val drop:Int? = entity.isDrop
        // A null or any non-zero isDrop is drawn as having children, so the arrow and the expanded
        // or collapsed background both apply.
        if (drop == null || drop != 0) {
            // Expanded rows get the unfold background and an up arrow; collapsed ones get the
            // range background and a down arrow, the same background used for rows without
            // children.
            if (entity.isExpanded) {
                line_range_top.background = context?.resources?.getDrawable(R.drawable.friendscloud_sp_region_top_unfold)
                tv_range.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_fold_up, 0)
            } else {
                tv_range.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_fold_down, 0)
                line_range_top.background = context?.resources?.getDrawable(R.drawable.friendscloud_sp_region_range)
            }
        } else {
            tv_range.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            line_range_top.background = context?.resources?.getDrawable(R.drawable.friendscloud_sp_region_range)
        }
    }
    override fun convert(helper: BaseViewHolder, data: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            if (payload is Int && payload == SubscriptionStatisticAdapter.EXPAND_COLLAPSE_PAYLOAD) {
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val regionTypeEntity = data as ListMainItem?
        val drop:Int?= regionTypeEntity!!.isDrop
        // Unlike convert, only an isDrop of exactly 1 reacts to clicks; 0, null or other values
        // leave the row unchanged.
        if(drop != null && drop == 1){
            if (regionTypeEntity.isExpanded) {
                getAdapter()?.collapse(position)
            }else{
                // Empty children mean nothing is loaded yet: the view model receives agentGroupId
                // and this row's position, and the row is not expanded here.
                if(RxDataTool.isEmpty(regionTypeEntity.childNode)){
                    mViewModel.getsubscriptionsellerlist( regionTypeEntity.agentGroupId,position)
                }else{
                    getAdapter()?.expand(position)
                }
            }
        }
    }
}
