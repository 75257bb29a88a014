/*
 * Shows a list of labels as check boxes. A selected box is filled and outlined with the color at
 * the same index in colors. Selection is kept as strings in checksList, where "-1" means
 * unselected. The first binds fill checksList from the labels and, if setCheckedList supplied
 * values, from those. A tap changes nothing here: the box hands itself and its position to the
 * listener from setClickListener.
 */
package com.renlalio.app.friendscloud.app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.renlalio.app.friendscloud.R

import org.prinolor.android.utils.ForPxTp

/**
 * colors must have at least as many entries as mData, because each position reads its color by
 * index.
 */
class LineButtonAdapter(contxt: Context, mData: List<String>, colors: List<Int>
                        ) : RecyclerView.Adapter<LineButtonAdapter.ViewHolder>() {
    private var unCheckDrawable: Drawable? = null
    private var context: Context = contxt
    private var data: List<String> = mData
    private var mColors: List<Int> = colors
    private var mBtnWidth = 0
    var isHori = false
    var isFull = false
    private var clickListener: ((CheckBox, Int) -> Unit)? = null

    /**
     * While this is true, each bind appends its label to checksList and applies checkedListData.
     * Nothing in this adapter sets it to false.
     */
    var initFirst = true
    /**
     * Holds one entry per position. "-1" means unselected, and any other string means selected.
     */
    var checksList = ArrayList<String>()
    var checkedListData = ArrayList<String>()


    fun setClickListener(clickListener: ((CheckBox, Int) -> Unit)) {
        this.clickListener = clickListener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        var checkBox = itemView.findViewById<CheckBox>(R.id.checkBox)

        var llItem= itemView.findViewById<LinearLayout>(R.id.ll_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.friendscloud_item_house_type, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.checkBox?.apply {
            text = data[position]
            // A width of 0 keeps the layout's own width. Any other value is read as dp.
            if(mBtnWidth!=0) (layoutParams as LinearLayout.LayoutParams).apply {
                width = ForPxTp.dip2px(this@LineButtonAdapter.context,mBtnWidth.toFloat())
            }

            if(mBtnWidth!=0){
                // Assigning the same params object again makes the view request a new layout, so
                // the width change takes effect.
                layoutParams = layoutParams
            }
            if(isHori){
                // The row is 32 dp wider than the button. For example, a width of 80 gives 112 dp.
                holder.llItem?.layoutParams?.width=ForPxTp.dip2px(this@LineButtonAdapter.context,mBtnWidth.toFloat()+32)
            }

            if(initFirst){
                checksList.add(data[position])
            }
            // mutate gives this box its own drawable state, so changing its stroke and fill does
            // not recolor other views that use the same resource.
            val drawableColor = this@LineButtonAdapter.context.resources.getDrawable(R.drawable.friendscloud_linebutton_selected_bg).mutate() as GradientDrawable
            drawableColor.setStroke(ForPxTp.dip2px(this@LineButtonAdapter.context,1.0f),mColors[position])
            drawableColor.setColor(mColors[position])
            // A non-empty checkedListData needs an entry for every position. During the initial
            // binds it overwrites checksList at that position.
            if(checkedListData.size!=0&&initFirst){
                isSelected = checkedListData[position]!="-1"
                checksList[position] = checkedListData[position]
            }else{
                isSelected = checksList[position]!="-1"
            }



            background = if(isSelected){
                drawableColor
            }else{
                // A custom unselected drawable from setUncheckDrawable takes precedence over the
                // default resource.
                unCheckDrawable?:this@LineButtonAdapter.context.resources.getDrawable(R.drawable.friendscloud_linebutton_unselected_bg)
            }

            setOnClickListener {
                clickListener?.invoke(it as CheckBox, position)
            }

        }
    }

    fun setCheckedList(checkListDatas:List<String>){
        checkedListData.clear()
        checkedListData.addAll(checkListDatas)
    }

    fun setBtnWdith(width:Int){
        mBtnWidth = width
    }

    fun setIsHori(isHoris: Boolean) {
        isHori = isHoris
    }
    fun setUncheckDrawable(unCheckDrawable: Drawable){
        this.unCheckDrawable = unCheckDrawable
    }

    fun setIsFull(isFull: Boolean) {
        this.isFull = isFull
        notifyDataSetChanged()
    }

}
