/*
 * Binds each online member row with name, phone, share text, source, avatar, last browse time and
 * allotment time, hiding the optional sections whose field is empty. A checkbox, shown only when
 * levelId is not 0, writes its state back into item.isChecked and then calls the abstract
 * isCheckAll so a subclass can update its select-all state. inputFlag picks the name color and the
 * color pair of the input-detail tag. Only flag 3 shows a button that opens
 * GuestFileDetailFragment for the row's archive. When httpUrl is set, a portrait link opens it
 * through WebViewLoad.
 */
package com.dalreria.salesTools.app.old.adapter

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.OnLineBean
import com.dalreria.salesTools.app.old.ui.fragments.sell.GuestFileDetailFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.prinolor.app.lib.web.utils.WebViewLoad

import org.prinolor.android.utils.RxDataTool

abstract class OnLineSellAdapter(
        data: kotlin.collections.List<OnLineBean.MemberListBean>?,
        private val levelId: Int
):
    com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter<OnLineBean.MemberListBean>(R.layout.yjsales_item_online_custom, data) {

    /**
     * Called after every checkbox change, once item.isChecked already holds the new value.
     */
    abstract fun isCheckAll()

    override fun convert(holder: ViewRecyclerHolder, item: OnLineBean.MemberListBean) {
        val ckItem = holder.getView<CheckBox>(R.id.ckItem)
        // levelId is fixed for the adapter, so either every row shows the checkbox or none does.
        if (levelId==0){
            ckItem.visibility = View.GONE
        }else{
            ckItem.visibility = View.VISIBLE
        }
        if (!RxDataTool.isNullString(item.src)) {
            holder.getView<LinearLayout>(R.id.layoutScr).visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the source block's space in the layout, unlike the GONE used for the
            // time sections below.
            holder.getView<LinearLayout>(R.id.layoutScr).visibility = View.INVISIBLE
        }
        holder.setText(R.id.tv_custom_name, item.nickName)
        holder.setText(R.id.tv_phone, item.memberTel)
        holder.setText(R.id.tvShareText, item.shareText)
        holder.setText(R.id.tv_src, item.src)
        ImageLoaderManager.loadImage(item.headImgUrl,holder.getView<ImageView>(R.id.civ_header))
        holder.setText(R.id.tv_last_browse_time, item.lastTime)
        holder.setText(R.id.tv_alotTime, item.distributionTime)
        if (RxDataTool.isNullString(item.distributionTime)) {
            holder.getView<LinearLayout>(R.id.layout_alotTime).visibility = View.GONE
        } else {
            holder.getView<LinearLayout>(R.id.layout_alotTime).visibility = View.VISIBLE
        }
        if (RxDataTool.isNullString(item.lastTime)) {
            holder.getView<LinearLayout>(R.id.layout_lastTime).visibility = View.GONE
        } else {
            holder.getView<LinearLayout>(R.id.layout_lastTime).visibility = View.VISIBLE
        }
        // A new listener replaces the one from this view's previous item, so a change only ever
        // writes to the item now bound.
        ckItem.setOnCheckedChangeListener { buttonView, isChecked ->
            item.isChecked=isChecked
           isCheckAll()
        }
        // Set after the listener, so if a recycled checkbox differs from item.isChecked the
        // listener fires, writes the same value back and calls isCheckAll.
        ckItem.isChecked=item.isChecked
        val tvInputDetail = holder.getView<TextView>(R.id.tvInputDetail)
        // Flag 0 uses one name color resource; every other flag uses the other.
        if (item.inputFlag ==0) {
            holder.getView<TextView>(R.id.tv_custom_name).setTextColor(context.resources.getColor(R.color.yjsales_color_FFC3C3C3,null))
        } else {
            holder.getView<TextView>(R.id.tv_custom_name).setTextColor(context.resources.getColor(R.color.yjsales_color_333333,null))
        }
        if (RxDataTool.isNullString(item.memberTel)) {
            holder.getView<TextView>(R.id.tv_phone).setVisibility(View.GONE)
        } else {
            holder.getView<TextView>(R.id.tv_phone).setVisibility(View.VISIBLE)
        }
        tvInputDetail.text = item.inputDetail
        // The button is hidden first and only flag 3 shows it again, so a recycled row never keeps
        // it from an earlier item.
        holder.getView<TextView>(R.id.tv_button).setVisibility(View.GONE)
        // Flags 0 and 1 share one color pair, 2, 4 and 5 share another, and 3 has its own; any
        // other value sets nothing, so the tag keeps the colors from the view's previous bind.
        when (item.inputFlag) {
            0, 1 -> {
                tvInputDetail.setBackgroundColor(Color.parseColor("#1AFF6666"))
                tvInputDetail.setTextColor(Color.parseColor("#FFFF6666"))
            }
            2 -> {
                tvInputDetail.setBackgroundColor(Color.parseColor("#1AFFA70E"))
                tvInputDetail.setTextColor(Color.parseColor("#FFFFA70E"))
            }
            4, 5 -> {
                tvInputDetail.setBackgroundColor(Color.parseColor("#1AFFA70E"))
                tvInputDetail.setTextColor(Color.parseColor("#FFFFA70E"))
            }
            3 -> {
                tvInputDetail.setBackgroundColor(Color.parseColor("#1A56E176"))
                tvInputDetail.setTextColor(Color.parseColor("#FF56E176"))
                holder.getView<TextView>(R.id.tv_button).setVisibility(View.VISIBLE)
            }
            else -> {
            }
        }
        // Passes sellCustomArchivesId under the key "customId"; the listener is set on every row
        // but the button is visible only for flag 3.
        holder.getView<TextView>(R.id.tv_button).setOnClickListener { v ->
            val bundle = Bundle()
            bundle.putString("customId", item.sellCustomArchivesId)
            FragmentUtil.startFragment(context, GuestFileDetailFragment::class.java, bundle)
        }
        if (!RxDataTool.isNullString(item.httpUrl)) {
            holder.getView<TextView>(R.id.tv_customerportrait).setVisibility(View.VISIBLE)
        } else {
            holder.getView<TextView>(R.id.tv_customerportrait).setVisibility(View.GONE)
        }
        // item.httpUrl is read on click, and the view can only be tapped when the URL is not
        // empty.
        holder.getView<TextView>(R.id.tv_customerportrait).setOnClickListener { v -> WebViewLoad.load(item.httpUrl) }
    }
}
