/*
 * Shows one consultant's sales totals, score breakdown, reply and satisfaction figures, share
 * counts and, when allowed, order and warning counts. setTitle pulls the consultant from the
 * arguments, and initView fills the inherited filtrateInfo with that consultant's id and the
 * current month. requestData then hands filtrateInfo to the view model. The ConsultDetailBean it
 * produces reaches the observer from dataObserver, which fills every view, while failures reach
 * showError. A range chosen on the filter screen replaces filtrateInfo in onActivityResult and
 * reloads through reset.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.ScoreAdapter
import com.dalreria.salesTools.app.old.emum.DateTypeEmum
import com.dalreria.salesTools.app.old.interfaces.AttributeInterface
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ConsultDetailBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.SellConsultBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ConsultDetailModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.DateUtil
import com.dalreria.salesTools.app.old.utils.FormatScaleNumUtil
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.utils.MainIndexUtil
import com.dalreria.salesTools.app.old.widget.JLCircleView
import kotlinx.android.synthetic.main.yjsales_fragment_consult_details.*

/**
 * Details of a single property consultant.
 */
class ConsultDetailsFragment: BaseFragment<ConsultDetailModel>(){
    companion object {
        /**
         * Returns a fragment with no arguments, so the caller must still attach a "consult" entry,
         * because setTitle reads it with a non-null assertion.
         */
        fun newInstance(): ConsultDetailsFragment {
            return ConsultDetailsFragment()
        }
    }

    // Set in setTitle and read in initView, so setTitle has to run first or this lateinit access
    // throws.
    private lateinit var consult : SellConsultBean

