/*
 * Shows a paged list of customer archives waiting to be scored, filtered by a start and end date
 * chosen in a date dialog. Date fields, the confirm button, pull-to-refresh and load-more all call
 * the view model's getList with the current page and both dates. The result arrives through the
 * observer registered in dataObserver, which resets or appends the shared datas list that the
 * adapter renders. The type flag tells the single dialog which date field a picked date belongs
 * to. Scoring a row opens a result screen, and a successful result reloads the first page.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.emum.DateTypeEmum
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.CustomScoreBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.CustomScoreViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.DateUtil
import com.dalreria.salesTools.app.old.utils.IntelligentGroupingUtil
import com.dalreria.salesTools.app.old.utils.ViewState
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.prinolor.app.time.ChangeTimeDialogUtils

import kotlinx.android.synthetic.main.yjsales_fragment_custom_score.*

import org.prinolor.android.utils.RxDataTool

/**
 * Lists customer archives that are waiting to be scored.
 */
class CustomScoreFragment : BaseFragment<CustomScoreViewModel>() {

    /**
     * Built in initAdapter over the same datas instance, so changes to datas appear after
     * adaperNotifyDataSetChanged.
     */
    var adapter: CommonRecyclerAdapter<CustomScoreBean.WaitingListBean>? = null
    /**
     * Created in initdialog; the date click handlers use it with !!, so initdialog must have run
     * before any click.
     */
    var dialogUtils: ChangeTimeDialogUtils? = null
    /**
     * Rows gathered across all loaded pages; cleared only when a page-1 result arrives.
     */
    var datas: ArrayList<CustomScoreBean.WaitingListBean> = ArrayList()
    /**
     * Starts at 1; a value of 1 makes the observer replace the list instead of appending to it.
     */
    var pageIndex = 1
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_custom_score
    }

    override fun initView() {
        super.initView()
        emptylayout_list.setErrorClickListener {
            initLoad()
        }
        // Only the second element of the scope is used, as the initial end date.
        var day =DateUtil.getDateScope(DateTypeEmum.MONTH)
        tv_start_time.text= "2016-12-01"
        tv_end_time.text=day[1]
        // Runs after both date fields are filled, because initLoad reads their text as the query
        // range.
        initLoad()
        tv_start_time.setOnClickListener {
            // Tells changeedData that the picked date is meant for the start field.
            type=1
            dialogUtils!!.showDialog(tv_start_time.text.toString())
        }
        tv_end_time.setOnClickListener {
            type=2
            dialogUtils!!.showDialog(tv_end_time.text.toString())
        }
       tv_sure.setOnClickListener {
           // Resetting to page 1 makes the next result replace the list rather than add to it.
           pageIndex=1
           initLoad()
       }
        emptylayout_list.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefreshLoadMore() {
                // Load more requests the next page; the observer appends it because pageIndex is
                // no longer 1.
                pageIndex++
                mViewModel.getList(pageIndex,tv_start_time.text.toString(),tv_end_time.text.toString())
            }

            override fun onRefresh() {
                pageIndex = 1
                mViewModel.getList(pageIndex,tv_start_time.text.toString(),tv_end_time.text.toString())
            }
        })
        initAdapter()
        initdialog()
    }

    private fun initLoad() {
        // Loading state covers the list until the observer calls showView or showEmpty, or
        // showError is called.
        emptylayout_list.showLoading()
        mViewModel.getList(pageIndex,tv_start_time.text.toString(),tv_end_time.text.toString())
    }

    override fun dataObserver() {
        // Example: with 20 rows loaded, a page-2 result of 10 rows leaves 30 in datas, while a
        // page-1 result of 10 leaves exactly 10.
        registerObserver(CustomScoreBean::class.java).observe(this, Observer {
            emptylayout_list.onRefreshComplete()
            if (pageIndex == 1) {
                datas.clear()
            }
            // The !! throws if the result or its waitingList is null.
            datas.addAll((it?.waitingList)!!)
            // The count shows the server's total, not the number of rows loaded so far.
            tv_conut.text="${it.waitingListCount}人"
            // Empty or visible is decided by the accumulated list, so an empty later page still
            // keeps the view shown.
            when (datas.size) {
                0 -> {
                    emptylayout_list.showEmpty()
                    tv_conut.visibility=View.GONE
                }
                else -> {
                    emptylayout_list.showView()
                    tv_conut.visibility=View.VISIBLE
                }
            }
            adapter?.adaperNotifyDataSetChanged()
        })
    }

    override fun showError(state: Int, msg: String) {
        // State 1 shows the error inside the list area, where the error click listener retries
        // through initLoad.
        if (state == 1) {
            emptylayout_list.showError(msg)
        } else {
            super.showError(state, msg)
        }
    }

    /**
     * 1 means the dialog edits the start date; any other value sends it to the end date.
     */
    var type = 1
    fun initAdapter() {

        adapter = object : CommonRecyclerAdapter<CustomScoreBean.WaitingListBean>(
            thisContext, datas, R.layout.yjsales_item_custom_score) {
            override fun convert(helper: ViewRecyclerHolder, item: CustomScoreBean.WaitingListBean?) {
                helper.setText(R.id.tv_custom_name, item!!.realName.replace("\n", ""))
                ImageLoaderManager.loadImage(item.headImgUrl, helper.getView<View>(R.id.civ_header) as ImageView)
                val tvTitle = helper.getView<TextView>(R.id.tv_truth)
                // Only 1 and 0 restyle the tag; any other value leaves it as the holder already
                // had it.
                if ( item.isCheckTrue == 1) {
                    tvTitle.setBackgroundResource(R.drawable.yjsales_state_truth)
                    tvTitle.setTextColor(ContextCompat.getColor(thisContext,R.color.message_point_color))
                    tvTitle.text = "验真"
                } else if ( item.isCheckTrue == 0) {
                    tvTitle.setBackgroundResource(R.drawable.yjsales_state_truth_un)
                    tvTitle.setTextColor(ContextCompat.getColor(thisContext,R.color.yjsales_color_bbbbbb))
                    tvTitle.text = "未验真"
                }
                helper.setText(R.id.tv_phone_num, item.tel.toString())
                helper.setText(R.id.tv_category, item.archivesGroup)
                // Classification and prediction share one label separated by four spaces; the next
                // call gets the merchant's intelligence flag along with that label.
                helper.setText(R.id.tv_grouping, item.archivesIntelligentClassification+"    "+item .dealPrediction)
                IntelligentGroupingUtil.isShowGroup(
                    helper.getView(R.id.tv_grouping) as TextView,
                    IConstant.getInstance().merchantBean.intelligenceFlag,
                )
                helper.setText(R.id.tv_category, item.archivesGroup)
                helper.setText(R.id.tv_noUpdateDays, item.noUpdateDays)
                helper.setText(R.id.tv_Integrity, "完善${item.archivesIntegrity}")
                helper.setText(R.id.tv_follow, "跟进  " + item.archiveOperator)
                helper.setText(R.id.tv_state, item.dealStatusStr)
                ViewState.setCustomState(item.dealStatus, helper.getView(R.id.tv_state), thisContext)
                val tvMessage = helper.getView<TextView>(R.id.tv_button)
                // Request code 260 is matched in onActivityResult to reload after the mark screen
                // returns.
                tvMessage.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("customId", item.sellCustomArchivesId.toString())
                    startActivityToFragmentForResult(MarkFragment::class.java, bundle, 260)
                }
                // Tapping anywhere else on the row opens the detail screen without waiting for a
                // result.
                helper.getConvertView().setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("customId", item.sellCustomArchivesId.toString())
                    bundle.putBoolean("isNewCustomPortraint", true)
                    startActivityToFragment(GuestFileDetailFragment::class.java, bundle)
                }

            }
        }
        emptylayout_list.setAdapter(adapter)
    }
    private fun initdialog() {
        dialogUtils = object : ChangeTimeDialogUtils(this.thisActivity, false) {
            override fun changeedData(date: String) {
                // Start branch: if an end date is set and getDiffDays from the picked date to it
                // is negative, the date is rejected and the dialog stays open.
                if (type == 1) {
                    if (!RxDataTool.isNullString(tv_end_time.text.toString())) {
                        if (org.prinolor.android.utils.DateUtil.getDiffDays(date, tv_end_time.text.toString()) < 0) {
                            toast("起始日期不能大于结束日期")
                            return
                        }
                    }

                    tv_start_time.text = date

                    dialogUtils!!.hide()
                } else {
                    // End branch: the picked date must give getDiffDays above -1 against today's
                    // date, otherwise it is rejected with a toast.
                    if (org.prinolor.android.utils.DateUtil.getDiffDays(
                            date,
                            org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd")
                        ) > -1
                    ) {
                        if (!RxDataTool.isNullString(tv_start_time.text.toString())) {
                            // A positive getDiffDays from the picked end date to the start date
                            // rejects the choice and leaves both fields unchanged.
                            if (org.prinolor.android.utils.DateUtil.getDiffDays(date, tv_start_time.text.toString()) > 0) {
                                toast("结束日期不能小于起始日期")
                                return
                            }
                        }
                        // The field is only updated, and the dialog only hidden, after every check
                        // passes; the list is not reloaded until tv_sure is pressed.
                        tv_end_time.text = date
                        dialogUtils!!.hide()

                    } else {
                        toast("结束日期不能大于当前日期")
                        return
                    }

                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both RESULT_OK and the 260 request code from the mark screen are required; then the
        // first page is reloaded so scored archives drop out.
        if (resultCode == Activity.RESULT_OK && requestCode == 260) {
            pageIndex = 1
            initLoad()
        }
    }

    override fun setTitle() = "客档待评分"

}
