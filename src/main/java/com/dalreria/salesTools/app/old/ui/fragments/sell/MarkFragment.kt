package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.app.Activity
import android.content.Intent
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.event.ScoreEven
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.MarkBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.MarkViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import org.greenrobot.eventbus.EventBus

/**
 *打分页面
 */
class MarkFragment : BaseFragment<MarkViewModel>() {

    /**
     * Upper limit for the seek bar. It stays 0 until the first MarkBean arrives, so until then any
     * drag snaps back to 0.
     */
    private var systemScore = 0

    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_mark

    override fun initView() {
        super.initView()
        // Retry after a load error re-shows the spinner and requests the same customId again.
        view!!.findViewById<EmptyLayout>(R.id.emptylayout_show).setErrorClickListener {
            view!!.findViewById<EmptyLayout>(R.id.emptylayout_show).showLoading()
            val customId = arguments?.getString("customId")
            // "customId" is a required argument; the !! throws if it is missing.
            mViewModel.initMark(customId!!)
        }
        view!!.findViewById<EmptyLayout>(R.id.emptylayout_show).showLoading()
        val customId = arguments?.getString("customId")
        mViewModel.initMark(customId!!)
        view!!.findViewById<TextView>(R.id.btn_determine).setOnClickListener {
            val customId = arguments?.getString("customId")
            mViewModel.setMark(customId!!, view!!.findViewById<SeekBar>(R.id.sb_bar).progress)
        }
        // The preset score is applied before the change listener is attached below, so it is not
        // capped by systemScore (still 0 here). A non-numeric string makes toInt() throw.
        if (arguments?.getString("score") != null) {
            view!!.findViewById<SeekBar>(R.id.sb_bar).progress =
                arguments?.getString("score")!!.toInt()
            view!!.findViewById<TextView>(R.id.tv_code).text = arguments?.getString("score")!!
        }
        view!!.findViewById<SeekBar>(R.id.sb_bar)!!.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                view!!.findViewById<TextView>(R.id.tv_code).text = "" + seekBar.progress
            }

            // Caps the score at systemScore. For example, with systemScore 60, dragging to 75 puts
            // both the bar and the label back at 60. Setting progress re-enters this callback with
            // progress equal to systemScore, which takes the else branch, so it does not loop.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (progress > systemScore) {
                    view!!.findViewById<TextView>(R.id.tv_code).text = "" + systemScore
                    view!!.findViewById<SeekBar>(R.id.sb_bar).progress = systemScore
                } else {
                    view!!.findViewById<TextView>(R.id.tv_code).text = "" + progress
                }
            }
        })
    }

    override fun dataObserver() {
        val interestsBean: LiveData<MarkBean> = registerObserver(MarkBean::class.java)
        interestsBean.observe(this, { data ->
            view!!.findViewById<EmptyLayout>(R.id.emptylayout_show).showView()
            view!!.findViewById<TextView>(R.id.tv_percent).text =
                data?.archivesIntegrity//档案完整度
            view!!.findViewById<TextView>(R.id.tv_name).text = data?.realName
            view!!.findViewById<TextView>(R.id.tv_phone).text = data?.tel.toString()
            view!!.findViewById<TextView>(R.id.tv_follow_person).text =
                "跟进人  " + data?.archiveOperator
            view!!.findViewById<TextView>(R.id.tv_systemScore).text =
                "系统预估分  " + data?.systemScore + "分"
            // Sets the cap used by the seek bar. Both data and its systemScore must be non-null,
            // or the !! throws.
            systemScore = data?.systemScore!!
        })
        // On a successful save, the OK result is set before the activity finishes, and then
        // ScoreEven is posted to EventBus subscribers.
        mViewModel.loadMark.observe(this, {
            toastSuccess(it?.msg)
            val intent = Intent()
            thisActivity.setResult(Activity.RESULT_OK, intent)
            finishActivity()
            EventBus.getDefault().post(ScoreEven())
        })
    }

    override fun showError(state: Int, msg: String) {
        // State 1 swaps the page for the error view, whose retry reloads it. Any other state only
        // shows a toast and leaves the form in place.
        if (state == 1) {
            view!!.findViewById<EmptyLayout>(R.id.emptylayout_show).showError(msg)
        } else {
            toastError(msg)
        }
    }

    override fun isStatusBarDarkFont(): Boolean = false

    override fun setTitle(): String? {
        return "客档打分"
    }
}
