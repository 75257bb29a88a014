/*
 * Drives a date-filter panel where the user picks either one preset period from three radio groups
 * or a custom start/end range shown in time_layout. The choice is stored in filtrateInfo.dateType,
 * and an empty dateType means the custom range. Listeners keep the three groups and the
 * radio_custom button mutually exclusive, and a shared ChangeTimeDialogUtils fills whichever date
 * button was tapped last. getFilterBen turns the current choice into startTime/endTime, and
 * restFilter brings the panel back to filtrateInfo.defaultTime.
 */
package com.renlalio.app.friendscloud.app.ui.base

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.allen.library.SuperButton
import com.dalreria.comm.library.live.BaseViewModel
import com.prinolor.app.time.ChangeTimeDialogUtils
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.emum.DateTypeEmum
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import org.prinolor.android.utils.DateUtil
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxKeyboardTool

/**
 * Subclasses must call initView before getFilterBen or restFilter, and their layout must contain
 * every view id looked up here.
 */
open class BaseFilterTimeFragment<T : BaseViewModel<*>> : BaseFragment<T>() {
    /**
     * Stays null until initView runs; the two date buttons' click handlers are registered after it
     * is assigned, so their !! holds.
     */
    var dialogUtils: ChangeTimeDialogUtils? = null
    val xgFilterKey = "xgFilterKey"
    /**
     * Selects the target of the next picked date: 1 writes the start button, 2 writes the end
     * button. It is set on each date-button click before the dialog opens.
     */
    var type = 1


