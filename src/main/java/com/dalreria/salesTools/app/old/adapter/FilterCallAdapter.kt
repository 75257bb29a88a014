/*
 * Binds each filter group as a title plus a grid of option checkboxes, building a new grid adapter
 * over the group's options on every bind. A checkbox shows as ticked when filterMap holds the
 * option's value under the group's optionKey. Taps go to getCheckBoxClick, so any change to the
 * selection has to be made by the subclass through filterMap.
 */
package com.dalreria.salesTools.app.old.adapter

import android.widget.CheckBox

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterChannelBean
import com.dalreria.salesTools.app.old.widget.NoScrollGridView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewHolder
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

/**
 * 筛选条件的适配器
 */
abstract class FilterCallAdapter(
                                 data: MutableList<FilterChannelBean>,
                       var filterMap:Map<String,ArrayList<String>>) :
    CommonRecyclerAdapter<FilterChannelBean>(data, R.layout.yjsales_item_filter) {

    abstract fun getCheckBoxClick(ckbox: CheckBox, item: FilterChannelBean, ben: FilterChannelBean.OptionsBean)

    override fun convert(helper: ViewRecyclerHolder, item: FilterChannelBean) {
        helper.setText(R.id.tv_title, item.optionType)
        val gridView = helper.getView<NoScrollGridView>(R.id.gird_view)
        gridView.adapter = object :
            MyGridCommonAdapter<FilterChannelBean.OptionsBean>(context, item.options, R.layout.yjsales_item_filteritem) {
            override fun convert(viewHolder: ViewHolder, items: FilterChannelBean.OptionsBean) {
                viewHolder.setText(R.id.ckItem, items.optionName)
                var ckItem = viewHolder.getView<CheckBox>(R.id.ckItem)

                // A key missing from filterMap leaves the box unticked. For example, key "source"
                // mapped to ["2"] ticks only the option whose optionValue is "2".
                ckItem.isChecked = filterMap[item.optionKey]?.contains(items.optionValue) ?: false
                ckItem.setOnClickListener {
                    getCheckBoxClick(ckItem, item, items)
                }
            }
        }
    }
}
