/*
 * Lays out a pie chart together with a grid list of its entries from the chart_pie_list layout,
 * and feeds the same data list to both. The setters adjust the pie's size and radius and the
 * list's unit, data display and orientation, and each returns the view for chaining. buid then
 * pushes the data to the pie and attaches the adapter.
 */
package ry.chartlibrary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ry.chartlibrary.adapter.CircleFullTypeTwoAdapter
import ry.chartlibrary.bean.PieChartData

class ChartPieWidthListView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Backing list handed to the adapter in init; buid refills it in place and then notifies the
     * adapter.
     */
    private  var mDataList = arrayListOf<PieChartData>()
    private var mView: View?
    private var pieChartView: PieChartView?
    private var recyclerView: RecyclerView?
    private var llContent: LinearLayout?

    private var mAdapter: CircleFullTypeTwoAdapter? = null

    init {
        mView= LayoutInflater.from(context).inflate(R.layout.chart_pie_list, null)
        addView(mView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        pieChartView = mView?.findViewById<PieChartView>(R.id.piechartview)
        recyclerView=mView?.findViewById<RecyclerView>(R.id.recyclerview)
        llContent=mView?.findViewById<LinearLayout>(R.id.ll_content)
        context?.let {
            mAdapter= CircleFullTypeTwoAdapter(context,mDataList)
        }
    }


    /**
     * Gives the pie the same width and height; the cast requires the pie's layout parameters to be
     * LinearLayout.LayoutParams.
     */
    fun setPieWidthAndHeight(wh:Int):ChartPieWidthListView{
        val layoutParams=pieChartView?.getLayoutParams() as LayoutParams
        layoutParams.width=wh
        layoutParams.height=wh
        pieChartView?.setLayoutParams(layoutParams)
        return this
    }

    fun setRaduis(raduis: Int):ChartPieWidthListView{
        pieChartView?.setRadius(raduis)
        return this
    }

    /**
     * Any type other than 1 makes llContent horizontal; this method never sets it back to
     * vertical.
     */
    fun setParams(unit:String="人",type:Int=1,isShowData:Boolean=true):ChartPieWidthListView{
        mAdapter?.setUnit(unit)
        mAdapter?.setIsShowData(isShowData)
        if(type!=1){
            llContent?.setOrientation(LinearLayout.HORIZONTAL)
        }
        return this
    }

    /**
     * A null list changes nothing; nums is the grid's column count.
     */
    fun buid(dataList:List<PieChartData>?,nums:Int=3){
        if(dataList==null) return
        pieChartView?.setDataList(dataList)

        recyclerView?.layoutManager=GridLayoutManager(context,nums)
        recyclerView?.adapter=mAdapter
        mDataList.clear()
        mDataList.addAll(dataList)
        mAdapter?.notifyDataSetChanged()

    }





}
