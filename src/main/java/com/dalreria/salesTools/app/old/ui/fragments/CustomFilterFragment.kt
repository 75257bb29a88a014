/*
 * Lets the user build a customer filter and hands it back to the calling activity. initView reads
 * a GeneralParameters object and a request type from the arguments. It then builds a list of
 * option groups with a time header and, for some request types, a range footer, and asks the view
 * model for the groups; dataObserver fills the list when they arrive. Every choice (option map,
 * time type and dates, search text, ranges) is written into that one GeneralParameters instance,
 * which submit checks and returns as the "customFilter" result extra before finishing, and which
 * resets clears. The request type decides which header, footer, search box and time codes apply.
 */
package com.dalreria.salesTools.app.old.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.util.KeyboardUtils
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.MyGridCommonAdapter
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.emum.DateTypeEmum
import com.dalreria.salesTools.app.old.emum.RoreType
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.Customerscreening
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GeneralParameters
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.SortrulesBen
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.CustomFilterModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.ClickUtil
import com.dalreria.salesTools.app.old.utils.KeyboardPatch
import com.dalreria.salesTools.app.old.widget.ClearEditText
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.NoScrollGridView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewHolder
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.prinolor.app.time.ChangeTimeDialogUtils
import org.prinolor.android.utils.DateUtil
import org.prinolor.android.utils.RxDataTool

/**
 * Title: 多条件筛选
 *
 */
class CustomFilterFragment : BaseFragment<CustomFilterModel>() {
    /**
     * Backing list of the adapter; dataObserver appends to it with addAll, so a second successful
     * load adds the groups again instead of replacing them.
     */
    private val datas: ArrayList<Customerscreening> = ArrayList()
    var adapter: CommonRecyclerAdapter<Customerscreening>? = null
    private var rad_data: RadioGroup? = null
    private var rad_datas: RadioGroup? = null
    var tv_start_time: TextView? = null
    var tv_end_time: TextView? = null
    private var time_layout: RelativeLayout? = null
    /**
     * Which date the picker dialog is editing: 1 for the start date, any other value (the click
     * listeners use 2) for the end date. It is set just before the dialog opens.
     */
    var type = 1
    /**
     * Screen variant read from the arguments in initView. It selects the header layout, whether
     * the footer and search box appear, the meaning of the time codes, and which fields submit and
     * resets touch.
     */
    private var requestType = 1
    /**
     * Time code of the current radio choice, read from the checked button's tag; -1 means no time
     * choice, and submit then leaves general's times as they came in.
     */
    private var timeType: Int = -1
    /**
     * Filter state received from the caller and returned by submit; the option grids, time radios,
     * footer and search box read their starting values from it and write into it.
     */
    var general: GeneralParameters? = null
    var dialogUtils: ChangeTimeDialogUtils? = null
    /**
     * Reports whether the soft keyboard is showing, for the list touch handler and the reset
     * action.
     */
    var keyboardPatch: KeyboardPatch? = null
    override fun setCreatedLayoutViewId() = R.layout.yjsales_fragment_filter_custom

    /**
     * Guard for the single-group listener in setFilterTime: it is false while that listener
     * changes its own button, so the callbacks this triggers return early.
     */
    var isToCheck: Boolean = true
    var isToChecks: Boolean = true
    /**
     * Id of the highlighted button in the single time group, or 0 when none. The listener compares
     * against it to detect a second tap, and resets uses it to restore the button's default look.
     */
    var checkId: Int = 0
    var checkIds: Int = 0

    override fun setTitle(): String = "客户筛选"


