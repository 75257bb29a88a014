/*
 * Binds each ShopListBean into one customer row, showing avatar, name, phone, times, source and a
 * detail line, and wires taps to web pages, a phone call and two fragments. convert first sets
 * default visibility and phone text. The when on inputFlag then overrides the action button, call
 * icon and phone display for each archive state. A final check on memberTel hides the call icon
 * last. Each click listener builds its Bundle or URL from the item captured when the row was
 * bound.
 */
package com.dalreria.salesTools.app.old.adapter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ShopListBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ShareCustomViewModel
import com.dalreria.salesTools.app.old.ui.fragments.consultant.CreateFileFragment
import com.dalreria.salesTools.app.old.ui.fragments.consultant.GuestFileDetailFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.utils.StatusBarHeightUtils
import com.dalreria.salesTools.app.old.widget.CopyPhoneText
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.prinolor.app.lib.web.utils.WebViewLoad

import org.prinolor.android.utils.RxDataTool

class ShareAboutAdapter(context: Context, datas: List<ShopListBean>,viewModel:ShareCustomViewModel) :
    CommonRecyclerAdapter<ShopListBean>(context, datas, R.layout.yjsales_item_share_custom) {
    private var mViewModel:ShareCustomViewModel=viewModel
    /**
     * Returns without touching any view when either the holder or the item is null.
     */
    override fun convert(holder: ViewRecyclerHolder?, item: ShopListBean?) {
        if (item == null || holder == null) {
            return
        }
        ImageLoaderManager.loadImage(
            item?.headimgurl,
            holder.getView(R.id.civ_header) as ImageView
        )
        // The fission label appears only when RxDataTool does not report fissionUrl as a null
        // string; tapping it loads that URL.
        if (RxDataTool.isNullString(item?.fissionUrl)){
            (holder.getView(R.id.tv_fission) as TextView).visibility = View.GONE
        }else{
            (holder.getView(R.id.tv_fission) as TextView).visibility = View.VISIBLE
        }
        // Visibility, text and copy state are set here on every bind as defaults, because the
        // inputFlag 2, 4 and 5 branch below replaces the text and hides copy.
        val tvPhone = holder.getView(R.id.tv_phone) as CopyPhoneText
        tvPhone.visibility = if (TextUtils.isEmpty(item?.memberTel)) View.GONE else View.VISIBLE
        tvPhone.setTextColor(R.color.text_black)
        tvPhone.text = item?.memberTel
        tvPhone.isHideCopy(false)
        holder.setText(R.id.tv_custom_name, item?.nickName)
            .setText(R.id.tv_alotTime, item?.distributionTime)
            .setText(R.id.tv_last_browse_time, item?.lastTime)
            .setText(R.id.tv_src, item?.src)
        // The allotment and last-browse rows collapse when their time string counts as null for
        // RxDataTool, though their text is still set above.
        if (RxDataTool.isNullString(item?.distributionTime)){
            (holder.getView(R.id.rl_alotTime) as LinearLayout).visibility = View.GONE
        }else{
            (holder.getView(R.id.rl_alotTime) as LinearLayout).visibility = View.VISIBLE
        }
        if (RxDataTool.isNullString(item?.lastTime)){
            (holder.getView(R.id.layoutLastTime) as LinearLayout).visibility = View.GONE
        }else{
            (holder.getView(R.id.layoutLastTime) as LinearLayout).visibility = View.VISIBLE
        }
        // INVISIBLE rather than GONE keeps the detail line's space in the layout, and its previous
        // text is left as it was.
        if (RxDataTool.isNullString(item?.inputDetail)){
            (holder.getView(R.id.tv_created) as TextView).visibility = View.INVISIBLE
        }else{
            (holder.getView(R.id.tv_created) as TextView).visibility = View.VISIBLE
            (holder.getView(R.id.tv_created) as TextView).text = item?.inputDetail
        }
        (holder.getView(R.id.tv_fission) as TextView).setOnClickListener {
            WebViewLoad.load(item?.fissionUrl)
        }
        val tvButton = holder.getView(R.id.tv_button) as TextView
        // The archive state decides which action button is offered
        when(item.inputFlag){
            // Flag 0 hides both the action button and the call icon.
            0->{
                tvButton.visibility=View.GONE
                (holder.getView(R.id.iv_call_phone) as ImageView).visibility=View.GONE
            }
            1->{
                tvButton.visibility=View.VISIBLE
                tvButton.text = "建档"
                tvButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.yjsales_createfile_ic, 0, 0, 0)
                (holder.getView(R.id.iv_call_phone) as ImageView).visibility=View.VISIBLE
                // The listener captures this item, so the bundle carries its phone, openId and
                // avatar URL, with createType 5, to CreateFileFragment.
                tvButton.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putInt("createType",5)
                    bundle.putString("tel",item?.memberTel)
                    bundle.putString("openId",item?.openId)
                    bundle.putString("hederUrl",item?.headimgurl)
                    FragmentUtil.startFragment(context, CreateFileFragment::class.java,bundle)
                }
            }
            // For flags 2, 4 and 5 no action is offered, and the phone text becomes the value
            // StatusBarHeightUtils.phoneNoState returns for memberTel, with copy hidden.
            2,4,5->{
                tvButton.visibility=View.GONE
                (holder.getView(R.id.iv_call_phone) as ImageView).visibility=View.GONE
                tvPhone.text = StatusBarHeightUtils.phoneNoState(item?.memberTel)
                tvPhone.isHideCopy(true)
            }
            // Flag 3 opens GuestFileDetailFragment with sellCustomArchivesId under customId, and
            // hides the detail line even when inputDetail made it visible above.
            3->{
                tvButton.visibility=View.VISIBLE
                tvButton.text = "客档"
                tvButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.yjsales_guestfile, 0, 0, 0)
                (holder.getView(R.id.iv_call_phone) as ImageView).visibility=View.VISIBLE
                (holder.getView(R.id.tv_created) as TextView).visibility = View.INVISIBLE
                tvButton.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("customId",(item?.sellCustomArchivesId))
                    FragmentUtil.startFragment(context, GuestFileDetailFragment::class.java,bundle)
                }
            }
        }
        // Runs after the when so that a missing phone hides the call icon even where flag 1 or 3
        // has just made it visible.
        if (RxDataTool.isNullString(item?.memberTel)){
            (holder.getView(R.id.iv_call_phone) as ImageView).visibility = View.GONE
        }
        (holder.getView(R.id.iv_call_phone) as ImageView).setOnClickListener {
            StatusBarHeightUtils.callPhone(context, item?.memberTel)
        }
        (holder.getView(R.id.rlayout_view) as RelativeLayout).setOnClickListener {
            // Row taps open httpUrl only when one is present.
            if (!RxDataTool.isNullString(item?.httpUrl)) {
                WebViewLoad.load(item?.httpUrl)
            }
        }
        (holder.getView(R.id.view_isread) as View).visibility = View.VISIBLE
        (holder.getView(R.id.tv_customerportrait) as TextView).setOnClickListener {
            // The unread dot is set visible on every bind before this listener, so hiding it here
            // lasts only until the row is bound again.
            WebViewLoad.load(item?.httpUrl)
            (holder.getView(R.id.view_isread) as View).visibility = View.GONE
        }
    }
}
