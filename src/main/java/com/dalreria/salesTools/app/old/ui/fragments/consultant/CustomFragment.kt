/*
 * Shows a paged customer list that is filtered by date, by class and by the filter screen, with a
 * calendar whose days are marked from the view model. All filter state lives in the companion's
 * `general`. Every full reload goes through `refresh`, which resets to page 1, clears the list and
 * calls `requestData`. Results come back through the `GenerallistBen` observer set up in
 * `dataObserver`. A sticky `CustomEven` only flags a reload for the next `onResume`. `onBottom`
 * asks for the next page, and `showError` steps the page back when a request fails.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.CustomItemAdapter
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.event.CustomEven
import com.dalreria.salesTools.app.old.interfaces.AttributeInterface
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CustomListBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GeneralParameters
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.GenerallistBen
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.CustormModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.CustomFilterFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.widget.FloatDragView
import com.dalreria.salesTools.app.old.widget.calendar.OnBottomListener
import com.dalreria.salesTools.app.old.widget.calendar.OnCalendarClickListener
import com.dalreria.salesTools.app.old.widget.calendar.schedule.ScheduleLayout
import com.dalreria.salesTools.app.old.widget.calendar.schedule.ScheduleRecyclerView

import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool

/**
 * 我的客户主界面
 */
