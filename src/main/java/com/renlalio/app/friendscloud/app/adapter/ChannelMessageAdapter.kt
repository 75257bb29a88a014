/*
 * Shows each authorization item as a titled row with a switch, and keeps the menuKey of every
 * switched-on row in selectedIds. Each bind adds the key of an item whose status is "1", then
 * installs a switch listener that adds or removes the key. Only after that does it set the switch
 * from status.
 */
package com.renlalio.app.friendscloud.app.adapter

import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.ChannelMessageBean
import com.renlalio.app.friendscloud.app.widget.SwitchButton

class ChannelMessageAdapter(data: List<ChannelMessageBean.AuthoBean>) :
    CommonRecyclerAdapter<ChannelMessageBean.AuthoBean>(
        R.layout.friendscloud_item_channel_message,
        data
    ) {


    /**
     * Holds menuKey values. Each add is guarded by contains, so a key is stored at most once, even
     * when a row is bound again.
     */
    val selectedIds = ArrayList<String>()
    var isAll = false
    override fun convert(helper: ViewRecyclerHolder, item: ChannelMessageBean.AuthoBean?) {
        var switchBtn = helper.getView<SwitchButton>(R.id.switchBtn)
        item?.let {
            helper.setText(R.id.tv_title,item.menuName)
            // The status is written into the item itself, so the row stays "1" even after isAll is
            // set back to false.
            if (isAll){
                item.status = "1"
            }
            if (item.status =="1" && !selectedIds.contains(item.menuKey))
                selectedIds.add(item.menuKey)
            // Sets membership in selectedIds from isChecked.
            switchBtn?.setOnCheckedChangeListener({ button, isChecked ->
                if (!isChecked)
                    selectedIds.remove(item.menuKey)
                else if (!selectedIds.contains(item.menuKey)) selectedIds.add(item.menuKey)
            })
            // The switch state is taken from item.status, not from selectedIds.
            switchBtn?.isChecked = item.status == "1"
        }
        
    }
}
