/*
 * Builds a filter screen whose list header holds date radio buttons and whose rows show one option
 * group per FilterChannelBean, each as a grid of checkboxes. A FilterChannel from the arguments
 * seeds the screen. Checkbox toggles write into filter.keyMaps, and radio choices write timeType
 * and the dates. The confirm button returns the filter to the calling activity through setResult.
 * Option groups arrive asynchronously through the view model into dataObserver. keyMaps is read by
 * list position, so its order must match datas.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.MyGridCommonAdapter
import com.dalreria.salesTools.app.old.emum.DateTypeEmum
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterChannel
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterChannelBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.FilterChannelViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.NoScrollGridView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewHolder
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.prinolor.app.time.ChangeTimeDialogUtils
import kotlinx.android.synthetic.main.yjsales_fragment_filter_channelcustom.*
import org.prinolor.android.utils.DateUtil
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxKeyboardTool

/**
 * 筛选 自定义筛选
 */
class FilterChannelCustomFragment :
    BaseFragment<FilterChannelViewModel>() {
    /**
     * Bound from the inflated header in setFilterTime, so it stays null until initView has
     * inflated that header.
     */
    var rad_data: RadioGroup? = null
    var rad_thisMonth: RadioButton? = null
    /**
     * Id of the radio button drawn as selected, or 0 when none is. It is tracked by hand because
     * the group listener unchecks each button right after styling it.
     */
    var checkId = 0
    var tv_start_time: TextView? = null
    var tv_end_time: TextView? = null
    var time_layout: RelativeLayout? = null
    /**
     * Created by initDialog, which initView calls after setFilterTime has wired the date labels;
     * the labels' click handlers dereference it with !!.
     */
    private var dialogUtils: ChangeTimeDialogUtils? = null
    /**
     * Index i of this list pairs with filter.keyMaps[i] and with adapter position i + 1, because
     * the header occupies position 0.
     */
    var datas: ArrayList<FilterChannelBean> = arrayListOf()
    var adapter: CommonRecyclerAdapter<FilterChannelBean>? = null
    /**
     * 1 while the dialog edits the start date and 2 while it edits the end date; changeedData
     * reads it to choose which check to run.
     */
    private var type = 1

//    配置之前的筛选条件 如果有就赋值
    var filter: FilterChannel = FilterChannel()

//    日期筛选时需要加的标识位
    var isToCheck: Boolean = true

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_filter_channelcustom
    }

    /**
     * The order matters: filter is read first so the header, menu and search box can be configured
     * from it. setFilterTime runs before setHeaderView so the radio fields exist when the saved
     * time type is restored.
     */
    override fun initView() {
        super.initView()
        // The argument must be stored under "filter"; if it is absent, the cast of null to the
        // non-null type throws.
        filter = arguments?.getSerializable("filter") as FilterChannel

        edit_search.setText(filter.searchTex)
        // With searchType 0, the header title and the reset menu keep their layout defaults.
        if(filter.searchType != 0){
            headerLayout?.setTitleText(filter.titleText)
            headerLayout?.getMenuOneView()?.setVisibility(if(filter.isShowResf) View.VISIBLE else View.GONE)
        }
        if(filter.searchType == 1 || filter.isShowEdit){
            edit_search.setVisibility(View.VISIBLE)
            edit_search.setHint(filter.searchInitText)
        }

        // Type 2 never loads a list (see initlaod), so dataObserver would never reveal the confirm
        // button; it is shown here instead.
        if(filter.searchType == 2){
            btn_determine.setVisibility(View.VISIBLE)
        }



        emptylayout_list.setErrorClickListener {
            initlaod()
        }
        // Returning false lets the list keep handling the touch, so scrolling still works while
        // the keyboard is hidden.
        emptylayout_list.listView.setOnTouchListener { v, event ->
            RxKeyboardTool.hideSoftInput(activity)
            false
        }
        //筛选界面--重置按钮
        headerlayout.getMenuOneView().setOnClickListener {
            RxKeyboardTool.hideSoftInput(activity)
            rad_data?.clearCheck()
            edit_search.setText("")
            if (checkId != 0) {
                rad_data!!.findViewById<RadioButton>(checkId)
                    .setBackgroundResource(R.drawable.yjsales_corners_new_filtrate_nocheck)
                rad_data!!.findViewById<RadioButton>(checkId)
                    .setTextColor(ContextCompat.getColor(thisContext, R.color.assist_text_color))
                checkId = 0
            }
            time_layout?.visibility = View.GONE

            // The reset keeps only the display settings: searchType, title, the reset-menu flag,
            // the edit flag and the hint. Selections, dates, timeType and search text are dropped.
            val oldFilter = filter
            filter = FilterChannel()
            filter.searchType = oldFilter.searchType
            filter.titleText = oldFilter.titleText
            filter.isShowResf = oldFilter.isShowResf
            filter.isShowEdit = oldFilter.isShowEdit
            filter.searchInitText = oldFilter.searchInitText
            // The fresh filter gets one empty list per bean, keyed by optionKey. Otherwise the
            // adapter's keyMaps[position - 1] lookups would find no map on the rebind that
            // follows.
            if(filter.keyMaps.size == 0) {
                for (bean in datas) {
                    filter.keyMaps.add(HashMap<String, ArrayList<String>>().apply {
                        this[bean.optionKey] = arrayListOf()
                    })
                }
            }
            adapter?.adaperNotifyDataSetChanged()
        }
        initlaod()

        adapter = object : CommonRecyclerAdapter<FilterChannelBean>(
            thisContext,
            datas,
            R.layout.yjsales_item_create_filter
        ) {
            override fun convert(holder: ViewRecyclerHolder, item: FilterChannelBean?) {
                // Sets the group title, then gives the row's grid its own adapter over
                // item.options.
                holder.setText(R.id.tv_title, item!!.optionType)
                val grid = holder.getView(R.id.gird_view) as NoScrollGridView
                grid.adapter = object : MyGridCommonAdapter<FilterChannelBean.OptionsBean>(
                    thisContext, item.options, R.layout.yjsales_item_filter_item
                ) {
                    // The box is checked when its optionValue already appears in the saved list
                    // for this group's optionKey. This restores earlier choices before the
                    // listener is attached in this call.
                    override fun convert(helper: ViewHolder?, itemO: FilterChannelBean.OptionsBean?) {

                        helper!!.setText(R.id.ck_item, itemO?.optionName)
                        // the header view takes adapter position 0, so key maps are offset by one
                        for(star in filter.keyMaps[holder.adapterPosition -1]!![item.optionKey]!!){
                            if(itemO?.optionValue ==  star){
                                (helper.getView(R.id.ck_item) as CheckBox).setChecked(true)
                            }
                        }
                        (helper.getView(R.id.ck_item) as CheckBox)
                            .setOnCheckedChangeListener { buttonView, isChecked ->
                                RxKeyboardTool.hideSoftInput(activity)
                                // When setFlag is 1, the value is appended (multi-select).
                                // Otherwise the list is cleared before the add, and the whole list
                                // rebinds so the group's other boxes redraw unchecked. For
                                // example, a saved ["a"] becomes ["b"] when "b" is tapped.
                                if (isChecked) {
                                    //多选
                                    if (item.setFlag == 1) {
                                        filter.keyMaps[holder.layoutPosition -1]!![item.optionKey]!!.add(itemO?.optionValue)
                                    } else {
                                        filter.keyMaps[holder.layoutPosition -1]!![item.optionKey]!!.clear()
                                        filter.keyMaps[holder.layoutPosition -1]!![item.optionKey]!!.add(itemO?.optionValue)
                                        adapter?.notifyDataSetChanged()
                                    }
                                } else {
                                    // Unchecking removes one occurrence of the value from this
                                    // group's list.
                                    filter.keyMaps[holder.layoutPosition -1]!![item.optionKey]!!.remove(itemO?.optionValue)
                                }
                            }
                    }
                }
            }
        }
        // The header is inflated without a parent so the adapter can attach it as its header view.
        val headerView: View =
            LayoutInflater.from(thisContext).inflate(R.layout.yjsales_layout_custorm_filter, null)
        setFilterTime(headerView)

        adapter?.setHeaderView(headerView)
        emptylayout_list.adapter = adapter
        initDialog()

        // Only timeType 4 copies the visible date labels into the filter. For other types, this
        // handler does not write startTime or endTime.
        btn_determine.setOnClickListener {
            // custom date range
            if (filter.timeType == 4) {
                filter.startTime = tv_start_time?.text.toString()
                filter.endTime = tv_end_time?.text.toString()
            }
            filter.searchTex = edit_search.text.toString()
            val intent = Intent()
            intent.putExtra("filter", filter);
            thisActivity.setResult(Activity.RESULT_OK, intent);

            // setResult is called first so the caller receives the filter when this screen
            // finishes.
            finishActivity()
        }

    }

    /**
     * searchType 2 never requests options. Otherwise, results arrive in dataObserver and failures
     * arrive in showError, which also provides the retry path.
     */
    private fun initlaod() {
        if(filter.searchType != 2){
            emptylayout_list.showLoading()
            mViewModel.getFilterList(filter.searchType)
        }
    }

    /**
     * Each delivery appends its beans to datas and refreshes the list. Key maps are built only
     * while keyMaps is empty, so maps passed in with the argument are kept as they are.
     */
    override fun dataObserver() {
        registerObservers(FilterChannelBean::class.java).observe(
            this,
            Observer { vo ->
                datas.addAll(vo?.data!!)
                adapter?.adaperNotifyDataSetChanged()
                // The confirm button is revealed only once at least one option group exists.
                if (datas.size == 0) {
                    emptylayout_list.showEmpty()
                } else {
                    emptylayout_list.showView()
                    btn_determine.setVisibility(View.VISIBLE)
                }
                if(filter.keyMaps.size == 0){
                    for (bean in datas) {
                        filter.keyMaps.add(HashMap<String, ArrayList<String>>().apply {
                            this[bean.optionKey] = arrayListOf()
                        })
                    }
                }
            })
    }

    /**
     * The message appears in the empty layout, whose error click calls initlaod again.
     */
    override fun showError(state: Int, msg: String) {
        emptylayout_list.showError(msg)
    }

    /**
     * The dialog validates each chosen date against the other label. On a rejection it returns
     * before hide(), so the dialog stays open and the label keeps its old text.
     */
    fun initDialog() {
        dialogUtils = object : ChangeTimeDialogUtils(thisActivity as AppCompatActivity?, false) {
            override fun changeedData(date: String) { //返回修改后的时间回调

                // A start date is rejected when DateUtil.getDiffDays(date, end) is negative; this
                // is checked only if an end date is already shown.
                if (type == 1) {
                    if (!RxDataTool.isNullString(tv_end_time?.text.toString())) {
                        if (DateUtil.getDiffDays(
                                date,
                                tv_end_time?.text.toString()
                            ) < 0
                        ) {
                            toast("\u8d77\u59cb\u65e5\u671f\u4e0d\u80fd\u5927\u4e8e\u7ed3\u675f\u65e5\u671f")
                            return
                        }
                    }
                    tv_start_time?.text = date
                    dialogUtils!!.hide()
                } else {
                    // An end date must first give getDiffDays(date, today) greater than -1. It is
                    // then rejected if getDiffDays(date, start) is positive.
                    if (DateUtil.getDiffDays(date, DateUtil.getCurrentDate("yyyy-MM-dd")) > -1) {
                        if (!RxDataTool.isNullString(tv_start_time?.text.toString())) {
                            if (DateUtil.getDiffDays(
                                    date,
                                    tv_start_time?.text.toString()
                                ) > 0
                            ) {
                                toast("\u7ed3\u675f\u65e5\u671f\u4e0d\u80fd\u5c0f\u4e8e\u8d77\u59cb\u65e5\u671f")
                                return
                            }
                        }
                        tv_end_time?.text = date
                        dialogUtils!!.hide()
                    } else {
                        toast("\u7ed3\u675f\u65e5\u671f\u4e0d\u80fd\u5927\u4e8e\u5f53\u524d\u65e5\u671f")
                    }
                }
            }
        }
    }

    /**
     * Binds the header widgets, points both date labels at the shared dialog, and installs the
     * radio logic. It then checks the button that matches the saved timeType, which runs the
     * listener to restore the highlight and dates.
     */
    private fun setFilterTime(headerView: View) {
        tv_start_time = headerView.findViewById<View>(R.id.tv_start_time) as TextView
        tv_end_time = headerView.findViewById<View>(R.id.tv_end_time) as TextView
        time_layout = headerView.findViewById<View>(R.id.time_layout) as RelativeLayout
        rad_data = headerView.findViewById<View>(R.id.rad_data) as RadioGroup
        val rad_today: RadioButton = headerView.findViewById<View>(R.id.rad_today) as RadioButton
        val rad_thisWeek: RadioButton = headerView.findViewById<View>(R.id.rad_thisWeek) as RadioButton
        rad_thisMonth = headerView.findViewById<View>(R.id.rad_thisMonth) as RadioButton
        val rad_customize: RadioButton = headerView.findViewById<View>(R.id.rad_customize) as RadioButton

        tv_start_time?.setOnClickListener {
            RxKeyboardTool.hideSoftInput(activity)
            type = 1
            dialogUtils!!.showDialog(tv_start_time?.text.toString())
        }
        tv_end_time?.setOnClickListener {
            RxKeyboardTool.hideSoftInput(activity)
            type = 2
            dialogUtils!!.showDialog(tv_end_time?.text.toString())
        }
        // The buttons behave as toggles. Each chosen button is styled and then unchecked, so the
        // group holds no checked button, and tapping the same button again fires this listener
        // with its id.
        rad_data?.setOnCheckedChangeListener { group, checkedId ->
            RxKeyboardTool.hideSoftInput(activity)
            val radioButton = rad_data?.findViewById<RadioButton>(checkedId)

            // The setChecked(false) call below fires this listener again; isToCheck is false
            // during that call, so the re-entry returns here.
            if (!isToCheck) {
                return@setOnCheckedChangeListener
            }
            // Re-tapping the highlighted button clears it. Its style, the date rows, the dates and
            // timeType all return to 0 or empty.
            if (checkId == checkedId) {
                rad_data!!.findViewById<RadioButton>(checkId)
                    .setBackgroundResource(R.drawable.yjsales_corners_new_filtrate_nocheck)
                rad_data!!.findViewById<RadioButton>(checkId)
                    .setTextColor(ContextCompat.getColor(thisContext, R.color.assist_text_color))
                checkId = 0
                rad_data?.clearCheck()

                time_layout?.visibility = View.GONE
                tv_start_time?.text = null
                tv_end_time?.text = null

                filter.startTime = null
                filter.endTime = null
                filter.timeType = 0
            } else if (null != radioButton && radioButton.isClickable()) {
                // The button's tag must be a numeric string, because toInt throws on anything
                // else.
                filter.timeType = radioButton.tag.toString().toInt()
                when (filter.timeType) {
                    // Type 4 shows the date rows. With no saved start date, the labels default to
                    // DateUtil.getCurrentDateAdd(-6, ...) and today; otherwise the saved dates are
                    // shown.
                    4 -> {
                    time_layout?.setVisibility(View.VISIBLE)
                        if(RxDataTool.isNullString(filter.startTime)) {
                            tv_start_time?.text = DateUtil.getCurrentDateAdd(-6, "yyyy-MM-dd")
                            tv_end_time?.text = DateUtil.getCurrentDate("yyyy-MM-dd")
                        }else{
                            tv_start_time?.text = filter.startTime
                            tv_end_time?.text = filter.endTime
                        }
                    }
                    else -> {
                        time_layout?.setVisibility(View.GONE)
                        tv_start_time?.text = null
                        tv_end_time?.text = null
                    }
                }

                isToCheck = false
                radioButton.setChecked(false)
                radioButton.setTextColor(
                    ContextCompat.getColor(
                        thisContext,
                        R.color.yjsales_color_ffa70e
                    )
                )
                radioButton.setBackgroundResource(R.drawable.yjsales_corners_xg_filtrate_check)
                // The previously highlighted button, if any, is restored to the unselected style.
                if (checkId != 0) {
                    rad_data!!.findViewById<RadioButton>(checkId)
                        .setBackgroundResource(R.drawable.yjsales_corners_new_filtrate_nocheck)
                    rad_data!!.findViewById<RadioButton>(checkId)
                        .setTextColor(ContextCompat.getColor(thisContext, R.color.assist_text_color))
                }
                checkId = checkedId
                isToCheck = true
            }
        }

        // A saved timeType outside 1 to 4 checks no button, so nothing is highlighted.
        if (filter.timeType == 1) rad_today.setChecked(true) else if (filter.timeType == 2)  rad_thisWeek.setChecked(
            true
        ) else if (filter.timeType == 3) rad_thisMonth?.setChecked(true) else if (filter.timeType == 4) rad_customize.setChecked(
            true
        )
    }

    /**
     * Maps 1 to TODAY and 2 to WEEK; every other value, including 0, yields MONTH.
     */
    private fun DateTypeEmum(timeType: Int): DateTypeEmum {
        return if (timeType == 1)
            DateTypeEmum.TODAY
        else if (timeType == 2)
            DateTypeEmum.WEEK
        else
            DateTypeEmum.MONTH
    }

    override fun setTitle(): String {
        return "\u5ba2\u6237\u7b5b\u9009"
    }

}
