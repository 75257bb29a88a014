/*
 * Shows a team comparison as a table: a fixed first column of row labels on the left and the
 * remaining columns in a horizontally scrollable grid on the right. A load starts with a default
 * 30-day filter, or with the filter returned by the filter screen, and asks the view model for
 * data. The teamCompareBean observer splits the returned columns into the left list and a
 * row-major right list, then builds or refreshes both adapters. Row one of each side is styled as
 * a header. The right cells report their measured height back through the shared height field so
 * the left header cell matches it.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.text.TextPaint
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.emum.DateTypeEmum
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.model.TeamCompareViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import com.renlalio.app.friendscloud.app.utils.ScreenUtils
import com.renlalio.app.friendscloud.app.widget.EmptyLayout
import com.renlalio.app.friendscloud.app.widget.NestRecyclerView
import com.renlalio.app.friendscloud.app.widget.SpacesItemDecoration

import org.prinolor.android.utils.ForPxTp

/**
 * 团队对比
 */
public class TeamComparisonFragment : BaseFragment<TeamCompareViewModel>() {
    /**
     * Created once on the first load; later loads only notify it, because it keeps a reference to
     * mLeftDataList, which is cleared and refilled in place.
     */
    var mTitleAdapter: CommonRecyclerAdapter<String>? = null
    /**
     * Column count of the last response, including the left label column; the left header cell is
     * forced to height only when this exceeds 1.
     */
    var size: Int = 0
    /**
     * Tallest right-grid cell seen so far, in pixels; it only ever grows and is not reset between
     * loads.
     */
    var height: Int = 0

    override fun setCreatedLayoutViewId(): Int = R.layout.friendscloud_fragment_teamcomparison

    override fun setTitle(): String = this.titleName

    override fun initView() {
        // Default range is the last 30 days; getDateScope returns the start at index 0 and the end
        // at index 1.
        filtrateInfo.dateType = DateTypeEmum.DAY30.name
        filtrateInfo.startTime = DateUtil.getDateScope(DateTypeEmum.DAY30)[0]
        filtrateInfo.endTime = DateUtil.getDateScope(DateTypeEmum.DAY30)[1]
        DateUtil.setTitleTime(filtrateInfo, view?.findViewById(R.id.tv_time))
        headerLayout?.menuOneView?.let {
            it.setOnClickListener {
                //跳转到筛选页面
                FragmentUtil.startForResultFilter(thisFragment, filtrateInfo)
            }
        }
        // A tap on the error view retries the same request with the current filter.
        view?.findViewById<EmptyLayout>(R.id.emptyLayout)?.run {
            //错误点击事件
            setErrorClickListener { v -> getGetData() }
        }
        // Nested scrolling is turned off for the right grid.
        view?.findViewById<NestRecyclerView>(R.id.mRightRecyclerView)!!.run {
            isNestedScrollingEnabled = false
        }
        //下面的左右滑动布局宽度
        width = ScreenUtils.getScreenW(context) - ForPxTp.dip2px(context,157F)
        // The result arrives asynchronously through the teamCompareBean observer set up in
        // dataObserver.
        getGetData()
    }

    override fun dataObserver() {
        mViewModel!!.run {
            teamCompareBean.observe(this@TeamComparisonFragment, Observer {
                if (it != null) {
                    isInit = true
                    view?.findViewById<EmptyLayout>(R.id.emptyLayout)?.showView()
                    // All three lists are emptied in place before refilling, since the adapters
                    // hold these same list objects.
                    mLeftDataList?.clear()
                    mRightDataList?.clear()
                    mDatasList?.clear()
                    size = it.dataList.size
                    if (0 == size) return@Observer
                    // Local value shadowing the width field: it holds the number of rows, taken
                    // from the length of the first column.
                    var width: Int = it.dataList.get(0).size//行数
                    //增加数据
                    mLeftDataList?.addAll(it.dataList.get(0) as List<String>)
                    // With only the label column there is no right grid to build.
                    if (1 == size) {
                        initAdapter()
                    } else {
                        //循环把增加到中间
                        for (i in 1 until size) {
                            // Columns 1 to size-1 are concatenated column by column, so this
                            // assumes every column has width entries.
                            mDatasList?.addAll(it.dataList.get(i) as List<String>)
                        }
                        if (0 < width) {
                            for (i in 0 until width) {
                                for (j in 0 until size - 1) {
                                    // Transposes to row-major order for the grid: with columns
                                    // [a,b],[c,d],[e,f], mDatasList is [c,d,e,f] and the result is
                                    // [c,e,d,f], so a 2-column grid shows rows c e and d f.
                                    mRightDataList?.add(mDatasList!![j * width + i])
                                }
                            }
                        }
                        // The grid gets one column per data column, excluding the label column.
                        initContentRecyclerView(size - 1)
                        initAdapter()
                    }
                }
            })
        }
    }

