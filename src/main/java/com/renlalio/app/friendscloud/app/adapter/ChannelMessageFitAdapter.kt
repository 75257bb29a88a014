/*
 * Shows building projects as checkbox rows in which position 0 is a select-all row, and collects
 * the buildingProjectId of each checked project in selectedIds. Binding sets each box from status
 * and records checked projects past row 0. The listener acts only on real presses. A press on row
 * 0 calls checkAll, which rewrites every status and refreshes, so the rebind fills selectedIds
 * again from status. A press on any other row flips that project. When every project is selected,
 * it switches to select-all; otherwise it unchecks the first box.
 */
package com.renlalio.app.friendscloud.app.adapter

import android.widget.CheckBox
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ChannelMessageBean

class ChannelMessageFitAdapter(data: List<ChannelMessageBean.BuildBean>) :
    CommonRecyclerAdapter<ChannelMessageBean.BuildBean>(
        R.layout.friendscloud_item_channel_message_fit,
        data
    ) {


    /**
     * Ids of checked project rows only. Row 0 never adds its id here.
     */
    val selectedIds = ArrayList<String>()
    var isAll = false
    var isClick = false
    /**
     * This is the checkbox of row 0, captured when that row binds. It stays null before then, so
     * the uncheck at the end of a single toggle does nothing.
     */
    var firstCheckBox : CheckBox? = null

    override fun convert(helper: ViewRecyclerHolder, item: ChannelMessageBean.BuildBean?) {
        item?.let {
            helper.setText(R.id.tv_title, item.buildingProjectName)
            // 第一项为全选
            if (helper.adapterPosition==0)
                firstCheckBox = helper.getView<CheckBox>(R.id.checked)
            var checked = helper.getView<CheckBox>(R.id.checked)
            // isClick stays true after checkAll until a single row is toggled, so binds until then
            // force status to match isAll.
            if (isClick){
                it.status = if (isAll)"1"
                else "0"
            }
            checked?.isChecked = item.status =="1"
            // Row 0 is skipped because it is the select-all row, not a project.
            if (helper.adapterPosition>0&&item.status =="1"&&!selectedIds.contains(item.buildingProjectId))
                selectedIds.add(item.buildingProjectId)
            checked?.setOnCheckedChangeListener { button, isChecked ->
                if ((button?.isPressed)!!) {
                    if (helper.adapterPosition == 0) {
                        checkAll(isChecked)
                    } else {
                        isClick = false
                        item.status = if (isChecked) "1" else "0"
                        // The row is toggled by membership rather than by isChecked, so the set
                        // and the box agree only while they started in step.
                        if (selectedIds.contains(item.buildingProjectId))
                            selectedIds.remove(item.buildingProjectId)
                        else
                            selectedIds.add(item.buildingProjectId)

                        // 除全选项外都已选中
                        if (selectedIds.size + 1 == data.size) {
                            checkAll(true)
                        } else {
                            firstCheckBox?.isChecked = false
                        }
                    }
                }
            }
        }

    }
    /**
     * The ids are cleared because the refresh rebinds every row, and each bind re-adds checked ids
     * from status. For false, the set stays empty.
     */
    private fun checkAll(isChecked:Boolean){
        selectedIds.clear()
        isClick = true
        isAll = isChecked
        data.forEach { it.status = if (isChecked) "1" else "0" }
        adaperNotifyDataSetChanged()
    }
}
