/*
 * Binds referral client rows with avatar, name, visit duration, project, phone, verification
 * badge, portrait icon and status, and keeps a single selection across the list. The selected
 * client lives in checkData. Clicking a row's checkbox replaces it and rebinds every row, so only
 * that row stays checked. Other click handlers open the portrait screen or dial the client's
 * number.
 */
package com.dalreria.salesTools.app.old.adapter

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ReferralClientBean
import com.dalreria.salesTools.app.old.ui.fragments.PortraitFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.utils.StatusBarHeightUtils
import com.dalreria.salesTools.app.old.utils.ViewState
import com.dalreria.salesTools.app.old.widget.CopyPhoneText
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.prinolor.android.utils.RxDataTool

class ReferralIntentionAdapter(data: List<ReferralClientBean>?) : CommonRecyclerAdapter<ReferralClientBean>(R.layout.yjsales_item_referral_intention, data) {

    /**
     * Holds the one selected client, or null when none is selected. It is compared with equals, so
     * an equal bean in a refreshed list still shows as checked. It is public, so callers can read
     * or preset the selection.
     */
    var checkData: ReferralClientBean? = null

    override fun convert(holder: ViewRecyclerHolder, item: ReferralClientBean) {
        val ckBox = holder.getView<CheckBox>(R.id.checkBox)
        ckBox.isChecked = checkData == item
        // A click always selects. Clicking the row that is already selected leaves it selected, so
        // this checkbox cannot clear the choice. The full refresh is what unchecks the previously
        // selected row.
        ckBox.setOnClickListener {
            checkData = item
            notifyDataSetChanged()
        }
        val headerImg = holder.getView<ImageView>(R.id.civ_header)
        ImageLoaderManager.loadImage(item.img, headerImg)
        holder.setText(R.id.tv_custom_name, item.customName)
                .setText(R.id.tv_browse_time, "浏览时长：" + item.visitTime)
                .setText(R.id.tv_building, "意向楼盘：" + item.buildingProjectName)

        val customerPhone = holder.getView<CopyPhoneText>(R.id.tv_phone_num)
        customerPhone.setText(item.customTel)
        customerPhone.textSize = 14f
        val tvTruth = holder.getView<TextView>(R.id.tv_truth)
        // A phoneCheck of 1 picks the first text, background and color together. Any other value,
        // including 0, picks the other set.
        tvTruth.text = if (item.phoneCheck == 1) "验真" else "未验真"
        tvTruth.setBackgroundResource(if (item.phoneCheck == 1) R.drawable.yjsales_state_truth else R.drawable.yjsales_state_truth_un)
        tvTruth.setTextColor(if (item.phoneCheck == 1) context.resources.getColor(R.color.message_point_color) else context.resources.getColor(R.color.yjsales_color_bbbbbb))

        val tvPortrait = holder.getView<ImageView>(R.id.iv_portrait)
        // An empty portrait value hides the icon. Otherwise the icon image depends on whether
        // isNewPortraint is 0, and a tap passes the portrait value as openId to the portrait
        // screen.
        if (RxDataTool.isNullString(item.portrait)) {
            tvPortrait.setVisibility(View.GONE)
        } else {
            tvPortrait.setImageResource(if (item.isNewPortraint == 0) R.mipmap.yjsales_portrait_ed else R.mipmap.yjsales_portrait_un)
            tvPortrait.setVisibility(View.VISIBLE)
            tvPortrait.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("openId", item.portrait)
                bundle.putBoolean("isNewCustomPortraint", true)
                FragmentUtil.startNewFragment(context, PortraitFragment::class.java, bundle)
                tvPortrait.setImageResource(R.mipmap.yjsales_portrait_un)
            }
        }
        holder.setText(R.id.tv_state, item.customStatus)
        val tvState = holder.getView<TextView>(R.id.tv_state)
        ViewState.setCustomState(item.customStatusCode, tvState, context)

        holder.getView<ImageView>(R.id.iv_call_phone).setOnClickListener { StatusBarHeightUtils.callPhone(context, item.customTel) }
    }
}
