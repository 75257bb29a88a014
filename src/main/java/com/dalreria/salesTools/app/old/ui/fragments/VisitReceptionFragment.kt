/*
 * Shows a list of visiting customers for a chosen time range. getMethod and getParams build the
 * request path and parameters from the fragment's arguments. processData fills the header from the
 * result and passes the list to setAdapter. setConvert then fills each row, so the header and the
 * rows come from the same result.
 */
package com.dalreria.salesTools.app.old.ui.fragments

import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.salesTools.app.dynatown.old.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.VisitReceptionBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.VisitReceptionList
import com.dalreria.salesTools.app.old.mvvm.mode.BaseEmptyModel
import com.dalreria.salesTools.app.old.ui.base.BaseObjectFragement
import com.dalreria.salesTools.app.old.utils.ViewState
import com.dalreria.salesTools.app.old.widget.CopyPhoneText
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class VisitReceptionFragment : BaseObjectFragement<BaseEmptyModel, VisitReceptionList, VisitReceptionBean>() {
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_visit_reception
    }

    override fun getItemLayout(): Int {
        return R.layout.yjsales_fragment_visit_reception_item
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun setTitle(): String {
        return "来访客户"
    }

    /**
     * A role argument of "1" selects the adviser path, and any other value selects the manager
     * path.
     */
    override fun getMethod() =
        if (getAString("role") == "1")
            "adviser/home/data/getvisitcustomlist"
        else
            "manager/homedata/getvisitcustomlist"

    override fun getParams(): JSONObject {
        val params = JSONObject()
        params.put("startTime", getAString("startTime"))
        params.put("endTime", getAString("endTime"))
        // Unlike the two time values, which are passed as strings, type is passed as an int.
        params["type"] = getInt("type")
        return params
    }

    override fun processData(result: VisitReceptionList) {
        // view!! throws if the result arrives before the view exists or after it is destroyed. The
        // header reads as the name argument, then "：", then the total, for example "name：12".
        view!!.findViewById<TextView>(R.id.tvTotal).text = "${getAString("name")}：${result.total}"
        view!!.findViewById<TextView>(R.id.tv_time).text = result.timeShowStr
        setAdapter(result.list)
    }

    override fun setConvert(helper: ViewRecyclerHolder, item: VisitReceptionBean) {
        val imageView = helper.getView(R.id.civ_header) as ImageView
        ImageLoaderManager.loadImage(item.headImg, imageView)
        val copyPhoneText: CopyPhoneText = helper.getView(R.id.tv_phone_num)
        copyPhoneText.setText(item.customerPhone);
        copyPhoneText.showDial();
        helper.setText(R.id.tv_custom_name, item.customerName)
        val tv_wx: TextView = helper.getView(R.id.tv_truth)
        // isCheck drives the text, background and text colour together, so a new state must set
        // all three.
        tv_wx.text = if (item.isCheck) "验真" else "未验真"
        tv_wx.setBackgroundResource(
            if (item.isCheck) R.drawable.yjsales_state_truth else R.drawable.yjsales_state_truth_un
        )
        tv_wx.setTextColor(
            if (item.isCheck) getAColor(R.color.message_point_color) else getAColor(R.color.yjsales_color_bbbbbb)
        )
        val tvState = helper.getView(R.id.tv_state) as TextView
        tvState.text = item.dealStatusStr
        // The label comes from dealStatusStr while its styling comes from the numeric dealStatus,
        // so the two fields must agree.
        ViewState.setCustomState(item.dealStatus, tvState, context)

        helper.setText(R.id.tvCreateTime, "建档：${item.createTime}")
        helper.setText(R.id.tvCompany, "最近跟进：${item.followInfo}")
        helper.setText(R.id.tvLastVisitTime, "最近来访：${item.lastVisitTime}")

        helper.setText(R.id.tv_custom_name, item.customerName)
        // This view receives the visit-count label, for example "来访次数：3" for three visits.
        helper.setText(R.id.ivEnterpriseMicroConversation, "来访次数：${item.visitCount}")
    }
}
