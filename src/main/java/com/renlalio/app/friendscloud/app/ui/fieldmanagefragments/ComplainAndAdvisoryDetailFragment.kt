/*
 * Shows a paged list of complaint or advisory records, chosen by the integer "type" argument,
 * which the user can narrow by time filter and by category. initView wires the list adapter, the
 * EmptyLayout's load-more and error-retry handlers and the header filter button, then starts the
 * first load. Each load goes through fetchData to the view model, and dataObserver applies the
 * result. pageIndex is shared state: a new filter, a new category or a retry resets it to 1 so the
 * observer replaces mData, while load-more increments it so the observer appends. Category options
 * in mList come from each response's searchList and feed the selector dialog.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ComplainAndAvisoryDetailBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.model.ComplainAndAvisoryDetailViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import com.renlalio.app.friendscloud.app.utils.Utils
import com.renlalio.app.friendscloud.app.widget.EmptyLayout
import com.renlalio.app.friendscloud.app.widget.OptionSelect
import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool

/**
 *@Description 投诉咨询明细
 */
class ComplainAndAdvisoryDetailFragment : BaseFragment<ComplainAndAvisoryDetailViewModel>() {

    private var mAdapter: CommonRecyclerAdapter<*>? = null
    private var optionSelectType: OptionSelect? = null
    private var type = 0//0代表投诉,1代表咨询
    private var title: String? = ""
    private var search: String? = ""
    private var pageIndex = 1//当前页
    /**
     * Backing list handed to the adapter; the observer clears it only when a page-1 result arrives
     * and appends every result's dataList.
     */
    private val mData: MutableList<ComplainAndAvisoryDetailBean.DataListBean?> = ArrayList()
    /**
     * Category options for the selector, replaced wholesale on each response, so the dialog has no
     * entries until the first response arrives.
     */
    private val mList: MutableList<String> = ArrayList()

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_complaindetail
    }

    override fun setTitle(): String? {
        return title
    }

    override fun initView() {
        DateUtil.setTitleTime(filtrateInfo, view?.findViewById(R.id.tv_time)) //设置顶部时间
        // requireArguments throws if the fragment was created without an arguments bundle.
        type = requireArguments().getInt("type")

        title = if (type == 0) "投诉明细" else "咨询明细"

        headerLayout?.setTitleText(title)
        headerLayout?.menuTwoView?.setOnClickListener {
            FragmentUtil.startForResultFilter(thisFragment, filtrateInfo) //筛选
        }
        mAdapter = object :
            CommonRecyclerAdapter<ComplainAndAvisoryDetailBean.DataListBean?>(
                context,
                mData,
                R.layout.friendscloud_item_complainandadvisory
            ) {
            override fun convert(
                helper: ViewRecyclerHolder?,
                bean: ComplainAndAvisoryDetailBean.DataListBean?
            ) {
                if (bean == null) {
                    return
                }
                helper?.setText(R.id.tv_name, bean.memberName)
                    ?.setText(R.id.tv_type, bean.type)
                    ?.setText(R.id.tv_phone, bean.memberTel)
                    ?.setText(R.id.tv_times, bean.dateTime)
                    ?.setText(R.id.tv_message, "问题描述：" + bean.content)
                // The first row gets 16dp top and 4dp bottom margins; every other row gets no top
                // margin and a bottom margin of 4 raw pixels, not 4dp.
                val layout =
                    helper?.getView(R.id.ll_item) as LinearLayout?
                if (helper != null && helper.adapterPosition == 0) {
                    Utils.setMargins(
                        layout!!,
                        ForPxTp.dip2px(context, 16f),
                        ForPxTp.dip2px(context, 16f),
                        ForPxTp.dip2px(context, 16f),
                        ForPxTp.dip2px(context, 4f)
                    )
                } else {
                    Utils.setMargins(
                        layout!!,
                        ForPxTp.dip2px(context, 16f),
                        0,
                        ForPxTp.dip2px(context, 16f),
                        4
                    )
                }
            }
        }

        requireView().findViewById<EmptyLayout>(R.id.emptylayout).setMode(3)
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).setAdapter( mAdapter!!)
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).setOnRefreshListener(
            object : MaterialRefreshListener {
                // The page is advanced before fetching so the view model receives the next page
                // number; pull-to-refresh itself does nothing.
                override fun onRefreshLoadMore() {
                    pageIndex++
                    fetchData(false)
                }

                override fun onRefresh() {}
            })
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener{
            pageIndex = 1
            fetchData(true) // 加载数据
        }

        requireView().findViewById<TextView>(R.id.tv_selected_type).setOnClickListener {TeamSelected() }

        fetchData(true) //加载数据
    }

    override fun dataObserver() {
        mViewModel.complainAndAvisoryDetailBean.observe(this) {
            if (it == null) return@observe
            if (pageIndex == 1) mData.clear()
            // The empty state appears only when the first page has no rows; an empty later page
            // keeps the existing rows and steps pageIndex back, e.g. an empty page 3 returns it to
            // 2, so the next load-more asks for page 3 again.
            if (pageIndex == 1 && it.dataList.size == 0) requireView().findViewById<EmptyLayout>(R.id.emptylayout).showEmpty() else requireView().findViewById<EmptyLayout>(R.id.emptylayout).showView()
            if (pageIndex > 1 && it.dataList.size == 0) pageIndex--

            mList.clear()
            mList.addAll(it.searchList)  //筛选选项

            // Ends the refresh or load-more animation before the new rows are added and the
            // adapter is notified.
            requireView().findViewById<EmptyLayout>(R.id.emptylayout).onRefreshComplete() // 刷新完毕
            mData.addAll(it.dataList)
            mAdapter!!.adaperNotifyDataSetChanged()
        }
    }

    override fun showError(state: Int, msg: String){
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).onRefreshComplete() // 刷新完毕
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).showError(msg)
    }

    /**
     * 加载数据
     * @param isShowLoading isShowLoading
     */
    private fun fetchData(isShowLoading: Boolean) {
        if (isShowLoading)
            requireView().findViewById<EmptyLayout>(R.id.emptylayout).showLoading() // 显示加载中
        // The result arrives asynchronously through the observer, which reads pageIndex at that
        // moment to decide between replacing and appending.
        mViewModel.fetchData(
            filtrateInfo,
            search,
            pageIndex,
            type
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the filter screen's request code with RESULT_OK is handled; the returned FilterInfo
        // replaces filtrateInfo, the list restarts from page 1 and the header time label is
        // refreshed.
        if (requestCode == FilterTimeFragment.FilterRequest && resultCode == Activity.RESULT_OK){
            filtrateInfo = data!!.getSerializableExtra("xgFilterKey") as FilterInfo
            pageIndex = 1
            fetchData(true)
            DateUtil.setTitleTime(filtrateInfo, view?.findViewById(R.id.tv_time)) //设置顶部时间
        }
    }

    //选择筛选类型
    private fun TeamSelected() {
        optionSelectType = OptionSelect(thisActivity as AppCompatActivity)
        optionSelectType!!.setStringsList(mList)
        // Picking a category shows it in the label, stores it as the search value and reloads from
        // page 1.
        optionSelectType!!.setStringsListListener { row: Int, item: String?, choice: String ->
            requireView().findViewById<TextView>(R.id.tv_selected_type).text = choice
            search = choice
            pageIndex = 1
            fetchData(true)
        }
        var teamSelectedept: String? = requireView().findViewById<TextView>(R.id.tv_selected_type).text.toString()
        // Preselects the current label text, or 全部 when the label is blank.
        if (RxDataTool.isNullString(teamSelectedept)) teamSelectedept = "全部"
        optionSelectType!!.show(teamSelectedept)
    }
}
