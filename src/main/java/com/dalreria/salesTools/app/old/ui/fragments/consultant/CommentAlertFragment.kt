/*
 * Shows a list of comments on customer files, loaded from the "adviser/notice/cdtcommentlist"
 * endpoint with no request parameters, one row per CdtCommentListBean. The base fragment uses
 * getMethod and getParams to make the request and passes the response to processData, which hands
 * the list to setAdapter; setConvert then binds each row. The list is loaded again through reset()
 * when the fragment resumes after its first load, and whenever an EditEven arrives on EventBus.
 * The EventBus registration made in initView is paired with the unregistration in onDestroy.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSONObject
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.event.EditEven
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CommentAlertWrap
import com.dalreria.salesTools.app.old.mvvm.mode.BaseEmptyModel
import com.dalreria.salesTools.app.old.ui.base.BaseObjectFragement
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.utils.ViewState
import com.dalreria.salesTools.app.old.widget.CopyPhoneText
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommentAlertFragment : BaseObjectFragement<BaseEmptyModel, CommentAlertWrap, CommentAlertWrap.CdtCommentListBean>() {

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_comment_alert
    }

    override fun setTitle(): String {
        return "销经评论"
    }

    override fun onResume() {
        super.onResume()
        // This skips the resume that follows the initial load, so it does not fire a second
        // request; every later resume refreshes the list.
        if (!isFirstLoading) {
            reset()
        }
    }

    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)
    }

    override fun getMethod(): String {
        return "adviser/notice/cdtcommentlist"
    }

    /**
     * Starts true and is cleared by processData once data has arrived, which is what onResume
     * checks before reloading.
     */
    var isFirstLoading = true

    override fun processData(result: CommentAlertWrap?) {
        isFirstLoading = false
        // The non-null assertion makes a null result throw here instead of showing an empty list.
        setAdapter(result!!.cdtCommentList)
    }

    /**
     * Delivered on the main thread, so reset() can touch the list views directly; any EditEven
     * posted while this fragment is registered triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EditEven) {
        reset()
    }

    override fun getItemLayout(): Int {
        return R.layout.yjsales_item_pending_follow_file
    }

    override fun getParams(): JSONObject {
        val params = JSONObject()
        return params
    }

    override fun setConvert(helper: ViewRecyclerHolder, item: CommentAlertWrap.CdtCommentListBean) {

        ImageLoaderManager.loadImage(item.headImgurl, helper.getView<ImageView>(R.id.iv_header))
        helper.setText(R.id.tv_name, item.realName)
                .setText(R.id.tv_time, "评论时间\t\t" + item.distributionTime)
                .setText(R.id.tv_classify, item.archivesGroup)
                .setText(R.id.tv_classify_progress, item.archivesIntelligentClassification + " " + item.dealPrediction)
                .setText(R.id.tv_status_str, item.dealStatusStr)

        val copyPhoneText = helper.getView<CopyPhoneText>(R.id.tv_phone)
        copyPhoneText.setText(item.tel)

        val tvCheck = helper.getView<TextView>(R.id.tv_check)
        // A value of 1 styles the label as checked and 0 as unchecked, each with its own
        // background, text color and text.
        if (item.isCheckTrue == 1) {
            tvCheck.setBackgroundResource(R.drawable.yjsales_state_truth)
            tvCheck.setTextColor(ContextCompat.getColor(thisContext, R.color.message_point_color))
            tvCheck.text = "验真"
        } else if (item.isCheckTrue == 0) {
            tvCheck.setBackgroundResource(R.drawable.yjsales_state_truth_un)
            tvCheck.setTextColor(ContextCompat.getColor(thisContext, R.color.yjsales_color_bbbbbb))
            tvCheck.text = "未验真"
        }
        // The call icon is hidden on every row, so the number is reachable only through the
        // CopyPhoneText view.
        helper.getView<ImageView>(R.id.iv_call_phone).visibility = View.GONE

        // Runs after the chained setText calls, so it acts on a view that already holds
        // dealStatusStr.
        ViewState.setCustomState(item.dealStatus, helper.getView<TextView>(R.id.tv_status_str), thisContext)


        // Opens GuestFileDetailFragment for this row's archive, passing the id as a string, read
        // status "2" and the new-portrait flag.
        helper.getView<View>(R.id.tv_search).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("customId", item.sellCustomArchivesId.toString() + "")
            bundle.putString("isReadStatus", "2")
            bundle.putBoolean("isNewCustomPortraint", true)
            // activity!! throws if the fragment is detached when the tap is handled.
            FragmentUtil.startFragment(activity!!, GuestFileDetailFragment::class.java, bundle)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
