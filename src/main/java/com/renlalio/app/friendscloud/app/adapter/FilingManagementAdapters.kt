/*
 * Shows filing records with avatar, nickname, phone, visit count, time and an archive-state
 * message, and two row actions. tv_list opens CustomerNewFragment with the row's openId and
 * paramTel. tv_related stores the row and calls onRelated. The caller then calls
 * toCreateFileFragment to open CreateGuestFileFragment for that stored row. If called before any
 * tap, it does nothing.
 */
package com.renlalio.app.friendscloud.app.adapter

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.allen.library.SuperButton
import com.dalreria.comm.library.adapter.CommonRecyclerAdapter
import com.dalreria.comm.library.utils.TurnFragmentUtil
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.EmptyLayout
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilingManagementDetailBean
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.CreateGuestFileFragment
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.CustomerNewFragment
import org.prinolor.android.utils.RxDataTool

/**
 * emptyLayout and the refresh, load-more and error callbacks go straight to the base adapter;
 * onRelated is told of the row whose "继续编辑" / "关联建档" was tapped.
 */
class FilingManagementAdapters(
    emptyLayout: EmptyLayout,
    onRefresh: (() -> Unit)? = null,
    onLoadMore: (() -> Unit)? = null,
    onError: (() -> Unit)? = null,
    private val onRelated: ((FilingManagementDetailBean.ListBean) -> Unit)? = null
) : CommonRecyclerAdapter<FilingManagementDetailBean.ListBean>(
    R.layout.friendscloud_item_filingmanagementdetail_down,
    emptyLayout,
    onRefresh,
    onLoadMore,
    onError
) {

    /** The row whose tv_related was tapped last; toCreateFileFragment opens its file. */
    private var currentBean: FilingManagementDetailBean.ListBean? = null

    override fun convert(holder: ViewRecyclerHolder, item: FilingManagementDetailBean.ListBean) {
        var btnTruthState = holder.getView<SuperButton>(R.id.btnTruthState)
        var tvName = holder.getView<TextView>(R.id.tv_name)
        var ll_wx = holder.getView<LinearLayout>(R.id.ll_wx)
        var tv_wx = holder.getView<TextView>(R.id.tv_wx)
        var tv_phone = holder.getView<TextView>(R.id.tv_phone)
        var tv_visitcount = holder.getView<TextView>(R.id.tv_visitcount)
        var tv_distribution = holder.getView<TextView>(R.id.tv_distribution)
        var ll_distribution = holder.getView<LinearLayout>(R.id.ll_distribution)
        var tv_own = holder.getView<TextView>(R.id.tv_own)
        var ll_own = holder.getView<LinearLayout>(R.id.ll_own)
        var tv_message = holder.getView<TextView>(R.id.tv_message)
        var tv_time = holder.getView<TextView>(R.id.tv_time)
        var tv_list = holder.getView<TextView>(R.id.tv_list)
        var tv_releted = holder.getView<TextView>(R.id.tv_related)
        var tv_img = holder.getView<ImageView>(R.id.ivHeader)
        // The second-time block is shown in every row.
        holder.getView<View>(R.id.ll_secondTime).visibility = View.VISIBLE
        holder.setText(R.id.tv_secondTime, item.secondTime)
        // The record list link appears only for archivesFlag 2 or 3.
        if (item.archivesFlag == 3 || item.archivesFlag == 2 ) {
            tv_list?.visibility = View.VISIBLE
        } else {
            tv_list?.visibility = View.GONE
        }
        // Flag 1 gives "无客档" and 2 gives "存在非保护客档". Any other value, 0 and 3 included, gives
        // "存在保护客档".
        when (item.archivesFlag) {
            1 -> {
                tv_message?.text = "无客档"
            }

            2 -> {
                tv_message?.text = "存在非保护客档"
            }

            else -> {
                tv_message?.text = "存在保护客档"
            }
        }
        // These four views are hidden in every row, even though tv_wx, tv_distribution and tv_own
        // still receive text below.
        ll_wx?.visibility = View.GONE
        ll_distribution?.visibility = View.GONE
        ll_own?.visibility = View.GONE
        btnTruthState?.visibility = View.GONE
        tvName?.text = item.nickName
        // If isNullString reports no manage id, flag 3 hides the link and any other flag shows
        // "关联建档". If an id is present, "继续编辑" shows regardless of flag.
        if (RxDataTool.isNullString(item.sellCustomArchivesManageId))
        {
            if (item.archivesFlag == 3){
                tv_releted?.visibility = View.GONE
            }
            else
            {
                tv_releted?.visibility = View.VISIBLE
                tv_releted?.text = "关联建档"
            }
        }
        else {
            tv_releted?.visibility = View.VISIBLE
            tv_releted?.text = "继续编辑"
        }
        ImageLoaderManager.loadImage(item.headimgurl, tv_img)
        tv_phone?.text = item.memberTel ?: ""
        tv_wx?.text = item.nickName ?: ""
        tv_distribution?.text = item.firstInfo ?: ""
        tv_own?.text = item.belongInfo ?: ""
        // Example: total "5" shows "5次"; a null total shows "0次".
        tv_visitcount?.text = (item.total ?: "0") + "次"
        // Time and manager name are joined by two spaces, and either null becomes empty.
        tv_time?.text = (item.time ?: "") + "  " + (item.manageName ?: "")

        tv_list?.setOnClickListener {
            var bundle = Bundle()
            bundle.putString("openId", item.openId)
            bundle.putString("paramTel", item.paramTel)
            TurnFragmentUtil.startFragment(
                context,
                CustomerNewFragment::class.java,
                bundle
            )
        }
        // The row is kept for toCreateFileFragment, which runs once onRelated's check allows it.
        tv_releted?.setOnClickListener {
            currentBean = item
            onRelated?.invoke(item)
        }
    }

    /**
     * currentBean is not cleared after navigating, so a second call opens the same row again.
     */
    fun toCreateFileFragment() {
        val bean = currentBean ?: return
        val bundle = Bundle()
        bundle.putString("sellCustomArchivesManageId", bean.sellCustomArchivesManageId)
        bundle.putString("openId", bean.openId)
        bundle.putString("headimgurl", bean.headimgurl)
        bundle.putString("memberTel", bean.memberTel)
        TurnFragmentUtil.startFragment(context, CreateGuestFileFragment::class.java, bundle)
    }
}
