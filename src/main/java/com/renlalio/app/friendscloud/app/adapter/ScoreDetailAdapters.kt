/*
 * Binds customer rating records into rows. Each row shows name, phone, follow-up agent and rating
 * time, plus the score with a smile or no-smile icon and a color chosen from the score's first
 * character. A reply line appears only when RxDataTool.isNullString says recvContent has text.
 * This adapter uses the base constructor that takes a layout and data without a Context.
 */
package com.renlalio.app.friendscloud.app.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ScoreDetailDetailBean
import org.prinolor.android.utils.RxDataTool

class ScoreDetailAdapters(data: List<ScoreDetailDetailBean.DataListBean>) : CommonRecyclerAdapter<ScoreDetailDetailBean.DataListBean>(R.layout.friendscloud_item_scoredetaildetail_down, data) {
    override fun convert(holder: ViewRecyclerHolder?, item: ScoreDetailDetailBean.DataListBean?) {
        if (holder != null) {
            var tv_name = holder.getView(R.id.tv_name) as TextView
            var image_type = holder.getView(R.id.image_type) as ImageView
            var tv_num = holder.getView(R.id.tv_num) as TextView
            var tv_phone = holder.getView(R.id.tv_phone) as TextView
            var tv_people = holder.getView(R.id.tv_people) as TextView
            var tv_datetime = holder.getView(R.id.tv_datetime) as TextView
            var tv_recvContent = holder.getView(R.id.tv_recvContent) as TextView
            // When item is null, the views are fetched but keep whatever a recycled row last
            // showed.
            if (item != null) {
                tv_name.text = item.archivesName
                tv_num.text = item.appraiseScore
                // Only the first character is compared. "4.5" gives 4, which is above 3, so the
                // row gets the smile and orange text. "3.8" gives 3, so it gets the no-smile icon
                // and green text. An empty score makes substring throw, and a non-digit first
                // character makes toInt throw NumberFormatException.
                var replace = item.appraiseScore.substring(0, 1)
                if (replace.toInt() > 3) {
                    image_type.setImageResource(R.mipmap.friendscloud_smile)
                    tv_num.setTextColor(Color.parseColor("#ffa70e"))
                } else {
                    image_type.setImageResource(R.mipmap.friendscloud_no_smile)
                    tv_num.setTextColor(Color.parseColor("#48bc53"))
                }
                tv_phone.text = item.archivesTel
                tv_people.text = "跟      进     人：" + item.agentName
                tv_datetime.text = "客户评分时间：" + item.sendTime
                // Both branches set visibility, so a reused row never keeps a stale reply line.
                if (!RxDataTool.isNullString(item.recvContent)) {
                    tv_recvContent.visibility = View.VISIBLE
                    tv_recvContent.text = "回  复  信   息：" + item.recvContent
                } else {
                    tv_recvContent.visibility = View.GONE
                }
            }
        }
    }
}
