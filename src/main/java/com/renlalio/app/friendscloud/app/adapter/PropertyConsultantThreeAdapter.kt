/*
 * Renders the top three rows of a personal ranking list. Positions 0 to 2 get a distinct rank
 * badge, the rank number, the agent name and the share, browse and visitor totals. Rows at
 * position 3 or later are left unbound, so any extra entries would show layout defaults or
 * recycled content.
 */
package com.renlalio.app.friendscloud.app.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.PersonalRankingDetailBean

class PropertyConsultantThreeAdapter: CommonRecyclerAdapter<PersonalRankingDetailBean.PageListBean> {
    constructor(
        context: Context,
        list: MutableList<PersonalRankingDetailBean.PageListBean>
    ) : super(context, list, R.layout.friendscloud_item_property_consultant_three)

    override fun convert(holder: ViewRecyclerHolder?, item: PersonalRankingDetailBean.PageListBean?) {
        if (holder!=null&&item!=null){
            // Any layoutPosition above 2 returns before a view is touched.
            if (holder.layoutPosition>2){
                return
            }
            var propertyConsultantThreeTvSequence= holder.getView(R.id.propertyConsultantThreeTvSequence) as TextView
            // The divider is reset to visible on every bind because a reused holder may come from
            // position 0. Position 0 then hides it again.
            holder.getView<View>(R.id.propertyConsultantThreeViewLine).visibility=View.VISIBLE
            if (holder.layoutPosition==0){
                propertyConsultantThreeTvSequence.background = context.resources.getDrawable(R.mipmap.friendscloud_ic_one)
                holder.getView<View>(R.id.propertyConsultantThreeViewLine).visibility=View.GONE
            }else if (holder.layoutPosition==1){
                propertyConsultantThreeTvSequence.background = context.resources.getDrawable(R.mipmap.friendscloud_ic_two)
            }else if (holder.layoutPosition==2){
                propertyConsultantThreeTvSequence.background = context.resources.getDrawable(R.mipmap.friendscloud_ic_three)
            }
            // The rank text is position plus one, so position 0 shows "1" and position 2 shows
            // "3".
            propertyConsultantThreeTvSequence.setText((holder.layoutPosition+1).toString())
            holder.setText(R.id.propertyConsultantThreeTvName,item.agentOperatorName)
            holder.setText(R.id.propertyConsultantThreeTvShares,item.shareTotal)
            holder.setText(R.id.propertyConsultantThreeTvShareViews,item.browseTotal)
            holder.setText(R.id.propertyConsultantThreeTvNumberOfSharedGuests,item.visitorTotal)
        }
    }
}
