/*
 * A grid adapter over the fixed FilterTimesItem.getItems() list that shows one radio button per
 * time option and checks the option whose ivID equals timeType; subclasses react to changes
 * through clickChenked.
 */
package com.dalreria.salesTools.app.old.adapter

import android.content.Context
import android.widget.RadioButton

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.call.FilterTimesItem
import com.prinolor.app.lib.refreshlayout.ViewHolder

abstract class MyGridFilterTimeAdapter(context: Context, var timeType: Int) : MyGridCommonAdapter<FilterTimesItem.ItemBean>(context, FilterTimesItem.getItems(), R.layout.yjsales_item_filter_time) {

    override fun convert(helper: ViewHolder, item: FilterTimesItem.ItemBean) {
        helper.setText(R.id.ckItem, item.showName)
        (helper.getView(R.id.ckItem) as RadioButton).setOnCheckedChangeListener { buttonView, isChecked ->
            //修改某个布局设置选中状态
            val ck = helper.getView(R.id.ckItem) as RadioButton
            clickChenked(ck, item)
        }
        (helper.getView(R.id.ckItem) as RadioButton).setChecked(timeType == item.ivID)
    }

    abstract fun clickChenked(ckBox: RadioButton, item: FilterTimesItem.ItemBean)
}
