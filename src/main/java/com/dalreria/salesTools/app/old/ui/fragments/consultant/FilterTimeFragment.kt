/*
 * Shows a filter screen where the user picks a time range and, depending on
 * filtrateInfo.filterType, a search text and one adviser, then hands the result back to the
 * calling activity. initView builds the date dialog, wires the three radio groups so that checking
 * a button records its tag in timeType, and restores the earlier choices from filtrateInfo, which
 * also fires those listeners. onClick sets type before opening the dialog, so the dialog callback
 * knows which date field to fill. submitFilter writes the dates, search text and timeType into
 * filtrateInfo and returns it as the "FilterKey" extra with RESULT_OK.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.emum.DateTypeEmum
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.Archivesdistribute
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.prinolor.app.time.ChangeTimeDialogUtils
import java.io.Serializable
import kotlinx.android.synthetic.main.yjsales_fragment_filter_time.*
import org.prinolor.android.utils.DateUtil
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxKeyboardTool

/**
 * 筛选界面
 */
class FilterTimeFragment : BaseFragment<BaseViewModel<*>>() {

    /**
     * Tag of the radio button checked last in any of the three groups; null until a button is
     * checked, and submitFilter copies it to filtrateInfo.timeType.
     */
    private var timeType: String? = null

    /**
     * 1 sends the dialog's date to the start field and 2 to the end field; onClick sets it just
     * before showDialog, and changeedData reads it.
     */
    var type = 1

    /**
     * Created in initView; onClick dereferences it with !!, so initView must have run first.
     */
    var dialogUtils: ChangeTimeDialogUtils? =null

    override fun setCreatedLayoutViewId(): Int =R.layout.yjsales_fragment_filter_time

    /**设置标题*/
    override fun setTitle(): String? = "时间筛选"

