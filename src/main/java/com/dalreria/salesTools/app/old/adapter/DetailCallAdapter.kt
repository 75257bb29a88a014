/*
 * Binds call-record rows and plays their recorded audio. Each row shows time, type, answer type,
 * operator and remark. A row with an audio path gets either a button that opens a bottom-sheet
 * dialog (when callsTranslateStatus is 1) or an inline player with a seek bar. All playback goes
 * through the SPlayer singleton: playAudio loads a URL, seeks to item.progress seconds, starts,
 * and runs a one-second Timer that advances item.progress and the bar. Rows and the dialog share
 * the timer and ivPlayStopBtn fields, so starting, pausing, dragging or dismissing anywhere
 * affects whatever is playing.
 */
package com.dalreria.salesTools.app.old.adapter

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import com.alex.voice.SPlayer
import com.alex.voice.listener.PlayerListener
import com.alex.voice.player.SMediaPlayer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.CallCustomDetailBean
import com.dalreria.salesTools.app.old.utils.TimeUtil
import com.dalreria.salesTools.app.old.widget.GifView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import java.util.Timer
import java.util.TimerTask

import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool

/**
 * callsTranslateStatus picks the layout for every audio row: exactly 1 gives the dialog button,
 * and any other value gives the inline player.
 */
class DetailCallAdapter(
    data: MutableList<CallCustomDetailBean.PhoneInfoBean>,
    var callsTranslateStatus: Int
) :
    CommonRecyclerAdapter<CallCustomDetailBean.PhoneInfoBean>(
        data,
        R.layout.yjsales_item_detail_call
    ) {
    /**
     * Holds the Timer from the latest playAudio call. It is cancelled on pause, drag start,
     * completion, error and dialog dismiss. A cancelled Timer cannot be scheduled again, so
     * playAudio builds a new one each time.
     */
    var timer: Timer? = null
    /**
     * Row views are recycled, so every branch below sets the visibility of both audio containers
     * and the mark block explicitly rather than relying on a previous state.
     */
    protected override fun convert(
        helper: ViewRecyclerHolder,
        item: CallCustomDetailBean.PhoneInfoBean
    ) {
        // Only position 0 hides vieLine. Setting VISIBLE in the else branch undoes the hidden
        // state when a recycled first-row view is reused further down.
        if (helper.adapterPosition == 0) {
            helper.getView<View>(R.id.vieLine).visibility = View.INVISIBLE
        } else helper.getView<View>(R.id.vieLine).visibility = View.VISIBLE
        helper.setText(R.id.tvTime, item.lastCallTime)
        helper.setText(R.id.tvType, item.type)
        helper.setText(R.id.tvTypeAnswer, item.typeAnswer)
        helper.setText(R.id.tvOperatorName, item.operatorName)
        helper.setText(R.id.tvPhoneInfoName, item.phoneInfoName)
        // The remark block shows only when RxDataTool.isNullString rejects the remark. Otherwise
        // it is GONE, so it takes no space.
        if (!RxDataTool.isNullString(item.remark)) {
            helper.setText(R.id.tvMark, item.remark)
            helper.getView<View>(R.id.layoutMark).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.layoutMark).visibility = View.GONE
        }
        if (!RxDataTool.isNullString(item.audioPath)) {
            // In dialog mode the row shows only the total talk time and a button. Playback happens
            // inside the sheet built by initDialog.
            if (callsTranslateStatus == 1) {
                helper.getView<View>(R.id.rlayoutAudio).visibility = View.GONE
                helper.getView<View>(R.id.rlAudio).visibility = View.VISIBLE
                helper.setText(R.id.tvAudioTime, item.totalTalkTime)
                helper.getView<TextView>(R.id.tvLook).setOnClickListener { v ->
                    initDialog(
                        item
                    )
                }
            } else {
                helper.getView<View>(R.id.rlayoutAudio).visibility = View.VISIBLE
                helper.getView<View>(R.id.rlAudio).visibility = View.GONE
                // tvAudioTimes and tvAudio use the same id, so both refer to one view. It gets the
                // total talk time here and the loaded duration later in playAudio.
                val tvAudioTimes = helper.getView<TextView>(R.id.tvAudioTimes)
                val tvPlayTime = helper.getView<TextView>(R.id.tvPlayTime)
                val seekBar = helper.getView<SeekBar>(R.id.seekBarAudio)
                val tvAudio = helper.getView<TextView>(R.id.tvAudioTimes)
                val ivPlayStop = helper.getView<ImageView>(R.id.ivPlayStop)
                val ivLoading = helper.getView<GifView>(R.id.ivLoading)
                tvAudio.text = item.totalTalkTime
                // item.progress lives on the data object, and ticks and drags write to it. A
                // rebound row therefore restores the bar to the last known second.
                seekBar.progress = item.progress
                ivPlayStop.setImageResource(R.mipmap.yjsales_play_yellow)
                seekBar.setOnSeekBarChangeListener(
                    OnSeekBarChangeListener(
                        tvAudio,
                        tvPlayTime,
                        item,
                        ivPlayStop,
                        ivLoading,
                        false
                    )
                )
                // First restores the previously active button to its play icon. If this same
                // button is active and the player is playing, the click is a pause: the timer
                // stops, and item.progress keeps the last tick, so the next click resumes there
                // through seekTo.
                ivPlayStop.setOnClickListener(View.OnClickListener {
                    if (null != ivPlayStopBtn) {
                        if ((ivPlayStopBtn != null)) ivPlayStopBtn!!.setImageResource(R.mipmap.yjsales_play_yellow)
                        if (ivPlayStop === ivPlayStopBtn && SPlayer.instance().isPlaying) {
                            SPlayer.instance().pause()
                            if (timer != null) timer!!.cancel()
                            return@OnClickListener
                        }
                    }
                    playAudio(
                        tvAudioTimes,
                        tvPlayTime,
                        seekBar,
                        item,
                        ivPlayStop,
                        ivLoading,
                        false
                    )
                })
            }
        } else {
            helper.getView<View>(R.id.rlAudio).visibility = View.GONE
            helper.getView<View>(R.id.rlayoutAudio).visibility = View.GONE
        }
    }

    /**
     * Button of the most recent playAudio call, shared by rows and the dialog. It is used to swap
     * the old button's icon back when playback moves, and to recognise a second click on the same
     * button as a pause.
     */
    var ivPlayStopBtn: ImageView? = null

    // 播放
    fun playAudio(
        tvAudioTimes: TextView,
        tvPlayTime: TextView,
        seekBar: SeekBar,
        item: CallCustomDetailBean.PhoneInfoBean,
        ivPlayStop: ImageView,
        ladingView: GifView,
        isDialog: Boolean
    ) {
        // The previous button gets the play icon for the new call's isDialog value, whichever list
        // or dialog that button belongs to.
        if (null != ivPlayStopBtn) {
            if (isDialog) {
                if ((ivPlayStopBtn != null)) ivPlayStopBtn!!.setImageResource(R.mipmap.yjsales_play_ic)
            } else {
                if ((ivPlayStopBtn != null)) ivPlayStopBtn!!.setImageResource(R.mipmap.yjsales_play_yellow)
            }
        }
        ivPlayStopBtn = ivPlayStop
        if (isDialog) {
            ivPlayStop.setImageResource(R.mipmap.yjsales_stop_ic)
        } else {
            ivPlayStop.setImageResource(R.mipmap.yjsales_stop_yellow)
        }
        // playTimer captures this call's Timer so that LoadSuccess can tell whether a later
        // playAudio call has replaced it.
        if ((timer != null)) if (null != timer) timer!!.cancel()
        timer = Timer()
        val playTimer = timer
        // The loading GIF replaces the button until the load succeeds or fails. Both callbacks
        // swap them back.
        ladingView.visibility = View.VISIBLE
        ivPlayStop.visibility = View.INVISIBLE
        SPlayer.instance().playByUrl(item.audioPath, object : PlayerListener {
            override fun onError(e: Exception?) {
                if ((timer != null)) if (null != timer) timer!!.cancel()
                Toast.makeText(context, "播放异常", Toast.LENGTH_SHORT).show()
                ladingView.visibility = View.GONE
                ivPlayStop.visibility = View.VISIBLE
                if (isDialog) {
                    if ((ivPlayStopBtn != null)) ivPlayStopBtn!!.setImageResource(R.mipmap.yjsales_play_ic)
                } else {
                    if ((ivPlayStopBtn != null)) ivPlayStopBtn!!.setImageResource(R.mipmap.yjsales_play_yellow)
                }
            }

            override fun LoadSuccess(mediaPlayer: SMediaPlayer?) {
                ladingView.visibility = View.GONE
                ivPlayStop.visibility = View.VISIBLE
                // If another playAudio call or a dialog dismiss changed timer after this load
                // began, playback is not started. For example, tap row A and then row B before A
                // loads: A's callback sees B's timer and returns.
                if (timer !== playTimer) return
                // Duration is divided by 1000, treating it as milliseconds. For example, 125400
                // gives 125, so the label reads the time for 125 seconds and the bar max is 125.
                tvAudioTimes.text = TimeUtil.secToTime(mediaPlayer!!.duration / 1000)
                seekBar.max = mediaPlayer.duration / 1000
                // Resumes at the stored second. A progress of 30 seeks to 30000.
                mediaPlayer.seekTo(item.progress * 1000)
                mediaPlayer.start()
                // Delay 0 and period 1000 make the first tick fire at once and then once a second.
                // The counter is driven by the timer and is never read back from the player.
                if ((timer != null)) timer!!.schedule(object : TimerTask() {
                    // A single Runnable instance is posted on every tick. It captures this call's
                    // seekBar, label and item.
                    var updateUI: Runnable = Runnable {
                        seekBar.progress = item.progress++
                        tvPlayTime.text = TimeUtil.secToTime(
                            item.progress
                        )
                    }

                    override fun run() {
                        // This runs on the timer thread and posts the tick to the UI thread. The
                        // bar gets the value before the increment, and the label reads
                        // item.progress after it. For example, at progress 5 the bar shows 5 and
                        // the label shows 00:00:06. The context must be an Activity for the cast
                        // to work.
                        (context as Activity).runOnUiThread(updateUI)
                    }
                }, 0, 1000)
            }

            // Buffering updates write the listener's value i straight into secondaryProgress.
            override fun Loading(mediaPlayer: SMediaPlayer?, i: Int) {
                seekBar.secondaryProgress = i
            }

            // Resetting item.progress to 0 makes the next play start from the beginning. The bar
            // itself keeps its last value until a tick or drag moves it.
            override fun onCompletion(mediaPlayer: SMediaPlayer?) {
                if ((timer != null)) timer!!.cancel()
                item.progress = 0
                if (isDialog) {
                    if ((ivPlayStopBtn != null)) ivPlayStopBtn!!.setImageResource(R.mipmap.yjsales_play_ic)
                } else {
                    if ((ivPlayStopBtn != null)) ivPlayStopBtn!!.setImageResource(R.mipmap.yjsales_play_yellow)
                }
            }
        })
    }

    // 初始化dialog
    fun initDialog(item: CallCustomDetailBean.PhoneInfoBean) {
        // Every view lookup on the sheet may return null, so most uses are guarded. The listener
        // wiring further down uses !! and needs those views in the layout.
        var dialog = BottomSheetDialog(context)
        dialog.setContentView(R.layout.yjsales_detail_call_dialog)
        val bottomSheetInternal: FrameLayout? =
            dialog!!.getDelegate().findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheetInternal != null) {
            // design_bottom_sheet is the Material sheet container. Clearing its background lets
            // the layout's own background and shape show.
            bottomSheetInternal.setBackgroundColor(context!!.resources.getColor(R.color.transparent))
        }

        val tvName = dialog!!.findViewById<TextView>(R.id.tvName)
        if (tvName != null) {
            tvName.text = item.operatorName
        }


        val tvTime = dialog!!.findViewById<TextView>(R.id.tvTime)
        if (tvTime != null) {
            tvTime.text = item.lastCallTime
        }


        val layoutKeyword = dialog!!.findViewById<LinearLayout>(R.id.layoutKeyword)
        // A null tag becomes an empty string. Splitting "" yields one empty element, so
        // keywords.size is at least 1 and the width division below cannot divide by zero.
        val keywords = item.audioTranslateTag.orEmpty().split(",")
        // post delays the work until after layout, when layoutKeyword.width is measured. Run
        // earlier, the width would still be 0.
        layoutKeyword?.post {
            // Each tag gets an equal share. For example, 600 px and 3 tags give 200 px each.
            val width = layoutKeyword.width / keywords.size
            for (s in keywords) {
                val textView = TextView(context)
                textView.setBackgroundColor(context!!.resources.getColor(R.color.yjsales_bg_1a999999,null))
                textView.setPadding(
                    ForPxTp.dip2px(context!!, 6f),
                    ForPxTp.dip2px(context!!, 3f),
                    ForPxTp.dip2px(context!!, 6f),
                    ForPxTp.dip2px(context!!, 2f)
                )
                textView.setTextColor(context!!.resources.getColor(R.color.assist_text_color,null))
                textView.text = s
                textView.textSize = 10f
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(ForPxTp.dip2px(context!!, 4f), 0, 0, 0)
                // Measuring unconstrained gives the tag's natural width. Only tags wider than
                // their share are clamped, and narrower ones keep WRAP_CONTENT.
                textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                if (textView.measuredWidth > width) {
                    params.width = width
                }
                textView.layoutParams = params
                layoutKeyword.addView(textView)
            }
        }

        val ivPlay = dialog!!.findViewById<ImageView>(R.id.ivPlay)
        val seekBarAudio = dialog!!.findViewById<SeekBar>(R.id.seekBarAudio)
        val tvProgressTime = dialog!!.findViewById<TextView>(R.id.tvProgressTime)
        // The progress label starts at zero even when item.progress holds an earlier position.
        tvProgressTime?.setText("00:00:00")
        val tvLongTimeFirst = dialog!!.findViewById<TextView>(R.id.tvLongTime)
        if (tvLongTimeFirst != null) {
            tvLongTimeFirst!!.setText(item.totalTalkTime)
        }
        val tvContent = dialog!!.findViewById<TextView>(R.id.tvContent)
        if (tvContent != null) {
            tvContent.setText(item.remark)
        }
        dialog!!.show()
        // Looked up by the same id as tvLongTimeFirst, so this is the same view. Playback later
        // overwrites it with the loaded duration.
        val tvLongTime = dialog!!.findViewById<TextView>(R.id.tvLongTime)
        val ivLoading = dialog!!.findViewById<GifView>(R.id.ivLoading)

        // The !! calls throw unless tvLongTime, tvProgressTime, ivPlay and ivLoading all exist in
        // the dialog layout.
        if (seekBarAudio != null) {
            seekBarAudio!!.setOnSeekBarChangeListener(
                OnSeekBarChangeListener(
                    tvLongTime!!,
                    tvProgressTime!!,
                    item,
                    ivPlay!!,
                    ivLoading!!,
                    true
                )
            )
        }
        // Nulling timer makes any load still pending from this dialog fail the playTimer check in
        // LoadSuccess, so it never starts after the sheet closes. ivPlayStopBtn still points at
        // the dialog's button afterwards.
        dialog!!.setOnDismissListener(DialogInterface.OnDismissListener { d: DialogInterface? ->
            if ((timer != null)) if (null != timer) timer!!.cancel()
            timer = null
            if (SPlayer.instance().isPlaying) {
                SPlayer.instance().stop()
            }
        })

        if (ivPlay != null) {
            // Same toggle as the inline rows, but with the dialog's icon set.
            ivPlay!!.setOnClickListener(View.OnClickListener {
                if (null != ivPlayStopBtn) {
                    if (null != ivPlayStopBtn) ivPlayStopBtn!!.setImageResource(R.mipmap.yjsales_play_ic)
                    if (ivPlay === ivPlayStopBtn && SPlayer.instance().isPlaying) {
                        SPlayer.instance().pause()
                        if (timer != null) timer!!.cancel()
                        return@OnClickListener
                    }
                }
                playAudio(
                    tvLongTime!!,
                    tvProgressTime!!,
                    seekBarAudio!!,
                    item,
                    ivPlay!!,
                    ivLoading!!,
                    true
                )
            })
        }
    }

    /**
     * seekbar拖动进度条
     */
    inner class OnSeekBarChangeListener : SeekBar.OnSeekBarChangeListener {
        /// 时长
        var tvAudioTimes: TextView

        /// 正在播放时间
        var tvPlayTime: TextView

        /// 数据源
        var item: CallCustomDetailBean.PhoneInfoBean

        // 播放按钮
        var ivPlayStop: ImageView

        // loading
        var ladingView: GifView

        /**
         * Passed on to playAudio when a drag ends, so the restarted playback uses the right icon
         * set.
         */
        var isDialog: Boolean

        /**
         * @param tvAudioTimes  时长
         * @param tvPlayTime    正在播放时间
         * @param item          数据源
         * @param ivPlayStop    播放按钮
         * @param ladingView    加载提示
         * @param isDialog      是否在弹窗中
         */
        constructor(
            tvAudioTimes: TextView,
            tvPlayTime: TextView,
            item: CallCustomDetailBean.PhoneInfoBean,
            ivPlayStop: ImageView,
            ladingView: GifView,
            isDialog: Boolean
        ) {
            this.tvAudioTimes = tvAudioTimes
            this.tvPlayTime = tvPlayTime
            this.item = item
            this.ivPlayStop = ivPlayStop
            this.ladingView = ladingView
            this.isDialog = isDialog
        }

        /**
         *
         * @param seekBar  进度条控件
         * @param progress 进度条的值
         * @param fromUser true：用户拖动
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Only drags update the label and item.progress. The timer's own seekBar.progress
            // writes arrive with fromUser false and are ignored here.
            if (fromUser) {
                tvPlayTime.text = TimeUtil.secToTime(progress)
                item.progress = progress
            }
        }

        /**
         * Pausing and cancelling the timer at drag start keeps ticks from moving the thumb under
         * the user's finger.
         */
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            if (SPlayer.instance().isPlaying) {
                SPlayer.instance().pause()
                if (timer != null) timer!!.cancel()
            }
        }

        /**
         * Releasing always restarts through playAudio, even if nothing was playing before the
         * drag. The URL is loaded again and playback seeks to the dragged second stored in
         * item.progress.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            playAudio(
                tvAudioTimes,
                tvPlayTime,
                seekBar,
                item,
                ivPlayStop,
                ladingView,
                isDialog
            )
        }
    }
}
