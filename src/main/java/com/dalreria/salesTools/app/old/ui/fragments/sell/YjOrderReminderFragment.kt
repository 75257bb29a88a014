/*
 * Lists order anomaly reminders: getMethod and getParams describe the request, with no parameters,
 * and processData receives its AllOrderBean. processData keeps the response's hintText and title
 * in fields and hands dataList to the adapter, which binds each OrderBean in setConvert. Those
 * stored fields are later read by the header warning icon and passed to OrderDistributionFragment
 * when a row is tapped.
 */
package com.dalreria.salesTools.app.old.ui.fragments.sell

import android.os.Bundle

import com.alibaba.fastjson.JSONObject
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.AllOrderBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.common.OrderBean
import com.dalreria.salesTools.app.old.mvvm.mode.BaseEmptyModel
import com.dalreria.salesTools.app.old.ui.base.BaseObjectFragement
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

/*
*订单异常提醒
* */
class YjOrderReminderFragment : BaseObjectFragement<BaseEmptyModel, AllOrderBean, OrderBean>() {
    override fun getItemLayout(): Int {
        return R.layout.yjsales_item_order_redmind
    }

    override fun initView() {
        super.initView()
        headerLayout?.apply {
            setmMenuOneIcon(R.mipmap.yjsales_warning_black) {
                val hintText = this@YjOrderReminderFragment.hintText
                // Before any data arrives, or if the response has no hintText, tapping the icon
                // does nothing; otherwise the dialog shows the hint with each <br> turned into a
                // line break.
                if (hintText != null) {
                    SureCancelDialog.get(thisContext).setOnConfirmListener {
                    }.show(this@YjOrderReminderFragment.title, hintText.replace("<br>", "\n"), "我知道了", 3)
                }
            }

        }
    }

    private var hintText: String? = null
    private var title: String? = null
    /**
     * A null result clears both fields and passes null to setAdapter.
     */
    override fun processData(result: AllOrderBean?) {
        hintText = result?.hintText
        title = result?.title
        setAdapter(result?.dataList)
    }




    override fun setConvert(helper: ViewRecyclerHolder, item: OrderBean?) {
        helper.apply {
            setText(R.id.tv_roomCode, item?.roomCode)
            setText(R.id.tv_customerInfo, "权益人：${item?.customerInfo}")
            setText(R.id.tv_orderType,  item?.orderTypeStr)
            convertView.setOnClickListener {
                val bundle = Bundle()
                // myTradeId is unwrapped with !!, so a row without a trade id throws on tap; type
                // is fixed at 1.
                bundle.putInt("myTradeId", item?.myTradeId!!)
                bundle.putInt("type",1)
                bundle.putString("title", title)
                bundle.putString("hintText", hintText)
                FragmentUtil.startFragment(context, OrderDistributionFragment::class.java, bundle)
            }
        }
    }

    override fun getMethod(): String {
        return "manager/home/msg/getyuejiaorderanomalyremindinglist"
    }

    override fun getParams(): JSONObject? {
        return null
    }

    override fun setTitle(): String {
        return "订单异常提醒"
    }

}
