/*
 * Read-only reminder detail screen. It fetches a record by the "infoId" and "type" arguments and
 * shows it once the RedmindDetailBean observer fires. The empty layout covers loading, and on
 * error it shows the message; tapping it repeats the request. Leaving the screen posts EditEven on
 * the "remind" LiveEventBus channel.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.event.EditEven
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.RedmindDetailBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.RemindMsgDetailModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment

import kotlinx.android.synthetic.main.yjsales_fragment_remind_details_msg.*

class RemindDetailMsgFragment : BaseFragment<RemindMsgDetailModel>() {
    override fun setCreatedLayoutViewId(): Int = R.layout.yjsales_fragment_remind_details_msg

    override fun initView() {
        super.initView()
        emptylayout.setErrorClickListener { requestData() }
        requestData()
    }

    private fun requestData() {
        emptylayout.showLoading()
        // Both "infoId" and the arguments bundle are required; a missing one throws here.
        val arguments = arguments!!
        mViewModel.fetchRemindDetails(arguments.getString("infoId")!!, arguments.getInt("type"))
    }

    override fun dataObserver() {
        super.dataObserver()
        registerObserver(RedmindDetailBean::class.java).observe(this) { bean: RedmindDetailBean? ->
            emptylayout.showView()
            tv_name.text = bean!!.customName
            tv_tel.text = bean.customMobile.toString()
            tv_content.text = bean.warnContent
            tv_time.text =bean.warnTime
        }
    }

    override fun setTitle(): String {
        return "提醒详情"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sent on every destroy, whether or not anything changed.
        LiveEventBus.get<EditEven>("remind").post(EditEven())
    }

    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        emptylayout.showError(msg)
    }
}
