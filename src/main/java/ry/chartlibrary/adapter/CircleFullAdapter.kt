/*
 * A RecyclerView adapter for pie-chart legend rows built from `UnsignedPieChartBean`. The
 * constructor's `isSales` flag picks both the row layout and how amount and percent are joined.
 * Each bind tints a colour dot and shows a red warning label only for two exact overdue texts.
 * `updateList` swaps in a new list and redraws every row.
 */
package ry.chartlibrary.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ry.chartlibrary.R
import ry.chartlibrary.bean.UnsignedPieChartBean

class CircleFullAdapter(private var context: Context, private var mData: List<UnsignedPieChartBean>, private var isSales: Boolean) : RecyclerView.Adapter<CircleFullAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var it: View? = null
        // The sales rows use their own layout; both layouts must contain the four ids the
        // `ViewHolder` looks up.
        it = if (isSales) {
            LayoutInflater.from(context).inflate(R.layout.item_circle_view_lists_sales, parent, false)
        } else {
            LayoutInflater.from(context).inflate(R.layout.item_circle_view_lists, parent, false)
        }
        return ViewHolder(it!!)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mData[position]
        // `mutate` gives this row its own drawable state, so `setColor` does not recolour other
        // users of `circle_yello`. `parseColor` throws on a malformed colour string.
        val drawable = context.resources.getDrawable(R.drawable.circle_yello).mutate() as GradientDrawable
        drawable.setColor(Color.parseColor(data.color))
        holder.tagView.background = drawable
        holder.tv_overdue_time.text = data.text
        // The label is hidden and recoloured on every bind, because holders are recycled and a
        // reused row would otherwise keep an earlier warning.
        holder.tv_alert_level.visibility = View.INVISIBLE
        holder.tv_alert_level.setTextColor(Color.parseColor("#ff222e"))
        // This is an exact string match; any other wording, spacing included, shows no warning.
        if (data.text == "逾期(7-30)天内") {
            holder.tv_alert_level.visibility = View.VISIBLE
            holder.tv_alert_level.text = "初级预警"
        } else if (data.text == "逾期30天以上") {
            holder.tv_alert_level.visibility = View.VISIBLE
            holder.tv_alert_level.text = "严重预警"
        }
        if (isSales) {
            // For example, with `textStr` "100" and `percentStr` "20%", sales rows show "100
            // 20%" and other rows show "100(20%)".
            holder.tv_amount_area.text = data.textStr + "    " + data.percentStr
        } else {
            holder.tv_amount_area.text = data.textStr + "(" + data.percentStr + ")"
        }
    }

    fun updateList(data: List<UnsignedPieChartBean>) {
        // The reference is replaced rather than copied, and the whole list is rebound.
        mData = data
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tagView: View
        var tv_overdue_time: TextView
        var tv_amount_area: TextView
        var tv_alert_level: TextView

        init {
            tagView = itemView.findViewById(R.id.tag_views)
            tv_overdue_time = itemView.findViewById(R.id.tv_overdue_time)
            tv_amount_area = itemView.findViewById(R.id.tv_amount_area)
            tv_alert_level = itemView.findViewById(R.id.tv_alert_level)
        }
    }
}
