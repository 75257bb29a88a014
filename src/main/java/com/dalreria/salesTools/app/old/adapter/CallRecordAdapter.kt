/*
 * Binds call-record rows from the record's fields, with customer name and number joined by a
 * space. Tapping a row opens CallCustomDetailFragment for that record's customer.
 */
package com.dalreria.salesTools.app.old.adapter

import android.os.Bundle
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.CallRecordBean
import com.dalreria.salesTools.app.old.ui.fragments.call.CallCustomDetailFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class CallRecordAdapter(datas: MutableList<CallRecordBean.PhoneRecordsListBean>?) :
    CommonRecyclerAdapter<CallRecordBean.PhoneRecordsListBean>(datas, R.layout.yjsales_item_call_record) {
    override fun convert(helper: ViewRecyclerHolder, item: CallRecordBean.PhoneRecordsListBean) {
        helper.setText(R.id.tvTell, item.customerName + " " + item.customerTel)
        helper.setText(R.id.tvType, item.dialingType)
        helper.setText(R.id.tvTypeAnswer, item.dialingStatus)
        helper.setText(R.id.tvCustomType, item.customerType)
        helper.setText(R.id.tvCreateTime, item.dialingTime)
        helper.setText(R.id.tvTotalTalkTime, item.dialingDuration)
        helper.setText(R.id.tvOperatorName, item.operatorName)
        helper.setText(R.id.tvPhoneInfoName, item.phoneName)
        helper.convertView.setOnClickListener {
            val bundle = Bundle()
            // The customer id goes into the Bundle as its string form under the key
            // phoneCustomInfoId.
            bundle.putString("phoneCustomInfoId", item.phoneCustomerId.toString())
            FragmentUtil.startNewFragment(context, CallCustomDetailFragment::class.java, bundle)
        }
    }

}
