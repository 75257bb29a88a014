/*
 * Drives a call filter screen: it reads a FilterCallInfo and a page flag from the fragment
 * arguments, loads the filter options through the view model, and lets the user choose a time
 * range from a grid, custom start and end dates through a date dialog, and option check boxes.
 * Every choice is written straight into the shared filtrCallInfo (timeType and filterMap), which
 * both adapters also read. On confirm the time fields are settled and the object is returned to
 * the calling activity with RESULT_OK before it finishes.
 */
package com.dalreria.salesTools.app.old.ui.fragments.call

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.FilterCallAdapter
import com.dalreria.salesTools.app.old.adapter.MyGridFilterTimeAdapter
import com.dalreria.salesTools.app.old.emum.DateTypeEmum
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.FilterCallInfo
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.FilterTimesItem
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterChannelBean
import com.dalreria.salesTools.app.old.mvvm.mode.call.FilterCallViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.DateUtil
import com.prinolor.app.time.ChangeTimeDialogUtils
import java.io.Serializable
import kotlinx.android.synthetic.main.yjsales_fragment_filter_call.*
import org.prinolor.android.utils.DateUtil as WcyDateUtil
import org.prinolor.android.utils.RxDataTool

class FilterCallFragment : BaseFragment<FilterCallViewModel>() {


    override fun setTitle(): String =  "筛选"

    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_filter_call


    companion object {
            /**
             * Extra key used both for the incoming filter object and for the result intent.
             */
            val REQUEST_FILLTER_CALL = "fillter_call"
            val REQUEST_FILLTER_CALL_CODE = 0x109
    }

    var filtrCallInfo = FilterCallInfo()
    var pageFlag = 1
    override fun initView() {
        super.initView()

        // Throws if the fragment has no arguments; a missing key gives 0 from getInt instead of
        // failing.
        pageFlag = this.arguments?.getInt("pageFlag")!!

        // Replaces the default instance; the cast throws if the extra is absent or of another
        // type, so callers must always pass a FilterCallInfo.
        filtrCallInfo =
            arguments?.getSerializable(REQUEST_FILLTER_CALL) as FilterCallInfo


        // Tapping the empty layout retries the same load after an error.
        emptylayout.setOnClickListener {
            emptylayout.showLoading()
            mViewModel.getFilterData(pageFlag)
        }
        emptylayout.showLoading()
        mViewModel.getFilterData(pageFlag)

        //如果是自定义筛选 自定义的时间显示
        if (filtrCallInfo.timeType == 11){
            tv_start_time.text = filtrCallInfo.startTime
            tv_end_time.text = filtrCallInfo.endTime
        }else{
            // For preset types the custom fields are prefilled with the seven-day scope, index 0
            // being the start and index 1 the end.
            tv_start_time.text = DateUtil.getDateScope(DateTypeEmum.DAY7)[0]
            tv_end_time.text = DateUtil.getDateScope(DateTypeEmum.DAY7)[1]
        }

        initTimeAdapter()


        customTimeDialog()

        initFilterAdapter()

        tv_distribution_two.setOnClickListener {
            //判断是否选中自定义 自定义就读取选择的时间
            if(filtrCallInfo.timeType!=11)
                // Preset ranges are resolved by FilterCallInfo itself, while the custom type takes
                // whatever dates the two text views show.
                filtrCallInfo.getTime()
            else{
                filtrCallInfo.startTime = tv_start_time.text.toString()
                filtrCallInfo.endTime = tv_end_time.text.toString()
            }
            val intent = Intent()
            // The cast selects the Serializable overload of putExtra.
            intent.putExtra(REQUEST_FILLTER_CALL, filtrCallInfo as Serializable)
            activity?.setResult(Activity.RESULT_OK, intent)
            finishActivity()
        }

        headerLayout?.menuOneView?.setOnClickListener {
             // Reset clears only the option selections; timeType and the custom dates are kept.
             filtrCallInfo.filterMap.clear()
             timerAdapter?.notifyDataSetChanged()
            mFilterAdapter?.adaperNotifyDataSetChanged()

        }

    }

    var timerAdapter: MyGridFilterTimeAdapter? = null

    /**
     * Last radio button clicked in the grid, unchecked when another is clicked so only the newest
     * stays checked.
     */
    var rbTImeBox: RadioButton? = null

