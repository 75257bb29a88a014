/*
 * Plays one camera's video stream full-screen with Tencent's TXVodPlayer, taking the stream URL,
 * page title and camera name from the fragment arguments "videoPath", "buildingProjectName" and
 * "cameraName". initView builds the player, binds it to the TXCloudVideoView and attaches a
 * listener that turns play events into EmptyLayout states (loading, video shown, or an error
 * overlay with retry). Only then does it start playback. onDestroyView stops the player and
 * destroys the video view. Each of these arguments is read with !!, so the fragment throws if any
 * one is missing.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dalreria.comm.library.live.BaseViewModel
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.widget.EmptyLayout

/**
 * describe: 获取相机流
 */
class CaseLiveCameraFullFragment : BaseFragment<BaseViewModel<*>>() {
    /**
     * Null until initView assigns it; the retry click and the disconnect and end branches use !!,
     * so they depend on initView having run first.
     */
    var mLivePlayer: TXVodPlayer? = null

    override fun setCreatedLayoutViewId(): Int {
        return com.renlalio.app.friendscloud.R.layout.friendscloud_fragment_case_live_camera_full
    }

    override fun setTitle(): String {
        // Throws a NullPointerException if the caller did not supply "buildingProjectName".
        return arguments?.getString("buildingProjectName")!!
    }

    override fun initView() {
        super.initView()
        // Retry starts the stream again on the same player that the disconnect and end branches pause.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener {
            mLivePlayer!!.startPlay(arguments?.getString("videoPath")!!)
        }
        // The custom error layout is set before any showError call, so the first failure already
        // uses it.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).setView_error_layout(R.layout.friendscloud_layout_error_comera)
        // Loading stays visible until PLAY_EVT_PLAY_BEGIN switches to the video.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
        mLivePlayer = TXVodPlayer(thisActivity)
        mLivePlayer?.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION)
        mLivePlayer?.setPlayerView(requireView().findViewById<TXCloudVideoView>(R.id.video_view))
        mLivePlayer?.setVodListener(object : ITXVodPlayListener {
            override fun onPlayEvent(txVodPlayer: TXVodPlayer?, event: Int, bundle: Bundle?) {
                // Events other than these five are ignored and leave the overlay unchanged.
                when (event) {
                    TXLiveConstants.PLAY_EVT_CONNECT_SUCC -> requireView().findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
                    TXLiveConstants.PLAY_EVT_PLAY_BEGIN -> requireView().findViewById<EmptyLayout>(R.id.emptylayout).showView()
                    TXLiveConstants.PLAY_ERR_NET_DISCONNECT -> {
                        // Pause first so playback stops behind the error overlay.
                        mLivePlayer!!.pause()
                        requireView().findViewById<EmptyLayout>(R.id.emptylayout).showError("连接失败，点击重试")
                    }
                    // End of stream is treated like a failure, so tapping the overlay starts the
                    // same URL again.
                    TXLiveConstants.PLAY_EVT_PLAY_END -> {
                        mLivePlayer!!.pause()
                        requireView().findViewById<EmptyLayout>(R.id.emptylayout).showError("播放结束")
                    }
                    TXLiveConstants.PLAY_EVT_PLAY_LOADING -> requireView().findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
                }
            }

            override fun onNetStatus(txVodPlayer: TXVodPlayer?, bundle: Bundle?) {}
        })
        // Playback starts only after the listener is set, so early connect and loading events
        // reach it.
        mLivePlayer?.startPlay(arguments?.getString("videoPath")!!)
        val tvCameraName = requireView().findViewById<View>(R.id.tv_cameraName) as TextView
        tvCameraName.text = arguments?.getString("cameraName")!!
        // The first header menu button closes this fragment.
        headerLayout?.menuOneView?.setOnClickListener { finishFramager() }
    }

    override fun onDestroyView() {
        // Passing true to stopPlay also clears the last rendered frame. The video view is released
        // before super.onDestroyView, while the view still exists.
        mLivePlayer?.stopPlay(true)
        view?.findViewById<TXCloudVideoView>(R.id.video_view)?.onDestroy()
        super.onDestroyView()
    }


}
