/*
 * Binds one visitor record per row of a recycler list: avatar, name, phone, browse and share
 * counts, time, remark and a colored status tag. convert runs on every bind of a recycled row, so
 * each optional view has its visibility set in both branches, and click listeners are reattached
 * so they capture the current bean. The portrait link opens bean.httpUrl through WebViewLoad, and
 * the archive button starts GuestFileNewFragment with the archive id and nickname in a Bundle.
 */
package com.renlalio.app.friendscloud.app.adapter

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.allen.library.SuperButton
import com.dalreria.comm.library.utils.TurnFragmentUtil
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.prinolor.app.lib.web.utils.WebViewLoad
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.VisitorStorecordBean
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.GuestFileNewFragment
import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool

class VisitorRecordAdapter(context: Context, datas: List<VisitorStorecordBean.VisitorsToRecord>) :
    CommonRecyclerAdapter<VisitorStorecordBean.VisitorsToRecord>(
        context,
        datas,
        R.layout.friendscloud_item_visitorrecord
    ) {
    /**
     * bean is nullable, so every field is read with ?. and a missing record passes null on to the
     * views; the context used below comes from the base adapter.
     */
    override fun convert(helper: ViewRecyclerHolder, bean: VisitorStorecordBean.VisitorsToRecord?) {
        ImageLoaderManager.loadImage(bean?.headImgUrl, helper.getView<ImageView>(R.id.ivHeader))
        helper.setText(R.id.tv_name, bean?.nickName)
        helper.setText(R.id.tv_phone, bean?.tel)
        helper.setText(R.id.tv_browse_property, "浏览楼盘 ${bean?.brownTotal}次")
        helper.setText(R.id.tv_share_browse, "分享浏览 ${bean?.shareTotal}次")
        helper.setText(R.id.tv_share_time, bean?.createTime)
        helper.setText(R.id.tv_share_source, bean?.customRemark)
        helper.setText(R.id.tv_customStatus, bean?.customStatus)
        val colorStr: String
        val bgColorStr: String
        // Picks text and background colors for the status tag; for 0 and 1 the background is the
        // text color with a 1a alpha byte in front, giving a faint tint, while any other value,
        // including a null bean, falls to the orange pair.
        when (bean?.customStatusType) {
            0 -> {
                colorStr = "#ff5959"
                bgColorStr = "#1aff5959"
            }
            1 -> {
                colorStr = "#56e176"
                bgColorStr = "#1a56e176"
            }
            else -> {
                colorStr = "#ffb101"
                bgColorStr = "#1aff9407"
            }
        }
        (helper.getView(R.id.tv_customStatus) as TextView).setTextColor(Color.parseColor(colorStr))
        (helper.getView(R.id.tv_customStatus) as TextView).setBackgroundColor(
            Color.parseColor(
                bgColorStr
            )
        )
        // Visibility is set in both branches because rows are recycled; a row that hid the phone
        // for one record must show it again for the next.
        if (RxDataTool.isNullString(bean?.tel)) {
            (helper.getView(R.id.tv_phone) as TextView).visibility = View.GONE
        } else {
            (helper.getView(R.id.tv_phone) as TextView).visibility = View.VISIBLE
        }
        // The archive button appears only when sellCustomArchivesId is non-null, which the !! in
        // its click listener relies on.
        if (bean?.sellCustomArchivesId == null) {
            (helper.getView(R.id.tv_sellCustomArchives) as TextView).visibility = View.GONE
        } else {
            (helper.getView(R.id.tv_sellCustomArchives) as TextView).visibility = View.VISIBLE
        }
        // The portrait link is shown only when RxDataTool reports httpUrl as non-empty, the same
        // value its click passes to WebViewLoad.
        if (RxDataTool.isNullString(bean?.httpUrl)) {
            (helper.getView(R.id.tv_customer_portrait) as TextView).visibility = View.GONE
        } else {
            (helper.getView(R.id.tv_customer_portrait) as TextView).visibility = View.VISIBLE
        }
        val tv_truthState: SuperButton = helper.getView(R.id.btnTruthState)
        tv_truthState.text = bean?.visitTypeStr
        // The when yields the color string and apply uses it for both the text and the shape
        // stroke, so label and border match; 1 and 2 have their own colors, anything else
        // including null is green.
        when (bean?.visitCustomType) {
            1 -> {
                "#a67dff"
            }
            2 -> {
                "#ffc076"
            }
            else -> {
                "#56e176"
            }
        }.apply {
            tv_truthState.setTextColor(Color.parseColor(this))
            tv_truthState.setShapeStrokeColor(Color.parseColor(this)).setUseShape()
        }
        // Longer labels get narrower side padding: a 3-character visitTypeStr gets 5dp on each
        // side, while a 2-character or null one gets 10dp.
        if ((bean?.visitTypeStr?.length ?: 0) > 2) {
            tv_truthState.setPadding(
                ForPxTp.dp2px(context, 5f),
                0,
                ForPxTp.dp2px(context, 5f),
                0
            )
        }else{
            tv_truthState.setPadding(
                ForPxTp.dp2px(context, 10f),
                0,
                ForPxTp.dp2px(context, 10f),
                0
            )
        }
        (helper.getView(R.id.tv_customer_portrait) as TextView).setOnClickListener {
            WebViewLoad.load(bean?.httpUrl)
        }
        (helper.getView(R.id.tv_sellCustomArchives) as TextView).setOnClickListener {
            // The fragment receives sellCustomArchivesId and nickName in this Bundle; bean is the
            // record captured when this row was last bound.
            var bundle: Bundle = Bundle()
            bundle.putInt("sellCustomArchivesId", bean!!.sellCustomArchivesId!!)
            bundle.putString("nickName", bean!!.nickName)
            TurnFragmentUtil.startFragment(
                context,
                GuestFileNewFragment::class.java,
                bundle
            )
        }
    }
}
