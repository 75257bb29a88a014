/*
 * Builds two-column grids of index cards, each with an icon, title and value, plus
 * tap-for-explanation dialogs. Both public list builders pass their own icon list and arrow choice
 * to the shared private setMenu, which creates the adapter and attaches it. Only
 * visitReceptionList can forward taps to a caller. setShowTips is separate and only attaches a
 * click handler to a text view.
 */
package com.dalreria.salesTools.app.old.utils

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.dalreria.comm.library.adapter.CommonRecyclerAdapter
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.WorkingIndexBean
import com.dalreria.salesTools.app.old.widget.NestRecyclerView
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class MenuUtil {
    companion object {
        /**
         * Titles in this grid show a right arrow, and taps report the item's type and title to
         * onselect when one is given.
         */
        fun visitReceptionList(
            recyclerView: NestRecyclerView,
            datas: List<WorkingIndexBean.MainIndexBean>,
            onselect: ((Int, String) -> Unit)? = null
        ) {
            setMenu(
                true, recyclerView, datas, listOf(
                    R.mipmap.yjsales_img_visitreception1,
                    R.mipmap.yjsales_img_visitreception2,
                    R.mipmap.yjsales_img_visitreception3,
                    R.mipmap.yjsales_img_visitreception4
                ), onselect
            )
        }

        /**
         * No callback is passed, so tapping these cards does nothing.
         */
        fun filingFollowUpList(recyclerView: NestRecyclerView, datas: List<WorkingIndexBean.MainIndexBean>) {
            setMenu(
                false, recyclerView, datas, listOf(
                    R.mipmap.yjsales_img_archivestotal,
                    R.mipmap.yjsales_img_archivescheckedtotal,
                    R.mipmap.yjsales_img_totalsecondcount,
                    R.mipmap.yjsales_img_archivesintegritystr
                )
            )
        }

        /**
         * isArrow decides whether titles show a trailing arrow, and mImageList supplies icons by
         * row position rather than by item.
         */
        private fun setMenu(
            isArrow: Boolean,
            recyclerView: NestRecyclerView,
            datas: List<WorkingIndexBean.MainIndexBean>,
            mImageList: List<Int>,
            onselect: ((Int, String) -> Unit)? = null
        ) {
            val adapter = object : CommonRecyclerAdapter<WorkingIndexBean.MainIndexBean>(
                R.layout.yjsales_item_workingindex_mainindicator,
                datas
            ) {
                override fun convert(helper: ViewRecyclerHolder, item: WorkingIndexBean.MainIndexBean) {
                    val img: ImageView = helper.getView(R.id.img_theNewVisitCount) as ImageView
                    // Positions beyond the icon list fall back to the first icon
                    val index = if (helper.layoutPosition >= mImageList.size) 0 else helper.layoutPosition
                    // With four icons, position 3 gets the fourth icon and position 4 gets the
                    // first. An empty icon list would make this lookup throw.
                    img.setImageResource(mImageList[index])
                    val sigh: ImageView = helper.getView(R.id.image_sigh) as ImageView
                    val title: TextView = helper.getView(R.id.tv_xk) as TextView
                    title.setText(item.title)
                    title.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, if (isArrow) R.mipmap.yjsales_arrow_right_black else 0, 0
                    )
                    helper.setText(R.id.tv_count, item.data)
                    // A value containing "%" hides the unit, so "35%" hides it while "12" shows
                    // it.
                    helper.getView<TextView>(R.id.tv_unit).visibility = if (item.data.contains("%")) View.GONE else View.VISIBLE
                    sigh.visibility = View.GONE
                    // The listener is reset on every bind, so a recycled view always reports its
                    // current item. When onselect is null, the tap is ignored.
                    helper.itemView.setOnClickListener { onselect?.invoke(item.type, item.title) }
                }
            }
            recyclerView.setHasFixedSize(true)
            // Two columns means four items fill two rows.
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
            recyclerView.adapter = adapter
        }

        fun setShowTips(textView: TextView, msg: String?) {
            // The dialog title is the view's text read at tap time rather than when the handler is
            // attached. A null msg is shown as an empty message, and confirming only closes the
            // dialog.
            textView.setOnClickListener { v: View? ->
                SureCancelDialog.get(textView.context)
                    .setOnConfirmListener { }
                    .show(textView.text.toString(), msg ?: "", "我知道了", 3)
            }
        }
    }
}
