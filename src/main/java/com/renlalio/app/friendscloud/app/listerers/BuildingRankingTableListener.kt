/*
 * Handles taps on the ranking table's column headers by turning each header's sort checkbox state
 * into a call to onSort with the direction and column index. The adapter's lastCheckBox holds the
 * header currently sorted on and is shared with this listener.
 */
package com.renlalio.app.friendscloud.app.listerers

import androidx.recyclerview.widget.RecyclerView

import com.evrencoskun.tableview.listener.SimpleTableViewListener
import com.renlalio.app.friendscloud.app.adapter.BuildingRankingTableAdapter

class BuildingRankingTableListener constructor(
    val adapter: BuildingRankingTableAdapter,
    val onSort: (isAsc: Boolean,columnIndex: Int)-> Unit
) :
    SimpleTableViewListener() {
    override fun onColumnHeaderClicked(columnHeaderView: RecyclerView.ViewHolder, column: Int) {
        super.onColumnHeaderClicked(columnHeaderView, column)
        if (columnHeaderView is BuildingRankingTableAdapter.ColumnHeaderHolder){
            // Clicks do nothing until the adapter has set a current sort checkbox.
            adapter.lastCheckBox ?: return
            val cbSort = columnHeaderView.cbSort
            //判断是否是同一个
            if (adapter.lastCheckBox == cbSort){
                cbSort.isSelected=true
                // A repeat click on the same header flips its checked state, and that new state is
                // passed to onSort as isAsc.
                cbSort.toggle()
                onSort(cbSort.isChecked,column)
            }else{
                // A different column clears the old header's marks and starts the new one
                // unchecked, so its first sort is isAsc false; it then becomes the tracked header.
                adapter.lastCheckBox?.isSelected = false
                adapter.lastCheckBox?.isChecked=false
                cbSort.isSelected=true
                cbSort.isChecked=false
                onSort(false,column)
                adapter.lastCheckBox=cbSort
            }

        }

    }
}
