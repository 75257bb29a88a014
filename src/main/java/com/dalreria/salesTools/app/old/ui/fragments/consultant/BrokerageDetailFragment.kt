/*
 * Lists commission entries and binds each row in setConvert. The base class is given the request
 * path from getMethod, no parameters and a list layout. Tapping a row opens
 * BrokerageParticularFragment and passes the order id under "ORDER_ID", the key that fragment
 * reads.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.alibaba.fastjson.JSONObject
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.BrokerageDetailBean
import com.dalreria.salesTools.app.old.mvvm.mode.BaseEmptyModel
import com.dalreria.salesTools.app.old.ui.base.BaseEmptyFragement
import com.dalreria.salesTools.app.old.widget.CopyPhoneText
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.prinolor.android.utils.NumberUtil

/**
 *
 * 描述:佣金明细
 */
class BrokerageDetailFragment : BaseEmptyFragement<BaseEmptyModel, BrokerageDetailBean>() {
    override fun getItemLayout() = R.layout.yjsales_item_brokerage_detail

    override fun setConvert(helper: ViewRecyclerHolder, item: BrokerageDetailBean) {
        helper.itemView.setOnClickListener {
            val bundle = Bundle()
            // The key and its Int type must match the read in
            // BrokerageParticularFragment.fetchData, which casts the value to Int.
            bundle.putInt("ORDER_ID", item.orderId)
            startActivityToFragment(BrokerageParticularFragment::class.java, bundle)
        }
        helper.setText(R.id.tv_name, item.customName)
        helper.getView<CopyPhoneText>(R.id.tv_num).setText(item.customTel)
        helper.getView<CopyPhoneText>(R.id.tv_num).setTextColor(R.color.assist_text_color)
        helper.setText(R.id.tv_change_to, "转至楼盘：${item.buildProjectName}")
        helper.setText(R.id.tv_deal_time, "成交时间：${item.time}")
        // Formats totalAmount with NumberUtil using 2 as the digit count and prefixes "+".
        helper.setText(R.id.tv_brokerage_money, "+${NumberUtil.getString(item.totalAmount, 2)}")
        ImageLoaderManager.loadImage(item.img, helper.getView(R.id.iv_head) as ImageView)
        datas?.let {
            // Hides the divider only on the row whose first index equals the last position, so in
            // a list of 5 only the item at index 4 loses its line.
            helper.getView<View>(R.id.view_line).visibility = if (it.indexOf(item) == it.size - 1) View.INVISIBLE else View.VISIBLE
        }
        helper.getView<View>(R.id.tv_num).setOnClickListener {

        }
    }

    override fun setTitle() = "佣金明细"

    override fun getMethod() = "adviser/home/overcustom/getcommissionlist"

    /**
     * Returning null sends the request with no extra parameters.
     */
    override fun getParams(): JSONObject? = null


    override fun initList() = true
}
