/*
 * Checks a customer file by sending a service code to the customer's phone and submitting the code
 * together with the customer id. The phone field is prefilled from the fragment arguments. The
 * code request's result gives a number of seconds, which drives a countdown on the code button. A
 * successful check returns RESULT_OK and finishes. The timer is kept in a field so it can be
 * cancelled in `onDestroy`.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.os.CountDownTimer
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.CheckGuestFileViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment

class CheckGuestFileFragment : BaseFragment<CheckGuestFileViewModel>() {
    private var customId: String = ""
    var timer: CountDownTimer? = null
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_check_guestfile
    }

    override fun initView() {
        super.initView()
        // Calling `toString` on the nullable value turns a missing "customId" argument into the
        // text "null".
        customId = arguments?.getString("customId").toString()
        val editText = requireView().findViewById<EditText>(R.id.et_customTel)
        editText.setText(arguments?.getString("phone"))
        requireView().findViewById<Button>(R.id.tv_getcode).setOnClickListener {
            mViewModel.get5UCode(requireView().findViewById<EditText>(R.id.et_customTel).text.toString(), 0)
        }
        requireView().findViewById<TextView>(R.id.tv_bottom).setOnClickListener {
            mViewModel.checkphone(customId, requireView().findViewById<EditText>(R.id.et_verificationCode).text.toString())
        }
    }

    override fun dataObserver() {
        mViewModel.load5u.observe(this, {
            toast(it?.msg)
            // The response's `result` is cast to an `Int` number of seconds; a value of 60 makes a
            // 60000 ms timer that ticks every second.
            timerDown((it?.result as Int?)!!)
        })
        mViewModel.loadCheckPhone.observe(this, {
            toastSuccess(it?.msg)
            getThisActivity().setResult(Activity.RESULT_OK)
            finishActivity()
        })
    }

    override fun showError(state: Int, msg: String) {
        toast(msg)
    }

    private fun timerDown(countDown: Int) {
        // The seconds are multiplied by 1000 as an `Int` before being widened to `Long`.
        timer = object : CountDownTimer((countDown * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                requireView().findViewById<Button>(R.id.tv_getcode).isClickable = false
                // The label shows whole seconds left, for example 59500 ms shows as "59s", and
                // each tick keeps the button unclickable.
                requireView().findViewById<Button>(R.id.tv_getcode).setText("${millisUntilFinished / 1000}s")
            }

            override fun onFinish() {
                // Makes the button clickable again and restores its label once the countdown ends.
                requireView().findViewById<Button>(R.id.tv_getcode).isClickable = true
                requireView().findViewById<Button>(R.id.tv_getcode).setText("服务码")
            }
        }
        timer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks, which would otherwise keep calling `requireView` on a
        // destroyed fragment.
        timer?.cancel()
    }

    override fun setTitle(): String {
        return "客档验真"
    }
}
