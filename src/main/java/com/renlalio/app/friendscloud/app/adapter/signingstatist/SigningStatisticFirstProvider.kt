/*
 * Draws and handles the top-level rows (ListMainItem, view type 1): group name, set count, area
 * and total money. A row with isDrop 0 is plain with no arrow; any other value shows an up or down
 * arrow and a matching background depending on isExpanded. Tapping a row whose isDrop is 1
 * collapses it if expanded, expands it if it already has children, and otherwise asks
 * SigningStatisticsModel to load sellers for agentGroupId, passing the row position along.
 */
package com.renlalio.app.friendscloud.app.adapter.signingstatist

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ListMainItem
import com.renlalio.app.friendscloud.app.mvvm.model.SigningStatisticsModel
import org.prinolor.android.utils.RxDataTool

class SigningStatisticFirstProvider(val mViewModel:SigningStatisticsModel) : BaseNodeProvider() {

    override val itemViewType: Int = 1
    override val layoutId: Int = R.layout.friendscloud_item_region_range

    override fun convert(helper: BaseViewHolder, data: BaseNode) {
        val entity = data as ListMainItem
        val tv_region_name = (helper.getView(R.id.tv_range) as TextView)
        val line_range_top = (helper.getView<LinearLayout>(R.id.line_range_top))
        tv_region_name.setText(entity.agentGroupName)
        helper.setText(R.id.tv_set_number, entity?.totalSet)
        helper.setText(R.id.tv_area, entity?.totalArea)
        helper.setText(R.id.tv_total_assets, entity?.totalMoney)
        // Because the when tests entity?.isDrop, only 0 takes the plain branch; 1, any other
        // number and null all draw an arrow.
        when(entity?.isDrop){
            0 -> {
                tv_region_name.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
                // The background is reset here too, since the holder may last have shown an
                // expanded row.
                line_range_top.background = context.resources.getDrawable(R.drawable.friendscloud_sp_region_range)
            }else ->{
                if (entity.isExpanded) {
                    line_range_top.background = context.resources.getDrawable(R.drawable.friendscloud_sp_region_top_unfold)
                    tv_region_name!!.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.mipmap.friendscloud_fold_up,
                        0
                    )
                } else {
                    tv_region_name!!.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.mipmap.friendscloud_fold_down,
                        0
                    )
                    line_range_top.background = context.resources.getDrawable(R.drawable.friendscloud_sp_region_range)
                }
            }
        }

    }

    /**
     * Partial-bind overload for payload updates; it looks for an Int equal to
     * SigningStatisticAdapter.EXPAND_COLLAPSE_PAYLOAD instead of rebinding the whole row.
     */
    override fun convert(helper: BaseViewHolder, data: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            if (payload is Int && payload == SigningStatisticAdapter.EXPAND_COLLAPSE_PAYLOAD) {

            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val entity = data as ListMainItem
        if(entity.isDrop == 1){
            if (entity!!.isExpanded) {
                getAdapter()?.collapse(position)
            } else {
                // Children are fetched only when childNode is empty; a row whose children were
                // loaded before just expands again without a new request.
                if(RxDataTool.isEmpty(entity.childNode)){
                    mViewModel.getsignedsellerlist(entity.agentGroupId,position)
                }else{
                    getAdapter()?.expand(position)
                }
            }
        }
    }
}
