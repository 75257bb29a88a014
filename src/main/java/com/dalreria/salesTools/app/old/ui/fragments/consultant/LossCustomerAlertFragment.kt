/*
 * Lists lost-customer alerts of one type as a tab inside LossCustomerWrapFragment, using the
 * request and adapter handling of BaseObjectFragement. The type given to newInstance is stored in
 * arguments and reused both as the request parameter and as the state event key, so instances must
 * be created through newInstance. Each loaded LossCustomerWrap sends its rows to setAdapter and
 * its two counts to the parent's tab labels.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.os.Bundle
import android.view.View

import com.alibaba.fastjson.JSONObject
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.LossCustomerWrap
import com.dalreria.salesTools.app.old.mvvm.mode.BaseEmptyModel
import com.dalreria.salesTools.app.old.ui.base.BaseObjectFragement
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.prinolor.android.utils.RxDataTool

class LossCustomerAlertFragment :
    BaseObjectFragement<BaseEmptyModel, LossCustomerWrap, LossCustomerWrap.ListInfoBean>() {
    override fun initView() {
        super.initView()
        // Hides the base class's header layout; hasTitle also returns false.
        headerLayout?.visibility = View.GONE
    }

    override fun getItemLayout(): Int {
        return R.layout.yjsales_item_lossing_customer_alert
    }

    /**
     * Binds one alert row; the reason line is hidden when RxDataTool.isNullString reports it
     * empty, so rows without a reason collapse.
     */
    override fun setConvert(helper: ViewRecyclerHolder, item: LossCustomerWrap.ListInfoBean) {
        helper.setText(R.id.tv_title, item.jpushMsgContent)
        helper.setText(R.id.tv_msg, item.jpushMsgReason)
        helper.setText(R.id.tv_time, item.time)
        if (RxDataTool.isNullString(item.jpushMsgReason)) {
            helper.getView<View>(R.id.tv_msg).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.tv_msg).visibility = View.VISIBLE
        }
    }

    override fun hasTitle(): Boolean {
        return false
    }

    override fun setTitle(): String {
        return ""
    }

    /**
     * The cast requires the parent to be LossCustomerWrapFragment; every tab sends both counts, so
     * the tab that loads last sets both labels.
     */
    override fun processData(result: LossCustomerWrap) {
        (parentFragment as LossCustomerWrapFragment).setTitleString(
            "${result.customCount}",
            "${result.channeCount}"
        )
        setAdapter(result.listInfo)
    }

    /**
     * Sends the tab's type as "type"; arguments!! throws if the fragment was not built by
     * newInstance.
     */
    override fun getParams(): JSONObject {
        return JSONObject().apply {
            this["type"] = arguments!!.get("type")
        }
    }

    override fun getMethod(): String {
        return "adviser/notice/getlostcustomlist"
    }

    /**
     * The key is the type as text, for example "1" or "2", so the two tabs get different keys.
     */
    override fun getStateEventKey(): String {
        return "${arguments!!.get("type")}"
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    companion object {
        /**
         * 返回一个新的实例
         */
        fun newInstance(type: Int): LossCustomerAlertFragment {
            val f = LossCustomerAlertFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            f.arguments = bundle
            return f
        }
    }


}