class CustomFragment : BaseFragment<CustormModel>(), OnCalendarClickListener, OnBottomListener {
    var listView: ScheduleRecyclerView? = null
    var adapter: CustomItemAdapter? = null
    /**
     * The adapter gets this same list in `initView`, so it is only ever changed in place with
     * `clear` and `addAll`; assigning a new list would leave the adapter showing the old one.
     */
    var datas: ArrayList<CustomListBean>? = ArrayList<CustomListBean>()
    /**
     * Taken once when the fragment is created, so "today" in `onCreate`, `onActivityResult` and
     * the future-month check in `onClickDate` is that instant.
     */
    val calendar: Calendar = Calendar.getInstance()
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_custom
    }

    override fun getTitleId(): Any {
        return R.id.layout_header_custom
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each `onCreate` replaces the shared companion filter with a fresh one. Setting
        // `isLoading` makes the first `onResume` load data. The view does not exist yet here, so
        // `setCurrentSelectDate` only stores the date.
        general = GeneralParameters()
        isLoading = true
        setCurrentSelectDate(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DATE]
        )
    }

    override fun onResume() {
        super.onResume()
        if (isLoading) {
            datas?.clear()
            general!!.pageIndex = 1
            // `Calendar` months are zero-based, so the index is shifted and zero-padded: index 2
            // becomes "03" and index 10 becomes "11". This asks for the calendar marks of the
            // selected month.
            mViewModel.mouthcount("$mCurrentSelectYear-${if (mCurrentSelectMonth + 1 < 10) "0" else ""}${mCurrentSelectMonth + 1}")
            refresh()
            isLoading = false
        }
    }

    //界面刷新
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiveEventBus(event: CustomEven) {
        // Because the subscription is sticky, an event posted before `register` is still
        // delivered. It only flags a reload, which then runs at the next `onResume`.
        isLoading = true
    }


    override fun initView() {
        // Paired with the `unregister` in `onDestroy`.
        EventBus.getDefault().register(this)

        requireView().findViewById<TextView>(R.id.tv_calendar).setText("$mCurrentSelectYear" + "年" + (if (mCurrentSelectMonth + 1 < 10) "0" else "") + "${mCurrentSelectMonth + 1}月")
        //日历初始化
        requireView().findViewById<ScheduleLayout>(R.id.slSchedule).setOnCalendarClickListener(this)
        //加载更多
        requireView().findViewById<ScheduleLayout>(R.id.slSchedule).setOnBottomListener(this)
        listView = requireView().findViewById<ScheduleLayout>(R.id.slSchedule).schedulerRecyclerView
        listView!!.setHasFixedSize(true)
        listView!!.layoutManager = LinearLayoutManager(context)
        adapter = CustomItemAdapter(thisContext, datas)
        listView?.adapter = adapter
        // The draggable floating button is added only when `intelligenceFlag` is 1. Tapping it
        // opens `IntelligentFragment` with `sortType` 1.
        if (IConstant.getInstance().merchantBean.intelligenceFlag == 1) {
            // 100dp converted to pixels, passed as the drag threshold.
            val mTouchSlop = ForPxTp.dp2px(context, 100f)
            FloatDragView.addFloatDragView(
                thisActivity as Activity,
                requireView().findViewById<View>(R.id.relativel_layout) as RelativeLayout,
                mTouchSlop
            ) {
                val bundle = Bundle()
                bundle.putInt("sortType", 1)
                startActivityToFragment(IntelligentFragment::class.java, bundle)
            }
        }

        //筛选界面
        requireView().findViewById<ImageView>(R.id.right_btn).setOnClickListener {
            val bundle = Bundle()
            // The current filter goes to the filter screen, which sends it back under the same
            // key; `onActivityResult` reads it there.
            bundle.putSerializable("customFilter", general)
            bundle.putInt("requestType", 1)
            FragmentUtil.startNewFragmentForResult(
                thisFragment,
                CustomFilterFragment::class.java,
                bundle,
                AttributeInterface.filterRequest
            )
        }
        requireView().findViewById<ImageView>(R.id.refresh_btn).setOnClickListener {
            refresh()
        }
        // A button's tag holds the group code for the query. A button without a tag sets
        // `archivesGroup` to null, and the list then reloads from page 1.
        requireView().findViewById<RadioGroup>(R.id.rg_class).setOnCheckedChangeListener { group, checkedId ->
            val tObjectd = group.findViewById<View>(checkedId).tag
            if (tObjectd != null) {
                general!!.archivesGroup = tObjectd.toString()
            } else {
                general!!.archivesGroup = null
            }
            refresh()
        }
    }

    private fun requestData() {
        mViewModel.getgenerallist(general)
    }

    private fun refresh() {
        // The class counts show "0" until the `GenerallistBen` observer writes the real counts.
        requireView().findViewById<RadioButton>(R.id.rb_all).text = String.format(getString(R.string.yjsales_ALLclass), "0")
        requireView().findViewById<RadioButton>(R.id.rb_a).text = String.format(getString(R.string.yjsales_Aclass), "0")
        requireView().findViewById<RadioButton>(R.id.rb_b).text = String.format(getString(R.string.yjsales_Bclass), "0")
        requireView().findViewById<RadioButton>(R.id.rb_c).text = String.format(getString(R.string.yjsales_Cclass), "0")
        requireView().findViewById<RadioButton>(R.id.rb_d).text = String.format(getString(R.string.yjsales_Dclass), "0")
        val sb = StringBuffer()
        // `timeType` 1 means no date limit, so start and end are emptied. -1 means a single day,
        // shown as the zero-padded selected date: month index 0 and day 5 give "-01-05". Any other
        // value shows the range already held in the filter.
        if (general!!.timeType == 1) {
            requireView().findViewById<TextView>(R.id.tv_timeShowStr).text = "全部时间"
            general!!.startTime = ""
            general!!.endTime = ""
        } else if (general!!.timeType == -1) {
            requireView().findViewById<TextView>(R.id.tv_timeShowStr).text =
                sb.append(mCurrentSelectYear).append("-")
                    .append(if (mCurrentSelectMonth + 1 < 10) "0" else "")
                    .append(mCurrentSelectMonth + 1).append("-")
                    .append(if (mCurrentSelectDay < 10) "0" else "").append(mCurrentSelectDay)
        } else {
            requireView().findViewById<TextView>(R.id.tv_timeShowStr).text =
                "${general?.startTime}至${general?.endTime}"
        }
        if (general!!.timeType == -1) {
            // In single-day mode the query covers one day, so start and end both get the displayed
            // date text.
            general!!.startTime = requireView().findViewById<TextView>(R.id.tv_timeShowStr).text.toString()
            general!!.endTime = requireView().findViewById<TextView>(R.id.tv_timeShowStr).text.toString()
        }
        general!!.pageIndex = 1
        datas!!.clear()
        requireView().findViewById<RelativeLayout>(R.id.layout_loading).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.layout_empty).visibility = View.VISIBLE
        listView?.visibility = View.VISIBLE
        requestData()
    }

    override fun dataObserver() {
        registerObserver(GenerallistBen::class.java).observe(
            this,
            Observer<GenerallistBen> {
                requireView().findViewById<RadioButton>(R.id.rb_all).text = String.format(getString(R.string.yjsales_ALLclass), it!!.countAll)
                requireView().findViewById<RadioButton>(R.id.rb_a).text = String.format(getString(R.string.yjsales_Aclass), it.countA)
                requireView().findViewById<RadioButton>(R.id.rb_b).text = String.format(getString(R.string.yjsales_Bclass), it.countB)
                requireView().findViewById<RadioButton>(R.id.rb_c).text = String.format(getString(R.string.yjsales_Cclass), it.countC)
                requireView().findViewById<RadioButton>(R.id.rb_d).text = String.format(getString(R.string.yjsales_Dclass), it.countD)
                // A page-1 response replaces the list, and later pages are appended to it.
                if (general!!.pageIndex == 1) {
                    datas!!.clear()
                }
                val generalList = it.generalList
                if (generalList != null && generalList.size > 0) {
                    datas!!.addAll(generalList)
                }
                // `cv_item` is the load-more indicator shown by `onBottom`. Hiding it here lets
                // the next bottom event request another page.
                requireView().findViewById<RelativeLayout>(R.id.cv_item).visibility = View.GONE
                listView!!.visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.layout_empty).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.layout_loading).visibility = View.GONE
                adapter?.adaperNotifyDataSetChanged()

                // The empty view stays up only when the first page came back with no items. An
                // empty later page just leaves the list as it was.
                if (general!!.pageIndex == 1) {
                    if (datas?.size == 0) {
                        listView!!.visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.layout_loading).visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.layout_empty).visibility = View.VISIBLE
                    }
                }
            })
