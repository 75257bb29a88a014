/*
 * Shows the work statistics screen: it fetches one work index result through the view model and
 * spreads it over a recycler list, money, count and area totals, and conversion-rate text.
 * initView sets up the wechat section and shows loading; requestData then reads the parent's
 * current filter and asks the view model; the WorkindexBen observer fills every view and swaps
 * loading for content. Errors show in the same empty layout, whose retry runs the request again.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.WorkindexBen
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.WorkNormModel
import com.dalreria.salesTools.app.old.ui.base.BaseLazyFragment
import com.dalreria.salesTools.app.old.utils.FormatScaleNumUtil
import com.dalreria.salesTools.app.old.utils.MainIndexUtil
import com.dalreria.salesTools.app.old.widget.NestRecyclerView

class WorkNormFragment : BaseLazyFragment<WorkNormModel>() {

    companion object {
        fun newInstance(): WorkNormFragment {
            return WorkNormFragment()
        }
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_work_norm

    override fun initView() {
        isInit = true
        // The section is visible only when the merchant's workWechatFlag is exactly 1; any other
        // value, including 0, hides it.
        requireView().findViewById<LinearLayout>(R.id.yjsales_ll).visibility =
            if (IConstant.getInstance().merchantBean.workWechatFlag == 1) View.VISIBLE else View.GONE
        // Retry shows the loading state again and repeats the same request with the parent's
        // filter as it is at that moment.
        emptyLayout.setErrorClickListener {
            emptyLayout.showLoading()
            requestData()
        }
        emptyLayout.showLoading()
    }

    override fun requestData() {
        // The parent fragment must be a DataStatisticsgFragment, or this cast throws; the filter
        // is re-read on each request, so a changed parent filter applies on the next load.
        filtrateInfo = (parentFragment as DataStatisticsgFragment).filtrateInfo
        mViewModel.workindex(filtrateInfo)
    }

    override fun reset() {
        super.reset()
        // After the base reset the screen goes back to loading and fetches again.
        emptyLayout.showLoading()
        requestData()
    }

    override fun dataObserver() {
        registerObserver(WorkindexBen::class.java).observe(this) {
            emptyLayout.showView()
            // The `!!` throws if the payload or its mainIndex is null, so every result must carry
            // mainIndex.
            MainIndexUtil.setMainIndex(
                requireView().findViewById<NestRecyclerView>(R.id.recyclerView),
                activity as AppCompatActivity,
                it?.mainIndex!!
            )
            // From here `it` is already known non-null because the `!!` above would have thrown.
            MainIndexUtil.setShowWechatTips(
                requireView().findViewById<ImageView>(R.id.image_sigh),
                it.noticeMsgForRelateRate
            )

            FormatScaleNumUtil.setNumberToTextView(
                it?.subAndContractMap?.totalSubMoney,
                requireView().findViewById<TextView>(R.id.tv_totalSubMoney),
                requireView().findViewById<TextView>(R.id.tv_totalSubMoney_Company)
            )

            FormatScaleNumUtil.setNumberToTextView(
                it?.subAndContractMap?.totalContractMoney,
                requireView().findViewById<TextView>(R.id.tv_totalContractMoney),
                requireView().findViewById<TextView>(R.id.tv_totalContractMoney_Company)
            )

            // The count and area totals pass true as an extra argument, which the two money totals
            // above do not.
            FormatScaleNumUtil.setNumberToTextView(
                it?.subAndContractMap?.totalSubNum,
                true,
                requireView().findViewById<TextView>(R.id.tv_totalSubNum),
                requireView().findViewById<TextView>(R.id.tv_totalSubNum_Company)
            )
            FormatScaleNumUtil.setNumberToTextView(
                it?.subAndContractMap?.totalContractNum,
                true,
                requireView().findViewById<TextView>(R.id.tv_totalContractNum),
                requireView().findViewById<TextView>(R.id.tv_totalContractNum_Company)
            )

            FormatScaleNumUtil.setNumberToTextView(
                it?.subAndContractMap?.totalSubArea,
                true,
                requireView().findViewById<TextView>(R.id.tv_totalSubArea),
                requireView().findViewById<TextView>(R.id.tv_totalSubArea_Company)
            )
            FormatScaleNumUtil.setNumberToTextView(
                it?.subAndContractMap?.totalContractArea,
                true,
                requireView().findViewById<TextView>(R.id.tv_totalContractArea),
                requireView().findViewById<TextView>(R.id.tv_totalContractArea_Company)
            )

            // These strings come straight from the result; a null changeRate leaves the TextView
            // empty.
            requireView().findViewById<TextView>(R.id.tv_putonrecordtosub).text =
                it?.changeRate?.archivesToSubStr
            requireView().findViewById<TextView>(R.id.tv_putonrecordtosign).text =
                it?.changeRate?.archivesToContractStr
            requireView().findViewById<TextView>(R.id.tv_enterpriseWeChat).text = it?.relateRate
        }
    }

    /**
     * The state code is ignored; only the message is shown, with the retry set in initView.
     */
    override fun showError(state: Int, msg: String) {
        emptyLayout.showError(msg)
    }
}
