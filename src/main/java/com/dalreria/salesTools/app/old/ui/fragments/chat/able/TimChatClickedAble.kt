/*
 * Routes the chat screen's header clicks, input-panel items and message long presses to actions:
 * finishing the hosting activity, opening the image picker or camera, starting an audio call to
 * the chat peer, showing a message's pop-up menu, and offering a report entry that opens
 * ReportFragment. Its only state is the fragment, chat layout and peer id given at construction.
 */
package com.dalreria.salesTools.app.old.ui.fragments.chat.able

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.dalreria.app.widget.utils.PictuseSelectorUtil
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.BasicInfoBean
import com.dalreria.salesTools.app.old.ui.fragments.consultant.ReportFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.widget.windows.popup.ReportDialog
import com.tencent.liteav.trtccalling.model.TUICalling
import com.tencent.liteav.trtccalling.model.impl.TUICallingManager
import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemLongClickListener
import com.renlalio.lib_timim.tim.IMChatLayout
import com.renlalio.lib_timim.tim.custom.TIMCustomMsgBase
import com.renlalio.lib_timim.tim.interfaces.TimChatClickedListener

import java.util.ArrayList

import org.prinolor.android.utils.RxActivityTool

/**
 * chatInfoId is the callee id for audio calls, and mFragment both receives picker and camera
 * results and supplies the activity to finish.
 */
class TimChatClickedAble(
    private var mFragment: Fragment,
    private var imChatLayout: IMChatLayout,
    private var chatInfoId: String,
) : TimChatClickedListener, OnItemLongClickListener {

    override fun onClick(type: Int, info: MessageInfo?, data: TIMCustomMsgBase?, view: View?) {

    }

    override fun onClick(type: Int, isSelf: Boolean, data: TIMCustomMsgBase?, view: View?) {

    }

    override fun onAttentionClick(view: View) {
    }

    override fun onCallClick(view: View) {
    }

    override fun onMoreClick(view: View, toUserCID: String) {
        showSaveTopicDialog(view, toUserCID)
    }

    override fun onBackClick(view: View) {
        // Does nothing when the fragment is detached, because activity is then null.
        mFragment.activity?.finish()
    }

    override fun onPictureItemClicked() {
        PictuseSelectorUtil.show(mFragment, false)
    }

    override fun onCameraItemClicked() {
        // The captured image returns to mFragment under request code 909, so its result handling
        // must check that same code.
        PictureSelector.create(mFragment).openCamera(PictureMimeType.ofImage()).forResult(909)
    }

    override fun onCallItemClicked() {
        TUICallingManager.sharedInstance().call(arrayOf(chatInfoId), TUICalling.Type.AUDIO)
    }

    override fun onMessageLongClick(view: View?, position: Int, messageInfo: MessageInfo?) {
        // The clicked position is shifted down by one before the chat layout uses it to place the
        // menu.
        imChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view)
    }

    override fun onLongClick(view: View?, messageInfo: MessageInfo?) {

    }

    override fun onUserIconClick(view: View?, position: Int, messageInfo: MessageInfo?) {

    }

    private fun showSaveTopicDialog(view: View, toUserCID: String) {
        val optionList = ArrayList<BasicInfoBean.OptionList>()
        optionList.add(BasicInfoBean.OptionList("举报", 0, "", Integer.valueOf(1)))
        // Uses the foreground activity rather than the fragment's; a null result would make the
        // cast throw.
        ReportDialog(RxActivityTool.currentActivity() as Context, view, optionList) {
            val bundle = Bundle()
            // Only option value 0 has an action, which passes the peer id to ReportFragment; any
            // other value does nothing.
            when (it.optionValue) {
                0 -> {
                    bundle.putString("toUserCID", toUserCID)
                    FragmentUtil.startFragment(RxActivityTool.currentActivity() as Context, ReportFragment::class.java, bundle)
                }
            }
        }.showDialog()
    }
}