//        日历标记返回
        registerObserver(String::class.java).observe(
            this,
            Observer<String> {
                // The marks arrive as one comma-separated string. Each entry is stored as both key
                // and value, replacing all earlier marks. A null or empty string clears them, and
                // `rest` redraws the calendar.
                markData.clear()
                if (!RxDataTool.isNullString(it)) {
                    val split = it!!.split(",")
                    split.forEach {
                        markData[it] = it
                    }
                }
                requireView().findViewById<ScheduleLayout>(R.id.slSchedule).rest()
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == AttributeInterface.filterRequest) {
            if (resultCode == Activity.RESULT_OK) {
                // Replaces the shared filter with the returned one. The selected date then goes
                // back to the creation-time date, and the calendar is closed on that day.
                general = data?.getSerializableExtra("customFilter") as GeneralParameters
                setCurrentSelectDate(
                    calendar[Calendar.YEAR],
                    calendar[Calendar.MONTH],
                    calendar[Calendar.DATE]
                )
                requireView().findViewById<ScheduleLayout>(R.id.slSchedule)
                    .close(mCurrentSelectYear, mCurrentSelectMonth, mCurrentSelectDay)
                refresh()
            }
        }
    }

    //日历数据设置
    override fun onClickDate(year: Int, month: Int, day: Int) {
        // The month header uses the same zero-based shift and padding as `onResume`.
        requireView().findViewById<TextView>(R.id.tv_calendar).text =
            "$year" + "年" + (if (month + 1 < 10) "0" else "") + "${month + 1}月"

        // Marks are requested only for months up to the creation-time month. If that month is
        // index 5, clicking index 6 of the same year requests nothing, while index 5 or any
        // earlier year does request.
        if (year < calendar[Calendar.YEAR] || year == calendar[Calendar.YEAR] && month <= calendar[Calendar.MONTH]) {
            mViewModel.mouthcount("$year-${if (month + 1 < 10) "0" else ""}${month + 1}")
        }
    }

    override fun onPageChange(year: Int, month: Int, day: Int) {
        TODO("not implemented")
    }

    override fun onClickSelectDate(year: Int, month: Int, day: Int) {
        // Clicking the day that is already selected in single-day mode does nothing. Any other
        // click switches to single-day mode, and `setCurrentSelectDate` reloads.
        if (general!!.timeType == -1 && year == mCurrentSelectYear && month == mCurrentSelectMonth && day == mCurrentSelectDay) {
        } else {
            general!!.timeType = -1
            setCurrentSelectDate(year, month, day)
        }
    }

    //加载更多
    override fun onBottom() {
        // The indicator's visibility doubles as an in-flight guard. While it is visible, further
        // bottom events are ignored until the observer or `showError` hides it. The page index is
        // bumped before the request.
        if (requireView().findViewById<RelativeLayout>(R.id.cv_item).visibility !=View.VISIBLE) {
            requireView().findViewById<RelativeLayout>(R.id.cv_item).visibility = View.VISIBLE
            general!!.pageIndex = general!!.pageIndex+ 1
            requestData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Writes the shared companion date. It reloads only once the view holds `tv_timeShowStr`, so a
     * call made before the view exists just stores the date.
     */
    private fun setCurrentSelectDate(year: Int, month: Int, day: Int) {
        mCurrentSelectYear = year
        mCurrentSelectMonth = month
        mCurrentSelectDay = day
        if (view?.findViewById<View>(R.id.tv_timeShowStr) != null) {
            refresh()
        }
    }

    /**
     * Only state 1 is handled. The error text goes into the empty view only when nothing is
     * loaded. The page step from `onBottom` is undone so the next bottom event retries the same
     * page; page 1 is never lowered.
     */
    override fun showError(state: Int, msg: String) {
        if (state == 1) {
            toast(msg)
            requireView().findViewById<RelativeLayout>(R.id.cv_item).visibility = View.GONE
            if (datas!!.size == 0) {
                listView!!.visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.layout_loading).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.layout_empty).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.textViewMessage).text = msg
            }
            if (general!!.pageIndex > 1) {
                general!!.pageIndex = general!!.pageIndex - 1
            }
        }
    }


    /**
     * These are static. They are shared by every instance and outlive the fragment, and any new
     * instance's `onCreate` resets `general`.
     */
    companion object {
        //默认当前选中年月日值
        var mCurrentSelectYear = 0
        var mCurrentSelectMonth = 0
        var mCurrentSelectDay = 0
        var markData = HashMap<String, String>()
        /**
         * 定义筛选全局变量
         */
        var general: GeneralParameters? = null

        /**
         * True only when a filter exists and it is in single-day mode.
         */
        val checkCalendar: Boolean
            get() = if (general != null && general!!.timeType == -1) {
                true
            } else false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The immersion bar is set up again each time the fragment is shown after being hidden.
        if (!hidden) {
            initImmersionBar()
        }
    }
}