    override fun initView() {
        super.initView()
        // Checking a preset here clears the other two groups, and those groups then report no
        // checked id to their own listeners.
        requireView().findViewById<RadioGroup>(R.id.radio_group).setOnCheckedChangeListener { radioGroup, i ->
            RxKeyboardTool.hideSoftInput(activity)
            // For a cleared group the id is View.NO_ID, so the lookup yields null and the branch
            // below is skipped; that keeps the clears from re-entering this logic.
            val radioButton =
            requireView().findViewById<RadioGroup>(R.id.radio_group).findViewById<View>(i) as RadioButton?
            if (radioButton != null && radioButton!!.isChecked) {
                filtrateInfo.dateType=radioButton.tag.toString()
                // Unchecking radio_custom fires its listener, which hides time_layout and blanks
                // both date buttons, so dateType must already be set from the tag.
                requireView().findViewById<RadioButton>(R.id.radio_custom).isChecked = false
                requireView().findViewById<RadioGroup>(R.id.radio_groups).clearCheck()
                requireView().findViewById<RadioGroup>(R.id.radio_groupl).clearCheck()
            }

        }


        // Same rule as radio_group: a pick here wins, and radio_group and radio_groupl are
        // cleared.
        requireView().findViewById<RadioGroup>(R.id.radio_groups).setOnCheckedChangeListener { radioGroup, i ->
            RxKeyboardTool.hideSoftInput(activity)
            val radioButton =
                requireView().findViewById<RadioGroup>(R.id.radio_groups).findViewById<View>(i) as RadioButton?
            if (radioButton != null && radioButton!!.isChecked) {
                filtrateInfo.dateType=radioButton.tag.toString()
                requireView().findViewById<RadioButton>(R.id.radio_custom).isChecked = false
                requireView().findViewById<RadioGroup>(R.id.radio_group).clearCheck()
                requireView().findViewById<RadioGroup>(R.id.radio_groupl).clearCheck()
            }

        }



        // Same rule again: a pick here clears radio_group and radio_groups.
        requireView().findViewById<RadioGroup>(R.id.radio_groupl).setOnCheckedChangeListener { radioGroup, i ->
            RxKeyboardTool.hideSoftInput(activity)
            val radioButton =
                requireView().findViewById<RadioGroup>(R.id.radio_groupl).findViewById<View>(i) as RadioButton?
            if (radioButton != null && radioButton!!.isChecked) {
                filtrateInfo.dateType=radioButton.tag.toString()
                requireView().findViewById<RadioButton>(R.id.radio_custom).isChecked = false
                requireView().findViewById<RadioGroup>(R.id.radio_group).clearCheck()
                requireView().findViewById<RadioGroup>(R.id.radio_groups).clearCheck()
            }

        }
        // This listener fires only when the checked state actually changes, whether the user
        // tapped the button or code set isChecked.
        requireView().findViewById<RadioButton>(R.id.radio_custom).setOnCheckedChangeListener { buttonView, isChecked ->
            RxKeyboardTool.hideSoftInput(activity)
            if (isChecked) {
                // An empty dateType is the marker for a custom range, and getFilterBen and the
                // restore code branch on it.
                filtrateInfo.dateType=""
                requireView().findViewById<RadioGroup>(R.id.radio_group).clearCheck()
                requireView().findViewById<RadioGroup>(R.id.radio_groups).clearCheck()
                requireView().findViewById<RadioGroup>(R.id.radio_groupl).clearCheck()
                requireView().findViewById<RelativeLayout>(R.id.time_layout).visibility = View.VISIBLE
                // With no saved range, the buttons are prefilled with the current date shifted by
                // -6 through getCurrentDateAdd as the start and today as the end.
                if (RxDataTool.isNullString(filtrateInfo.startTime)) {
                    requireView().findViewById<SuperButton>(R.id.tv_start_time).text = DateUtil.getCurrentDateAdd(-6,"yyyy-MM-dd")
                    requireView().findViewById<SuperButton>(R.id.tv_end_time).text = DateUtil.getCurrentDate("yyyy-MM-dd")
                } else {
                    requireView().findViewById<SuperButton>(R.id.tv_start_time).text = filtrateInfo.startTime
                    requireView().findViewById<SuperButton>(R.id.tv_end_time).text = filtrateInfo.endTime
                }
            } else {
                // Blanking the texts means a later getFilterBen in custom mode would read empty
                // strings.
                requireView().findViewById<RelativeLayout>(R.id.time_layout).visibility = View.GONE
                requireView().findViewById<SuperButton>(R.id.tv_start_time).text = null
                requireView().findViewById<SuperButton>(R.id.tv_end_time).text = null
            }
        }

        // The callback reads type when a date is picked, not when the dialog is built, so one
        // dialog serves both buttons.
        dialogUtils = object : ChangeTimeDialogUtils(thisActivity as AppCompatActivity, false) {
            override fun changeedData(date: String) {

                // A rejected date only shows a toast and returns, leaving the dialog open; hide is
                // called only after a date is accepted.
                if (type == 1) {
                    if (DateUtil.getDiffDays("1970-01-01", date) > -1) {
                        if (!RxDataTool.isNullString( requireView().findViewById<SuperButton>(R.id.tv_end_time).text.toString())) {
                            // When the end button already holds a date, a negative
                            // getDiffDays(date, end) rejects the new start.
                            if (DateUtil.getDiffDays(date, requireView().findViewById<SuperButton>(R.id.tv_end_time).text.toString()) < 0) {
                                toast("起始日期不能大于结束日期")
                                return
                            }
                        }
                        requireView().findViewById<SuperButton>(R.id.tv_start_time).text = date
                        dialogUtils?.hide()
                    } else {
                        toast("起始日期不能小于2017-1-1")
                        return
                    }
                } else {
                    // An end date is accepted only if getDiffDays(date, today) is above -1, and
                    // then only if it also passes the start-date check below.
                    if (DateUtil.getDiffDays(date, DateUtil.getCurrentDate("yyyy-MM-dd")) > -1) {
                        if (!RxDataTool.isNullString( requireView().findViewById<SuperButton>(R.id.tv_start_time).text.toString())) {
                            // A positive getDiffDays(date, start) rejects the end. An empty start
                            // text skips this check.
                            if (DateUtil.getDiffDays(date, requireView().findViewById<SuperButton>(R.id.tv_start_time).text.toString()) > 0) {
                                toast("结束日期不能小于起始日期")
                                return
                            }
                        }
                        requireView().findViewById<SuperButton>(R.id.tv_end_time).text = date
                        dialogUtils?.hide()
                    } else {
                        toast("结束日期不能大于当前日期")
                        return
                    }
                }
            }
        }



        requireView().findViewById<SuperButton>(R.id.tv_start_time).setOnClickListener {
            RxKeyboardTool.hideSoftInput(activity)
            // Must be set before showDialog so that changeedData writes to the start button.
            type = 1
            dialogUtils!!.showDialog(requireView().findViewById<SuperButton>(R.id.tv_start_time).text.toString())
        }

        requireView().findViewById<SuperButton>(R.id.tv_end_time).setOnClickListener {
            RxKeyboardTool.hideSoftInput(activity)
            type = 2
            dialogUtils!!.showDialog(requireView().findViewById<SuperButton>(R.id.tv_end_time).text.toString())

        }

        // Restores the saved selection, and restFilter repeats the same branches.
        if (RxDataTool.isNullString(filtrateInfo.dateType)) {
            requireView().findViewById<SuperButton>(R.id.tv_start_time).text = filtrateInfo.startTime
            requireView().findViewById<SuperButton>(R.id.tv_end_time).text = filtrateInfo.endTime
            // If radio_custom was unchecked, this fires its listener, which rewrites both buttons
            // from startTime/endTime or with the default range when startTime is empty.
            requireView().findViewById<RadioButton>(R.id.radio_custom).isChecked = true
            requireView().findViewById<RadioGroup>(R.id.radio_group).clearCheck()
            requireView().findViewById<RadioGroup>(R.id.radio_groups).clearCheck()
            requireView().findViewById<RadioGroup>(R.id.radio_groupl).clearCheck()
            requireView().findViewById<RelativeLayout>(R.id.time_layout).visibility = View.VISIBLE
        } else if (filtrateInfo.dateType == "DAY30" || filtrateInfo.dateType == "ALLTIME") {
            val radioButton = requireView().findViewById<RadioGroup>(R.id.radio_groupl)?.getChildAt(getRadioGroupIndex(filtrateInfo.dateType)) as RadioButton
            radioButton.isChecked = true
        } else if (filtrateInfo.dateType == "TODAY" || filtrateInfo.dateType == "WEEK" || filtrateInfo.dateType == "MONTH" || filtrateInfo.dateType == "YEAR") {
            val radioButton = requireView().findViewById<RadioGroup>(R.id.radio_group)?.getChildAt(getRadioGroupIndex(filtrateInfo.dateType)) as RadioButton
            radioButton.isChecked = true
        } else {
            val radioButton = requireView().findViewById<RadioGroup>(R.id.radio_groups)?.getChildAt(getRadioGroupIndex(filtrateInfo.dateType)) as RadioButton
            radioButton.isChecked = true
        }


    }