    private fun initTimeAdapter() {

        timerAdapter = object : MyGridFilterTimeAdapter(thisContext, filtrCallInfo.timeType) {
            override fun clickChenked(ckBox: RadioButton, item: FilterTimesItem.ItemBean) {
                if (null != rbTImeBox) {
                    rbTImeBox?.isChecked = false
                }
                rbTImeBox = ckBox
                // ID 11 is the custom range, the only case that shows the date pickers.
                if (item.ivID == 11)//自定义日期选择
                    layoutCustomTime.visibility = View.VISIBLE
                else
                    layoutCustomTime.visibility = View.GONE

                filtrCallInfo.timeType = item.ivID
            }
        }

        noScrollGV.adapter = timerAdapter


    }

    var mFilterAdapter: FilterCallAdapter? = null
    private fun initFilterAdapter() {

        mFilterAdapter = object :
            FilterCallAdapter(searchDatas, filtrCallInfo.filterMap) {
            override fun getCheckBoxClick(
                ckbox: CheckBox,
                item: FilterChannelBean,
                ben: FilterChannelBean.OptionsBean
            ) {
                val list =
                    filtrCallInfo.filterMap.get(item.optionKey)

                if (ckbox.isChecked) {
                    // A setFlag of 0 makes the key single-select: checking A and then B leaves
                    // [B], while any other flag appends and leaves [A, B].
                    if (null == list || item.setFlag == 0)
                        filtrCallInfo.filterMap.put(
                            item.optionKey, arrayListOf(ben.optionValue)
                        )
                    else
                        list.add(ben.optionValue)
                } else {
                    // Unchecking removes the value, but the possibly empty list stays in the map.
                    list?.remove(ben.optionValue)
                }
                // Redraws all rows so a replaced single-select choice unchecks its old box.
                adaperNotifyDataSetChanged()

            }

        }

        recy_filter.adapter = mFilterAdapter
        recy_filter.isNestedScrollingEnabled = false
    }

    /**
     * Which field the shared dialog edits: 1 for start, 2 for end, set by the click listeners just
     * before showDialog.
     */
    var type = 1
    var dialogUtils: ChangeTimeDialogUtils? = null
    private fun customTimeDialog() {

        dialogUtils = object : ChangeTimeDialogUtils(thisActivity as AppCompatActivity?, false) {
            override fun changeedData(date: String) {
                if (type == 1) {
                    // A start date is accepted only if it is not before 1970-01-01 and not after a
                    // non-empty end date; a rejected date shows a toast and leaves the dialog
                    // open.
                    if (WcyDateUtil.getDiffDays("1970-01-01", date) > -1) {
                        if (!RxDataTool.isNullString(tv_end_time.text.toString()) && WcyDateUtil.getDiffDays(
                                date,
                                tv_end_time.text.toString()
                            ) < 0
                        ) {
                            toast("起始日期不能大于结束日期")
                            return
                        }

                        tv_start_time.text = date
                        dialogUtils?.hide()
                    } else
                        toast("起始日期不能小于1970-1-1")

                } else {

                    // An end date is accepted only if it is not after today and not before a
                    // non-empty start date.
                    if (WcyDateUtil.getDiffDays(
                            date,
                            WcyDateUtil.getCurrentDate("yyyy-MM-dd")
                        ) > -1
                    ) {
                        if (!RxDataTool.isNullString(tv_start_time.text.toString()) && WcyDateUtil.getDiffDays(
                                date,
                                tv_start_time.text.toString()
                            ) > 0
                        ) {
                            toast("结束日期不能小于起始日期")
                            return
                        }
                        tv_end_time.text = date
                        dialogUtils?.hide()
                    } else
                        toast("结束日期不能大于当前日期")

                }

            }

        }

        tv_start_time.setOnClickListener {
            type = 1
            // The current text is passed so the dialog opens on the date already shown.
            dialogUtils!!.showDialog(tv_start_time.text.toString())
        }
        tv_end_time.setOnClickListener {
            type = 2
            dialogUtils!!.showDialog(tv_end_time.text.toString())
        }

    }


    var searchDatas: ArrayList<FilterChannelBean> =
        ArrayList<FilterChannelBean>()

    override fun dataObserver() {
        registerObservers(FilterChannelBean::class.java).observe(this) { vo ->
            searchDatas.clear()
            searchDatas.addAll(vo.data)
            mFilterAdapter?.adaperNotifyDataSetChanged()
            emptylayout.showView()
        }
    }

    override fun showError(state: Int, msg: String) {
        // Only state 1 shows the error view, whose click retries; any other state just shows the
        // content.
        if (state == 1) {
            emptylayout.showError(msg)
        } else {

            emptylayout.showView()
        }
    }


}