    override fun initView() {

        // Every rejected pick returns or toasts before hide(), so the dialog stays open for
        // another try. Equal dates give a difference of 0, which passes both the "< 0" and "> 0"
        // checks, so a one-day range is accepted.
        dialogUtils = object : ChangeTimeDialogUtils(thisActivity as AppCompatActivity?, false) {
            override fun changeedData(date: String) {
                if (type == 1) {
                    if (!RxDataTool.isNullString(tv_end_time.text.toString())) {
                        if (DateUtil.getDiffDays(date, tv_end_time.text.toString()) < 0) {
                            toast("起始日期不能大于结束日期")
                            return
                        }
                    }
                    tv_start_time.text = date
                    dialogUtils!!.hide()
                } else {
                    // The end date must also pass a check against today: a difference of 0 (today
                    // itself) is still greater than -1 and is allowed.
                    val toDay = DateUtil.getCurrentDate("yyyy-MM-dd")
                    if (DateUtil.getDiffDays(date, toDay) > -1) {

                        if (!RxDataTool.isNullString(tv_start_time.text.toString())) {
                            if (DateUtil.getDiffDays(date, tv_start_time.text.toString()) > 0) {
                                toast("结束日期不能小于起始日期")
                                return
                            }
                        }
                        tv_end_time.text = date
                        dialogUtils!!.hide()

                    } else {
                        toast("结束日期不能大于当前日期")
                    }
                }
            }
        }


        //时间筛选
        rad_data.setOnCheckedChangeListener { radioGroup: RadioGroup, i: Int ->

            RxKeyboardTool.hideSoftInput(activity)
            // clearCheck() on a group reports id -1, for which the lookup finds no button, so the
            // null check ends that callback without touching timeType.
            val rb = rad_data.findViewById<RadioButton>(i)
            if (null != rb && rb.isChecked) {
                timeType = rb.tag.toString();
                if (timeType == "customize") {
                    time_layout.visibility = View.VISIBLE
                    // Preset custom range: start 6 days before today and end today, seven days
                    // counting both ends; for example, if today is the 10th, the range runs from
                    // the 4th to the 10th.
                    tv_start_time.text = DateUtil.getCurrentDateAdd(-6, "yyyy-MM-dd")
                    tv_end_time.text = DateUtil.getCurrentDate("yyyy-MM-dd")
                } else {
                    // Emptying both fields is what makes submitFilter derive the range from
                    // timeType instead of using typed dates.
                    time_layout.visibility = View.GONE
                    tv_start_time.text = null
                    tv_end_time.text = null
                }
            }
        }

        // Checking any button here clears radio_groups, so the two groups act as one selection;
        // this group never shows the custom date fields.
        radio_group.setOnCheckedChangeListener { radioGroup: RadioGroup, i: Int ->

            RxKeyboardTool.hideSoftInput(activity)
            val rb = radio_group.findViewById<RadioButton>(i)
            if (null != rb && rb.isChecked) {
                timeType = rb.tag.toString();
                time_layout.visibility = View.GONE
                tv_start_time.text = null
                tv_end_time.text = null
                radio_groups.clearCheck()
            }
        }

        // Mirror of the radio_group listener: it clears radio_group and handles "customize" the
        // same way rad_data does.
        radio_groups.setOnCheckedChangeListener { radioGroup: RadioGroup, i: Int ->
            RxKeyboardTool.hideSoftInput(activity)
            val rb = radio_groups.findViewById<RadioButton>(i)
            if (null != rb && rb.isChecked) {
                timeType = rb.tag.toString();
                radio_group.clearCheck()
                if (timeType == "customize") {
                    time_layout.visibility = View.VISIBLE
                    tv_start_time.text = DateUtil.getCurrentDateAdd(-6, "yyyy-MM-dd")
                    tv_end_time.text = DateUtil.getCurrentDate("yyyy-MM-dd")
                } else {
                    time_layout.visibility = View.GONE
                    tv_start_time.text = null
                    tv_end_time.text = null
                }
            }
        }

        // Returning false leaves the touch unconsumed, so the list still scrolls and takes clicks
        // after the keyboard is hidden.
        mEmptyLayout.listView.setOnTouchListener { _: View?,  _: MotionEvent? ->
            RxKeyboardTool.hideSoftInput(activity)
            false
        }
        if (filtrateInfo.filterType == 3 || filtrateInfo.filterType == 1) {
            getHeaderLayout()?.setTitleText("筛选")
        }


        // Restores the earlier state. Setting isChecked fires the listeners above; for "customize"
        // they preset the seven-day range, and the saved start and end times written right after
        // replace it, so this order must stay.
        if (filtrateInfo.filterType == 3 || filtrateInfo.filterType == 4) {
            if (!RxDataTool.isNullString(filtrateInfo.searchText)) {
                edit_search.setText(filtrateInfo.searchText.toString())
            }
            if (filtrateInfo.timeType == "MONTH") {
                (radio_groups.getChildAt(0) as RadioButton).isChecked = true
            } else if (filtrateInfo.timeType == "customize") {//自定义
                (radio_groups.getChildAt(2) as RadioButton).isChecked = true
                time_layout.visibility = View.VISIBLE
                tv_start_time.text = filtrateInfo.startTime
                tv_end_time.text = filtrateInfo.endTime
            } else {
                (radio_group.getChildAt(getRadioGroupIndexs(filtrateInfo.timeType)) as RadioButton).isChecked = true
            }
            // Only type 3 shows the adviser list; type 4 shares the restore logic but keeps it
            // hidden.
            if (filtrateInfo.filterType != 4) ll_consultant.visibility = View.VISIBLE

            if (!filtrateInfo.isShouEdit) {
                edit_search.visibility = View.GONE
            }

            // Adds the "全部" entry only when the list is empty or does not already start with it,
            // so reopening with the same filtrateInfo does not add a second one.
            if (filtrateInfo.mAdviserinfoList.size == 0){
                addZero()
            }else{
                if (filtrateInfo.mAdviserinfoList[0].operatorName!="全部"){
                    addZero()
                }
            }

            val mAdapter: CommonRecyclerAdapter<Archivesdistribute> =
                object : CommonRecyclerAdapter<Archivesdistribute>(
                    thisContext,
                    filtrateInfo.mAdviserinfoList,
                    R.layout.yjsales_item_filter_box
                ) {
                    override fun convert(helper: ViewRecyclerHolder, itemData: Archivesdistribute?) {
                        helper.setText(R.id.tv_title, itemData?.operatorName)

                        val image_selected: ImageView = helper.getView(R.id.image_selected)

                        // A row is marked selected when its agentOperatorId equals the stored one;
                        // the "全部" entry carries -1.
                        val operationName = filtrateInfo.agentOperatorId

                        if (itemData != null && operationName == itemData.agentOperatorId) {
                            image_selected.setImageResource(R.mipmap.yjsales_ck_checked)
                        } else {
                            image_selected.setImageResource(R.mipmap.yjsales_ck_unchecked)
                        }
                        helper.getConvertView().setOnClickListener {
                            RxKeyboardTool.hideSoftInput(
                                activity
                            )
                            // Stores the tapped adviser, then redraws every row so that only the
                            // new choice shows the checked icon.
                            filtrateInfo.agentOperatorId = itemData?.agentOperatorId!!
                            filtrateInfo.operationName = itemData.operatorName!!
                            notifyDataSetChanged()
                        }
                    }
                }
            mEmptyLayout.adapter = mAdapter
            mAdapter.adaperNotifyDataSetChanged()
        } else if (filtrateInfo.filterType == 2) {
            // Type 2 uses only rad_data, with its title and search hint taken from the
            // "titleString" and "hintString" arguments.
            radio_group.visibility = View.GONE
            radio_groups.visibility = View.GONE
            rad_data.visibility = View.VISIBLE
            getHeaderLayout()?.setTitleText(arguments?.getString("titleString", "时间筛选") ?: "时间筛选")
            val hint: String? = arguments?.getString("hintString", "")
            // An empty or missing hint hides the search box altogether.
            if (RxDataTool.isNullString(hint)) {
                edit_search.visibility = View.GONE
            } else {
                edit_search.visibility = View.VISIBLE
                edit_search.hint = arguments?.getString("hintString", "") ?: ""
            }
            (rad_data.getChildAt(getRadioGroupIndex(filtrateInfo.timeType)) as RadioButton).isChecked = true
            // "customize", like any unlisted tag, maps to child 6; once it is checked, the saved
            // dates overwrite the seven-day preset.
            if (filtrateInfo.timeType == "customize") {
                time_layout.visibility = View.VISIBLE
                tv_start_time.text = filtrateInfo.startTime
                tv_end_time.text = filtrateInfo.endTime
            }
        } else {
            // Any other filter type restores the time choice and search text as above, without the
            // adviser list or visibility changes.
            if (!RxDataTool.isNullString(filtrateInfo.searchText)) {
                edit_search.setText(filtrateInfo.searchText.toString())
            }
            if (filtrateInfo.timeType == "MONTH") {
                (radio_groups.getChildAt(0) as RadioButton).isChecked = true
            } else if (filtrateInfo.timeType == "customize") {//自定义
                (radio_groups.getChildAt(2) as RadioButton).isChecked = true
                time_layout.visibility = View.VISIBLE
                tv_start_time.text = filtrateInfo.startTime
                tv_end_time.text = filtrateInfo.endTime
            } else { //其他
                (radio_group.getChildAt(getRadioGroupIndexs(filtrateInfo.timeType)) as RadioButton).isChecked = true
            }
        }

        // These three views route their clicks to onClick.
        setOnClickListener(R.id.tv_start_time, R.id.tv_end_time, R.id.btn_determine)
    }

