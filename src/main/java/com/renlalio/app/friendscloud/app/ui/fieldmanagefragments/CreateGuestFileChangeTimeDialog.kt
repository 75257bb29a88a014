/*
 * Date-picker dialog that writes the chosen date into a given TextView, as both text and tag, and
 * then hides the fragment's dialogUtils. Birthday dates are always accepted. Other dates are taken
 * only when DateUtil.getIntervalMin from the current time to the date is zero or more. Otherwise
 * the fragment shows a toast.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.prinolor.app.time.ChangeTimeDialogUtils

import org.prinolor.android.ui.BaseActivity
import org.prinolor.android.utils.DateUtil

class CreateGuestFileChangeTimeDialog(
    isBirthday: Boolean, time: TextView,
    fragment: CreateGuestFileFragment, activity: BaseActivity,
    onlyDate: Boolean
) :
    ChangeTimeDialogUtils(activity as AppCompatActivity, onlyDate) {

    val isBirthday = isBirthday
    private val textView = time
    private val view = fragment
    override fun changeedData(date: String) {
        if (isBirthday) {
            textView.tag = date
            textView.text = date
            view.dialogUtils?.hide()
        } else {
            // a first visit time must not lie before the current time
            if (DateUtil.getIntervalMin(
                    DateUtil.getCurrentTimeString(),
                    date
                ) >= 0
            ) {
                // Same write-and-hide as the birthday branch. On rejection dialogUtils is not
                // hidden.
                textView.tag = date
                textView.text = date
                view.dialogUtils?.hide()
            } else {
                view.toast("首访时间不能大于当前时间")
            }

        }
    }

}
