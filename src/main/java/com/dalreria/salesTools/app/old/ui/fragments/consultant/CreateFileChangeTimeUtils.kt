/*
 * Handles a picked date by writing it into the TextView as both tag and text, then hiding the
 * fragment's dialog. A birthday field accepts any date. Any other field accepts the date only when
 * DateUtil.getIntervalMin(current time, date) is zero or more; otherwise it shows a toast and
 * leaves the dialog open.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.prinolor.app.time.ChangeTimeDialogUtils

import org.prinolor.android.ui.BaseActivity
import org.prinolor.android.utils.DateUtil

class CreateFileChangeTimeUtils(private val isBirthday: Boolean, private  val textView: TextView, private val fragment:CreateFileFragment, activity: BaseActivity, withTime: Boolean): ChangeTimeDialogUtils(activity as AppCompatActivity , withTime) {
    override fun changeedData(date: String) {
          if(isBirthday){
              textView.tag  = date
              textView.text =  date
              fragment.dialogUtils?.hide()
          }else{
              if(DateUtil.getIntervalMin(DateUtil.getCurrentTimeString() , date)>=0){
                  textView.tag  = date
                  textView.text =  date
                  fragment.dialogUtils?.hide()
              }else{
                  fragment.toast("首访时间不能大于当前时间")
              }
          }
    }
}
