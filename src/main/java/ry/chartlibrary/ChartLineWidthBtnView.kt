/*
 * Shows a line chart above a row or grid of toggle buttons, one button per series, and redraws the
 * chart with only the series whose buttons are checked. Callers chain the setters, which must
 * include setChartListModel, and then call build. build creates the adapter once and hands over to
 * buildWidthButton, which snapshots every series from the deep copy, filters the live model by the
 * checks and installs the click handler. Filtering clears and refills the live model's lists in
 * place, so the copy is the only full source of series, and toHoriFragment also sends that copy
 * onward.
 */
package ry.chartlibrary

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable
import java.math.BigDecimal
import ry.chartlibrary.adapter.LineButtonAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.NewCommonLinesBean
import ry.chartlibrary.linehepler.ChartListModel
import ry.chartlibrary.utlis.ChartUtils
import com.renlalio.app.friendscloud.app.utils.DeepCopy
import org.prinolor.android.utils.ForPxTp as ScreenUtils

class ChartLineWidthBtnView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private var mContext: Context? = context
    private var myView: View?

    private var chartListModelCopy: ChartListModel? = null
    /**
     * Live model handed to the chart; its datas, names, unit names, colours and, unless isSetMax
     * is set, its maxs and mins are rewritten on every filter pass.
     */
    private var chartListModel: ChartListModel?=null
    private var lineView: ChartLineView?


    private var drawable: Int? = null
    private var colors: ArrayList<Int> = arrayListOf()



    /**
     * Passed to ChartUtils.toHoriActivity; nothing in this class changes it from true.
     */
    private var isNormal = true

    /**
     * Applied to the adapter as the button width only when isWrap is false.
     */
    private var btnWidth = 75

    /**
     * Upper bound on checked buttons; 0 means no bound, because the click handler tests maxNum !=
     * 0 first.
     */
    private var maxNum = 0
    private var numCount = 3

    /**
     * One entry per button of mBtnList: the item for default-checked buttons and "-1" for the
     * rest, so it lines up index for index with itemsListP, which holds every item.
     */
    private var itemsList: ArrayList<String> = arrayListOf()
    private var itemsListP: ArrayList<String> = arrayListOf()


    private var lineButtonAdapter: LineButtonAdapter? = null

    /**
     * Button labels shown by the adapter; both initAdapter overloads clear and refill it, and the
     * click handler copies dataList[i] back into checksList[i] when a button is checked again.
     */
    internal var dataList: ArrayList<String> = arrayListOf()

    /**
     * When true, buttons are sized from their text instead of by a fixed column count.
     */
    private var isWrap = false

    init {
        this.mContext=context
        this.myView= LayoutInflater.from(context).inflate(R.layout.chart_line_btn, null)
        addView(myView)
        this.lineView=findViewById(R.id.suitLinesView_one)
    }


    fun setBtnWidth(btnWidth: Int):ChartLineWidthBtnView {
        this.btnWidth = btnWidth
        return this
    }

    fun setNumCount(numCount: Int):ChartLineWidthBtnView {
        this.numCount = numCount
        return this
    }

    fun setChartListModel(chartListModel: ChartListModel):ChartLineWidthBtnView {
        this.chartListModel = chartListModel
        // Deep copy through serialization, so the full set of series survives the filtering that
        // empties and refills the live model's lists; the model must therefore be Serializable.
        this.chartListModelCopy= DeepCopy.clone(this.chartListModel as Serializable) as ChartListModel?
        return this
    }


    fun setUnCheckDrawable(drawable:Int):ChartLineWidthBtnView {
        this.drawable = drawable
        return this
    }
    fun setMaxItem(maxNum: Int):ChartLineWidthBtnView {
        this.maxNum=maxNum
        return this
    }

    fun setIsWrap(isWrap: Boolean):ChartLineWidthBtnView {
        this.isWrap=isWrap
        return this
    }
    /**
     * Needs setChartListModel first, otherwise it returns without doing anything.
     */
    fun build(){
        if(chartListModel==null) return
        if(myView==null) return
        val mRecyclerView = myView!!.findViewById<RecyclerView>(R.id.house_type_recycleview)
        if (mContext != null) {
            // The adapter and button lists are created only on the first build; later calls skip
            // to re-applying maxNum and rebuilding the filter and click handler.
            if (lineButtonAdapter==null){
                colors.clear()
                colors.addAll(chartListModel!!.colors)
                itemsList.clear()
                itemsListP.clear()
                chartListModel!!.mBtnList.forEach {
                    if(it.isDefault){
                        itemsList.add(it.item)
                    }else{
                        itemsList.add("-1")
                    }
                    itemsListP.add(it.item)
                }
                // Fewer than three columns switches to a single horizontally scrolling row;
                // numCount is then unused because isHori is true.
                if(numCount < 3){
                    lineButtonAdapter = initAdapter(
                            mRecyclerView,
                            mContext!!,
                            numCount,
                            true,
                            colors,
                            itemsListP
                        )
                    lineButtonAdapter?.setIsHori(true)
                }else{
                    lineButtonAdapter = initAdapter(
                            mRecyclerView,
                            mContext!!,
                            numCount,
                            colors,
                            itemsListP,
                            isWrap
                        )
                }

                if(!isWrap){
                    lineButtonAdapter?.setBtnWdith(btnWidth)
                }

                lineButtonAdapter?.setCheckedList(itemsList)
            }

            // maxNum is copied into the model on every build, so a setMaxItem call made before a
            // later build takes effect.
            chartListModel!!.maxNum = maxNum
            buildWidthButton(chartListModel!!,lineView,lineButtonAdapter)
        }
    }


    /**
     * Full per-series snapshots indexed like the buttons; filtering always reads from these rather
     * than from the live model, which it empties first.
     */
    var nameList = arrayListOf<String>()
    var unitNameList = arrayListOf<String>()
    var colorsList = arrayListOf<Int>()
    var maxList = arrayListOf<BigDecimal>()
    var minList = arrayListOf<BigDecimal>()
    var chartDataList = arrayListOf<List<NewCommonLinesBean>>()
    /**
     * Counts of currently checked buttons; limitHori is used when the adapter reports isFull, and
     * limit otherwise.
     */
    var limit = 0
    var limitHori = 0
    /**
     * 按选中的按钮筛选图表数据（"-1" 表示未选中），并绑定按钮点击事件
     */
    private fun buildWidthButton(chartListModel: ChartListModel,lineView: ChartLineView?,adapter: LineButtonAdapter?){
        if(adapter==null||lineView==null) return
        // Clears the adapter's checks and marks the first pass before the chart is filtered.
        adapter.checksList.clear()
        adapter.initFirst = true
        adapter.notifyDataSetChanged()


        // These snapshots are taken from the unfiltered copy, because filtering reads the full
        // series back from them by index.
        val source = chartListModelCopy ?: chartListModel
        nameList.clear()
        nameList.addAll(source.getTNames(true))

        unitNameList.clear()
        unitNameList.addAll(source.unitNames)

        chartDataList.clear()
        chartDataList.addAll(source.datas)

        colorsList.clear()
        colorsList.addAll(source.colors)

        // When isSetMax is true the axis bounds stay as the caller set them, so maxs and mins are
        // neither snapshotted nor cleared.
        if(!chartListModel.isSetMax){
            maxList.clear()
            maxList.addAll(source.maxs)
            minList.clear()
            minList.addAll(source.mins)
        }

        // The counter starts at the button count and is decremented once for each "-1" entry
        // below; for example, 4 buttons with checked data [A, -1, C, -1] leave it at 2.
        if(adapter.isFull){
            limitHori = dataList.size
        }else{
            limit = dataList.size
        }

        // An empty list leaves the model unfiltered, so the chart shows every series.
        var checksDataList = adapter.checkedListData
        if(checksDataList.size>0){
            chartListModel.datas.clear()
            chartListModel.getTNames(false).clear()
            chartListModel.unitNames.clear()
            chartListModel.colors.clear()
            if(!chartListModel.isSetMax){
                chartListModel.maxs.clear()
                chartListModel.mins.clear()
            }
            val sizes=checksDataList.size
            if(sizes>0){
                for(i in 0 until sizes){
                    if (checksDataList[i] !="-1"){
                        chartListModel.datas.add(chartDataList[i])
                        chartListModel.getTNames(false).add(nameList[i])
                        chartListModel.unitNames.add(unitNameList[i])
                        chartListModel.colors.add(colorsList[i])

                        if(!chartListModel.isSetMax){
                            chartListModel.maxs.add(maxList[i])
                            chartListModel.mins.add(minList[i])
                        }
                    }else if("-1"==checksDataList[i]) {
                        if(adapter.isFull){
                            limitHori--
                        }else{
                            limit--
                        }
                    }
                }
            }
        }

        lineView.setData(chartListModel)


        adapter.setClickListener{ v: CheckBox, i: Int ->
            adapter.initFirst = false
            if (v.isSelected) {
                // Unchecking the last checked button is refused, so the chart keeps at least one
                // series.
                if ((if(adapter.isFull) limitHori else limit) == 1) return@setClickListener

                if(adapter.isFull){
                    limitHori--
                }else{
                    limit--
                }
                adapter.checksList[i] = "-1"
                v.isSelected = false
            } else {
                // Checking is refused once the count reaches maxNum; with maxNum 3 and 2 checked,
                // one more tap is allowed (count 3) and the next is ignored.
                if (chartListModel.maxNum != 0 && chartListModel.maxNum <= if(adapter.isFull) limitHori else limit) return@setClickListener
                if(adapter.isFull){
                    limitHori++
                }else{
                    limit++
                }

                adapter.checksList[i] = dataList[i]
                v.isSelected = true
            }

            adapter.notifyItemChanged(i)
            // Rebuilds the live model from the snapshots in button order, keeping entry j whenever
            // checksList[j] is not "-1".
            chartListModel.datas.clear()
            chartListModel.getTNames(false).clear()
            chartListModel.unitNames.clear()
            chartListModel.colors.clear()
            if(!chartListModel.isSetMax){
                chartListModel.maxs.clear()
                chartListModel.mins.clear()
            }
            val size=chartDataList.size
            if(size>0){
                for(j in 0 until size){
                    if (adapter.checksList[j] !="-1"){
                        chartListModel.datas.add(chartDataList[j])
                        chartListModel.getTNames(false).add(nameList[j])
                        chartListModel.unitNames.add(unitNameList[j])
                        chartListModel.colors.add(colorsList[j])
                        if(!chartListModel.isSetMax){
                            chartListModel.maxs.add(maxList[j])
                            chartListModel.mins.add(minList[j])
                        }
                    }
                }
            }
            // Both flags are cleared only for toggles, so the setData call at the start of this
            // method keeps the model's own settings.
            chartListModel.isNeedAnim = false
            chartListModel.isNeedReset = false
            lineView.setData(chartListModel)
        }
    }






    /**
     * In wrap mode the span count equals the RecyclerView's width in pixels, at least 1, so each
     * span is one pixel wide.
     */
    fun initAdapter(recyclerView: RecyclerView, mContext: Context, numCount: Int,
                    colors: List<Int>, data: List<String>,isWrap:Boolean): LineButtonAdapter {
        dataList.clear()
        dataList.addAll(data)
        val mAdapter = LineButtonAdapter(mContext, dataList,colors)
        val layoutManager:GridLayoutManager=if(!isWrap){
            GridLayoutManager(mContext, numCount)
        }else{
            GridLayoutManager(mContext, recyclerView.width.coerceAtLeast(1))
        }

        if(isWrap){
            layoutManager.spanSizeLookup =
                    object : GridLayoutManager.SpanSizeLookup() {
                        // Span size is the label's text-bound width at textSize dp2px(13), plus
                        // dp2px(32), capped at the span count; for example, in a 1000-span row,
                        // items of 216 spans each fit four per row and the fifth wraps. Before
                        // layout the width is 0, which gives one span, so every item takes a full
                        // row.
                        override fun getSpanSize(position: Int): Int {
                            val textView =  Paint()
                            textView.textSize = ScreenUtils.dp2px(mContext, 13f).toFloat()
                            val rect = Rect()
                            textView.getTextBounds(data[position],0,data[position].length,rect)

                            return (rect.width()+ScreenUtils.dp2px(mContext, 32f)).coerceAtMost(layoutManager.spanCount)
                        }
                    }
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }


    /**
     * Unlike the other overload, this one has no wrap handling; when isHori is true, numCount is
     * not used.
     */
    fun initAdapter(recyclerView: RecyclerView, mContext: Context, numCount: Int,isHori:Boolean,
                    colors: List<Int>, data: List<String>): LineButtonAdapter {
        dataList.clear()
        dataList.addAll(data)
        val mAdapter = LineButtonAdapter(mContext, dataList,colors)
        val linearLayoutManager =  LinearLayoutManager(mContext)
        linearLayoutManager.orientation =
            RecyclerView.HORIZONTAL
        recyclerView.layoutManager = if(isHori) linearLayoutManager else GridLayoutManager(mContext, numCount)
        recyclerView.adapter = mAdapter
        return mAdapter
    }







    /**
     * Needs setChartListModel first; it passes the full copy, updated with every button name, the
     * adapter's current checks, btnWidth and maxNum.
     */
    fun toHoriFragment(){
        if(mContext==null) return
        if(chartListModelCopy==null) return
        chartListModelCopy!!.btnNames.clear()
        chartListModelCopy!!.btnNames.addAll(itemsListP)
        if(lineButtonAdapter != null){
            chartListModelCopy!!.selectedList.clear()
            chartListModelCopy!!.selectedList.addAll(lineButtonAdapter!!.checksList)
        }

        chartListModelCopy!!.btnWidth = btnWidth
        chartListModelCopy!!.maxNum = maxNum
        ChartUtils.toHoriActivity(mContext!!, chartListModelCopy!!, isNormal)
    }


}
