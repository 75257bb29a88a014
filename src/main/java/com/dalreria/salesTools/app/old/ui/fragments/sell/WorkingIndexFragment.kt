/*
 * Shows a sales consultant's working indicators for a chosen date range and reloads them when the
 * range changes. initView seeds the shared filtrateInfo with the current month, wires the filter
 * and detail buttons, and calls fetchData, which passes filtrateInfo to the view model. The
 * resulting WorkingIndexBean arrives in the observer set up in dataObserver, which fills the
 * indicator views. onActivityResult replaces filtrateInfo with the filter screen's result and
 * fetches again, while showError puts load failures on the EmptyLayout.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.emum.DateTypeEmum
import com.dalreria.salesTools.app.old.interfaces.AttributeInterface
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.WorkingIndexBean
import com.dalreria.salesTools.app.old.mvvm.mode.sell.WorkingIndexViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.utils.DateUtil
import com.dalreria.salesTools.app.old.utils.FormatScaleNumUtil
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.utils.MainIndexUtil
import com.dalreria.salesTools.app.old.widget.EmptyLayout
import com.dalreria.salesTools.app.old.widget.NestRecyclerView

/**
 * 置业顾问，各种数据
 */
class WorkingIndexFragment : BaseFragment<WorkingIndexViewModel>(){
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_workingindex
    }

    override fun initView() {
        // getDateScope returns the range as an array whose index 0 is the start and index 1 the
        // end, copied into the filter before the first request.
        val times = DateUtil.getDateScope(DateTypeEmum.MONTH)
        filtrateInfo.startTime = times[0]
        filtrateInfo.endTime = times[1]
        setTime()
        headerLayout?.menuTwoView?.setOnClickListener {
            filtrateInfo.filterType = 2
            // timeType is forced to MONTH only on the first tap, so the filter screen opens on a
            // monthly range; later taps keep whatever timeType the previous result set.
            if (!isInit) {
                filtrateInfo.timeType = "MONTH"
            }
            isInit = true
            FragmentUtil.startForResultFilter(thisFragment, filtrateInfo)
        }
        // Retrying from the error view re-sends the same filter with the loading state shown.
        requireView().findViewById<EmptyLayout>(R.id.mEmptyLayout).setErrorClickListener { fetchData(true) }
        fetchData(true)
        // The WeChat block is visible only when the merchant's workWechatFlag is exactly 1; any
        // other value hides it.
        requireView().findViewById<LinearLayout>(R.id.yjsales_ll).visibility = if (IConstant.getInstance().merchantBean.workWechatFlag == 1) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.tv_work_wechat_detail).visibility=View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_work_wechat_detail).setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("position", 4)
            startActivityToFragment(PersonalRankingFragment::class.java, bundle)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setTime() {
        // Gives an immediate label such as start至end before data loads; the observer later
        // overwrites it with the server's timeShowStr.
        requireView().findViewById<TextView>(R.id.tv_time).text = filtrateInfo.startTime.toString() + "至" + filtrateInfo.endTime

    }

    /**
     * Each emitted bean switches the EmptyLayout back to content and repopulates the indicators,
     * so a repeated fetch simply redraws them.
     */
    override fun dataObserver() {
        registerObserver(
            WorkingIndexBean::class.java
        )
            .observe(this as LifecycleOwner) { bean ->
                requireView().findViewById<EmptyLayout>(R.id.mEmptyLayout).showView()
                //整体指标的样式填充
                MainIndexUtil.setMainIndex(requireView().findViewById<NestRecyclerView>(R.id.recyclerView), requireActivity() as AppCompatActivity, bean?.mainIndex!!)
                //企业微信提示内容
                MainIndexUtil.setShowWechatTips(requireView().findViewById<ImageView>(R.id.image_sigh), bean.noticeMsgForRelateRate)
                requireView().findViewById<TextView>(R.id.tv_time).text = bean.timeShowStr
                // The bean must carry mainIndex, subAndContractMap and changeRate, each
                // dereferenced with !!, so a missing one throws inside the observer. Each total
                // goes through FormatScaleNumUtil into a value view and its separate unit view,
                // with the label passed last.
                FormatScaleNumUtil.setNumberToTextView(bean.subAndContractMap!!.totalSubMoney, true, requireView().findViewById(R.id.tv_totalSubMoney), requireView().findViewById(R.id.tv_totalSubMoney_unit), "认购金额")
                FormatScaleNumUtil.setNumberToTextView(bean.subAndContractMap!!.totalSubNum, true, requireView().findViewById(R.id.tv_totalSubNum), requireView().findViewById(R.id.tv_totalSubNum_unit), "认购套数 ")
                FormatScaleNumUtil.setNumberToTextView(bean.subAndContractMap!!.totalSubArea, true, requireView().findViewById(R.id.tv_totalSubArea), requireView().findViewById(R.id.tv_totalSubArea_unit), "认购面积 ")
                FormatScaleNumUtil.setNumberToTextView(bean.subAndContractMap!!.totalContractMoney, true, requireView().findViewById(R.id.tv_totalContractMoney), requireView().findViewById(R.id.tv_totalContractMoney_unit), "签约金额 ")
                FormatScaleNumUtil.setNumberToTextView(bean.subAndContractMap!!.totalContractNum, true, requireView().findViewById(R.id.tv_totalContractNum), requireView().findViewById(R.id.tv_totalContractNum_unit), "签约套数 ")
                FormatScaleNumUtil.setNumberToTextView(bean.subAndContractMap!!.totalContractArea, true, requireView().findViewById(R.id.tv_totalContractArea), requireView().findViewById(R.id.tv_totalContractArea_unit), "签约面积 ")
                requireView().findViewById<TextView>(R.id.tv_putonrecordtosub).text = bean.changeRate!!.archivesToSubStr
                requireView().findViewById<TextView>(R.id.tv_putonrecordtosign).text = bean.changeRate!!.archivesToContractStr
                requireView().findViewById<TextView>(R.id.tv_enterpriseWeChat).text = bean.relateRate
            }
    }

    override fun setTitle(): String {
        return "工作指标"
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun showError(state: Int, msg: String) {
        requireView().findViewById<EmptyLayout>(R.id.mEmptyLayout).showError(msg)
    }

    /**
     * isShowLoading controls only the loading view; the request always goes out with the current
     * filtrateInfo.
     */
    fun fetchData(isShowLoading: Boolean) {
        if (isShowLoading) {
            requireView().findViewById<EmptyLayout>(R.id.mEmptyLayout).showLoading()
        }
        mViewModel.fetchData(filtrateInfo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the filter request code is handled; cancelling leaves the
        // old filter and data in place.
        if (requestCode == AttributeInterface.FilterRequest && resultCode == Activity.RESULT_OK) {
            // The whole filter object is swapped for the one returned under FilterKey, then the
            // label and data are refreshed to match it.
            filtrateInfo = data!!.getSerializableExtra("FilterKey") as FilterInfo
            setTime()
            fetchData(true)
        }
    }
}
