/*
 * Shows one camera's stream for a building project above a three-column grid of that project's
 * other cameras, all read from the fragment arguments. initView sets up the player, grid and
 * sliding panel, then asks the view model for the camera's address. dataObserver receives that
 * result and either shows an error or starts playback. The player's event listener, the empty
 * layout's retry click and showError all share isCameraError, which decides whether a retry
 * replays the known address or requests a new one. The lifecycle callbacks pause, resume and
 * finally stop the player.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayer
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.LivePlayerAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CameraBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CaseliveDataBean
import com.renlalio.app.friendscloud.app.mvvm.model.CaseLiveCameraViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.Utils
import com.renlalio.app.friendscloud.app.widget.GridSpacingItemDecoration
import com.renlalio.app.friendscloud.app.widget.ScrollLayout
import kotlinx.android.synthetic.main.friendscloud_fragment_case_live_camera.*
import org.prinolor.android.utils.ForPxTp

class CaseLiveCameraFragment : BaseFragment<CaseLiveCameraViewModel>() {


    /**
     * Built over playerListData itself, so later changes to that list reach the adapter only
     * through adaperNotifyDataSetChanged.
     */
    var mAdapter: LivePlayerAdapter? = null
    var mLivePlayer: TXVodPlayer? = null
    var isCameraError: Boolean = false

    var buildingProjectId = ""
    var cameraId = ""
    var buildingProjectName = ""
    var caseliveDataBean: CaseliveDataBean? = null
    /**
     * Stays empty until the first successful path result, and is reused by the retry click and the
     * full-screen button.
     */
    var videoPath = ""
    var cameraName = ""
    var playerListData = arrayListOf<CaseliveDataBean.LiveListBean>()

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_case_live_camera
    }

    override fun onResume() {
        super.onResume()
        mLivePlayer?.resume()
    }

    override fun setTitle(): String? {
        // The `!!` throws if the argument is missing, and the stored name is later passed on to
        // the full-screen screen.
        buildingProjectName = arguments?.getString("buildingProjectName")!!
        return buildingProjectName
    }

    override fun initView() {
        super.initView()
        // isCameraError picks the retry path: true means the connection to a known address was
        // lost, so the same stream is started again; false means no usable address, so a new
        // camera path is requested.
        emptylayout.setErrorClickListener { v: View? ->
            if (isCameraError) {
                mLivePlayer?.startPlay(videoPath)
                isCameraError = false
            } else {
                emptylayout.showLoading()
                mViewModel.getCameraPath(buildingProjectId, cameraId)
            }
        }
        emptylayout.setView_error_layout(R.layout.friendscloud_layout_error_comera)

        // Every one of these arguments is required: a missing string makes the `!!` throw before
        // the player is created.
        buildingProjectId = arguments?.getString("buildingProjectId")!!
        cameraId = arguments?.getString("cameraId")!!
        cameraName = arguments?.getString("cameraName")!!
        caseliveDataBean = arguments?.getSerializable("data") as CaseliveDataBean?
        tv_cameraName.text = cameraName
        mLivePlayer = TXVodPlayer(getThisActivity())
        mLivePlayer?.setRenderMode(1)
        // The span count of 3 here must match the span count given to the spacing decoration on
        // the next line, or item gaps will not line up with the columns.
        recyclerView.layoutManager = GridLayoutManager(getThisActivity(), 3, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(GridSpacingItemDecoration(3, ForPxTp.dip2px(getThisActivity(), 15f), false))
        mAdapter = LivePlayerAdapter(playerListData)
        recyclerView.adapter = mAdapter
        mAdapter?.run {
            // Marks the grid item of the camera that opened this screen; Bundle.getInt yields 0
            // when the key is absent.
            positionShow = arguments?.getInt("position")!!
        }
        caseliveDataBean?.run {
            liveList?.let { it ->
                playerListData.clear()
                playerListData.addAll(it)
                mAdapter?.adaperNotifyDataSetChanged()
            }

        }
        mAdapter?.setOnItemClickListener { adapter, view, position ->


            mLivePlayer?.resume()
            // cameraId is updated before the request, so a later retry asks for the newly chosen
            // camera rather than the previous one.
            cameraId = playerListData[position].cameraId
            emptylayout.showLoading()
            mViewModel.getCameraPath(buildingProjectId, cameraId)
            mAdapter?.positionShow = position
            mAdapter?.adaperNotifyDataSetChanged()
            cameraName = playerListData[position].cameraName
            tv_cameraName.text = cameraName
        }
        mScrollLayout.setOnScrollChangedListener(object : ScrollLayout.OnScrollChangedListener {
            override fun onScrollProgressChanged(currentProgress: Float) {

            }

            override fun onScrollFinished(currentStatus: ScrollLayout.Status) {

            }

            override fun onChildScroll(top: Int) {

            }
        })
        // The collapsed offset is half the screen height plus half of 225dp plus half the status
        // bar height. For example, a 2000px screen, 675px for 225dp and a 72px status bar give
        // 1000 + 337 + 36 = 1373 after integer division.
        mScrollLayout.minOffset =
            ForPxTp.getScreenHeight(getThisActivity()) / 2 + ForPxTp.dip2px(getThisActivity(), 225F) / 2 + Utils.getStatusBarHeight(
                getThisActivity()
            ) / 2
        mScrollLayout.setMaxOffset(ForPxTp.dip2px(getThisActivity(), 100F))
        mScrollLayout.setIsSupportExit(false)
        mScrollLayout.setAllowHorizontalScroll(false)
        mScrollLayout.setToOpen()



        // If no address has arrived yet, the full-screen screen receives an empty videoPath.
        iv_full_screen.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("videoPath", videoPath)
            bundle.putString("buildingProjectName", buildingProjectName)
            bundle.putString("cameraName", cameraName)
            startHorizontalFragment(CaseLiveCameraFullFragment::class.java, bundle)
        }
        // Initial request; the result arrives later in dataObserver.
        emptylayout.showLoading()
        mViewModel.getCameraPath(buildingProjectId, cameraId)
    }

    override fun dataObserver() {
        registerObserver(CameraBean::class.java as Class<Any>).observe(this) {
            it as CameraBean
            // Any status other than 1 is treated as unplayable; clearing isCameraError makes retry
            // request a fresh path, and the camera's own detail text is shown.
            if (it.cameraStatus != 1) {
                mLivePlayer!!.pause()
                isCameraError = false
                emptylayout.showError(it.cameraDetail)
                return@observe
            }
            Log.i("mLivePlayer", it.addr)
            // Kept so a retry after a dropped connection can restart this exact address.
            videoPath = it.addr
            mLivePlayer?.setPlayerView(video_view)
            // Each path result installs a new listener in place of the old one, so only the most
            // recent stream drives the empty layout.
            mLivePlayer?.setVodListener(object : ITXVodPlayListener {
                override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
                    when (event) {
                        // network disconnected
                        -2301 -> {
                            mLivePlayer!!.pause()
                            isCameraError = true
                            emptylayout.showError("连接失败，点击重试")
                        }
                        // connected to server
                        2001 -> {
                            emptylayout.showLoading()
                        }
                        // playback began
                        2004 -> {
                            emptylayout.showView()
                        }
                        // playback ended
                        2006 -> {
                            // A finished stream cannot be resumed, so retry fetches the path
                            // again.
                            mLivePlayer!!.pause()
                            isCameraError = false
                            emptylayout.showError("播放结束")
                        }
                        // loading
                        2007 -> {
                            emptylayout.showLoading()
                        }
                    }

                }

                override fun onNetStatus(player: TXVodPlayer?, param: Bundle?) {

                }

            })
            // Starts the new address; the events above then move the layout from loading to
            // showing the video.
            mLivePlayer?.startPlay(it.addr)

        }
    }

    override fun onPause() {
        super.onPause()
        mLivePlayer?.pause()
    }

    /**
     * Called for request failures, where there is no address to replay, so retry goes back to
     * requesting the path.
     */
    override fun showError(state: Int, msg: String) {
        isCameraError = false
        emptylayout.showError("连接失败，点击重试")
        mLivePlayer?.pause()

    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView while video_view can still be reached, so playback stops
        // before its render view is destroyed.
        mLivePlayer?.stopPlay(true)
        video_view?.onDestroy()
        super.onDestroyView()
    }
}
