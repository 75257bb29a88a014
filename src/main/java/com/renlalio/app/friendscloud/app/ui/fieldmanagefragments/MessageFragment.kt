/*
 * Lists message reminders fetched from "allmsg/messagereminder" with no parameters through
 * BaseEmptyFragement. Each row is bound in setConvert, and its click opens a screen chosen by the
 * item's messageKey. onResume calls loading() again once the fragment is initialized, so the list
 * is fetched anew whenever the screen comes back into view.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.alibaba.fastjson.JSONObject
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.MessageBean
import com.renlalio.app.friendscloud.app.mvvm.model.BaseEmptyModel
import com.renlalio.app.friendscloud.app.ui.base.BaseEmptyFragement
import com.renlalio.app.friendscloud.app.utils.Utils

class MessageFragment : BaseEmptyFragement<BaseEmptyModel, MessageBean>() {
    override fun setTitle(): String {
        return "消息提醒"
    }

    override fun getMethod(): String {
        return "allmsg/messagereminder"
    }

    override fun getParams(): JSONObject? {
        return null
    }

    override fun initList(): Boolean {
        return true
    }

    override fun processData(result: MessageBean) {

    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_xianguan_message
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    override fun getItemLayout(): Int {
        return R.layout.friendscloud_item_message_xianguan
    }

    override fun initView() {
        super.initView()
        emptyLayout.setMode(0)
    }

    override fun onResume() {
        super.onResume()
        // loading() runs only when isInit is set, so a resume before initialization does not start
        // a fetch.
        if (isInit) {
            loading()
        }
    }

    override fun setConvert(helper: ViewRecyclerHolder, item: MessageBean) {
        // The red dot shows only when haveRedPoint is exactly 1. Any other value hides it. Setting
        // both branches stops a reused row from keeping the previous item's dot state.
        if (item.haveRedPoint == 1) {
            helper.getView<View>(R.id.red_circle).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.red_circle).visibility = View.GONE
        }
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_content, item.msgInfo)
        helper.setText(R.id.tv_time, item.time)

        val ll_item = helper.getView<LinearLayout>(R.id.ll_item)
        val image_head = helper.getView<ImageView>(R.id.image_head)
        ImageLoaderManager.loadImage(item.icon, image_head)
        // The margin helper gets the row's adapter position, so the spacing can differ by
        // position.
        Utils.setSpecalMargin(
            helper.adapterPosition,
            ll_item,
            requireContext()
        )
        helper.itemView.setOnClickListener() {
            // Branches are checked in order. The three literal keys come first, then the value of
            // item.MESSAGE_TYPE_CASE_DATA, and any other key opens OtherMessageListFragment. For
            // example, "channel" opens ChaneelMessageListFragment. Every target starts with null
            // arguments, so none of them receives the clicked item.
            when (item.messageKey) {
                "secretary" -> {
                    startActivityToFragment(JuniorSecretaryFragment::class.java, null)
                }
                "channel" -> {
                    startActivityToFragment(ChaneelMessageListFragment::class.java, null)
                }
                "brokerage" -> {
                    startActivityToFragment(WarningMessageListFragment::class.java, null)
                }
                item.MESSAGE_TYPE_CASE_DATA -> {
//经纪案例数据消息
                    startActivityToFragment(CaseDataFragment::class.java, null)
                }
                else -> {
                    startActivityToFragment(OtherMessageListFragment::class.java, null)
                }
            }
        }
    }
}
