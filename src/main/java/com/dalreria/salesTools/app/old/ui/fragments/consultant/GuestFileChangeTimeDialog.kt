/*
 * Date-picker dialog that writes the picked date into a TextView's text and tag, then hides the
 * fragment's dialogUtils.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.prinolor.app.time.ChangeTimeDialogUtils

import org.prinolor.android.ui.BaseActivity
import org.prinolor.android.utils.DateUtil

class GuestFileChangeTimeDialog(
    private val isBirthday: Boolean,
    private val textView: TextView,
    private val fragment: EditGuestFileFragment,
    activity: BaseActivity,
    showTime: Boolean
) : ChangeTimeDialogUtils((activity as AppCompatActivity), showTime) {
    /**
     * Birthdays accept any date. Other dates pass only when getIntervalMin from the current time
     * to the date is non-negative; otherwise a toast shows and nothing is written.
     */
    override fun changeedData(date: String) {
        if (isBirthday) {
            textView.tag = date
            textView.text = date
            fragment.dialogUtils?.hide()
        } else if (DateUtil.getIntervalMin(
                DateUtil.getCurrentTimeString(),
                date
            ) >= 0
        ) {
            textView.tag = date
            textView.text = date
            fragment.dialogUtils?.hide()
        } else {
            fragment.toast("首访时间不能大于当前时间")
        }
    }

}
