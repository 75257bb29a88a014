/*
 * Shows one CheckBox per label in a RecyclerView, fills checked items with the color at the same
 * index, and passes clicks to a callback. Selection is kept in checksList as one string per
 * position: "-1" means unchecked and any other value means checked. While initFirst is true, each
 * bind appends the label to checksList, and if setCheckedList supplied values, that value replaces
 * the label. setBtnWdith, setIsHori and setUncheckDrawable only take effect on the next bind, so
 * call them before the list is shown.
 */
package ry.chartlibrary.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import ry.chartlibrary.R
import org.prinolor.android.utils.ForPxTp

class LineButtonAdapter(contxt: Context, mData: List<String>, colors: List<Int>) : RecyclerView.Adapter<LineButtonAdapter.ViewHolder>() {

    private var context: Context = contxt
    private var data: List<String> = mData
    private var clickListener: ((CheckBox, Int) -> Unit)? = null
    private var mColors: List<Int> = colors
    /**
     * Button width in dp. A value of 0 keeps the width from the layout.
     */
    private var mBtnWidth = 0
    var isFull = false
    private var unCheckDrawable: Drawable? = null
    var isHori = false
    var initFirst = true

    var checksList = ArrayList<String>()
    var checkedListData = ArrayList<String>()

    fun setIsHori(isHoris: Boolean) {
        isHori = isHoris
    }

    fun setIsFull(isFull: Boolean) {
        this.isFull = isFull
        this.notifyDataSetChanged()
    }


    fun setClickListener(clickListener: (CheckBox, Int) -> Unit) {
        this.clickListener = clickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_house_type, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.checkBox?.run {
            text = data[position]

            if (mBtnWidth != 0) {
                var layoutPrams = layoutParams
                // The cast assumes the CheckBox sits inside a LinearLayout. The dp width is
                // converted to pixels for the screen density.
                layoutPrams = layoutPrams as LinearLayout.LayoutParams
                layoutPrams.width = ForPxTp.dip2px(this@LineButtonAdapter.context, mBtnWidth.toFloat())
                layoutParams = layoutPrams

            }

            if (isHori) {

                holder.llItem?.layoutParams?.run {
                    // The row is 32 dp wider than the button. For example, a 60 dp button gives a
                    // 92 dp row.
                    width = ForPxTp.dip2px(this@LineButtonAdapter.context, mBtnWidth + 32f)

                }
            }

            if (initFirst) {
                checksList.add(data[position])
            }
            // mutate() gives this item its own drawable state, so setting the color does not
            // recolor other views that share the resource.
            var mSelectedBackgroundGradientDrawable = this@LineButtonAdapter.context.resources.getDrawable(R.drawable.linebutton_selected_bg).mutate() as GradientDrawable

            mSelectedBackgroundGradientDrawable.setStroke(ForPxTp.dip2px(this@LineButtonAdapter.context, 1f), mColors[position])
            mSelectedBackgroundGradientDrawable.setColor(mColors[position])



            //如果是第一次绑定数据，则通过外层传递过来的checkList确定选中状态
            if (checkedListData.size != 0 && initFirst) {
                isSelected = checkedListData[position] != "-1"
                // Indexing by position assumes positions were bound in order from 0, so checksList
                // already has this entry. checkedListData must be at least as long as data.
                checksList[position] = checkedListData[position]
            } else {
                // After the first pass, the shown state comes only from checksList. To change a
                // selection, update that entry and rebind.
                isSelected = checksList[position] != "-1"
            }
            background = if (isSelected) mSelectedBackgroundGradientDrawable else unCheckDrawable ?: this@LineButtonAdapter.context.resources.getDrawable(R.drawable.linebutton_unselected_bg)

            setOnClickListener { view ->
                clickListener?.invoke(view as CheckBox, position)
            }
        }
    }

    fun setCheckedList(checkListDatas: List<String>) {
        // Replaces earlier values without rebinding. They are read only while initFirst is true
        // and the list is non-empty.
        checkedListData.clear()
        checkedListData.addAll(checkListDatas)
    }

    class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var checkBox: CheckBox? = itemView.findViewById(R.id.checkBox)
        var llItem:LinearLayout? = itemView.findViewById(R.id.ll_item)
    }

    fun setBtnWdith(width: Int) {
        mBtnWidth = width
    }

    fun setUncheckDrawable(unCheckDrawable: Drawable) {
        this.unCheckDrawable = unCheckDrawable
    }

}
