/*
 * Binds each call record into a row of text fields and opens the customer detail fragment when the
 * row is tapped.
 */
package com.renlalio.app.friendscloud.app.adapter

import android.content.Context
import android.os.Bundle

import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.CallRecordBean
import com.renlalio.app.friendscloud.app.ui.fieldmanagefragments.call.CallCustomDetailFragment
import com.renlalio.app.friendscloud.app.utils.FragmentUtil

class CallRecordAdapter(context: Context?, datas: MutableList<CallRecordBean.ListBean>?) : CommonRecyclerAdapter<CallRecordBean.ListBean>(context, datas, R.layout.friendscloud_item_call_record) {
    override fun convert(holder: ViewRecyclerHolder,  item: CallRecordBean.ListBean) {
        // Every field is written on each bind, so a recycled row shows no text from an earlier
        // record; tvTell combines the custom name and phone number separated by one space.
        holder.setText(R.id.tvTell, item.customName+" "+item.customTel)
                .setText(R.id.tvType, item.type)
                .setText(R.id.tvTypeAnswer, item.typeAnswer)
                .setText(R.id.tvCustomType, item.customType)
                .setText(R.id.tvCreateTime, item.createTime)
                .setText(R.id.tvTotalTalkTime, item.totalTalkTime)
                .setText(R.id.tvOperatorName, item.operatorName)
                .setText(R.id.tvPhoneInfoName, item.phoneInfoName)
        // The click listener is set on each bind so a recycled row opens the item it currently
        // shows.
        holder.convertView.setOnClickListener {
            var bundle = Bundle()
            // The detail fragment gets the record's phoneCustomInfoId and customTel in a new
            // Bundle under those same keys.
            bundle.putString("phoneCustomInfoId", item.phoneCustomInfoId)
            bundle.putString("customTel", item.customTel)
            FragmentUtil.startNewFragment(context, CallCustomDetailFragment::class.java, bundle)
        }
    }

}