    override fun initView() {
        general = arguments?.getSerializable("customFilter") as GeneralParameters
        requestType = arguments?.getInt("requestType")!!
        //解决软键盘一直遮窗口的Bug
        keyboardPatch = KeyboardPatch(thisActivity, view?.findViewById(R.id.sv_view))
        keyboardPatch?.enable()

        if (!RxDataTool.isNullString(general?.searchText)) {
            view?.findViewById<ClearEditText>(R.id.edit_search)!!.setText(general?.searchText)
        }
        // A press or drag on the option list hides the soft keyboard when it is showing; returning
        // false leaves the touch to the list so the checkboxes still get their taps.
        view?.findViewById<EmptyLayout>(R.id.emptylayout_fil)!!.listView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                if (keyboardPatch?.keyboardVisiable!!) {//软件盘弹出的情况下。关闭
                    KeyboardUtils.hideSoftInput(view?.findViewById(R.id.sv_view))
                }
            }
            false
        }
        // Vertical scrolling is switched off in the list's own layout manager.
        val manager: LinearLayoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        view?.findViewById<EmptyLayout>(R.id.emptylayout_fil)!!.listView.setLayoutManager(manager)
        adapter =
            object : CommonRecyclerAdapter<Customerscreening>(
                thisContext,
                datas,
                R.layout.yjsales_item_custom_filter
            ) {
                // Binds one option group: its title and a grid with one checkbox per option. The
                // chosen values of a group live in general.map under the group's optionKey, as a
                // list of optionValue strings.
                override fun convert(holder: ViewRecyclerHolder, item: Customerscreening?) {
                    holder.setText(R.id.tv_time, item?.optionType)
                    val gridView = holder.getView(R.id.gird_view) as NoScrollGridView

                    gridView.adapter = object : MyGridCommonAdapter<SortrulesBen?>(
                        thisContext,
                        item?.options, R.layout.yjsales_item_filter_item
                    ) {
                        override fun convert(helper: ViewHolder, items: SortrulesBen?) {
                            helper.setText(R.id.ck_item, items?.optionName)
                            val view = helper.getView(R.id.ck_item) as CheckBox
                            var list: MutableList<String>? = general?.map?.get(item?.optionKey)
                            // Only a non-empty saved list sets the checked state; with no entry
                            // the box keeps whatever state it already has.
                            if (list != null && list.size > 0) {
                                view.isChecked = list.contains(items?.optionValue)
                            }


                            view.setOnClickListener {
                                KeyboardUtils.hideSoftInput(this@CustomFilterFragment.view?.findViewById(R.id.sv_view))
                                var list: MutableList<String>? = general?.map?.get(item?.optionKey)

                                // First pick in a group stores a new one-element list. For a
                                // single-choice group (setFlag 0) the box is forced checked.
                                if (list == null) {
                                    general?.map?.put(item?.optionKey, arrayListOf(items?.optionValue!!))
                                    if (item?.setFlag == 0) {
                                        view.isChecked = true
                                    }

                                } else {
                                    // Single choice: tapping the chosen value removes the whole
                                    // key, and tapping another value replaces the list with just
                                    // that value. The adapter refresh rebinds every grid, so the
                                    // other boxes of the group are redrawn from the new list.
                                    if (item?.setFlag == 0) {//单选
                                        if (list.contains(items?.optionValue)) {
                                            view.isChecked = false
                                            general?.map?.remove(item?.optionKey)
                                        } else {
                                            view.isChecked = true
                                            general?.map?.put(item?.optionKey, arrayListOf(items!!.optionValue))
                                        }
                                        adapter?.adaperNotifyDataSetChanged()
                                    } else {//多选
                                        // Multiple choice: the list taken from the map is changed
                                        // in place, so the map already holds the result without
                                        // another put. The checkbox toggles its own checked state
                                        // on click.
                                        if (list.contains(items?.optionValue)) {
                                            (list as MutableList<String?>).remove(items?.optionValue)
                                        } else {
                                            (list as MutableList<String?>).add(items?.optionValue)

                                        }

                                    }


                                }

                            }
                        }
                    }
                }
            }
        // Request types 4 and 7 get the header with two radio groups, filled by setFilterTimes;
        // all other types get the one-group header, filled by setFilterTime.
        val headerView: View
        if (requestType == 4 || requestType == 7) {
            headerView =
                LayoutInflater.from(thisContext).inflate(R.layout.yjsales_layout_custorm_filters, null)
        } else {
            headerView =
                LayoutInflater.from(thisContext).inflate(R.layout.yjsales_layout_custorm_filter, null)

        }
        // For request type 1 only the label of rad_today changes; its tag, and so its time code,
        // stays as set in the layout.
        if (requestType == 1) {
            headerView.findViewById<RadioButton>(R.id.rad_today).text = "全部时间"
        }

        if(requestType == 7){//时间选项改为 昨日 / 近7天 / 全部
            // Request type 7 retags three buttons, so the listeners read time codes 5, 8 and 9.
            // For example, tapping the button relabelled as the last 7 days gives timeType 8,
            // which submit turns into the DAY7 range.
            headerView.findViewById<RadioButton>(R.id.rad_today).text = "昨日"
            headerView.findViewById<RadioButton>(R.id.rad_today).tag = "5"

            headerView.findViewById<RadioButton>(R.id.rad_thisyear).text = "近7天"
            headerView.findViewById<RadioButton>(R.id.rad_thisyear).tag = "8"

            headerView.findViewById<RadioButton>(R.id.rad_yesterday).text = "全部"
            headerView.findViewById<RadioButton>(R.id.rad_yesterday).tag = "9"

            headerView.findViewById<RadioButton>(R.id.rad_lastweek).visibility = View.GONE
            headerView.findViewById<View>(R.id.view).visibility = View.GONE
        }
        adapter!!.addHeaderView(headerView)
        if (requestType == 4 || requestType == 7) {
            setFilterTimes(headerView)
        } else {
            setFilterTime(headerView)

        }
        // The footer is inflated and filled from general for every request type but attached to
        // the list only for types 1, 2 and 3. submit and resets read its fields only for those
        // same types.
        val footerView =
            LayoutInflater.from(thisContext).inflate(R.layout.yjsales_layout_filter_footer, null)
        if (requestType == 1 || requestType == 2 || requestType == 3) {
            adapter!!.addFooterView(footerView)
        }
        view?.findViewById<EmptyLayout>(R.id.emptylayout_fil)!!.setAdapter(adapter)
        setFooter(footerView)
        view?.findViewById<EmptyLayout>(R.id.emptylayout_fil)!!.setErrorClickListener {
            requestData()
        }
        // Loaded groups arrive through dataObserver; failures come back through showError.
        requestData()
        view?.findViewById<TextView>(R.id.btn_determines)!!.setOnClickListener {
            //提交按钮
            submit()
        }
        // Date picker callback. The chosen date is stored in general and shown only after it
        // passes the checks; a rejected date gives a toast and leaves the dialog open for another
        // pick.
        dialogUtils = object : ChangeTimeDialogUtils(thisActivity as AppCompatActivity, false) {
            override fun changeedData(date: String) {
                // Start date: it is compared with the end date only when one is shown, and a
                // negative day difference is rejected as a start later than the end.
                if (type == 1) {//开始时间
                    if (!RxDataTool.isNullString(tv_end_time?.text.toString())) {
                        if (DateUtil.getDiffDays(date, tv_end_time?.text.toString()) < 0) {
                            toast("起始日期不能大于结束日期")
                            return
                        }
                    }
                    general?.startTime = date
                    tv_start_time?.text = date
                    dialogUtils!!.hide()

                } else {
                    // End date: it is accepted only when its day difference to today is above -1,
                    // otherwise it is rejected as later than today. It is then checked against the
                    // start date, and a positive difference is rejected as an end before the
                    // start.
                    if (DateUtil.getDiffDays(
                            date,
                            DateUtil.getCurrentDate("yyyy-MM-dd")
                        ) > -1
                    ) {
                        if (!RxDataTool.isNullString(tv_start_time?.text.toString())) {
                            if (DateUtil.getDiffDays(date, tv_start_time?.text.toString()) > 0) {
                                toast("结束日期不能小于起始日期")
                                return
                            }
                        }
                        general?.endTime = date
                        tv_end_time?.text = date
                        dialogUtils!!.hide()
                    } else {
                        toast("结束日期不能大于当前日期")
                    }
                }
            }
        }
        // The menu action stays hidden until the first successful load (dataObserver shows it) and
        // resets the filter.
        headerLayout?.menuOneView?.visibility = View.GONE
        headerLayout?.menuOneView?.setOnClickListener {
            // With the keyboard open, the keyboard is asked to close and resets runs from a
            // one-second CountDownTimer; otherwise resets runs at once.
            if (keyboardPatch?.keyboardVisiable!!) {
                KeyboardUtils.hideSoftInput(headerLayout) //软件盘弹出的情况下。关闭
                object : CountDownTimer(1000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {}
                    override fun onFinish() {
                        resets()
                    }
                }.start()
            } else {
                resets()
            }
        }
    }

    /**
     * Shows the loading state and asks the view model for the option groups of this request type.
     */
    private fun requestData() {
        view?.findViewById<EmptyLayout>(R.id.emptylayout_fil)!!.showLoading()
        mViewModel.Customerscreening(requestType)
    }

    /**
     * Handles a successful load: shows the submit button and the reset action, and shows the
     * search box for types 1, 2, 3, 5 and 7. For type 7 it also changes the title and picks the
     * search hint by role, leaving phone number out of the hint for consultants. Groups are
     * appended to datas; an empty result shows the empty view.
     */
    override fun dataObserver() {
        registerObservers(Customerscreening::class.java)
            .observe(this, { vo ->
                view?.findViewById<TextView>(R.id.btn_determines)!!.visibility = View.VISIBLE
                headerLayout?.menuOneView?.visibility = View.VISIBLE
                if (requestType == 1 || requestType == 2 || requestType == 3 || requestType == 5 || requestType == 7) {
                    view?.findViewById<ClearEditText>(R.id.edit_search)!!.visibility =
                            View.VISIBLE
                    if (requestType == 7) {
                        headerLayout?.setTitleText("筛选")
                        if (IConstant.getInstance().getMerchantBean().roleType == RoreType.CONSULTANT.ecode) {
                            view?.findViewById<ClearEditText>(R.id.edit_search)!!.hint =
                                    "请输入客户姓名或房号查询"
                        } else {
                            view?.findViewById<ClearEditText>(R.id.edit_search)!!.hint =
                                    "请输入客户姓名,手机号或房号查询"
                        }
                    }
                }
                view?.findViewById<EmptyLayout>(R.id.emptylayout_fil)!!.showView()
                val list_ds = vo?.data!!
                if (list_ds.size > 0) {
                    datas.addAll(list_ds)
                    view?.findViewById<EmptyLayout>(R.id.emptylayout_fil)!!.notifyDataSetChanged()
                } else {
                    view?.findViewById<EmptyLayout>(R.id.emptylayout_fil)!!.showEmpty()
                }
            })
    }

    /**
     * Any load error puts its message on the list's error view, and tapping that view calls
     * requestData again.
     */
    override fun showError(state: Int, msg: String) {
        view?.findViewById<EmptyLayout>(R.id.emptylayout_fil)!!.showError(msg)
    }

    /**
     * Copies the saved update-time and circulation-number ranges from general into the footer
     * fields, skipping empty values. For request type 3 it also shows layout_change.
     */
    private fun setFooter(footerView: View) {
        if (!RxDataTool.isNullString(general?.updateTimeStart)) {
            footerView.findViewById<EditText>(R.id.tv_updateTimeStart)!!.setText(general?.updateTimeStart)
        }
        if (!RxDataTool.isNullString(general?.updateTimeEnd)) {

            footerView.findViewById<EditText>(R.id.tv_updateTimeEnd)!!.setText(general?.updateTimeEnd)
        }

        if (!RxDataTool.isNullString(general?.circulationNumStart)) {

            footerView.findViewById<EditText>(R.id.tv_circulationNumStart)!!.setText(general?.circulationNumStart)
        }

        if (!RxDataTool.isNullString(general?.circulationNumEnd)) {

            footerView.findViewById<EditText>(R.id.tv_circulationNumEnd)!!.setText(general?.circulationNumEnd)
        }

        if (requestType == 3) {
            footerView.findViewById<LinearLayout>(R.id.layout_change)!!.visibility =
                    View.VISIBLE
        }
    }


    /**
     * Title: 筛选时间
     */
    private fun setFilterTime(headerView: View) {
        // Time header with one radio group. The choice is shown by a highlight background and text
        // colour on the button in checkId, not by the radio button's checked state, so a second
        // tap can clear it.
        tv_start_time = headerView.findViewById<TextView>(R.id.tv_start_time)!!
        tv_end_time = headerView.findViewById<TextView>(R.id.tv_end_time)!!
        time_layout = headerView.findViewById<RelativeLayout>(R.id.time_layout)!!
        rad_data = headerView.findViewById<RadioGroup>(R.id.rad_data)!!
        tv_start_time?.setOnClickListener {
            type = 1
            dialogUtils!!.showDialog(tv_start_time?.text.toString())
        }
        tv_end_time?.setOnClickListener {
            type = 2
            dialogUtils!!.showDialog(tv_end_time?.text.toString())
        }


        rad_data?.setOnCheckedChangeListener { group, checkedId ->
            val checkRadioButton = rad_data?.findViewById<RadioButton>(checkedId)
            // Callbacks caused by this listener's own changes below are ignored while isToCheck is
            // false.
            if (!isToCheck) return@setOnCheckedChangeListener
            // Second tap on the highlighted button: the highlight is removed and the time choice
            // is cleared in both the fragment and general. The clearCheck call fires this listener
            // again with no checked button, and the null check below skips that call.
            if (checkId == checkedId) {
                rad_data?.findViewById<RadioButton>(checkId)!!.setBackgroundResource(
                    R.drawable.yjsales_corners_new_filtrate_nocheck
                )
                rad_data?.findViewById<RadioButton>(checkId)!!.setTextColor(
                    ContextCompat.getColor(thisContext, R.color.assist_text_color)
                )
                checkId = 0
                rad_data?.clearCheck()
                time_layout?.visibility = View.GONE
                tv_start_time?.text = null
                tv_end_time?.text = null
                timeType = -1
                general?.startTime = null
                general?.endTime = null
                general?.timeType = -1
            } else {
                if (checkRadioButton != null && checkRadioButton.isChecked) {
                    timeType = checkRadioButton.tag.toString().toInt()
                    // Code 4 is the custom range: the date fields appear, filled with
                    // getCurrentDateAdd(-6) as start and the current date as end. Every other code
                    // hides and empties them.
                    if (timeType == 4) {
                        time_layout?.visibility = View.VISIBLE
                        tv_start_time?.text = DateUtil.getCurrentDateAdd(
                            -6,
                            "yyyy-MM-dd"
                        )
                        tv_end_time?.text = DateUtil.getCurrentDate("yyyy-MM-dd")
                    } else {
                        time_layout?.visibility = View.GONE
                        tv_start_time?.text = null
                        tv_end_time?.text = null
                    }
                    isToCheck = false
                    // The new button is unchecked right away. A later tap on it checks it again
                    // and returns here with the same id, which the branch above treats as a
                    // deselect.
                    checkRadioButton.isChecked = false
                    checkRadioButton.setTextColor(
                        ContextCompat.getColor(thisContext, R.color.yjsales_color_ffa70e)
                    )
                    checkRadioButton.setBackgroundResource(R.drawable.yjsales_corners_xg_filtrate_check)
                    // The previously highlighted button, if any, gets its default look back before
                    // checkId moves to the new one.
                    if (checkId != 0) {
                        rad_data?.findViewById<RadioButton>(checkId)!!.setBackgroundResource(
                            R.drawable.yjsales_corners_new_filtrate_nocheck
                        )
                        rad_data?.findViewById<RadioButton>(checkId)!!.setTextColor(
                            ContextCompat.getColor(thisContext, R.color.assist_text_color)
                        )
                    }
                    checkId = checkedId
                    isToCheck = true

                }
            }

        }
        // Restores the saved time choice. Checking the button runs the listener above, which
        // highlights it and sets timeType. For code 4 the saved dates are written afterwards, so
        // they replace the defaults the listener filled in.
        if (general == null || general?.timeType != -1) {
            var view = rad_data?.getChildAt(getRadioGroupIndex(general?.timeType!!)) as RadioButton
            view.isChecked = true
            if (general?.timeType == 4) {
                time_layout?.visibility = View.VISIBLE
                tv_start_time?.text = general?.startTime
                tv_end_time?.text = general?.endTime
            } else {
                time_layout?.visibility = View.GONE
            }
        }
    }

    /**
     * Maps a time code to the range type used by submit; 7 and any unlisted code fall back to
     * LASTWEEK. Under request types 4 and 7, submit ignores the computed range for code 7 and
     * reads the date fields instead.
     */
    private fun DateTypeEmum(timeType: Int): DateTypeEmum {
        return when (timeType) {
            1 -> DateTypeEmum.TODAY
            2 -> DateTypeEmum.WEEK
            3 -> DateTypeEmum.MONTH
            4 -> DateTypeEmum.YEAR
            5 -> DateTypeEmum.YESTERDAY
            6 -> DateTypeEmum.LASTWEEK
            8 -> DateTypeEmum.DAY7
            9 -> DateTypeEmum.ALLTIME
            else -> DateTypeEmum.LASTWEEK
        }
    }

    /**
     * 设置筛选上的时间（两组单选项）
     */
    private fun setFilterTimes(headerView: View) {
        // Time header with two radio groups that act as one choice: checking a button in either
        // group clears the other group. That clearing fires the other group's listener with no
        // checked button, which the null check skips.
        tv_start_time = headerView.findViewById<TextView>(R.id.tv_start_time)!!
        tv_end_time = headerView.findViewById<TextView>(R.id.tv_end_time)!!
        time_layout = headerView.findViewById<RelativeLayout>(R.id.time_layout)!!
        rad_data = headerView.findViewById<RadioGroup>(R.id.rad_data)!!
        rad_datas = headerView.findViewById<RadioGroup>(R.id.rad_datas)!!
        tv_start_time?.setOnClickListener {
            type = 1
            dialogUtils!!.showDialog(tv_start_time?.text.toString())
        }
        tv_end_time?.setOnClickListener {
            type = 2
            dialogUtils!!.showDialog(tv_end_time?.text.toString())
        }
        rad_data?.setOnCheckedChangeListener { group, checkedId ->
            val checkRadioButton = rad_data?.findViewById<RadioButton>(checkedId)
            if (checkRadioButton != null && checkRadioButton.isChecked) {
                timeType = checkRadioButton.tag.toString().toInt()
                rad_datas?.clearCheck()
                time_layout?.visibility = View.GONE
                tv_start_time?.text = null
                tv_end_time?.text = null
            }
        }
        rad_datas?.setOnCheckedChangeListener { group, checkedId ->
            val checkRadioButton = rad_datas?.findViewById<RadioButton>(checkedId)
            if (checkRadioButton != null && checkRadioButton.isChecked) {
                timeType = checkRadioButton.tag.toString().toInt()

                rad_data?.clearCheck()
                // Code 7 is the custom range here: the date fields appear, filled with
                // getCurrentDateAdd(-6) as start and the current date as end.
                if (timeType == 7) {
                    time_layout?.visibility = View.VISIBLE
                    tv_start_time?.text = DateUtil.getCurrentDateAdd(
                        -6,
                        "yyyy-MM-dd"
                    )
                    tv_end_time?.text = DateUtil.getCurrentDate("yyyy-MM-dd")
                } else {
                    time_layout?.visibility = View.GONE
                    tv_start_time?.text = null
                    tv_end_time?.text = null
                }
            }
        }
        // Restores the saved choice. For request type 7, code 9 checks the first child of
        // rad_datas, code 7 the fifth, and other codes go to rad_data through getRadioGroupOrder.
        // Other request types put codes 1 to 4 in rad_data and the rest in rad_datas.
        if (general == null || general?.timeType != -1) {
            if (requestType == 7) {
                if (general?.timeType == 9) {
                    time_layout?.visibility = View.GONE
                    (rad_datas?.getChildAt(0) as RadioButton).isChecked = true
                } else {
                    if (general?.timeType == 7) {
                        time_layout?.visibility = View.VISIBLE
                        (rad_datas?.getChildAt(4) as RadioButton).isChecked = true
                        tv_start_time?.text = general?.startTime
                        tv_end_time?.text = general?.endTime
                    } else {
                        time_layout?.visibility = View.GONE
                        (rad_data?.getChildAt(getRadioGroupOrder(general?.timeType!!)) as RadioButton).isChecked =
                            true
                    }
                }
            } else {
                if (general?.timeType == 1 || general?.timeType == 2 || general?.timeType == 3 || general?.timeType == 4) {
                    (rad_data?.getChildAt(getRadioGroupIndex(general?.timeType!!)) as RadioButton).isChecked =
                        true
                } else {
                    (rad_datas?.getChildAt(getRadioGroupIndexs(general?.timeType!!)) as RadioButton).isChecked =
                        true
                }

            }
            // This runs after the listener has reacted to the restored button, so for code 7 the
            // saved dates replace its defaults.
            if (general?.timeType == 7) {
                time_layout?.visibility = View.VISIBLE
                tv_start_time?.text = general?.startTime
                tv_end_time?.text = general?.endTime
            } else {
                time_layout?.visibility = View.GONE
            }
        }
    }

    /***
     * 提交
     */
    private fun submit() {
        // Builds the result. For the request types that show the search box, the search text is
        // trimmed and stored as null when empty.
        var intent = Intent()
        if (requestType == 1 || requestType == 2 || requestType == 3 || requestType == 5 || requestType == 7) {
            val kt = view?.findViewById<ClearEditText>(R.id.edit_search)!!.text.toString().trim()
            if (RxDataTool.isNullString(kt)) {
                general?.searchText = null
            } else {
                general?.searchText = kt

            }

        }
        // The footer strings are written into general before the range checks, so a rejected
        // submit still leaves them there. When both ends of a range are filled they are parsed as
        // integers; for example, 10 and 5 give a toast that the maximum cannot be below the
        // minimum, and the screen stays open.
        if (requestType == 1 || requestType == 2 || requestType == 3) {
            general?.updateTimeStart =
                view?.findViewById<EditText>(R.id.tv_updateTimeStart)!!.text.toString()
            general?.updateTimeEnd =
                view?.findViewById<EditText>(R.id.tv_updateTimeEnd)!!.text.toString()
            general?.circulationNumStart =
                view?.findViewById<EditText>(R.id.tv_circulationNumStart)!!.text.toString()
            general?.circulationNumEnd =
                view?.findViewById<EditText>(R.id.tv_circulationNumEnd)!!.text.toString()

            if (view?.findViewById<EditText>(R.id.tv_updateTimeStart)!!.text.isNotEmpty()
                && view?.findViewById<EditText>(R.id.tv_updateTimeEnd)!!.text.isNotEmpty()
            ) {
                var upMin = general?.updateTimeStart?.toInt()!!
                var upMax = general?.updateTimeEnd?.toInt()!!
                if (upMin <= upMax) {
                } else {
                    toast("最大值不能小于最小值")
                    return
                }
            }

            if (view?.findViewById<EditText>(R.id.tv_circulationNumStart)!!.text.isNotEmpty()
                && view?.findViewById<EditText>(R.id.tv_circulationNumEnd)!!.text.isNotEmpty()
            ) {
                var upMin = general?.circulationNumStart?.toInt()!!
                var upMax = general?.circulationNumEnd?.toInt()!!
                if (upMin <= upMax) {
                } else {
                    toast("最大值不能小于最小值")
                    return
                }
            }
        }

        // A time choice becomes start and end dates. The custom code (7 for request types 4 and 7,
        // 4 otherwise) takes the dates shown in the fields. Any other code takes the range
        // computed for its DateTypeEmum; for example, 8 maps to DAY7.
        if (timeType != -1) {
            val timeScope: Array<String>
            if (requestType == 4 || requestType == 7) {
                timeScope = com.dalreria.salesTools.app.old.utils.DateUtil.getDateScope(DateTypeEmum(timeType))
                if (timeType == 7) {
                    general?.startTime = tv_start_time?.text.toString()
                    general?.endTime = tv_end_time?.text.toString()
                } else {
                    general?.startTime = timeScope[0]
                    general?.endTime = timeScope[1]
                }
            } else {
                timeScope = com.dalreria.salesTools.app.old.utils.DateUtil.getDateScope(DateTypeEmum(timeType))
                if (timeType == 4) {
                    general?.startTime = tv_start_time?.text.toString()
                    general?.endTime = tv_end_time?.text.toString()
                } else {
                    general?.startTime = timeScope[0]
                    general?.endTime = timeScope[1]
                }
            }
            general?.timeType = timeType

        }
        // The same general object, now updated, goes back to the calling activity as the
        // "customFilter" extra with RESULT_OK.
        intent.putExtra("customFilter", general)
        thisActivity.setResult(Activity.RESULT_OK, intent)
        finishActivity()
    }

    /**
     * Clears every choice back to an empty filter. Request type 7 instead resets to code 9 and
     * stores the ALLTIME range in place of cleared dates. The final adapter refresh rebinds the
     * option grids.
     */
    fun resets() {
        // Fast repeated clicks are ignored.
        if (ClickUtil.isFastClick()) return
        if (requestType == 4 || requestType == 7) {
            rad_datas?.clearCheck()
            // Restores the default look of the rad_datas button recorded in checkIds when it is
            // non-zero.
            if (checkIds != 0) {
                rad_datas?.findViewById<RadioButton>(checkIds)!!.setBackgroundResource(
                    R.drawable.yjsales_corners_new_filtrate_nocheck
                )
                rad_datas?.findViewById<RadioButton>(checkIds)!!.setTextColor(
                    ContextCompat.getColor(thisContext, R.color.assist_text_color)
                )
            }
        }
        time_layout?.visibility = View.GONE
        if (requestType == 7) {
            general?.timeType = 9
            (rad_datas?.getChildAt(0) as RadioButton).isChecked = true
            val timeScope = com.dalreria.salesTools.app.old.utils.DateUtil.getDateScope(DateTypeEmum.ALLTIME)
            timeType = 9
            general?.startTime = timeScope[0]
            general?.endTime = timeScope[1]
        } else {
            general?.timeType = -1

            timeType = -1
            general?.startTime = null
            general?.endTime = null
            rad_data?.clearCheck()
        }
        general?.map!!.clear()

        general?.updateTimeStart = null
        general?.updateTimeEnd = null
        general?.circulationNumStart = null
        general?.circulationNumEnd = null
        // This condition is true only for request types 1, 2 and 3, the types with a footer; the
        // second half excludes type 5.
        if ((requestType == 1 || requestType == 2 || requestType == 3 || requestType == 5) && requestType != 5) {
            view?.findViewById<EditText>(R.id.tv_updateTimeStart)!!.text = null
            view?.findViewById<EditText>(R.id.tv_updateTimeEnd)!!.text = null
            view?.findViewById<EditText>(R.id.tv_circulationNumStart)!!.text = null
            view?.findViewById<EditText>(R.id.tv_circulationNumEnd)!!.text = null

        }
        view?.findViewById<ClearEditText>(R.id.edit_search)!!.text = null
        general?.searchText = null
        // Removes the single-group highlight so that no stale button stays marked after the reset.
        if (checkId != 0) {
            rad_data?.findViewById<RadioButton>(checkId)!!.setBackgroundResource(
                R.drawable.yjsales_corners_new_filtrate_nocheck
            )
            rad_data?.findViewById<RadioButton>(checkId)!!.setTextColor(
                ContextCompat.getColor(thisContext, R.color.assist_text_color)
            )
            checkId = 0
        }
        adapter?.adaperNotifyDataSetChanged()
    }

    /**
     * Child position in rad_data for a time code: 1 gives 0, 2 gives 2, 3 gives 4, and every other
     * code gives 6. Only even positions are returned.
     */
    private fun getRadioGroupIndex(index: Int): Int {
        when (index) {
            1 -> return 0
            2 -> return 2
            3 -> return 4
            else -> {
            }
        }
        return 6
    }

    /**
     * Child position in rad_datas: code 5 gives 0, code 6 gives 2, and every other code gives 4.
     */
    private fun getRadioGroupIndexs(index: Int): Int {
        when (index) {
            5 -> return 0
            6 -> return 2
            else -> {
            }
        }
        return 4
    }

    /**
     * Child position in rad_data used for request type 7: code 5 gives 0, 2 gives 2, 3 gives 4,
     * and every other code gives 6.
     */
    private fun getRadioGroupOrder(index: Int): Int {
        when (index) {
            2 -> return 2
            3 -> return 4
            5 -> return 0
            else -> {
            }
        }
        return 6
    }
}
