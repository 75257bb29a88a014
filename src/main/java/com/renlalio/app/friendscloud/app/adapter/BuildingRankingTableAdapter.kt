/*
 * Feeds a TableView grid of building rankings: string column headers, string row headers, and one
 * Sortbuildinglist per cell, with the column index choosing which of its fields a cell shows.
 * Cells and row headers share one layout and CellHolder. A cell turns orange when its own model
 * has currentBuildingFlag 1, and a row header follows the first cell of its row, so cell rows must
 * be supplied alongside the row headers. The corner shows a fixed title, and the first bind of
 * column 0 marks its sort checkbox as the default.
 */
package com.renlalio.app.friendscloud.app.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.evrencoskun.tableview.adapter.AbstractTableAdapter
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.eneitys.Sortbuildinglist

class BuildingRankingTableAdapter : AbstractTableAdapter<String, String, Sortbuildinglist>() {

    //记录上一次被选中的作为对比
    var lastCheckBox: CheckBox? = null

    override fun onCreateCellViewHolder(parent: ViewGroup?, viewType: Int): AbstractViewHolder {
        val layout = LayoutInflater.from(parent!!.context).inflate(R.layout.friendscloud_item_sortbuilding_cell, parent, false)
        return CellHolder(layout)
    }

    /**
     * Columns 0 through 9 map to fixed fields, for example column 3 shows location and column 9
     * shows day; any other column gets an empty string. A null model leaves the recycled view's
     * old text and color as they were.
     */
    override fun onBindCellViewHolder(holder: AbstractViewHolder?, cellItemModel: Sortbuildinglist?, columnPosition: Int, rowPosition: Int) {
        if (cellItemModel != null) {
            val cellHolder = holder as CellHolder
            cellHolder.tvCell.text = when (columnPosition) {
                0 -> cellItemModel.number
                1 -> cellItemModel.priseUpdate
                2 -> cellItemModel.picture
                3 -> cellItemModel.location
                4 -> cellItemModel.progress
                5 -> cellItemModel.house
                6 -> cellItemModel.info
                7 -> cellItemModel.dynamic
                8 -> cellItemModel.skyLook
                9 -> cellItemModel.day
                else -> ""
            }
            // Color is set on every bind, in both branches, so a recycled cell never keeps the
            // orange of an earlier row.
            cellHolder.tvCell.setTextColor(
                if(cellItemModel.currentBuildingFlag == 1)
                Color.parseColor("#FFA70E")
                else ContextCompat.getColor(cellHolder.itemView.context, R.color.black)
            )
        }
    }

    override fun onCreateColumnHeaderViewHolder(parent: ViewGroup?, viewType: Int): AbstractViewHolder {
        val layout = LayoutInflater.from(parent!!.context).inflate(R.layout.friendscloud_item_sortbuilding_header, parent, false)
        return ColumnHeaderHolder(
            layout
        )
    }

    override fun onBindColumnHeaderViewHolder(
        holder: AbstractViewHolder?,
        columnHeaderItemModel: String?,
        columnPosition: Int
    ) {
        if (columnHeaderItemModel != null) {
            val columnHeaderHolder = holder as ColumnHeaderHolder
            columnHeaderHolder.tvTitle.text = columnHeaderItemModel
            columnHeaderHolder.rlTitle.setBackgroundColor(Color.parseColor("#6a7cfc"))
            // Only the first bind of column 0 while nothing is remembered takes this branch: its
            // checkbox is marked selected but unchecked and stored in lastCheckBox.
            if(lastCheckBox == null) {
                if (columnPosition == 0) {
                    columnHeaderHolder.cbSort.isSelected = true
                    columnHeaderHolder.cbSort.isChecked = false
                    lastCheckBox = columnHeaderHolder.cbSort
                }
            }
        }
    }

    /**
     * Row headers reuse the cell layout and CellHolder, which is why the row header bind can cast
     * its holder to CellHolder.
     */
    override fun onCreateRowHeaderViewHolder(parent: ViewGroup?, viewType: Int): AbstractViewHolder {
        return onCreateCellViewHolder(parent, viewType)
    }

    override fun onBindRowHeaderViewHolder(
        holder: AbstractViewHolder?,
        rowHeaderItemModel: String?,
        rowPosition: Int
    ) {
        if (rowHeaderItemModel != null ) {
            val cellHolder = holder as CellHolder
            // Only row headers show both dividers and stretch the cell frame to full width; the
            // cell bind does not touch these.
            cellHolder.dividerLeft.visibility = View.VISIBLE
            cellHolder.dividerRight.visibility = View.VISIBLE
            cellHolder.tvCell.text = rowHeaderItemModel
            cellHolder.flCell.layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT

            // The cell list for this row must exist, since a null size throws at the comparison.
            // Rows with no cells fall back to black.
            val integer = getCellRowItems(rowPosition)?.size
            if (0 < integer!!) {
                // A row whose first cell has currentBuildingFlag 1 gets an orange header, matching
                // that cell.
                cellHolder.tvCell.setTextColor(
                    if (getCellRowItems(rowPosition)?.get(0)?.currentBuildingFlag == 1)
                        Color.parseColor("#FFA70E")
                    else ContextCompat.getColor(cellHolder.itemView.context, R.color.black)
                )
            } else {
                cellHolder.tvCell.setTextColor(
                    ContextCompat.getColor(cellHolder.itemView.context, R.color.black)
                )
            }
        }
    }

    /**
     * Builds the corner from a cell holder with a dark background and white fixed title, then
     * returns only its item view, since a View is what this method returns.
     */
    override fun onCreateCornerView(parent: ViewGroup?): View {
        val cornerViewHolder = onCreateCellViewHolder(parent, 0) as CellHolder
        cornerViewHolder.setBackgroundColor(ContextCompat.getColor(parent!!.context, R.color.friendscloud_light_black))
        cornerViewHolder.tvCell.text = "楼盘名称"
        cornerViewHolder.tvCell.setTextColor(ContextCompat.getColor(parent.context, R.color.white))
        val itemView = cornerViewHolder.itemView

        return itemView
    }

    class ColumnHeaderHolder(v: View) : AbstractViewHolder(v) {
        val tvTitle = v.findViewById<View>(R.id.tvTitle) as TextView
        val cbSort: CheckBox = v.findViewById(R.id.cbSort)
        val rlTitle: RelativeLayout = v.findViewById(R.id.rlTitle)
    }

    class CellHolder(v: View) : AbstractViewHolder(v) {
        val flCell = v.findViewById<View>(R.id.flCell) as FrameLayout
        val tvCell = v.findViewById<View>(R.id.tvCell) as TextView
        val dividerLeft = v.findViewById<View>(R.id.dividerLeft) as View
        val dividerRight = v.findViewById<View>(R.id.dividerRight) as View
    }

}