    private fun initAdapter(): Unit {
        if (null == mTitleAdapter) {
            view?.findViewById<NestRecyclerView>(R.id.mLeftRecyclerView)?.run {
                layoutManager = LinearLayoutManager(this@TeamComparisonFragment.context)
                addItemDecoration(SpacesItemDecoration(1))
                mTitleAdapter = object : CommonRecyclerAdapter<String>(this@TeamComparisonFragment.context, mLeftDataList, R.layout.friendscloud_item_team_compare) {
                    override fun convert(helper: ViewRecyclerHolder?, s: String?) {
                        // Gravity is chosen after layout, once the real view width is known, by
                        // comparing it with the measured text width.
                        if (0 == mLeftDataList?.size) return
                        val mTvTitle = helper?.getView<TextView>(R.id.tv_month)
                        mTvTitle?.setText(s)
                        if (helper != null) {
                            // Position 0 is the header label, drawn white on black.
                            if (0 == helper.getAdapterPosition()) {
                                mTvTitle?.setTextColor(context.getResources().getColor(R.color.white))
                                mTvTitle?.setBackgroundResource(R.color.text_whole_black)
                                mTvTitle?.getViewTreeObserver()?.addOnGlobalLayoutListener(object :
                                        ViewTreeObserver.OnGlobalLayoutListener {
                                    override fun onGlobalLayout() {
                                        // Removed on the first callback so the measurement runs
                                        // once per bind, not on every later layout pass.
                                        mTvTitle?.getViewTreeObserver()?.removeOnGlobalLayoutListener(this)
                                        val paint: TextPaint? = mTvTitle?.getPaint()
                                        paint?.setTextSize(mTvTitle.getTextSize())
                                        //获取字体宽度
                                        val textWidght: Int = paint?.measureText(mTvTitle.getText().toString())!!.toInt()
                                        //文字宽度>View宽度
                                        if (textWidght > mTvTitle.getWidth()) {
                                            mTvTitle.setGravity(Gravity.LEFT)
                                        } else {
                                            mTvTitle.setGravity(Gravity.CENTER)
                                        }
                                        // Matching the right header height keeps the two header
                                        // rows aligned.
                                        if (this@TeamComparisonFragment.size > 1) {
                                            //保证高度一致
                                            mTvTitle.setHeight(this@TeamComparisonFragment.height)
                                        }
                                    }
                                })

                            } else {
                                mTvTitle?.setTextColor(context.getResources().getColor(R.color.friendscloud_bg_dark_black))
                                mTvTitle?.setBackgroundResource(R.color.white)
                            }
                        }
                    }
                }
                adapter = mTitleAdapter!!
            }
            mTitleAdapter?.run {
                adaperNotifyDataSetChanged()
            }
        } else {
            mTitleAdapter?.run {
                adaperNotifyDataSetChanged()
            }
        }

    }

