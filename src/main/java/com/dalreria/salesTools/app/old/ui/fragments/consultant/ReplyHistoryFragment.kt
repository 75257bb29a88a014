package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.XPopupImageLoader
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ReplyHistoryBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ClientQuestionModel
import com.dalreria.salesTools.app.old.ui.base.BaseEmptyFragement
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.prinolor.android.utils.RxDataTool
import java.io.File

class ReplyHistoryFragment : BaseEmptyFragement<ClientQuestionModel, ReplyHistoryBean>() {

    override fun getItemLayout(): Int = R.layout.yjsales_item_comment_question_history

    override fun getParams(): JSONObject? = null

    override fun getMethod(): String = "adviser/notice/historicalreply"

    override fun setTitle(): String = "回复历史"

    override fun initList(): Boolean = true

    /**
     * Binds one history entry to a recycled row, so every section sets its visibility in both
     * branches; otherwise a reused row could keep the pictures or reply of an earlier entry.
     */
    override fun setConvert(helper: ViewRecyclerHolder, item: ReplyHistoryBean) {
        ImageLoaderManager.loadImage(item.memberHeadimg,helper.getView(R.id.iv_header))
        helper.setText(R.id.tv_name, item.memberNickname)
                .setText(R.id.tv_check, item.visitTypeStatus)
                .setText(R.id.tv_content, item.commentContent)
                .setText(R.id.tv_create_time, item.createTime)

        // The picture grid gets a new layout manager and adapter on every bind, built from this
        // entry's own picture list.
        var rvPic: RecyclerView = helper.getView(R.id.rv_pic)
        if (!RxDataTool.isNullString(item.commentPic)) {
            rvPic.visibility = View.VISIBLE
            // commentPic is one comma-separated string, so "a.jpg,b.jpg" gives two grid cells; an
            // empty piece between commas would still become a cell.
            val split = item.commentPic.split(",")
            var datas: ArrayList<String> = ArrayList()
            datas.addAll(split)
            rvPic.layoutManager = GridLayoutManager(activity, 3)
            rvPic.adapter = object : CommonRecyclerAdapter<String>(R.layout.yjsales_item_comment_img, datas) {
                override fun convert(helper: ViewRecyclerHolder, item: String?) {
                    var iv = helper.getView<ImageView>(R.id.iv)
                    val layoutParam = iv.layoutParams as FrameLayout.LayoutParams
                    // The row position modulo 3 picks the column alignment in the three-column
                    // grid: position 4 gives 1, so that image is centred, and position 5 gives 2,
                    // so it sits right.
                    when (helper.layoutPosition % 3) {
                        0 -> layoutParam.gravity = Gravity.LEFT
                        1 -> layoutParam.gravity = Gravity.CENTER
                        2 -> layoutParam.gravity = Gravity.RIGHT
                    }
                    ImageLoaderManager.loadImage(item,iv)
                    // Tapping opens a full-screen viewer over the whole picture list, starting at
                    // the tapped image and loading through the inner ImageLoader.
                    iv.setOnClickListener {
                        XPopup.Builder(context)
                                .asImageViewer(iv, helper.getAdapterPosition(), datas, { popupView, position ->
                                    // 作用是当Pager切换了图片，需要更新源View
                                    popupView.updateSrcView(iv);
                                }, ImageLoader())
                                .show();
                    }
                }
            }
        } else {
            rvPic.visibility = View.GONE
        }

        // The reply block and its discard button appear only when the entry carries a replyDetail.
        if (item.replyDetail!=null) {
            helper.getView<View>(R.id.ll_reply).visibility = View.VISIBLE
            helper.setText(R.id.tv_time,item.replyDetail.answerTime)
            helper.setText(R.id.tv_reply_content,item.replyDetail.answerContent)
            helper.getView<View>(R.id.tv_discard).setOnClickListener{
                // replyDetail is checked again when the button is clicked, before the confirmation
                // dialog is built.
                if (item.replyDetail!=null){
                    var sureCancelDialog = SureCancelDialog.get(thisContext)
                    sureCancelDialog.setOnConfirmListener {
                        // The delete request sends both the reply id and the parent comment id to
                        // the view model, and it runs only after the user confirms.
                        mViewModel.deleteComment(item.replyDetail.memberBuildingCommentAnswerId,item.memberBuildingCommentId)
                    }.show("删除回复","删除后，该回复将不再客户端显示！","取消","确定")
                }
            }

        }else{
            helper.getView<View>(R.id.ll_reply).visibility = View.GONE
        }
    }

    /**
     * Supplies images to the viewer through Glide, using the shared request options: original
     * size, with the same placeholder for loading and failure.
     */
    inner class ImageLoader : XPopupImageLoader {
        override fun loadImage(position: Int, url: Any, imageView: ImageView) {
            Glide.with(imageView).load(url).apply(getRequestOptions()).into(imageView)
        }

        override fun getImageFile(context: Context, uri: Any): File {
            TODO("not implemented")
        }
    }

    override fun dataObserver() {
        super.dataObserver()
        // A String posted on this observer channel is treated as a success message, such as the
        // result of a delete, and it triggers a full reload.
        registerObserver(String::class.java).observe(this, Observer<String> {
            toastSuccess(it)
            // Clearing the data and resetting pageIndex to 1 before loading makes the list refetch
            // from the first page, so the old rows are not kept alongside the new ones.
            datas?.clear()
            pageIndex = 1
            loading()
        })
    }

    //默认的glideRequest
    private fun getRequestOptions(): RequestOptions = RequestOptions()
            .override(Target.SIZE_ORIGINAL)
            .placeholder(R.mipmap.perchbig_ico)
            .error(R.mipmap.perchbig_ico)

    /**
     * 根据错误类型去显示错误
     */
    override fun showError(state: Int, msg: String) {
        // For state 1, an empty list shows the message in the empty layout, while a list with data
        // only gets a toast and stays visible; state 3 always toasts, and other states are
        // ignored.
        when (state) {
            1 ->
                if (datas == null || datas.size <= 0) emptyLayout!!.showError(msg)
                else toastError(msg)
            3 -> toastError(msg)
        }
    }
}
