/*
 * Shows work indicator statistics for a selected date range. The range is held in filtrateInfo and
 * starts as the last 30 days; it is written into the title and sent to the view model. When
 * workingIndexBean emits, dataObserver fills the summary text views, the progress circle, the line
 * chart and the three-column grid of main indices, which is backed by mDataList. Choosing a new
 * range on the filter screen replaces filtrateInfo and reloads. Tapping a detail label opens a
 * detail fragment that receives the same filter.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.WorkingIndexBean
import com.renlalio.app.friendscloud.app.mvvm.model.WorkingIndexViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.FragmentUtil
import com.renlalio.app.friendscloud.app.utils.ScreenUtils
import com.renlalio.app.friendscloud.app.widget.GridSpacingItemDecoration
import com.renlalio.app.friendscloud.app.widget.SureCancelDialog

import kotlinx.android.synthetic.main.friendscloud_fragment_workingindex.*

import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool

/**
 * 工作指标统计
 */
class WorkingIndexFragment : BaseFragment<WorkingIndexViewModel>() {

    /**
     * Width of one grid cell: screen width minus a margin, divided by the three columns. It is set
     * twice in initView, and the value from the second assignment is the one passed to
     * rlel.showWidthTag.
     */
    private var llWidth = 0

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_workingindex
    }

    override fun setTitle(): String {
        return titleName
    }

    override fun initView() {
        llWidth = (ScreenUtils.getScreenW(context) - ForPxTp.dip2px(context, 32f)) / 3
        // The range must be set before getGetData below, so the first request covers these 30
        // days; start and end come from elements 0 and 1 of the pair DateUtil returns.
        filtrateInfo.dateType = "DAY30"
        filtrateInfo.startTime = com.renlalio.app.friendscloud.app.utils.DateUtil.getDateScope(
            com.renlalio.app.friendscloud.app.emum.DateTypeEmum.DAY30
        )[0]
        filtrateInfo.endTime = com.renlalio.app.friendscloud.app.utils.DateUtil.getDateScope(
            com.renlalio.app.friendscloud.app.emum.DateTypeEmum.DAY30
        )[1]
        // Writes the range into tv_time. onActivityResult does the same whenever the filter
        // changes.
        com.renlalio.app.friendscloud.app.utils.DateUtil.setTitleTime(
            filtrateInfo,
            view?.findViewById(R.id.tv_time)
        )
        // Opens the filter screen with the current filter; its result arrives in onActivityResult.
        headerLayout?.menuOneView?.setOnClickListener {
            FragmentUtil.startForResultFilter(thisFragment, filtrateInfo)
        }

        circleProgressPercent.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // For example, on a 1080px-wide screen where 24dp converts to 72px, each cell gets (1080 -
        // 72) / 3 = 336px.
        llWidth = (ScreenUtils.getScreenW(context) - ForPxTp.dip2px(context, 24f)) / 3
        mAdapter = object : CommonRecyclerAdapter<WorkingIndexBean.MainIndex>(
            context, mDataList,
            R.layout.friendscloud_item_workingindex_mainindicator
        ) {
            override fun convert(
                helper: ViewRecyclerHolder?,
                item: WorkingIndexBean.MainIndex?,
            ) {
                helper?.getView<TextView>(R.id.tv_new_num)?.text = item?.data
                helper?.setText(R.id.tvtwo, item?.title)
                val image_right = helper?.getView<ImageView>(R.id.image_right)
                val rl_item = helper?.getView<RelativeLayout>(R.id.rl_item)
                // The arrow is shown only for items that have detail text, so it marks which cells
                // respond to a tap.
                image_right?.visibility = if (RxDataTool.isNullString(item?.detail)) View.GONE
                else View.VISIBLE
                // Cells without detail ignore taps. For cells with detail, the row view is tagged
                // with its adapter position before rlel shows the text at the cell width.
                helper?.convertView?.setOnClickListener {
                    if (!RxDataTool.isNullString(item?.detail)) {
                        rl_item?.tag = helper.adapterPosition
                        rlel.showWidthTag(rl_item!!, item?.detail!!, llWidth)
                    }
                }

            }
        }
        // Three columns, matching the divisor used for llWidth.
        mRecyclerView.layoutManager = GridLayoutManager(context, 3)
        mRecyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                3, ForPxTp.dip2px(context, 40f), false
            )
        )
        mRecyclerView.adapter = mAdapter
        // Retry after an error repeats the request with the same filter.
        emptyLayout.setErrorClickListener {
            getGetData()
        }
        getGetData()
        setOnClickListener(
            R.id.tv_subscribecontract, R.id.tv_mainindcators,
            R.id.tv_conversionefficiency, R.id.tv_archivingtype, R.id.tv_work_wechat_detail,
            R.id.tv_managechart
        )

        image_full.setOnClickListener {
            suitLinesView_one.toHoriFragment()
        }
    }

    /**
     * The adapter holds this same list, so the observer clears and refills it in place and then
     * notifies the adapter.
     */
    private val mDataList = ArrayList<WorkingIndexBean.MainIndex>()
    private var mAdapter: CommonRecyclerAdapter<WorkingIndexBean.MainIndex>? = null

    override fun dataObserver() {
        // A null emission is ignored, which leaves the loading state on screen. Any other emission
        // marks the fragment as initialised and replaces every displayed value.
        mViewModel!!.workingIndexBean.observe(this, Observer { bean ->
            if (bean == null) {
                return@Observer
            }
            isInit = true
            emptyLayout.showView()
            mDataList.clear()
            mDataList.addAll(bean.mainIndex)
            mAdapter!!.adaperNotifyDataSetChanged()
            tv_subscription_num.text = bean.totalSubNum
            tv_subscription_money.text = bean.totalSubMoney
            tv_sign_num.text = bean.totalContractNum
            tv_sign_money.text = bean.totalContractMoney
            // The percent sign is stripped from the text, for example "12.5%" becomes "12.5".
            tv_putonrecordtosub.text = bean.archivesToSub.replace("%", "")
            tv_putonrecordtosign.text = bean.archivesToContract.replace("%", "")
            tv_getcall.text = bean.totalCallPhone
            tv_getvisit.text = bean.callVisit
            tv_call.text = bean.totalPhoneCall
            tv_expand.text = bean.totalCallExt
            tv_OnlineExpansion.text = bean.totalCallOnlineExt
            circleProgressPercent.setSmallCircleEnable(false)
            // The progress value is the integrity text without its percent sign, for example "80%"
            // gives "80".
            circleProgressPercent.setValue(bean.customIntegrity.replace("%", ""))
            suitLinesView_one.setData(bean.model)
            // An empty ratio hides the whole WeCom row. Otherwise the ratio is shown and the info
            // icon explains it.
            if (RxDataTool.isEmpty(bean.wechatMatchingRatio)) {
                //隐藏
                yjsales_ll.visibility = View.GONE
            } else {
                tv_enterpriseWeChat.text = bean.wechatMatchingRatio
                //企业微信显示
                yjsales_ll.visibility = View.VISIBLE
                // The listener is replaced on every emission, so the dialog shows the message of
                // the latest bean.
                image_sigh.setOnClickListener {
                    SureCancelDialog.get(context, "企微关联率", bean.noticeMsgForRelateRate, "我知道了")
                        .setOnRightListener {
                        }.showP()
                }
            }
        })
    }

    /**
     * Marks the fragment as initialised even on failure, and shows the message in emptyLayout,
     * whose retry calls getGetData.
     */
    override fun showError(state: Int, msg: String) {
        isInit = true
        emptyLayout.showError(msg)
    }

    @SingleClick
    override fun onClick(view: View) {
        // Every target receives the current filter under "xgFilterKey", so each detail screen uses
        // the same date range.
        val bundle = Bundle()
        bundle.putSerializable("xgFilterKey", filtrateInfo)
        val c: Class<*>? = when (view.id) {
            R.id.tv_subscribecontract -> {
                //认购和签约详情
                SubscriptionContractDetailFragment::class.java
            }

            R.id.tv_mainindcators -> {
                //主要指标明细
                MainIndicatorsDetailFragment::class.java
            }

            R.id.tv_conversionefficiency -> {
                //转化效率明细
                ConversionEfficiencyDetailFragment::class.java
            }

            R.id.tv_archivingtype -> {
                ArchivingTypeFragment::class.java
            }

            R.id.tv_managechart -> {
                SellManageScoreDetailFragment::class.java
            }

            R.id.tv_work_wechat_detail -> {
                // Only the ranking screen also gets a position of 4 and its title.
                bundle.putInt("position", 4)
                bundle.putString("title", "个人排行")
                PersonalRankingFragment::class.java
            }

            else -> {
                // An id with no match yields a null class, which is still passed to
                // startNewFragment.
                null
            }
        }
        FragmentUtil.startNewFragment(context, c, bundle)
    }

    /**
     * Shows loading, then requests with the current filter. The outcome comes back through
     * workingIndexBean or showError.
     */
    private fun getGetData() {
        emptyLayout.showLoading()
        mViewModel!!.getWorkingIndexDetail(filtrateInfo)
    }

    /**
     * Reloads with the filter as it stands; the date range is not restored to 30 days.
     */
    override fun reset() {
        getGetData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the filter request is handled; a cancelled filter screen keeps
        // the previous range and data.
        if (requestCode == FilterTimeFragment.FilterRequest && resultCode == Activity.RESULT_OK) {
            filtrateInfo = data!!.getSerializableExtra("xgFilterKey") as FilterInfo
            com.renlalio.app.friendscloud.app.utils.DateUtil.setTitleTime(
                filtrateInfo,
                view?.findViewById(R.id.tv_time)
            )
            getGetData()
        }
    }

}
