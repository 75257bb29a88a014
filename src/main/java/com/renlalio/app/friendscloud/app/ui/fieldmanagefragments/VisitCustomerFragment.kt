/*
 * Lists visit customers for a date range through the BaseObjectFragement paging base. getParams
 * builds the request from the "filtrateInfo" and "type" arguments and refreshes the time label,
 * and getMethod names the endpoint. processData shows the total and passes the list to the base
 * adapter, and setConvert binds each VisitReceptionBean row.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.ktx.JSONObject
import com.allen.library.SuperButton
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo
import com.renlalio.app.friendscloud.app.mvvm.eneitys.VisitReceptionBean
import com.renlalio.app.friendscloud.app.mvvm.eneitys.VisitReceptionList
import com.renlalio.app.friendscloud.app.mvvm.model.BaseEmptyModel
import com.renlalio.app.friendscloud.app.ui.base.BaseObjectFragement
import com.renlalio.app.friendscloud.app.utils.DateUtil
import com.renlalio.app.friendscloud.app.utils.Utils

class VisitCustomerFragment : BaseObjectFragement<BaseEmptyModel, VisitReceptionList, VisitReceptionBean>() {
    override fun getItemLayout(): Int {
        return R.layout.friendscloud_item_visit_customer
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_visit_customer
    }

    override fun setConvert(helper: ViewRecyclerHolder, item: VisitReceptionBean) {
        helper.setText(R.id.tvName, item.customerName)
        helper.setText(R.id.tvTel, item.customerPhone)
        helper.setText(R.id.tvCompany, "最近跟进：" + item.followInfo)
        helper.setText(R.id.tvCreateFile, "建档：" + item.createTime)
        helper.setText(R.id.tvOperatorTime, "最近来访：" + item.lastVisitTime)
        helper.setText(R.id.ivEnterpriseMicroConversation, "来访次数：" + item.visitCount)

        ImageLoaderManager.loadImage(item.headImg, helper.getView(R.id.ivHeader) as ImageView)

        val btnTruthState = helper.getView(R.id.btnTruthState) as SuperButton

        // isCheck sets the label and the colour together: true gives "验真" in the visit-line
        // colour, false gives "未验真" in grey, with text and stroke matching.
        btnTruthState.text=if (item.isCheck)  "验真" else  "未验真"
        btnTruthState.setTextColor(getAColor(if (item.isCheck)R.color.friendscloud_visit_line else R.color.friendscloud_color_bbbbbb))
        btnTruthState.setShapeStrokeColor(getAColor(if (item.isCheck)R.color.friendscloud_visit_line else R.color.friendscloud_color_bbbbbb))

        val  btnOperatorState=helper.getView(R.id.btnOperatorState) as SuperButton
        // The button is styled from dealStatus first, then its text is overwritten with
        // dealStatusStr.
        Utils.setCustomState(item.dealStatus,btnOperatorState)

        btnOperatorState.text=item.dealStatusStr
    }

    override fun processData(result: VisitReceptionList) {
        val type=getInt("type")
        // The caption depends on the "type" argument: 2 means old-customer visits, 1 new-customer
        // visits, and anything else the overall total, e.g. type 1 with total 12 shows "新客来访量：12".
        requireView(). findViewById<TextView>(R.id.tvTotal).text = (when(type){
            2-> "旧客来访量"
            1-> "新客来访量"
            else ->"来访总量"
        }+"："+result.total)
        super.setAdapter(result.list)

    }

    override fun getParams(): JSONObject {
        val  map=JSONObject()
        // The range is read again from the arguments on every call, and the cast throws if the
        // argument is missing or is not a FilterInfo.
        filtrateInfo=getSerializable("filtrateInfo") as FilterInfo
        map["startTime"]= filtrateInfo.startTime
        map["endTime"]=filtrateInfo.endTime
        // The same type value also picks the total's caption in processData.
        map["type"]=getInt("type")
        DateUtil.setTitleTime(filtrateInfo,requireView(). findViewById<TextView>(R.id.tv_time))
        return  map
    }

    override fun getMethod(): String {
      return "plan/team/manager/visitcustomerlist"
    }


    override fun setTitle(): String {
        return "来访客户"
    }
}