    // Stays true until the first tap on the filter menu, so timeType is forced to "MONTH" only on
    // that first opening; later openings keep what the filter screen returned.
    private var isFistLoad = true
    override fun setTitle(): String {
        // Throws if the arguments are null or the entry is not a SellConsultBean.
        consult = arguments!!["consult"] as SellConsultBean
        return "\u7f6e\u4e1a\u987e\u95ee"
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_consult_details

    override fun isStatusBarDarkFont(): Boolean = false

    override fun initView() {
        isInit=true
        headerLayout?.setTitleText("\u7f6e\u4e1a\u987e\u95ee-"+consult.operatorName)

        emptyLayout.setErrorClickListener {
            requestData()
        }
        // Ties every request to this consultant; the filter screen receives and returns the same
        // object type.
        filtrateInfo.agentOperatorId = consult.agentOperatorId
        // getDateScope yields a two-element array, start at index 0 and end at index 1, matching
        // the month shown in tv_time.
        val dateScope = DateUtil.getDateScope(DateTypeEmum.MONTH)
        filtrateInfo.startTime = dateScope[0]
        filtrateInfo.endTime = dateScope[1]
        tv_time.text = DateUtil.setTitleTime(DateTypeEmum.MONTH)

        // The score details screen gets the current filter, so it follows any range picked here.
        tv_score_detail.setOnClickListener {
            val bundle= Bundle()
            bundle.putSerializable("FilterKey",filtrateInfo)
            startActivityToFragment(ScoreDetailsFragment::class.java,bundle)
        }
        headerLayout?.menuTwoView?.setOnClickListener{
            // filterType 2 is what this screen sends to the shared filter screen; the result comes
            // back through onActivityResult.
            filtrateInfo.filterType=2
            if (isFistLoad){
                filtrateInfo.timeType="MONTH"
            }
            isFistLoad=false
            FragmentUtil.startForResultFilter(thisFragment, filtrateInfo)
        }
        requestData()
    }

    private fun requestData() {
        // The loading state holds until the observer calls showView or showError replaces it.
        emptyLayout.showLoading()
        mViewModel.consultDetail(filtrateInfo)
    }

    override fun reset() {
        super.reset()
        // Runs the base reset before reloading with the current filtrateInfo.
        requestData()
    }

    override fun dataObserver() {
        registerObserver(ConsultDetailBean::class.java)
            .observe(this, Observer { bean ->
                if (null == bean) return@Observer
                // A null bean returns early, so the loading state stays on screen.
                emptyLayout.showView()
                // Main indicators
                MainIndexUtil.setMainIndex(recyclerView, activity as AppCompatActivity, bean.mainIndex!!)
                MainIndexUtil.setShowWechatTips(image_sigh)
                FormatScaleNumUtil.setNumberToTextView(bean.totalSubMoney, true, tv_totalSubMoney, tv_totalSubMoney_unit, "\u8ba4\u8d2d\u91d1\u989d ")
                FormatScaleNumUtil.setNumberToTextView(bean.totalContractMoney, true, tv_totalContractMoney, tv_totalContractMoney_unit, "\u7b7e\u7ea6\u91d1\u989d ")
                FormatScaleNumUtil.setNumberToTextView(bean.totalSubNum, true, tv_totalSubNum, tv_totalSubNum_unit, "\u8ba4\u8d2d\u5957\u6570")
                FormatScaleNumUtil.setNumberToTextView(bean.totalContractNum, true, tv_totalContractNum, tv_totalContractNum_unit, "\u7b7e\u7ea6\u5957\u6570")
                FormatScaleNumUtil.setNumberToTextView(bean.totalSubArea, true, tv_totalSubArea, tv_totalSubArea_unit, "\u8ba4\u8d2d\u9762\u79ef")
                FormatScaleNumUtil.setNumberToTextView(bean.totalContractArea, true, tv_totalContractArea, tv_totalContractArea_unit, "\u7b7e\u7ea6\u9762\u79ef")
                // Customer overall score
                tv_score.text = "\u5ba2\u6237\u7efc\u5408\u8bc4\u5206\uff1a"+bean.average

                // Archive conversion
                tv_putonrecordtosub.text = bean.archivesToSubStr
                tv_putonrecordtosign.text = bean.archivesToContractStr

                val commonCircleChartBeanList = ArrayList<JLCircleView.CommonCircleChartBean>()
                // Each score entry becomes one chart slice; the adapter and the circle view share
                // the same list, so the legend and the slices stay in step.
                for (bcb in bean.customScore!!) {
                    commonCircleChartBeanList.add(JLCircleView.CommonCircleChartBean(bcb.textStr,bcb.data,bcb.percent,bcb.percentStr,bcb.color,null))
                }
                val adapter = ScoreAdapter(R.layout.yjsales_item_dynatown_score, commonCircleChartBeanList)
                circle_intention.bindData(commonCircleChartBeanList,adapter)

                // Replies
                tv_reply.text = "${bean.replyCount}"
                tv_code.text = "${bean.positiveCount}"
                tv_Archive.text = "${bean.negativeCount}"
                tv_verification.text = "${bean.replyRate}"

                // Satisfaction
                tv_satisfacteRate.text= "${bean.satisfacteRate}"
                tv_satisfacteNoRate.text= "${bean.satisfacteNoRate}"

                // Building share data
                tv_sharecount.text="${bean.buildingShareData.shareCount}"
                tv_visitcount.text="${bean.buildingShareData.visitCount}"
                tv_browsecount.text="${bean.buildingShareData.browseCount}"

                // Any value other than 1 hides the whole block, and its text views keep whatever
                // they held before.
                if (bean.jurisdictionFlag!=1){// order and warning data are only shown when jurisdictionFlag is 1
                    layout_jurisdictionFlag.visibility = View.GONE
                }else{
                    layout_jurisdictionFlag.visibility = View.VISIBLE
                    tv_orderCount.text = bean.orderCount
                    tv_contractWarn.text = bean.contractWarn
                    tv_paymentWarn.text = bean.paymentWarn
                }

            })
    }

    override fun showError(state: Int, msg: String) {
        emptyLayout.showError(msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2304: result of the filter screen
        if (requestCode == AttributeInterface.FilterRequest&&resultCode== Activity.RESULT_OK){
            // Replaces the whole filter object with the one returned, including its consultant id
            // and time range.
            filtrateInfo= data?.getSerializableExtra("FilterKey") as FilterInfo
            tv_time.text =filtrateInfo.startTime+"\u81f3"+filtrateInfo.endTime

            // Reloads with the new range; tv_time is updated first, so the label changes even if
            // the request fails.
            reset()
        }
    }

}
