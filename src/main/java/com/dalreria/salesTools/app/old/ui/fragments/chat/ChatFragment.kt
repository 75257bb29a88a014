/*
 * Hosts a one-to-one IM chat screen built around a TimChatView, driven by the "uid" and "uName"
 * fragment arguments. initView hands the view a click handler and the chat partner, and marks its
 * presenter as showing. The lifecycle methods then keep the view informed: resume and pause toggle
 * its fragment state, pause also stops audio playback, and view teardown exits the chat. Images
 * picked in the gallery return through onActivityResult, and each local path is sent to the
 * current conversation through TIMChatViewManager. Each method looks the view up again by id
 * instead of keeping a reference.
 */
package com.dalreria.salesTools.app.old.ui.fragments.chat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import cn.jzvd.JZUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.chat.able.TimChatClickedAble
import com.dalreria.salesTools.app.old.utils.AndroidBugWorkaround
import com.tencent.qcloud.tuikit.tuichat.component.AudioPlayer
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView
import com.renlalio.lib_timim.tim.TIMChatViewManager
import com.renlalio.lib_timim.tim.TimChatView

/**
 * im单聊
 */
class ChatFragment : BaseFragment<BaseViewModel<*>>() {
    private lateinit var timChatClickAble: TimChatClickedAble
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_im_chat
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent navigation flag is set in onCreate, so it is on the window before the
        // layout is inflated and initView runs.
        JZUtils.getWindow(thisContext).addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }
    override fun initView() {
        AndroidBugWorkaround.assistActivity(thisActivity, null)
        // uid comes from the fragment arguments, the same key the conversation list fills from
        // the conversation id; it is the callee of the audio call.
        timChatClickAble = TimChatClickedAble(this, requireView().findViewById(R.id.imChatLayout), getAString("uid"))
        // The same handler built on the line above receives the view's click events, so the
        // fragment, the imChatLayout container and the callee uid all reach it.
        requireView().findViewById<TimChatView>(R.id.timChatView).setTimChatClickedListener(timChatClickAble)
        requireView().findViewById<TimChatView>(R.id.timChatView).setUid(getAString("uid"), getAString("uName"))
        // This flag is set to true once per view creation and is not reset in any of this
        // fragment's lifecycle methods.
        requireView().findViewById<TimChatView>(R.id.timChatView).presenter.chatFragmentShow = true
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<TimChatView>(R.id.timChatView).setFragmentState(true)
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<TimChatView>(R.id.timChatView).setFragmentState(false)
        // Stopping the shared player on pause keeps a voice message from playing on after the user
        // leaves or backgrounds the chat.
        AudioPlayer.getInstance().stopPlay()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Exiting here ends the chat session together with the view; the fragment itself may
        // outlive it.
        requireView().findViewById<TimChatView>(R.id.timChatView).exitChat()
    }
    override fun getTitleId(): Any {
        return R.id.view_chat_header
    }

    /**
     * 选图返回后把本地图片发送到当前会话
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or an empty result sends nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        when (requestCode) {
            PictureConfig.CHOOSE_REQUEST -> {
                val selectList = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
                selectList.forEach {
                    if (!it.path.startsWith("http"))
                        TIMChatViewManager.sendImage(
                            requireView().findViewById<TimChatView>(R.id.timChatView).imChatLayout as ChatView,
                            Uri.parse(
                                it.path
                            )
                        )
                }
            }
            // Request code 909 is handled exactly like CHOOSE_REQUEST, so a change to one branch
            // leaves the two behaving differently.
            909 -> {
                val selectList = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
                selectList.forEach {
                    // 网络地址的不发送
                    if (!it.path.startsWith("http")) {
                        TIMChatViewManager.sendImage(
                            requireView().findViewById<TimChatView>(R.id.timChatView).imChatLayout as ChatView,
                            Uri.parse(it.path)
                        )
                    }
                }
            }
        }
    }
}
