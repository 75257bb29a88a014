/*
 * A RecyclerView adapter for vertical pie-chart legend rows built from `PieChartData`. Each row
 * shows a dot tinted with the item's start colour, its text and percent, and optionally its value
 * with a unit suffix. `unit` and `isShowData` are plain fields read during binding. Their setters
 * do not notify the adapter, so they only affect rows bound after the call.
 */
package ry.chartlibrary.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ry.chartlibrary.R
import ry.chartlibrary.bean.PieChartData

class CircleFullTypeTwoAdapter(private var context: Context, private var mData: List<PieChartData>) : RecyclerView.Adapter<CircleFullTypeTwoAdapter.ViewHolder>() {
    /**
     * An empty default means values are shown with no suffix.
     */
    private var unit: String = ""
    private var isShowData = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val it = LayoutInflater.from(context).inflate(R.layout.item_circle_chart_verticals, parent, false)
        return ViewHolder(it)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mData[position]
        val drawable = context.resources.getDrawable(R.drawable.circle_yello).mutate() as GradientDrawable
        // This logs on every bind, including scrolling.
        Log.d("onBindViewHolder", "-------------------------size:" + mData.size + ",position:" + position + "----isnull:" + data.textStr + "---------startColor:" + data.startColor)
        // `parseColor` throws if `startColor` is null or malformed.
        drawable.setColor(Color.parseColor(data.startColor))
        holder.tag_views.background = drawable
        holder.tv_group_data.text = data.textStr
        if (isShowData) {
            holder.tv_group_name.visibility = View.VISIBLE
            // For example, a value of 12 with the unit "%" shows "12%".
            holder.tv_group_name.text = data.data.toString() + unit

        } else {
            // `GONE` removes the value's space from the row, unlike `INVISIBLE`.
            holder.tv_group_name.visibility = View.GONE
        }
        holder.tv_num_of_people.text = data.percentStr
    }

    /**
     * This does not trigger a redraw; call it before binding or follow it with a notify.
     */
    fun setUnit(unit: String) {
        this.unit = unit
    }

    fun setIsShowData(isShowData: Boolean) {
        this.isShowData = isShowData
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_group_data: TextView
        var tag_views: View
        var tv_num_of_people: TextView
        var tv_group_name: TextView

        init {
            tv_group_data = itemView.findViewById(R.id.tv_group_data)
            tag_views = itemView.findViewById(R.id.tag_views)
            tv_num_of_people = itemView.findViewById(R.id.tv_num_of_people)
            tv_group_name = itemView.findViewById(R.id.tv_group_name)
        }
    }
}
