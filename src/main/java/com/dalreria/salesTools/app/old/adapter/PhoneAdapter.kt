/*
 * Edits a list of backup phone numbers that starts with one empty entry. Only the last row's
 * button adds a row; the others delete their own row.
 */
package com.dalreria.salesTools.app.old.adapter

import android.content.Context
import android.widget.TextView
import com.dalreria.salesTools.app.dynatown.old.R
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class PhoneAdapter(context: Context) :
    CommonRecyclerAdapter<String>(context, mutableListOf(""), R.layout.yjsales_phone_item) {
    override fun convert(holder: ViewRecyclerHolder, item: String) {
        // Titles are numbered from 1 by layout position.
        holder.setText(R.id.tv_title, "备用号码" + (holder.getLayoutPosition() + 1))
        val btn = holder.getView<TextView>(R.id.btnAddPhone)
        // With 5 items, position 4 is last but shows "删除", so adding stops at five rows.
        if (holder.getLayoutPosition() >= data.size - 1 && holder.getLayoutPosition() != 4) {
            btn.text = "添加"
        } else {
            btn.text = "删除"
        }
        btn.setOnClickListener {
            // The action is chosen by the button's current text, not by position.
            if (btn.getText() == "删除") {
                removeAt(holder.getLayoutPosition())
            } else {
                addData(data.size, "")
            }
            // A full refresh renumbers the titles and reassigns the add and delete labels after
            // positions shift.
            notifyDataSetChanged()
        }
    }
}
