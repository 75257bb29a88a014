/*
 * Lists client comments and questions from "adviser/notice/reviewquestions" with no request
 * parameters, and lets the consultant discard or reply to each one. Replying is a two-step flow:
 * the row's click saves the comment in clientQuestionBean and asks the view model to check the
 * reply total. A showSuccess with state 1 then opens ReplyFragment for a result with that saved
 * comment, and a RESULT_OK result calls reset(). Separately, any String event from
 * registerObserver clears the loaded rows and reloads from page 1.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CommImageAdapter
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ClientQuestionBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ClientQuestionModel
import com.dalreria.salesTools.app.old.ui.base.BaseEmptyFragement
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool

class ClientQeustionFragment : BaseEmptyFragement<ClientQuestionModel, ClientQuestionBean>() {
    override fun getItemLayout(): Int {
        return R.layout.yjsales_item_comment_question
    }

    /**
     * Holds the comment whose reply button was tapped last, so showSuccess knows which comment to
     * open; it is never cleared, so a later state-1 success reuses the last one.
     */
    var clientQuestionBean: ClientQuestionBean? = null

    override fun setConvert(helper: ViewRecyclerHolder, item: ClientQuestionBean) {
        ImageLoaderManager.loadImage(item.memberHeadimg, helper.getView<ImageView>(R.id.iv_header))
        helper.setText(R.id.tv_name, item.memberNickname)
                .setText(R.id.tv_check, item.visitTypeStatus)
                .setText(R.id.tv_content, item.commentContent)
                .setText(R.id.tv_time, item.createTime)
        // Discarding goes straight to the view model with the comment id; no confirmation is shown
        // here.
        helper.getView<TextView>(R.id.tv_discard).setOnClickListener { v -> mViewModel.discardComment(item.memberBuildingCommentId) }
        helper.getView<TextView>(R.id.tv_reply).setOnClickListener { v ->
            clientQuestionBean = item
            // The bean is stored before the check call so that it is already set when the success
            // callback arrives.
            mViewModel.checkreplytotal(item.memberBuildingCommentId)
        }
        val rvPic = helper.getView<RecyclerView>(R.id.rv_pic)
        // Rows with no picture string hide the image grid, so a recycled row does not keep the
        // previous item's images.
        if (RxDataTool.isNullString(item.commentPic)) {
            rvPic.visibility = View.GONE
        } else {
            rvPic.visibility = View.VISIBLE
            // The picture field is a comma-separated list; for example "a.jpg,b.jpg" becomes two
            // entries for CommImageAdapter.
            val pics = item.commentPic.split(",")
            CommImageAdapter(thisFragment, rvPic, 3, null, null).setList(pics)
        }
    }

    override fun dataObserver() {
        super.dataObserver()
        // On a String event, the loaded rows are dropped and pageIndex returns to 1 before
        // loading(), so the list is fetched again from its first page.
        registerObserver(String::class.java).observe(this, androidx.lifecycle.Observer {
            if (datas != null)
                datas!!.clear()
            pageIndex = 1
            loading()
        })
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_client_question
    }

    override fun getMethod(): String {
        return "adviser/notice/reviewquestions"
    }

    override fun getParams(): JSONObject? {
        return null
    }

    override fun initList(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        emptyLayout.setMode(1)
        view!!.findViewById<TextView>(R.id.tv_replay_history)
                .setOnClickListener { v -> startActivityToFragment(ReplyHistoryFragment::class.java, null) }
        headerLayout?.let {
            it.menuOneView?.setOnClickListener { view ->
                SureCancelDialog.get(thisContext)
                        .show("评论提问说明", getString(R.string.yjsales_comment_msg), "我知道了", 3)
            }
        }
        val footerView = View(context)
        // A blank footer 90 dp tall, converted to pixels for the activity, is added below the
        // list; on a density of 2 that is 180 px.
        footerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ForPxTp.dip2px(activity, 90f))
        adapter.setFooterView(footerView)
    }

    override fun setTitle(): String {
        return "评论提问"
    }

    private val REQUES_CODE_FOR_SAVE_REPLEY = 291

    override fun showSuccess(state: Int, msg: String) {
        // Only state 1 opens the reply screen; other success states are ignored.
        if (state == 1 && clientQuestionBean != null) {
            val bundle = Bundle()
            bundle.putSerializable("comment", clientQuestionBean)
            startActivityToFragmentForResult(ReplyFragment::class.java, bundle, REQUES_CODE_FOR_SAVE_REPLEY)
        }
    }

    override fun showError(state: Int, msg: String) {
        // State 1 shows the message in the empty layout; states 2 and above, and any other state,
        // show it as a toast.
        when (state) {
            1 -> emptyLayout!!.showError(msg)
            2 -> toast(msg)
            else ->  {toast(msg)

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return from the reply screen started with request code 291 triggers
        // reset().
        if (requestCode == REQUES_CODE_FOR_SAVE_REPLEY && resultCode == Activity.RESULT_OK) {
            reset()
        }
    }
}
