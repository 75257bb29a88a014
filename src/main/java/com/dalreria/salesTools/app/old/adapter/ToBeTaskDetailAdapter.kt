/*
 * Fills a grid of operator check boxes from OperatorsBean items, keeping each item's isChecked
 * field in step with its box and a check-mark image. Subclasses supply changeChackAll, which each
 * user toggle calls with the new state.
 */
package com.dalreria.salesTools.app.old.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.TaskDetailBean
import com.prinolor.app.lib.refreshlayout.ViewHolder

abstract class ToBeTaskDetailAdapter(context: Context, data: List<TaskDetailBean.OperatorsBean>) :
    MyGridCommonAdapter<TaskDetailBean.OperatorsBean>(
        context,
        data,
        R.layout.yjsales_item_task_detail
    ) {


    abstract fun changeChackAll(isChecked: Boolean)

    override fun convert(helper: ViewHolder, item: TaskDetailBean.OperatorsBean) {
        var name = ""
        // Names longer than four characters are cut to four plus an ellipsis, so "abcdefg" shows
        // as "abcd..."; names of four or fewer characters stay whole.
        if (item.operatorName.length>4){
            name = item.operatorName.substring(0,4)+"..."
        }else{
            name = item.operatorName
        }
        helper.setText(R.id.ck_item, name)
        (helper.getView(R.id.ivChecked) as ImageView).visibility = if (item.isChecked) View.VISIBLE else View.INVISIBLE
        (helper.getView(R.id.ck_item) as CheckBox).setOnCheckedChangeListener(null)
        (helper.getView(R.id.ck_item) as CheckBox).isChecked = item.isChecked
        (helper.getView(R.id.ck_item) as CheckBox).setOnCheckedChangeListener { buttonView, isChecked ->
            item.isChecked = isChecked
            (helper.getView(R.id.ivChecked) as ImageView).visibility = if (item.isChecked) View.VISIBLE else View.INVISIBLE
            changeChackAll(isChecked)
        }

    }
}