    //下面的左右滑动布局
    private var mAdapter: CommonRecyclerAdapter<String>? = null
    val mLeftDataList = ArrayList<String>()
    val mRightDataList = ArrayList<String>()
    private val mDatasList = ArrayList<String>()
    private var width = 0//总宽度
    /**
     * Here size is the parameter, the number of grid columns, and it shadows the size field.
     */
    private fun initContentRecyclerView(size: Int): Unit {
        //重新设置让它看小到多列
        view?.findViewById<HorizontalScrollView>(R.id.mhori)?.run {
            // Each load scrolls back to the left edge because the column count may have changed.
            scrollTo(0, 0)
        }
        var manager = GridLayoutManager(context, size)
        view?.findViewById<HorizontalScrollView>(R.id.mhori)?.run {
            // Returning true consumes the touch, so with three or fewer columns, which already
            // fit, horizontal scrolling is blocked.
            setOnTouchListener { _, _ ->
                if (size <= 3) true else false
            }
        }
        //每列宽度，最多按3列平分
        val itemWidth = if (size < 3) width / size else width / 3
        view?.findViewById<NestRecyclerView>(R.id.mRightRecyclerView)!!.run {
            layoutManager = manager
            // A reload replaces the spacing of the previous load, whose column count may differ.
            if (itemDecorationCount > 0) removeItemDecorationAt(0)
            addItemDecoration(SpacesItemDecoration(1,size))
            // Recreated on every load because the grid's column count and item width can differ
            // between loads.
            mAdapter = object :CommonRecyclerAdapter<String>(this@TeamComparisonFragment.context, mRightDataList, R.layout.friendscloud_item_team_compare) {
                override fun convert(helper: ViewRecyclerHolder?, bean: String?) {
                    if (0 == mRightDataList?.size) return
                    val mTvTitle = helper?.getView<TextView>(R.id.tv_month)
                    mTvTitle?.setText(bean)
                    mTvTitle?.setTextColor(context.getResources().getColor(R.color.friendscloud_bg_dark_black))
                    mTvTitle?.setBackgroundResource(R.color.white)
                    //文字超出一行左对齐
                    mTvTitle?.getViewTreeObserver()?.addOnGlobalLayoutListener(object :
                            ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            mTvTitle?.getViewTreeObserver()?.removeOnGlobalLayoutListener(this)
                            val paint: TextPaint = mTvTitle.getPaint()
                            paint.setTextSize(mTvTitle.getTextSize())
                            //获取字体宽度
                            val textWidght: Int = paint.measureText(mTvTitle.getText().toString()).toInt()
                            //文字宽度>View宽度
                            if (textWidght > mTvTitle.getWidth()) {
                                mTvTitle.setGravity(Gravity.LEFT)
                            } else {
                                mTvTitle.setGravity(Gravity.CENTER)
                            }
                            // Keeps the tallest cell height and asks the title adapter to rebind,
                            // so its header cell can adopt that height.
                            if (this@TeamComparisonFragment.height < mTvTitle.getHeight()) {
                                this@TeamComparisonFragment.height = mTvTitle.getHeight()
                                if (null != mTitleAdapter) {
                                    mTitleAdapter?.adaperNotifyDataSetChanged()
                                }
                            }
                        }
                    })
                    size.let {
                        // The first size positions form the grid's first row, which is styled as
                        // the header in white on light blue.
                        for (i in 0 until it) {
                            if (helper != null && helper.getAdapterPosition() == i) {
                                mTvTitle?.setTextColor(context.getResources().getColor(R.color.white))
                                mTvTitle?.setBackgroundResource(R.color.friendscloud_circle_chart_light_blue)
                            }
                        }
                    }

                    var params: ViewGroup.LayoutParams? = mTvTitle?.getLayoutParams()
                    // Sets a fixed width for each cell so that columns line up at itemWidth.
                    params?.width = itemWidth
                    mTvTitle?.setLayoutParams(params)
                }
            }
            adapter = mAdapter!!
        }
        mAdapter?.run {
            adaperNotifyDataSetChanged()
        }
    }

    /**
     * 加载失败
     */
    override fun showError(state: Int, msg: String) {
        // Also sets isInit on failure.
        isInit = true
        view?.findViewById<EmptyLayout>(R.id.emptyLayout)?.showError(msg)
    }

    /**
     * 获取数据
     */
    private fun getGetData(): Unit {
        // Shows the loading state, then requests data for the current filtrateInfo.
        view?.findViewById<EmptyLayout>(R.id.emptyLayout)?.showLoading()
        mViewModel!!.getTeamCompareDetail(filtrateInfo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only an OK result from the filter request replaces the filter; the title time is
            // updated before reloading.
            FilterTimeFragment.FilterRequest -> if (resultCode == Activity.RESULT_OK) {
                //筛选页面返回
                filtrateInfo = data!!.getSerializableExtra("xgFilterKey") as FilterInfo
                DateUtil.setTitleTime(filtrateInfo, view?.findViewById(R.id.tv_time))
                getGetData()
            }
        }
    }
}
