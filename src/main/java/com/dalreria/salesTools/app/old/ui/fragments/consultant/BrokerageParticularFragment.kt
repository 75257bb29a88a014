/*
 * Shows the details of one commission order. initView shows the loading state and calls fetchData,
 * which reads the "ORDER_ID" argument and asks the view model for that order. A
 * BrokerageParticularBean result reaches the observer, which shows the content on a transparent
 * background and fills each text, phone and image view. A failure goes to showError, which shows
 * the message on a white background. Tapping the error view shows loading again and repeats
 * fetchData.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.BrokerageParticularBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.BrokerageParticularModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.widget.CopyPhoneText
import com.prinolor.app.lib.imageloader.ImageLoaderManager

import org.prinolor.android.utils.RxDataTool

/**
 *
 * 描述:佣金详情
 */
class BrokerageParticularFragment : BaseFragment<BrokerageParticularModel>() {
    private var orderid = 0
    override fun setCreatedLayoutViewId() = R.layout.yjsales_activity_brokerage_particular

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun setTitle(): String {
        return "佣金详情"
    }

    override fun initView() {
        super.initView()
        // Retrying returns to the loading state before the same request is sent again.
        emptyLayout!!.setErrorClickListener {
            emptyLayout!!.showLoading()
            fetchData()
        }
        emptyLayout!!.showLoading()
        fetchData()
    }

    override fun showError(state: Int, msg: String) {
        // The white background is set only for the error view; the observer changes it back to
        // transparent when data arrives.
        emptyLayout.setBackgroundColor(ContextCompat.getColor(this.thisActivity, R.color.white))
        emptyLayout.showError(msg)
    }

    override fun dataObserver() {
        registerObserver(BrokerageParticularBean::class.java).observe(this) {
            emptyLayout?.showView()
            emptyLayout.setBackgroundColor(ContextCompat.getColor(this.thisActivity, R.color.transparent))
            // Each view lookup uses view!!, so results that arrive after the view is gone would
            // throw.
            view!!.findViewById<TextView>(R.id.tv_myCommission).text = it.myAmount.toString()
            // Labels are added as text prefixes here, so the values from the bean are shown as
            // they are.
            view!!.findViewById<TextView>(R.id.tv_signing).text = "签约总价：${it.subscriptionAmount}"
            view!!.findViewById<TextView>(R.id.tv_follow_up).text = "跟  进  人：${it.agentOperatorName}"
            view!!.findViewById<TextView>(R.id.tv_rule).text = "佣金规则：${it.rule}"
            view!!.findViewById<TextView>(R.id.tv_adviser_name).text = it.adviserName
            view!!.findViewById<CopyPhoneText>(R.id.tv_adviser_tel).setText(it.adviserTel)
            view!!.findViewById<CopyPhoneText>(R.id.tv_adviser_tel).setTextColor(R.color.text_black)
            // This block only ever sets the phone view to GONE and never back, so a later result
            // in the same view keeps it hidden.
            if (RxDataTool.isNullString(it.adviserTel)) {
                view!!.findViewById<CopyPhoneText>(R.id.tv_adviser_tel).visibility = View.GONE
            }
            view!!.findViewById<TextView>(R.id.tv_adviser_estate).text = it.adviserBuildName
            view!!.findViewById<TextView>(R.id.tv_adviser_time).text = it.adviserTime
            view!!.findViewById<TextView>(R.id.tv_receiver_name).text = it.receiveAdviserName
            view!!.findViewById<CopyPhoneText>(R.id.tv_receiver_tel).setText(it.receiveAdviserTel)
            view!!.findViewById<CopyPhoneText>(R.id.tv_receiver_tel).setTextColor(R.color.text_black)
            // Same hiding rule as the adviser phone, applied to the receiving adviser's number.
            if (RxDataTool.isNullString(it.receiveAdviserTel)) {
                view!!.findViewById<CopyPhoneText>(R.id.tv_receiver_tel).visibility = View.GONE
            }
            view!!.findViewById<TextView>(R.id.tv_receiver_estate).text = it.receiveAdviserBuildName
            view!!.findViewById<TextView>(R.id.tv_receiver_time).text = it.receiveAdviserTime
            val img = it.img
            ImageLoaderManager.loadImage(img, view!!.findViewById<ImageView>(R.id.circleImageView))
            view!!.findViewById<TextView>(R.id.tv_name).text = it.customName
            view!!.findViewById<TextView>(R.id.tv_phone).text = it.customTel
            view!!.findViewById<TextView>(R.id.tv_subscription_info).text = "认购信息:${it.subscriptionInfo}"
            view!!.findViewById<TextView>(R.id.tv_channel).text = it.source
        }
    }

    protected fun fetchData() {
        // Throws if arguments are missing or "ORDER_ID" is not an Int; BrokerageDetailFragment
        // supplies it with putInt.
        mViewModel.fetchBrokerageData(arguments!!.get("ORDER_ID") as Int)
    }

}
