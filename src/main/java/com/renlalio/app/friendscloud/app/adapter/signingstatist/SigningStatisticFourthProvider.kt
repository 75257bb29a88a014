/*
 * Draws and handles the second-level rows (ListSecondSubItem, view type 2): operator name, set
 * count, area and total money, with an up or down arrow on the name when isDrop is not 0. The tap
 * logic matches SigningStatisticFirstProvider, but children are fetched through
 * getsignedoutsellerlist with the row's agentGroupId and position, and the row background is never
 * changed.
 */
package com.renlalio.app.friendscloud.app.adapter.signingstatist

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListSecondSubItem
import com.renlalio.app.friendscloud.app.mvvm.model.SigningStatisticsModel
import org.prinolor.android.utils.RxDataTool

class SigningStatisticFourthProvider(val mViewModel:SigningStatisticsModel) : BaseNodeProvider() {

    override val itemViewType: Int = 2
    override val layoutId: Int = R.layout.friendscloud_item_region_range_not

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        val entity = data as ListSecondSubItem
        helper.setText(R.id.tv_not_range, entity.operatorName)
        helper.setText(R.id.tv_not_set_number, entity?.totalSet)
        helper.setText(R.id.tv_not_area, entity?.totalArea)
        helper.setText(R.id.tv_sum_money, entity?.totalMoney)
        val tv_not_range = (helper.getView(R.id.tv_not_range) as TextView)
        // The arrow is cleared in the 0 branch because a recycled holder may still carry one from
        // an expandable row.
        if(entity.isDrop == 0){
            tv_not_range.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)

        }else{
            if (entity.isExpanded) {
                tv_not_range.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_fold_up, 0)
            } else {
                tv_not_range.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.friendscloud_fold_down, 0)
            }
        }

    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val entity = data as ListSecondSubItem
        if(entity.isDrop == 1){
            if (entity!!.isExpanded) {
                getAdapter()?.collapse(position)
            } else {
                // A collapsed row with no loaded children triggers a fetch; one that already has
                // children simply expands.
                if(RxDataTool.isEmpty(entity.childNode)){
                    mViewModel.getsignedoutsellerlist(entity.agentGroupId,position)
                }else{
                    getAdapter()?.expand(position)
                }
            }
        }
    }
}
