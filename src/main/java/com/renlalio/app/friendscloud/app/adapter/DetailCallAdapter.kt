/*
 * Binds one row per call record and plays each call's recording through the shared SPlayer
 * singleton. For each row, convert shows an inline player (seek bar and play/stop button), or,
 * when callsTranslateStatus is 1, a link that opens a bottom sheet with the transcript, keywords
 * and its own player. Both paths start audio through playAudio. playAudio swaps the remembered
 * button in ivPlayStopBtn, replaces the adapter's single Timer, and moves the seek bar once per
 * second after loading. Each item's progress field holds the position in seconds, so the position
 * survives rebinding, pausing and seeking.
 */
package com.renlalio.app.friendscloud.app.adapter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import com.alex.voice.SPlayer
import com.alex.voice.listener.PlayerListener
import com.alex.voice.player.SMediaPlayer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.DetailCallBean
import com.dalreria.salesTools.app.old.utils.TimeUtil
import com.dalreria.salesTools.app.old.widget.GifView
import java.util.Timer
import java.util.TimerTask
import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool

/**
 * customName is only used as the title in the bottom sheet. A callsTranslateStatus of 1 switches
 * every row with audio to the dialog player.
 */
class DetailCallAdapter<T>(var customName: String, datas: List<DetailCallBean.CustomPhoneCallListBean>, var callsTranslateStatus: Int) :
    CommonRecyclerAdapter<DetailCallBean.CustomPhoneCallListBean>(datas, R.layout.friendscloud_item_detail_call) {
    /**
     * One timer is shared by all rows and the dialog. Each playAudio call cancels the previous
     * timer, so only the newest playback advances any seek bar.
     */
    var timer: Timer? = null
    var playItem: DetailCallBean.CustomPhoneCallListBean? = null

    override fun convert(holder: ViewRecyclerHolder, item: DetailCallBean.CustomPhoneCallListBean) {
        // The first row hides its connector line above the entry.
        if (holder.adapterPosition == 0) {
            holder.getView<View>(R.id.vieLine).visibility = View.INVISIBLE
        } else {
            holder.getView<View>(R.id.vieLine).visibility = View.VISIBLE
        }
        holder.setText(R.id.tvTime, item.lastCallTime)
        holder.setText(R.id.tvType, item.type)
        holder.setText(R.id.tvTypeAnswer, item.typeAnswer)
        holder.setText(R.id.tvOperatorName, item.operatorName)
        holder.setText(R.id.tvPhoneInfoName, item.phoneInfoName)
        // The remark block appears only when RxDataTool treats the remark as non-empty.
        if (!RxDataTool.isNullString(item.remark)) {
            holder.setText(R.id.tvMark, item.remark)
            holder.getView<LinearLayout>(R.id.layoutMark).visibility = View.VISIBLE
        } else {
            holder.getView<LinearLayout>(R.id.layoutMark).visibility = View.GONE
        }
        // Audio controls need both a path and a positive talk time. For example, a totalTalkTime
        // of 0 hides both players even if a path exists.
        if (!RxDataTool.isNullString(item.audioPath) && item.totalTalkTime > 0) {
            // In this mode the row only shows the duration, and tvLook opens the bottom sheet that
            // plays the audio.
            if (callsTranslateStatus == 1) {
                holder.getView<RelativeLayout>(R.id.rlayoutAudio).visibility = View.GONE
                holder.getView<RelativeLayout>(R.id.rlAudio).visibility = View.VISIBLE
                holder.setText(R.id.tvAudioTime, TimeUtil.secToTime(item.totalTalkTime))
                holder.getView<TextView>(R.id.tvLook).setOnClickListener { initDialog(item) }
            } else {
                holder.getView<RelativeLayout>(R.id.rlayoutAudio).visibility = View.VISIBLE
                holder.getView<RelativeLayout>(R.id.rlAudio).visibility = View.GONE
                val tvAudioTimes = holder.getView<TextView>(R.id.tvAudioTimes)
                tvAudioTimes.text = TimeUtil.secToTime(item.totalTalkTime)
                val tvPlayTime = holder.getView<TextView>(R.id.tvPlayTime)
                val seekBar = holder.getView<SeekBar>(R.id.seekBarAudio)
                val tvAudioTimes1 = holder.getView<TextView>(R.id.tvAudioTimes)
                val ivPlayStop = holder.getView<ImageView>(R.id.ivPlayStop)
                val ivLoading = holder.getView<GifView>(R.id.ivLoading)
                // Restoring item.progress keeps recycled views showing this item's own position.
                // Every bind shows the play icon here.
                seekBar.progress = item.progress
                ivPlayStop.setImageResource(R.mipmap.friendscloud_play_yellow)
                seekBar.setOnSeekBarChangeListener(OnSeekBarChangeListener(tvAudioTimes1, tvPlayTime, item, ivPlayStop, ivLoading, false))
                ivPlayStop.setOnClickListener(View.OnClickListener {
                    // ivPlayStopBtn is the button that last started playback. It is reset to the
                    // play icon before this tap either pauses or starts audio.
                    if (ivPlayStopBtn != null) {
                        ivPlayStopBtn?.setImageResource(R.mipmap.friendscloud_play_yellow)
                        // Tapping the button of the item that is playing pauses it
                        if (ivPlayStop === ivPlayStopBtn && SPlayer.instance().isPlaying) {
                            // Pausing keeps the player position and item.progress. The next tap
                            // goes through playAudio, which reloads the URL and seeks back to
                            // item.progress.
                            SPlayer.instance().pause()
                            timer?.cancel()
                            return@OnClickListener
                        }
                    }
                    playAudio(tvAudioTimes1, tvPlayTime, seekBar, item, ivPlayStop, ivLoading, false)
                })
            }
        } else {
            holder.getView<RelativeLayout>(R.id.rlAudio).visibility = View.GONE
            holder.getView<RelativeLayout>(R.id.rlayoutAudio).visibility = View.GONE
        }
    }

    /**
     * Holds the last button passed to playAudio, from either a list row or the dialog, so its icon
     * can be restored when playback moves, ends or fails.
     */
    var ivPlayStopBtn: ImageView? = null
    fun playAudio(tvAudioTimes: TextView, tvPlayTime: TextView, seekBar: SeekBar, item: DetailCallBean.CustomPhoneCallListBean, ivPlayStop: ImageView, ladingView: GifView, isDialog: Boolean) {
        // The previous button gets the idle icon of the current mode: start/stop icons in the
        // dialog, yellow icons in the list.
        if (ivPlayStopBtn != null) {
            if (isDialog) {
                ivPlayStopBtn?.setImageResource(R.mipmap.friendscloud_start_ic)
            } else {
                ivPlayStopBtn?.setImageResource(R.mipmap.friendscloud_play_yellow)
            }
        }
        ivPlayStopBtn = ivPlayStop
        if (isDialog) {
            ivPlayStop.setImageResource(R.mipmap.friendscloud_stop_ic)
        } else {
            ivPlayStop.setImageResource(R.mipmap.friendscloud_stop_yellow)
        }
        if (timer != null) {
            timer?.cancel()
        }
        timer = Timer()
        // playTimer records the timer created by this call. A later playAudio replaces timer, so a
        // load that finishes late can see that it is stale.
        val playTimer = timer
        ladingView.visibility = View.VISIBLE
        ivPlayStop.visibility = View.INVISIBLE
        SPlayer.instance().playByUrl(item.audioPath, object : PlayerListener {
            override fun LoadSuccess(mediaPlayer: SMediaPlayer?) {
                ladingView.visibility = View.GONE
                ivPlayStop.visibility = View.VISIBLE
                if (timer !== playTimer) return
                // The player reports milliseconds, while the bar and item.progress use seconds.
                // For example, 125000 ms sets max to 125, and a saved progress of 30 seeks to
                // 30000 ms.
                tvAudioTimes.text = TimeUtil.secToTime(mediaPlayer?.duration!! / 1000)
                seekBar.max = mediaPlayer?.duration!! / 1000
                mediaPlayer?.seekTo(item.progress * 1000)
                mediaPlayer?.start()
                // Advance the progress once per second
                timer?.schedule(object : TimerTask() {
                    // run() executes on the Timer's background thread. The position and text
                    // updates are posted to the UI thread, which requires the context to be an Activity.
                    var updateUI = Runnable {
                        // On each tick, the bar takes the current item.progress, and then progress
                        // advances by one second. With progress 30, the bar shows 30 and the label
                        // shows 31 seconds.
                        seekBar.progress = item.progress++
                        tvPlayTime.text = TimeUtil.secToTime(item.progress)
                    }

                    override fun run() {
                        (context as Activity).runOnUiThread(updateUI)
                    }
                }, 0, 1000)
            }

            // The player's loading value goes straight into secondaryProgress.
            override fun Loading(smediaPlayer: SMediaPlayer?, i: Int) {
                seekBar.secondaryProgress = i
            }

            // progress is reset to 0 so the next play starts from the beginning.
            override fun onCompletion(smediaPlayer: SMediaPlayer?) {
                timer?.cancel()
                item.progress = 0
                if (isDialog) {
                    ivPlayStopBtn?.setImageResource(R.mipmap.friendscloud_start_ic)
                } else {
                    ivPlayStopBtn?.setImageResource(R.mipmap.friendscloud_play_yellow)
                }
            }

            // On error, ticking stops, a short toast appears, and the loading indicator gives way
            // to the idle button.
            override fun onError(e: Exception?) {
                timer?.cancel()
                Toast.makeText(context, "播放异常", Toast.LENGTH_SHORT).show()
                ladingView.visibility = View.GONE
                ivPlayStop.visibility = View.VISIBLE
                if (isDialog) {
                    ivPlayStopBtn?.setImageResource(R.mipmap.friendscloud_start_ic)
                } else {
                    ivPlayStopBtn?.setImageResource(R.mipmap.friendscloud_play_yellow)
                }
            }
        })
    }

    /**
     * Builds and shows a bottom sheet for one call, with the customer name, time, keyword tags,
     * transcript and a player bound to the same item.progress.
     */
    fun initDialog(item: DetailCallBean.CustomPhoneCallListBean) {
        val dialog = BottomSheetDialog(context)
        dialog.setContentView(R.layout.friendscloud_detail_call_dialog)
        // The bottom sheet container is made transparent so the layout's own background shows
        // through.
        val layout1 = dialog.delegate
                .findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        layout1?.setBackgroundColor(context.resources.getColor(R.color.transparent))
        val view = dialog.findViewById<TextView>(R.id.tvName)
        view?.text = customName
        val view1 = dialog.findViewById<TextView>(R.id.tvTime)
        view1?.text = item.lastCallTime
        val layoutKeyword = dialog.findViewById<LinearLayout>(R.id.layoutKeyword)
        val audioTranslateTag = item.audioTranslateTag
        // A missing or empty tag yields a single empty keyword.
        val keywords = audioTranslateTag.orEmpty().split(",")
        if (layoutKeyword != null) {
            // The width is only known after layout, so tags are added in a posted runnable. The
            // row width is split evenly among the keywords. For example, 600 px and 3 keywords
            // give 200 px each.
            layoutKeyword.post {
                val width = layoutKeyword.width / keywords.size
                for (key in keywords) {
                    val view = TextView(context)
                    view.setBackgroundColor(context.resources.getColor(R.color.friendscloud_color_ffb101, null))
                    view.setPadding(ForPxTp.dip2px(context, 6f), ForPxTp.dip2px(context, 3f), ForPxTp.dip2px(context, 6f), ForPxTp.dip2px(context, 2f))
                    view.setTextColor(context.resources.getColor(R.color.friendscloud_color_fff4e6, null))
                    view.text = key
                    view.textSize = 10f
                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    params.setMargins(ForPxTp.dip2px(context, 4f), 0, 0, 0)
                    view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                    // A tag narrower than its share keeps its natural width. A wider tag is capped
                    // at the share and kept to one line.
                    if (view.measuredWidth > width) {
                        params.width = width
                    }
                    view.setLayoutParams(params)
                    view.setSingleLine(true)
                    layoutKeyword.addView(view)
                }
            }
        }
        val ivPlay = dialog.findViewById<ImageView>(R.id.ivPlay)
        val seekBarAudio = dialog.findViewById<SeekBar>(R.id.seekBarAudio)
        val tvLongTime = dialog.findViewById<TextView>(R.id.tvLongTime)
        val tvProgressTime = dialog.findViewById<TextView>(R.id.tvProgressTime)
        tvProgressTime?.text = "00:00:00"
        val view2 = dialog.findViewById<TextView>(R.id.tvLongTime)
        view2?.text = TimeUtil.secToTime(item.totalTalkTime)
        val view3 = dialog.findViewById<TextView>(R.id.tvContent)
        view3?.text = item.audioText
        dialog.show()
        // The loading view is looked up after show().
        val ladingView = dialog.findViewById<GifView>(R.id.ivLoading)
        // The !! here requires the dialog layout to contain the seek bar, time labels, play button
        // and loading view. Without them this line throws.
        seekBarAudio?.setOnSeekBarChangeListener(OnSeekBarChangeListener(tvLongTime!!, tvProgressTime!!, item, ivPlay!!, ladingView!!, true))
        // Closing the sheet cancels and clears the timer and stops the player, so audio does not
        // outlive the dialog.
        dialog.setOnDismissListener { dialog ->
            if (timer != null) {
                timer!!.cancel()
            }
            timer = null
            if (SPlayer.instance().isPlaying) {
                SPlayer.instance().stop()
            }
        }
        // This works like the list toggle but uses the dialog icons. Tapping the button that is
        // currently playing pauses playback, and any other tap starts this item.
        ivPlay?.setOnClickListener(View.OnClickListener { view ->
            if (ivPlayStopBtn != null) {
                ivPlayStopBtn?.setImageResource(R.mipmap.friendscloud_start_ic)
                if (ivPlay === ivPlayStopBtn && SPlayer.instance().isPlaying) {
                    SPlayer.instance().pause()
                    timer?.cancel()
                    return@OnClickListener
                }
            }
            playAudio(tvLongTime!!, tvProgressTime!!, seekBarAudio!!, item, ivPlay, ladingView!!, true)
        })
    }

    /**
     * An inner class, so it shares the adapter's timer and playAudio. isDialog selects which icon
     * set playAudio uses.
     */
    inner class OnSeekBarChangeListener(var tvAudioTimes: TextView, var tvPlayTime: TextView, var item: DetailCallBean.CustomPhoneCallListBean, var ivPlayStop: ImageView, var ladingView: GifView, var isDialog: Boolean) : SeekBar.OnSeekBarChangeListener {
        /**
         * Timer ticks set the bar from code, which gives fromUser false. Only drags update
         * item.progress and the label.
         */
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                tvPlayTime.text = TimeUtil.secToTime(progress)
                item.progress = progress
            }
        }

        /**
         * Playback pauses and ticking stops while the user drags, so timer updates do not fight
         * the thumb.
         */
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            if (SPlayer.instance().isPlaying) {
                SPlayer.instance().pause()
                timer?.cancel()
            }
        }

        /**
         * Releasing the thumb always restarts through playAudio, which reloads the audio and seeks
         * to the dragged item.progress, even if audio was paused before.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            playAudio(tvAudioTimes, tvPlayTime, seekBar, item, ivPlayStop, ladingView, isDialog)
        }

    }

}