    // Child position of the button for a date type within its radio group
    protected fun getRadioGroupIndex(index: String): Int {
        // Only even positions are returned. Example: "MONTH" gives 4 in radio_group, and "TODAY"
        // takes the else path and gives 0.
        when (index) {
            "WEEK", "LASTWEEK", "ALLTIME" ->
                return 2
            "MONTH", "LASTMONTH" ->
                return 4
            "YEAR", "SEVENDAY" ->
                return 6
            else ->
                return 0
        }
    }

    /**
     * Mutates and returns the shared filtrateInfo rather than a new object, so callers see the
     * same instance the panel edits.
     */
    protected fun getFilterBen(): FilterInfo {
        if (RxDataTool.isNullString(filtrateInfo.dateType)){
            filtrateInfo.startTime = requireView().findViewById<SuperButton>(R.id.tv_start_time).text.toString()
            filtrateInfo.endTime = requireView().findViewById<SuperButton>(R.id.tv_end_time).text.toString()
        } else {
            // For a preset, the range comes from the app's DateUtil.getDateScope applied to
            // DateTypeEmum.getFormt(dateType); element 0 becomes the start and element 1 the end.
            val dateScope = com.renlalio.app.friendscloud.app.utils.DateUtil.getDateScope(DateTypeEmum.getFormt(filtrateInfo.dateType))
            filtrateInfo.startTime = dateScope[0]
            filtrateInfo.endTime = dateScope[1]
        }
        return filtrateInfo

    }

    /**
     * The type argument is not read, and the reset always goes to filtrateInfo.defaultTime.
     */
    protected fun restFilter(type: Int) {

            requireView().findViewById<RadioGroup>(R.id.radio_group).clearCheck()
            requireView().findViewById<RadioGroup>(R.id.radio_groups).clearCheck()
            requireView().findViewById<RadioGroup>(R.id.radio_groupl).clearCheck()

            // The groups are cleared first, so checking the default button afterwards is a real
            // state change that fires its listener.
            filtrateInfo.dateType=filtrateInfo.defaultTime
            if (RxDataTool.isNullString(filtrateInfo.dateType)) {
                requireView().findViewById<SuperButton>(R.id.tv_start_time).text = filtrateInfo.startTime
                requireView().findViewById<SuperButton>(R.id.tv_end_time).text = filtrateInfo.endTime
                requireView().findViewById<RadioButton>(R.id.radio_custom).isChecked = true
                requireView().findViewById<RadioGroup>(R.id.radio_group).clearCheck()
                requireView().findViewById<RadioGroup>(R.id.radio_groups).clearCheck()
                requireView().findViewById<RadioGroup>(R.id.radio_groupl).clearCheck()
                requireView().findViewById<RelativeLayout>(R.id.time_layout).visibility = View.VISIBLE
            }  else if (filtrateInfo.dateType == "DAY30" || filtrateInfo.dateType == "ALLTIME") {
                val radioButton = requireView().findViewById<RadioGroup>(R.id.radio_groupl)?.getChildAt(getRadioGroupIndex(filtrateInfo.dateType)) as RadioButton
                radioButton.isChecked = true
            } else if (filtrateInfo.dateType == "TODAY" || filtrateInfo.dateType == "WEEK" ||filtrateInfo.dateType == "MONTH" || filtrateInfo.dateType == "YEAR") {
                val radioButton = requireView().findViewById<RadioGroup>(R.id.radio_group)?.getChildAt(getRadioGroupIndex(filtrateInfo.dateType)) as RadioButton
                radioButton.isChecked = true
            } else {
                val radioButton = requireView().findViewById<RadioGroup>(R.id.radio_groups)?.getChildAt(getRadioGroupIndex(filtrateInfo.dateType)) as RadioButton
                radioButton.isChecked = true
            }

    }

}
