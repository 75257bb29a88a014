/*
 * Binds one visitor record to a list row showing its avatar, name, phone, status badge, remark,
 * and optional time and source lines in which only the value after each fixed label is drawn in
 * dark grey. The numeric customStatusType controls three things: the guest-files link appears only
 * for type 1, the name turns light grey for type 2, and setStatus picks the badge colours. A
 * portrait link is shown only when httpUrl is non-empty, and tapping it opens that URL in a web
 * view. The guest-files link opens GuestFileNewFragment with the record's archive id and nickname.
 */
package com.renlalio.app.friendscloud.app.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.prinolor.app.lib.web.utils.WebViewLoad
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.VisitorStorecordBean
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.GuestFileNewFragment
import com.renlalio.app.friendscloud.app.utils.FragmentUtil

class AcquisitionRecordAdapter(context: Context?, lists: List<VisitorStorecordBean.VisitorsToRecord?>?
) : CommonRecyclerAdapter<VisitorStorecordBean.VisitorsToRecord>(
    context,
    lists,
    R.layout.friendscloud_item_acquisition_record
) {

    override fun convert(holder: ViewRecyclerHolder, item: VisitorStorecordBean.VisitorsToRecord) {
        val itemAcquisitionRecordTvViewGuestFiles = holder.getView<TextView>(R.id.itemAcquisitionRecordTvViewGuestFiles)
        val itemAcquisitionRecordTvName = holder.getView<TextView>(R.id.itemAcquisitionRecordTvName)


        // Both visibility and colour are set on every bind, in both branches, because rows are
        // recycled and would otherwise keep a previous record's state.
        itemAcquisitionRecordTvViewGuestFiles!!.visibility = if (item.customStatusType == 1) View.VISIBLE else View.GONE
        itemAcquisitionRecordTvName!!.setTextColor(
            if (item.customStatusType == 2
            ) Color.parseColor("#C3C3C3") else Color.parseColor("#333333")
        )

        ImageLoaderManager.loadImage(item.headImgUrl, holder.getView<View>(R.id.item_acquisition_record_civ) as ImageView?)
        itemAcquisitionRecordTvName.text = item.nickName
        holder.setText(R.id.itemAcquisitionRecordTvName, item.nickName)
        holder.setText(R.id.itemAcquisitionRecordTvPhone, item.tel)
        holder.setText(R.id.itemAcquisitionRecordTvStatus, item.customStatus)
        // The badge text comes from the record's customStatus string; setStatus only colours it by
        // the numeric type, so the two fields can disagree.
        setStatus(
            item.customStatusType,
            holder.getView<View>(R.id.itemAcquisitionRecordTvStatus) as TextView
        )
        holder.setText(R.id.itemAcquisitionRecordTvStatusMsg, item.customRemark)
        // Only the appended value is coloured and the label keeps the view's own colour; for
        // example, a 5-character label plus a 16-character createTime gives a span from 5 to 21.
        val blacks = ForegroundColorSpan(Color.parseColor("#333333"))
        if (!TextUtils.isEmpty(item.createTime)) {
            val s: SpannableStringBuilder =
                SpannableStringBuilder("最近浏览：").append(item.createTime)
            // Subtracting the value's length from the builder's length gives the index just after
            // the label, where the value starts.
            s.setSpan(
                blacks,
                s.length - item.createTime.length,
                s.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            holder.setText(R.id.itemAcquisitionRecordTvRecentlyViewed, s)
        }
        if (!TextUtils.isEmpty(item.distributionTime)) {
            val s: SpannableStringBuilder =
                SpannableStringBuilder("分配时间：").append(item.distributionTime)
            s.setSpan(
                blacks,
                s.length - item.distributionTime.length,
                s.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            holder.setText(R.id.itemAcquisitionRecordTvAllocatedTime, s)
        }
        // An empty time leaves the old text in place but hides the line, so stale text from a
        // recycled row is never visible.
        holder.getView<View>(R.id.itemAcquisitionRecordTvRecentlyViewed)!!.visibility =
            if (TextUtils.isEmpty(item.createTime)) View.GONE else View.VISIBLE

        holder.getView<View>(R.id.itemAcquisitionRecordTvAllocatedTime)!!.visibility =
            if (TextUtils.isEmpty(item.distributionTime)) View.GONE else View.VISIBLE
        // The source line is never hidden; it is cleared to an empty string instead, so a recycled
        // row shows no old source.
        if (!TextUtils.isEmpty(item.source)) {
            val s: SpannableStringBuilder = SpannableStringBuilder("来源  ").append(item.source)
            s.setSpan(blacks, s.length - item.source.length, s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            holder.setText(R.id.itemAcquisitionRecordTvSource, s)
        } else {
            holder.setText(R.id.itemAcquisitionRecordTvSource, "")
        }

        // The listener captures this item and is replaced on each rebind; it is set even when the
        // view is then hidden for an empty URL.
        holder.getView<View>(R.id.itemAcquisitionRecordTvCustomerPortrait)
            ?.setOnClickListener { WebViewLoad.load(item.httpUrl) }
        holder.getView<View>(R.id.itemAcquisitionRecordTvCustomerPortrait)!!.visibility = if (TextUtils.isEmpty(item.httpUrl)) View.GONE else View.VISIBLE

        // The receiving fragment reads these two bundle keys, so renaming them here breaks it; the
        // view is GONE for types other than 1, so it cannot be tapped then.
        itemAcquisitionRecordTvViewGuestFiles.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("sellCustomArchivesId", item.sellCustomArchivesId)
            bundle.putString("nickName", item.nickName)
            FragmentUtil.startFragment(context, GuestFileNewFragment::class.java, bundle)
        }

    }

    /**
     * Colours the status label by status:
     * 1 green, 0 and 2 red, 3 to 5 orange; other values keep the text colour.
     */
    fun setStatus(status: Int, textView: TextView) {
        // A new drawable is built on each call; for a status outside 0 to 5 it still replaces the
        // background, but with no fill colour set.
        val background = GradientDrawable()
        background.shape = GradientDrawable.RECTANGLE
        background.setCornerRadius(1f) // 设置圆角半径
        when (status) {
            0 -> {  // red
                textView.setTextColor(Color.parseColor("#FF6666"))
                // Each background uses the text colour with alpha 0x1A, about 10% opacity, giving
                // a faint tint of the same hue.
                background.setColor(Color.parseColor("#1AFF6666"))
            }
            1 -> {   // green
                textView.setTextColor(Color.parseColor("#56E176"))
                background.setColor(Color.parseColor("#1A56E176"))
            }
            2 -> {    // red
                textView.setTextColor(Color.parseColor("#FF6666"))
                background.setColor(Color.parseColor("#1AFF6666"))
            }
            3, 4 -> {   // orange
                textView.setTextColor(Color.parseColor("#FFB101"))
                background.setColor(Color.parseColor("#1AFFB101"))
            }
            5 -> { // orange
                textView.setTextColor(Color.parseColor("#FFB101"))
                background.setColor(Color.parseColor("#1AFFB101"))
            }

        }
        textView.setBackground(background)

    }


}