    /**
     * 添加 '全部'列
     */
    private fun addZero(){
        // agentOperatorId -1 is the id of the "全部" choice, inserted at position 0 so it heads the
        // list.
        val archivesdistribute = Archivesdistribute()
        archivesdistribute.operatorName = "全部"
        archivesdistribute.agentOperatorId = -1
        filtrateInfo.mAdviserinfoList.add(0, archivesdistribute)
    }

    /**
     * 筛选时间与index位置关系
     */
    private fun getRadioGroupIndex(index: String): Int {
        // Maps a rad_data tag to a child position: TODAY 0, WEEK 2, MONTH 4, and any other tag 6.
        return when (index) {
            "TODAY" -> 0
            "WEEK" -> 2
            "MONTH" -> 4
            else -> 6
        }
    }

    /**
     * Same mapping for radio_group: YESTERDAY 0, SEVENDAY 2, DAY30 4, anything else 6; callers
     * handle MONTH and "customize" before calling this.
     */
    private fun getRadioGroupIndexs(index: String): Int {
        return when (index) {
            "YESTERDAY" -> 0
            "SEVENDAY" -> 2
            "DAY30" -> 4
            else -> 6
        }
    }

    override fun onClick(view: View) {
        RxKeyboardTool.hideSoftInput(activity)
        when (view.id) {
            R.id.tv_start_time -> {
                type = 1
                // The dialog opens at the date already shown in the field.
                dialogUtils!!.showDialog(tv_start_time.text.toString())
            }
            R.id.tv_end_time -> {
                type = 2
                dialogUtils!!.showDialog(tv_end_time.text.toString())
            }
            R.id.btn_determine -> {
                submitFilter()
            }
                else -> { }
        }
    }

    private fun submitFilter() {
        val startTime = tv_start_time.text.toString()
        val endTime = tv_end_time.text.toString()
        // Both fields are empty only when a preset was chosen; the app's own DateUtil then turns
        // timeType into a range whose element 0 is the start and element 1 the end.
        if (RxDataTool.isNullString(startTime) && RxDataTool.isNullString(endTime)) {
            val s: Array<String> = com.dalreria.salesTools.app.old.utils.DateUtil.getDateScope(DateTypeEmum.getFormt(timeType))
            filtrateInfo.startTime = s[0]
            filtrateInfo.endTime = s[1]
        } else {
            // Any other case takes the field texts as they are.
            filtrateInfo.startTime = startTime
            filtrateInfo.endTime = endTime
        }
        filtrateInfo.searchText = edit_search.text.toString().trim()
        filtrateInfo.timeType = timeType
        val intent = Intent()
        // The caller reads the filled filtrateInfo back under the "FilterKey" key.
        intent.putExtra("FilterKey", filtrateInfo as Serializable)
        thisActivity.setResult(Activity.RESULT_OK, intent)
        finishActivity()
    }
}
