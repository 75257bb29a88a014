/*
 * Shows each customer in the public pool with contact details, call totals, ownership, and an
 * archive state colored by its text. Each row has two actions. A tap on the detail link opens
 * CallCustomDetailFragment with the customer id and phone. A tap on the checkbox goes to the
 * subclass through checkBoxClick.
 */
package com.renlalio.app.friendscloud.app.adapter

import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CustomerPoolBean
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.call.CallCustomDetailFragment
import com.renlalio.app.friendscloud.app.utils.FragmentUtil

/**
 * <b>Description:</b> 客户公池<br/>
 */
abstract class CustomerPoolAdapter(datas: MutableList<CustomerPoolBean.ListBean>?) : CommonRecyclerAdapter<CustomerPoolBean.ListBean>(datas, R.layout.friendscloud_item_customer_pool) {

    /**
     * Called on every checkbox tap. On each bind the box shows item.isChecked, so a tap the
     * subclass does not write back into isChecked is lost when the row is bound again.
     */
    abstract fun checkBoxClick(item: CustomerPoolBean.ListBean)

    override fun convert(holder: ViewRecyclerHolder, item: CustomerPoolBean.ListBean) {
        holder.setText(R.id.tvName, item.customName)
        holder.setText(R.id.tvCustomSex, item.customSex)
        holder.setText(R.id.tvCustomGroup, item.customGroup)
        holder.setText(R.id.tvTel, item.customTel)
        holder.setText(R.id.tvLastCallTime, item.lastCallTime)
        holder.setText(R.id.tvOperatorName, item.operatorName)
        // Example: receiveCallCount 3 and sendCallCount 2 give "共来电3次 | 共去电2次".
        holder.setText(R.id.tvCallTimes,"共来电" + item.receiveCallCount + "次 | 共去电" + item.sendCallCount + "次")
        holder.setText(R.id.tvBelongInfo, item.belongInfo)
        var tvArchiveState: TextView = holder.getView(R.id.tvArchiveState)
        tvArchiveState.text = item.archiveState
        // The color is matched on the exact state text. Any other value, null included, gets the
        // third color. A color is set in every branch, so a recycled view never keeps an old one.
        when (item.archiveState) {
            "已建档" -> {
                tvArchiveState.setTextColor(context.resources.getColor(R.color.friendscloud_color_56e176, null))
            }
            "未建档" -> {
                tvArchiveState.setTextColor(context.resources.getColor(R.color.friendscloud_color_ff5959, null))
            }
            else -> {
                tvArchiveState.setTextColor(context.resources.getColor(R.color.friendscloud_color_ffb101, null))
            }
        }
        val tvDetail: TextView = holder.getView(R.id.tvDetail)
        tvDetail.setOnClickListener {
            //跳转客户详情
            var bundle = Bundle()
            // The detail fragment receives these two keys in its Bundle.
            bundle.putString("phoneCustomInfoId", item.phoneCustomInfoId)
            bundle.putString("customTel", item.customTel)
            FragmentUtil.startNewFragment(context, CallCustomDetailFragment::class.java, bundle)
        }

        val ckItem: CheckBox = holder.getView(R.id.ckItem)
        ckItem.isChecked = item.isChecked
        // A click listener is used, not a checked-change listener. Setting isChecked during bind
        // therefore never calls checkBoxClick.
        ckItem.setOnClickListener {
            checkBoxClick(item)
        }
    }
}
