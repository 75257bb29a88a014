/*
 * Binds pie chart legend rows. Each row shows a dot filled with the slice color and the slice
 * text. It also shows the value and percent strings joined by three spaces, plus an alert label
 * for two overdue ranges.
 */
package ry.chartlibrary.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ry.chartlibrary.R
import ry.chartlibrary.bean.PieChartData

class UnsignedSubscriptionTypeAdapter(private val context: Context, private val mData: List<PieChartData>) : RecyclerView.Adapter<UnsignedSubscriptionTypeAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_circle_view_lists_sales, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mData[position]
        // mutate() keeps this color change from affecting other views that use the same drawable.
        val mSelectedBackgroundGradientDrawable = context.resources.getDrawable(R.drawable.circle_yello_real).mutate() as GradientDrawable
        mSelectedBackgroundGradientDrawable.setColor(data.fetchColor)
        holder.tag_views.setBackground(mSelectedBackgroundGradientDrawable)
        holder.tv_overdue_time.text = data.text
        holder.tv_amount_area.text = data.textStr + "   " + data.percentStr
        // Only exact text matches get a label: more than 30 days overdue gives a severe warning,
        // and 7 to 30 days gives an initial warning.
        when (data.text) {
            "逾期30天以上" -> {
                holder.tv_alert_level.visibility = View.VISIBLE
                holder.tv_alert_level.text = "严重预警"
            }

            "逾期(7-30)天内" -> {
                holder.tv_alert_level.visibility = View.VISIBLE
                holder.tv_alert_level.text = "初级预警"
            }
            else -> {
                // INVISIBLE rather than GONE keeps the label's space in the layout.
                holder.tv_alert_level.visibility = View.INVISIBLE
            }
        }
        // The color is set even when the label is hidden, so it matches the slice color whenever
        // the label is shown.
        holder.tv_alert_level.setTextColor(data.fetchColor)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_overdue_time: TextView
        var tag_views: View
        var tv_amount_area: TextView
        var tv_alert_level: TextView

        init {
            tv_overdue_time = itemView.findViewById(R.id.tv_overdue_time)
            tag_views = itemView.findViewById(R.id.tag_views)
            tv_amount_area = itemView.findViewById(R.id.tv_amount_area)
            tv_alert_level = itemView.findViewById(R.id.tv_alert_level)
        }
    }
}
