/*
 * Lists cities grouped under index letters: each outer row shows a letter and a NoScrollGridView
 * of that group's cities, filled by an anonymous MyGridCommonAdapter. Tapping a city calls the
 * callback set through setClickListener with its cityId, and getPositionForSection maps a letter
 * to its row index.
 */
package com.dalreria.salesTools.app.old.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CitySelectedBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.CitySelectedHelperBean
import com.dalreria.salesTools.app.old.widget.NoScrollGridView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewHolder
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

/**
 * Description: 城市选择列表适配器
 */
class CitySelectedAdapter(data: List<CitySelectedHelperBean>) :
    CommonRecyclerAdapter<CitySelectedHelperBean>(R.layout.yjsales_item_cityselected, data) {
    /**
     * Null until setClickListener is called, so taps before then do nothing.
     */
    private var clickListener: ((Int) -> Unit)? = null

    fun setClickListener(clickListener: (Int) -> Unit) {
        this.clickListener = clickListener
    }

    override fun convert(helper: ViewRecyclerHolder?, item: CitySelectedHelperBean?) {
        helper!!.setText(R.id.tv_chart, item!!.letter)
        // The spacer is shown only under the last row.
        helper.getView<View>(R.id.view_space).visibility =
            if (helper.getAdapterPosition() == data.size - 1) View.VISIBLE else View.GONE
        // Captured once per bind for the inner grid: cities in group row 0 get the emphasised
        // colour in bold, and all other groups are normal.
        var position = helper.getAdapterPosition()

        (helper.getView<View>(R.id.mGridView)!! as NoScrollGridView).setAdapter(object :
            MyGridCommonAdapter<CitySelectedBean.DataListBean>(
                context, item.innerList, R.layout.yjsales_item_cityselected_each
            ) {
            override fun convert(helper: ViewHolder, item: CitySelectedBean.DataListBean?) {
                val tvaddress = helper.getView<TextView>(R.id.tv_address_every)
                tvaddress.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        if (position == 0) R.color.emphasize_color else R.color.yjsales_color_323232
                    )
                )
                tvaddress.setTypeface(Typeface.defaultFromStyle(if (position == 0) Typeface.BOLD else Typeface.NORMAL))
                tvaddress.text = item?.cityName
                // item!! is evaluated only when a listener is set, and it throws then if the grid
                // entry is null.
                helper.convertView.setOnClickListener { clickListener?.let { it(item!!.cityId) } }
            }
        })
    }

    /**
     * Linear search for the first row whose letter equals chart. With letters A, B, C, chart B
     * gives 1, while no match or an empty list gives 0, the same result as a match on the first
     * row.
     */
    fun getPositionForSection(chart: String): Int {
        val size = data.size
        if (size > 0) {
            var i = 0
            do {
                val string = data[i].letter
                if (chart == string) return i
            } while (++i < size)
        }
        return 0
    }

}
