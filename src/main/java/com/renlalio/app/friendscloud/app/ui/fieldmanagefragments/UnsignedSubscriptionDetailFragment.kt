/*
 * Shows a list of subscribed-but-unsigned records by supplying the overrides that
 * BaseEmptyFragement works from: the layout, the request endpoint and parameters, the screen title
 * and how each row is bound. The request parameters come entirely from the fragment's arguments,
 * so the caller must set those arguments before the fragment is shown.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import com.alibaba.fastjson.JSONObject
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.UnsignedSubscriptionDetailBean
import com.renlalio.app.friendscloud.app.mvvm.model.BaseEmptyModel
import com.renlalio.app.friendscloud.app.ui.base.BaseEmptyFragement
import com.renlalio.app.friendscloud.app.utils.Utils
import org.prinolor.android.utils.ForPxTp

class UnsignedSubscriptionDetailFragment :
    BaseEmptyFragement<BaseEmptyModel, UnsignedSubscriptionDetailBean>() {

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_unsignedsubscriptiondetail
    }

    override fun getParams(): JSONObject {
        val map = JSONObject()
        // The argument read as "agentId" is sent under the key "agentGroupId". Each arguments!!
        // throws if the fragment was created without a Bundle, and a missing key puts a null value
        // into the map.
        map["agentGroupId"] = arguments!!.getString("agentId")
        map["timeType"] = arguments!!.getString("timeType")
        map["operatorId"] = arguments!!.getString("operatorId")
        map["operatorName"] = arguments!!.getString("operatorName")
        return map
    }

    override fun setConvert(helper: ViewRecyclerHolder?, item: UnsignedSubscriptionDetailBean) {
        helper!!.setText(
            R.id.tv_name,
            item.customName
        )
        helper.setText(
            R.id.tv_phone,
            item.customTel
        )
        helper.setText(
            R.id.tv_date_one,
            item.realBuyTime
        )
        helper.setText(
            R.id.tv_date_two,
            item.appointContractDate

        )
        helper.setText(
            R.id.tv_num,
            item.houseNumber
        )
        // Only row 0 gets 16dp as the second margin value; later rows pass 0 there. Every row
        // keeps 16dp on both sides and 11dp as the last value, so the cards stack with one gap
        // between each.
        if (helper.adapterPosition==0){
            Utils.setMargins(helper.getView(R.id.ll_item),ForPxTp.dip2px(context!!,16f),ForPxTp.dip2px(context!!,16f),ForPxTp.dip2px(context!!,16f),ForPxTp.dip2px(context!!,11f))
        }else{
            Utils.setMargins(helper.getView(R.id.ll_item),ForPxTp.dip2px(context!!,16f),0,ForPxTp.dip2px(context!!,16f),ForPxTp.dip2px(context!!,11f))
        }
    }

    override fun getItemLayout(): Int {
        return R.layout.friendscloud_item_unsignedsubscriptiondetail
    }

    override fun setTitle(): String {
        return "认购未签约详情"
    }

    override fun getMethod(): String {
        return "plan/achievement/getsubscriptionnotsigneddetailnew"
    }

    override fun processData(result: UnsignedSubscriptionDetailBean?) {
    }

    override fun initList(): Boolean {
        return true
    }


}
