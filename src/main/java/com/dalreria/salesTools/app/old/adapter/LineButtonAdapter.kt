/*
 * Shows a list of string labels as rounded checkbox buttons; a selected one is filled and outlined
 * with the color at its position in the colors array. Selection is kept by position in checksList,
 * where an entry of "-1" means unselected. While initFirst is true, binding copies any preset list
 * from setCheckedList into checksList. The width and orientation setters store their value and
 * rebind every row, and checkbox clicks are forwarded to the item-child click listener.
 */
package com.dalreria.salesTools.app.old.adapter

import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView
import com.noober.background.drawable.DrawableCreator
import com.dalreria.salesTools.app.dynatown.old.R
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.prinolor.android.utils.ForPxTp

/**
 * The colors array is indexed by adapter position, so it needs at least as many entries as mData.
 */
class LineButtonAdapter(mData: kotlin.collections.List<String>, colors: IntArray) : CommonRecyclerAdapter<String>(R.layout.yjsales_item_house_type, mData) {


    var isHori = false
    /**
     * Button width in dp, converted to pixels at bind time; 0 leaves the layout's own width.
     */
    private var mBtnWidth = 0
    private var mColors: IntArray = colors
    /**
     * While true, each bind appends its label to checksList and applies any preset from
     * checkedListData.
     */
    var initFirst = true


    var checksList = ArrayList<String>()   //标签名
    var checkedListData = ArrayList<String>()   //已经选中的标签

    override fun convert(helper: ViewRecyclerHolder?, item: String?) {
        val checkbox = helper!!.getView<View>(R.id.checkBox) as CheckBox
        val llt = helper.getView<View>(R.id.ll_item) as LinearLayout
        if (checkbox != null) {
            checkbox.text = item!!
            val lp = checkbox.getLayoutParams()
            if (mBtnWidth != 0) lp.width = ForPxTp.dip2px(context, mBtnWidth.toFloat())
            if (mBtnWidth != 0) checkbox.setLayoutParams(lp)
            // In horizontal mode the row container takes the checkbox's layout params, so its
            // width follows the button width.
            if (isHori) llt.setLayoutParams(lp)

            if (initFirst) checksList.add(item)


            val selectStateDrawable = DrawableCreator.Builder()
                    .setCornersRadius(ForPxTp.dip2px(context, 13f))
                    .setSolidColor(mColors[helper.adapterPosition])
                    .setStrokeColor(mColors[helper.adapterPosition])
                    .setStrokeWidth(ForPxTp.dip2px(context, 1f))
                    .build()
            val uncheckStateDrawable = DrawableCreator.Builder()
                    .setCornersRadius(ForPxTp.dip2px(context, 13f))
                    .setSolidColor(Color.parseColor("#00000000"))
                    .setStrokeColor(Color.parseColor("#e2e2e2"))
                    .setStrokeWidth(ForPxTp.dip2px(context, 1f))
                    .build()

            // checksList and checkedListData are both read by adapter position, so a preset needs
            // an entry for every bound row, and checksList relies on labels being appended in
            // position order.
            if (checkedListData.size != 0 && initFirst) {
                checkbox.isSelected = checkedListData[helper.adapterPosition] != "-1"
                checksList[helper.adapterPosition] = checkedListData[helper.adapterPosition]


            } else {
                // With no preset, checksList still holds the labels, so a row labelled "A" shows
                // as selected and only an entry of "-1" shows as unselected.
                checkbox.isSelected = checksList[helper.adapterPosition] != "-1"

            }


            checkbox.background = if (checkbox.isSelected) selectStateDrawable else uncheckStateDrawable

        }

        checkbox.setOnClickListener { v ->
            run {
                if (getOnItemChildClickListener() != null) {
                    val position: Int = helper.getAdapterPosition()
                    if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                    // Header rows are subtracted so the listener gets the index into the data
                    // list; with one header, adapter position 3 becomes 2.
                    val data = position - headerLayoutCount
                    getOnItemChildClickListener()!!.onItemChildClick(this, v, data)
                }
            }
        }
    }


    fun setCheckedList(checkListData: List<String>) {
        checkedListData.clear()
        checkedListData.addAll(checkListData)
        notifyDataSetChanged()
    }

    fun setBtnWdith(width: Int) {
        mBtnWidth = width
        notifyDataSetChanged()
    }


    fun setGravity(isHoris: Boolean) {
        isHori = isHoris
        notifyDataSetChanged()
    }


}
