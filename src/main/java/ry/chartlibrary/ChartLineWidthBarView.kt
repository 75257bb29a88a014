/*
 * Draws a scrollable chart: smooth line series over grouped bars on a grid with axes, Y value
 * labels, X category labels and a tooltip box for the selected column. setData stores the model
 * and the bar and trend lists, creates one Path per series, copies style attributes, and then
 * either animates mPercent from 0 to 1 or sets it to 1 and redraws. onDraw first derives the
 * layout values, then draws in a fixed order that the steps depend on. drawYText sets currentMaxY,
 * which the line scaling uses. drawGridLine sets currentXmax and mCanvasWidth, which the tooltip
 * and touch code read. drawContents stores each point's screen position for the tooltip dots.
 * Touch input drags scrollX between 0 and mCanvasWidth-mWidth, flings through FlingRunnable and a
 * Scroller, and turns a tap into selectedIndex.
 */
package ry.chartlibrary

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import java.math.BigDecimal
import kotlin.math.roundToInt
import kotlin.math.sqrt
import ry.chartlibrary.bean.ChartDataBean
import ry.chartlibrary.linehepler.ChartListModel
import ry.chartlibrary.utlis.BigDecimalUtil
import ry.chartlibrary.utlis.ChartUtils

/**
 * Construction needs a non-null context, because dip2px dereferences its resources with !! and
 * throws otherwise.
 */
class ChartLineWidthBarView(context: Context?,attrs: AttributeSet?):View(context,attrs) {
    /**
     * Content width and height with padding removed, set in onSizeChanged; all layout math in
     * onDraw starts from these.
     */
    private var mWidth = 0
    private var mHeight= 0
    private val mXyLineColor = Color.parseColor("#000000")
    private val mGridLineColor = Color.RED
    private var mLineWidth= 1.0f
    /**
     * Full width of the scrollable content, computed in drawGridLine; the scroll range is 0 to
     * mCanvasWidth-mWidth.
     */
    private var mCanvasWidth = 0f
    private  var textHeight = 0f
    private val path = Path()
    private val explainPath = Path()
    private var roundRectTextColor = Color.parseColor("#000000")
    private val explainRect = RectF()
    private var triangleLength = 10.0f
    /**
     * Both segment counts are overwritten from the model (yNum and xSegment) in setData.
     */
    private var ySegment = 4
    private var xSegment = 6
    private val pathList = ArrayList<Path>()
    private val pointList = ArrayList<PointF>()
    private lateinit var mPaint_xy: Paint
    private lateinit var mPaint_text: TextPaint
    private lateinit var mPaint_grid_line: Paint
    private val pathMeasure = PathMeasure()
    /**
     * Animation progress from 0 to 1; it scales bar heights and the drawn length of each line, and
     * the tooltip is drawn only when it is exactly 1.
     */
    private var mPercent = 0f
    private val mDst = Path()
    /**
     * 1-based index of the selected column; column k sits at lineStartX+itemWidth*k.
     */
    private  var selectedIndex = 1
    /**
     * Set to -1 after a second tap on the same column, so that the following tap on it shows the
     * tooltip again.
     */
    private  var lastSelectedIndex = 1
    private var isShowExplainWindow = true
    /**
     * Top value of the Y axis (disValue*ySegment+min), written at the end of drawYText and read by
     * onDraw and drawContents.
     */
    private var currentMaxY : BigDecimal = BigDecimal(1)
    private lateinit var mPaint_explain : Paint
    private lateinit var mPaint_circle : Paint
    private lateinit var mPaint_line : Paint
    private lateinit var mPaint_bar : Paint
    private lateinit var mPaint_shadow : Paint
    private lateinit var chartListModel : ChartListModel
    private var barWidth  = 10.0f
    /**
     * Expected to hold exactly three groups; drawBarContents draws nothing for any other size.
     */
    private val barListData = ArrayList<ChartDataBean>()
    /**
     * Ordered as totalData, then the bar entries, then the trend entries; tooltip rows and
     * allListColors are indexed in this order.
     */
    private val allListData = ArrayList<ChartDataBean>()
    /**
     * Tooltip swatch and text colors, indexed by the row's position in allListData.
     */
    private val allListColors = listOf(Color.parseColor("#e7eeff"), Color.parseColor("#a2bdfc"), Color.parseColor("#667ffb"), Color.parseColor("#3ac97c"), Color.parseColor("#faa22b"))
    private val barRect = RectF()
    /**
     * Replaces the first element of barListData on every draw of the bars.
     */
    private var totalData : ChartDataBean? = null
    private var baseMargin=0f
    private var mAnimator: ValueAnimator
    private var mFling:FlingRunnable?=null
    private val mScroller:Scroller
    private var minVelocity = 0
    private var maxVelocity = 0

    private var mTouchSlop = 0

    init {
        // Software rendering lets the shadow layer set on the tooltip path show up.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        mLineWidth = dip2px(context,0.7f).toFloat()
        mAnimator= ValueAnimator()
        mScroller=Scroller(context)
        mFling = FlingRunnable()
        val configuration = ViewConfiguration.get(context)
        minVelocity= configuration.scaledMinimumFlingVelocity
        maxVelocity= configuration.scaledMaximumFlingVelocity
        mTouchSlop = configuration.scaledTouchSlop
        baseMargin =  dip2px(context,12f).toFloat()
        triangleLength = dip2px(context,5f).toFloat()
        barWidth = dip2px(context,10f).toFloat()
        initPaint()
    }
    /**
     * The colors set here are defaults; buildAttribute replaces them with the model's colors on
     * each setData.
     */
    private fun initPaint(){
        mPaint_xy= Paint()
        mPaint_xy.isDither=true
        mPaint_xy.strokeWidth=mLineWidth
        mPaint_xy.color=mXyLineColor
        mPaint_xy.style=Paint.Style.FILL
        mPaint_grid_line=Paint()
        mPaint_grid_line.isDither=true
        mPaint_grid_line.strokeWidth=mLineWidth
        mPaint_grid_line.color=mGridLineColor
        mPaint_grid_line.style=Paint.Style.FILL
        mPaint_text= TextPaint()
        mPaint_text.isAntiAlias = true
        // Center alignment serves the axis labels; drawExplainWindow switches to LEFT and restores
        // CENTER when it finishes.
        mPaint_text.textAlign=Paint.Align.CENTER
        mPaint_text.color=mXyLineColor
        mPaint_text.textSize=dip2px(context,12f).toFloat()

        mPaint_line= Paint()
        mPaint_line.isDither=true
        mPaint_line.strokeWidth= dip2px(context,2.5f).toFloat()
        mPaint_line.isAntiAlias=true
        mPaint_line.style=Paint.Style.STROKE
        mPaint_line.strokeCap=Paint.Cap.ROUND

        mPaint_bar= Paint()
        mPaint_bar.isDither=true
        mPaint_bar.strokeWidth= barWidth
        mPaint_bar.isAntiAlias=true

        mPaint_shadow = Paint()
        mPaint_shadow.isAntiAlias = true
        mPaint_explain= Paint()
        mPaint_explain.style=Paint.Style.FILL

        mPaint_circle= Paint()
        mPaint_circle.isAntiAlias =true
        mPaint_circle.isDither=true
        mPaint_circle.style=Paint.Style.FILL
        mPaint_circle.color=Color.WHITE

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth=w-paddingLeft-paddingRight
        mHeight=h-paddingTop-paddingBottom
    }
    private var lineStartX = 0f
    private var lineStartY = 0f
    private var realHeight = 0f
    /**
     * Axes and Y labels are drawn before the clip, offset by scrollX so they stay fixed on screen.
     * Everything after the clip scrolls with the content.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until setData has supplied a model with at least one series.
        if(!::chartListModel.isInitialized||chartListModel.datas==null||chartListModel.datas.size==0)return
        // Leaves room for the widest Y label (top value plus unit). It reads currentMaxY from the
        // previous frame, because drawYText recomputes it later in this draw.
        lineStartX= if(chartListModel.isShowTtext)baseMargin+mPaint_text.measureText(currentMaxY.toString())+mPaint_text.measureText(chartListModel.yUnit?:"") else baseMargin
        lineStartY = baseMargin +  dip2px(context,12f)
        textHeight=mPaint_text.descent()-mPaint_text.ascent()
        // Splits the plot height into ySegment bands; for example at density 3 with mHeight 600,
        // textHeight 48 and a 2px line: (600-72-48-2-36)/4 = 110.5px per band.
        itemHeight= ((mHeight-baseMargin*2-textHeight-mLineWidth- dip2px(context,12f)).toFloat())/ySegment
        // Width of one column; xSegment columns fill the visible plot width, and longer series
        // extend past it and are reached by scrolling.
        itemWidth= ((mWidth-lineStartX-baseMargin- dip2px(context,5f))).toFloat()/xSegment
        //定义Path路径的真实高度
        realHeight = mHeight-lineStartY-textHeight-baseMargin
        canvas.save()
        drawXyandTriangle(canvas)
        drawYText(canvas)
        // The clip rectangle is shifted by scrollX because canvas coordinates follow the scroll;
        // this keeps scrolled content from drawing over the Y axis and labels.
        canvas.clipRect(lineStartX+mLineWidth+scrollX,0f,(mWidth-baseMargin-dip2px(context,5f)).toFloat()+scrollX,mHeight.toFloat())
        //对x坐标进行等分并且绘制文字
        drawGridLine(canvas)
        drawBarContents(canvas)
        //绘制折线
        drawContents(canvas)
        //第一次启动动画不显示解释框
        if(mPercent==1f){
            //绘制解释框
            drawExplainWindow(canvas)
            // Clearing the flag limits the forced last-column selection and the scroll to the end
            // to a single frame.
            isShowLastOne = false
        }
        canvas.restore()
    }



    /**
     * On the first call the first entry from setData's barData is replaced by totalData, so the
     * groups drawn are totalData and the second and third bar entries.
     */
    private fun drawBarContents(canvas: Canvas) {
        if(barListData.size!=3)return
        barListData.removeAt(0)
        barListData.add(0,totalData!!)
        // The scale is the largest maxValue of the three groups; it falls back to 1 only when
        // every maxValue is zero, so the division below never divides by zero.
        var maxHeight= if(barListData[0].maxValue.signum()==0)BigDecimal.valueOf(1L) else barListData[0].maxValue
        for (chartDataBean in barListData) {
            if(maxHeight<chartDataBean.maxValue){
                maxHeight= chartDataBean.maxValue
            }
        }
        val barColors = listOf(Color.parseColor("#a2bdfc"), Color.parseColor("#667ffb"),  Color.parseColor("#3ac97c"))
        for (i in barListData.indices) {
            val chartList =  barListData[i].listInfo
            mPaint_bar.color = barColors[i]
            for (j in chartList.indices) {
                // Groups 0 and 1 share the rectangle just left of the column line, so group 1
                // paints over group 0; group 2 sits just right of the line.
                val left = lineStartX + itemWidth * (j+1)
                if(i==0||i==1){
                    barRect.left = left - barWidth
                    barRect.right = left
                }else{
                    barRect.left = left
                    barRect.right = left + barWidth
                }
                //无论数据正负都绘制到x轴
                barRect.top = lineStartY+ realHeight -chartList[j].value.divide(maxHeight, 2, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal(realHeight.toString())).toFloat() *mPercent
                barRect.bottom = lineStartY+ realHeight
                canvas.drawRect(barRect,mPaint_bar)
            }
        }
    }

    /**
     * Every listInfo in allListData must have at least selectedIndex entries, since each row reads
     * index selectedIndex-1.
     */
    private fun drawExplainWindow(canvas: Canvas) {
        if(!isShowExplainWindow)return
        // With isShowLastOne set, the last column of the longest series is selected and also
        // remembered as the last selection.
        if(isShowLastOne){selectedIndex = chartListModel.datas[currentXmax].size; lastSelectedIndex = selectedIndex}
        // Bold 14dp text is used only inside the box; the end of this method restores the shared
        // paint state.
        mPaint_text.textSize =  dip2px(context,14f).toFloat()
        mPaint_text.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

        var maxTextWidth = 0f
        for (i in allListData.indices){
            if(maxTextWidth<mPaint_text.measureText(allListData[i].name+":"+allListData[i].listInfo[selectedIndex - 1].valueStr+allListData[i].unitName)){
                maxTextWidth = mPaint_text.measureText(allListData[i].name+":"+allListData[i].listInfo[selectedIndex - 1].valueStr+allListData[i].unitName)
            }

        }
        // Adds 35dp to the widest row, which leaves room for the swatch and the margins.
        maxTextWidth += dip2px(context,35f)
        val explainHeight = dip2px(context,125f)
        isOnlyOne = false
        //绘制选择的线
        mPaint_xy.color = chartListModel.selectLineColor
        canvas.drawLine(lineStartX+ itemWidth *selectedIndex,lineStartY,lineStartX+ itemWidth *selectedIndex,lineStartY+ realHeight,mPaint_xy)
        //绘制圆点
        chartListModel.datas.forEachIndexed { index, bean ->
            if(chartListModel.datas[index].size<selectedIndex)return@forEachIndexed
            mPaint_circle.color = chartListModel.colors[index]
            canvas.drawCircle(chartListModel.datas[index][selectedIndex -1].xy.x, chartListModel.datas[index][selectedIndex -1].xy.y, dip2px(context,4f).toFloat(), mPaint_circle)
            mPaint_circle.color = Color.WHITE
            canvas.drawCircle(chartListModel.datas[index][selectedIndex -1].xy.x, chartListModel.datas[index][selectedIndex -1].xy.y, dip2px(context,2f).toFloat(), mPaint_circle)
        }
        // Shifts the box so it does not run off either end. Near the first columns most of the box
        // is to the right, near the last columns most is to the left. When branches are checked in
        // order, so with two columns index 2 takes the second branch. Example: maxTextWidth 300 at
        // column 1 spans from x-50 to x+250.
        when(selectedIndex){
            1->{
                explainRect.set(lineStartX+ itemWidth *selectedIndex-maxTextWidth/6,(lineStartY-dip2px(context,12f)),(lineStartX+ itemWidth *selectedIndex+maxTextWidth*5/6),(lineStartY+explainHeight))
            }
            2->{
                explainRect.set(lineStartX+ itemWidth *selectedIndex-maxTextWidth/4,(lineStartY-dip2px(context,12f)),(lineStartX+ itemWidth *selectedIndex+maxTextWidth*3/4),(lineStartY+explainHeight))
            }
            chartListModel.datas[currentXmax].size-1->{
                explainRect.set(lineStartX+ itemWidth *selectedIndex-3*maxTextWidth/4,(lineStartY-dip2px(context,12f)),(lineStartX+ itemWidth *selectedIndex+maxTextWidth/4),(lineStartY+explainHeight))
            }
            chartListModel.datas[currentXmax].size->{
                explainRect.set(lineStartX+ itemWidth *selectedIndex-5*maxTextWidth/6,(lineStartY-dip2px(context,12f)),(lineStartX+ itemWidth *selectedIndex+maxTextWidth/6),(lineStartY+explainHeight))
            }
            else->{
                explainRect.set(lineStartX+ itemWidth *selectedIndex-maxTextWidth/2,(lineStartY-dip2px(context,12f)),(lineStartX+ itemWidth *selectedIndex+maxTextWidth/2),(lineStartY+explainHeight))
            }
        }
        explainPath.reset()
        // Rounded box plus an equilateral pointer below it, traced left, down to the apex, and
        // back up. A 15px side gives a height of about 13px.
        explainPath.addRoundRect(explainRect,10f,10f,Path.Direction.CCW)
        explainPath.moveTo(lineStartX+ itemWidth *selectedIndex,(lineStartY+explainHeight))
        explainPath.rLineTo(-triangleLength/2,0f)
        explainPath.rLineTo(triangleLength/2,(sqrt(3.0)*triangleLength/2).toFloat())
        explainPath.rLineTo(triangleLength/2,(-sqrt(3.0)*triangleLength/2).toFloat())
        explainPath.close()
        // 10px blur with 20% black and no offset.
        mPaint_explain.setShadowLayer(10f,0f,0f, 0x33000000)
        canvas.drawPath(explainPath,mPaint_explain)
        //绘制解释框中的内容
        mPaint_text.textAlign = Paint.Align.LEFT
        mPaint_text.color = Color.WHITE
        // Header text comes from the longest series at the selected column.
        val textStr = allListData[currentXmax].listInfo[selectedIndex-1].textStr
        canvas.drawText(textStr, explainRect.left+ dip2px(context,10f),(lineStartY+ dip2px(context,10f)),mPaint_text)
        // One row per allListData entry, 20dp apart. The check below uses the same series for
        // every row, so either all rows are drawn or none.
        allListData.indices.forEach { index->
            if(allListData[currentXmax].listInfo.size<selectedIndex)return@forEach
            mPaint_text.color = allListColors[index]
            mPaint_bar.color = allListColors[index]
            // Row 0 gets a two-tone swatch: the left half in the second palette color and the
            // right half in #667ffb.
            if(index==0){
                mPaint_bar.color = allListColors[index+1]
            }
            barRect.left=explainRect.left+dip2px(context,10f)
            barRect.right=explainRect.left+dip2px(context,20f);
            barRect.bottom=((lineStartY+ dip2px(context,20f)*index+ dip2px(context,32f)))
            barRect.top=((lineStartY+ dip2px(context,20f)*index+ dip2px(context,22f)))
            canvas.drawRect(barRect,mPaint_bar)
            if(index==0){
                mPaint_bar.color = Color.parseColor("#667ffb")
                barRect.left=explainRect.left+dip2px(context,15f)
                barRect.right=explainRect.left+dip2px(context,20f);
                canvas.drawRect(barRect,mPaint_bar)
            }
            val text = allListData[index].name+":"+allListData[index].listInfo[selectedIndex-1].valueStr+allListData[index].unitName
            canvas.drawText(text, explainRect.left+ dip2px(context,25f),(lineStartY+ dip2px(context,20f)*index+ dip2px(context,31f)),mPaint_text)

        }
        // Restores the text and axis paints that drawYText and drawGridLine expect on the next
        // frame.
        mPaint_text.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        mPaint_text.color = chartListModel.YTextColor
        mPaint_text.textAlign = Paint.Align.CENTER
        mPaint_xy.color = chartListModel.xyLineColor
        mPaint_text.textSize =  dip2px(context,12f).toFloat()
    }
    private var isScroll = false
    /**
     * Each frame of the animator stores its value in mPercent and requests a redraw from any
     * thread via postInvalidate.
     */
    private fun startAnim(start:Float,end:Float,animTime:Int) {
        mAnimator = ValueAnimator.ofFloat(start,end)
        mAnimator.duration = animTime.toLong()
        mAnimator.addUpdateListener { animation ->
            mPercent = animation.animatedValue as Float
            postInvalidate()
        }
        mAnimator.start()
    }
    private var itemWidth  = 0f
    private var itemHeight  = 0f
    private var isOnlyOne = false
    /**
     * Index of the series with the most points, picked in drawGridLine; it drives the X labels,
     * the tooltip header and the tap range.
     */
    private var currentXmax = 0

    /**
     * For each series, maps values to screen points, stores them back into the data as xy, builds
     * a smooth path, and draws only its first mPercent of length.
     */
    private fun drawContents(canvas: Canvas) {
        if(pathList.size==0)return
        mPaint_shadow.alpha = 80
        //设置画笔的发亮程度
        mPaint_shadow.xfermode = PorterDuffXfermode(PorterDuff.Mode.LIGHTEN)
        mPaint_shadow.reset()
        pathList.forEachIndexed { index, path ->
            mPaint_line.color = chartListModel.colors[index]
            pointList.clear()
            var  data=  chartListModel.datas[index]
            //设置X Y坐标点
            data.forEachIndexed { j, d ->
                val x = lineStartX+ itemWidth *(j+1)
                // Maps a value into the plot height, measured up from the axis. With min 0,
                // currentMaxY 200 and value 50 the ratio is 0.25, so with realHeight 400 the point
                // lands at lineStartY+300.
                val y = lineStartY+realHeight-(d.value-chartListModel.min).divide(currentMaxY-chartListModel.min,2,BigDecimal.ROUND_HALF_UP).multiply(BigDecimal(realHeight.toString())).toFloat()
                val element = PointF(x, y)
                pointList.add(element)
                //存储坐标点
                data[j].xy = PointF(x,y)
            }
            path.reset()
            path.moveTo(pointList[0].x,pointList[0].y)
            // A single point gets a 2dp horizontal stub so something is visible; two points get a
            // straight segment.
            when(pointList.size){
                1->{
                    path.lineTo(pointList[0].x+ dip2px(context,2f),pointList[0].y)
                }
                2->{
                    path.lineTo(pointList[1].x,pointList[1].y)
                }
                else->{
                    pointList.forEachIndexed { p, pointF ->
                        if(p!=pointList.size-1){
                            val firstX = (pointF.x+pointList[p+1].x)/2
                            // Both control points sit at the middle x, one at each end's y. The
                            // tangent is flat at every data point, and the curve never overshoots
                            // in y between two points. For example, (100,300) to (200,200) uses
                            // controls (150,300) and (150,200).
                            path.cubicTo(firstX,pointF.y,firstX,pointList[p+1].y,pointList[p+1].x,pointList[p+1].y)
                        }
                    }
                }
            }
            // Measures the single contour, then copies out the part from 0 to length*mPercent; at
            // 0.5, half of the curve is drawn.
            pathMeasure.setPath(path,false)
            val length = pathMeasure.length
            mDst.reset()
            val end = length * mPercent
            pathMeasure.getSegment(0f,end,mDst,true)
            canvas.drawPath(mDst,mPaint_line)

        }
        if(isShowLastOne){
            // Scrolls to the end of the content using the mCanvasWidth that drawGridLine set this
            // frame; scrollTo triggers another redraw at the new offset.
            scrollTo((mCanvasWidth-mWidth).toInt(),0)
        }
    }
    /**
     * Value span of one Y band.
     */
    private var disValue = BigDecimal(0)
    private var isShowLastOne = false
    /**
     * Labels are drawn for bands 1 to ySegment only, so the minimum value at the axis has no
     * label.
     */
    private fun drawYText(canvas: Canvas) {
        //已经获取的maxY
        var max = chartListModel.max?:BigDecimal(1)
        // Raising max to at least ySegment keeps each band at least one unit wide when min is not
        // above zero.
        max = if(max<BigDecimal(ySegment))BigDecimal(ySegment)else max
        val min = chartListModel.min?:BigDecimal(1)
        //每一段的Y轴的值
        disValue = (max-min).divide(BigDecimal(ySegment),chartListModel.scale,BigDecimal.ROUND_UP)
        var text = "100"
        if(chartListModel.isShowTtext){
            for (j in 0 until ySegment+1){
                if(j>0){
                    // Baseline of label j: starts near the axis, with a 3/4-text-height offset
                    // that roughly centers the text on its grid line, then moves up j bands.
                    val dis = mHeight-baseMargin-textHeight*3/4- itemHeight *j
                    val yValue = disValue*BigDecimal(j)+chartListModel.min
                    text = yValue.toString()
                    if(yValue>=BigDecimal(1000)){
                        text  = BigDecimalUtil.formaNumber(yValue,"K")
                    }
                    text += chartListModel.yUnit
                    //x轴开始绘制的顶部坐标
                    val xStartPoint = baseMargin + (mPaint_text.measureText(currentMaxY.toString())+mPaint_text.measureText(chartListModel.yUnit?:""))/2+scrollX
                    canvas.drawText(text,xStartPoint,dis,mPaint_text)
                }
            }

        }
        // Computed even when labels are hidden, because lineStartX and the line scaling depend on
        // it.
        currentMaxY=disValue*BigDecimal(ySegment)+chartListModel.min
    }

    private var currentXsegment = 0
    /**
     * Horizontal grid lines mark the top of each band, and the axis itself is the bottom. Each
     * gets an 8dp tick in the axis paint at the Y axis.
     */
    private fun drawGridLine(canvas: Canvas) {
        for (i in 0 until ySegment){
            val startY = lineStartY+ itemHeight *i
            canvas.drawLine(lineStartX+scrollX,startY,lineStartX+mWidth-baseMargin*2-dip2px(context,5f)+scrollX,startY,mPaint_grid_line)
            canvas.drawLine(lineStartX+scrollX,startY,lineStartX+dip2px(context,8f)+scrollX,startY,mPaint_xy)
        }
        //获取当前选择的xSegment
        currentXsegment = 0
        currentXmax = 0
        chartListModel.datas.forEachIndexed { index, arrayList ->
            if(chartListModel.datas[index].size>currentXsegment){
                currentXsegment = chartListModel.datas[index].size
                currentXmax = index
            }
        }
        // Short data still fills the view. For example, xSegment 6 with 4 points becomes 5, so six
        // vertical lines are drawn. With 10 points the loop draws 11 lines, one past the last
        // point.
        if(currentXsegment<xSegment)currentXsegment = xSegment - 1
        //对x坐标进行等分并且绘制文字
        for (i in 0..currentXsegment){
            val startX = lineStartX+ itemWidth *(i+1)
            canvas.drawLine(startX,lineStartY,startX,mHeight-baseMargin-textHeight,mPaint_grid_line)
            // Only columns that exist in the longest series get a label; the selected one uses
            // selectTextColor while the tooltip is shown.
            if(chartListModel.datas[currentXmax].size>i){
                val textColor = if(selectedIndex==i+1&&isShowExplainWindow)chartListModel.selectTextColor else chartListModel.YTextColor
                mPaint_text.color =textColor
                canvas.drawText(chartListModel.datas[currentXmax][i].text,lineStartX+ itemWidth *(i+1),mHeight-baseMargin*1+textHeight/2,mPaint_text)
            }
        }
        mPaint_text.color = chartListModel.YTextColor
        // Right edge of the last vertical line plus margin; touch and fling code clamp scrollX
        // with it.
        mCanvasWidth = (lineStartX+ itemWidth *(currentXsegment+1) + baseMargin + dip2px(context,5.5f))

    }

    /**
     * Returns without changing anything when there are more series than colors. Otherwise the
     * order below matters: buildAttribute and reSet run before the new model is stored, and the
     * animation or invalidate comes last.
     */
    fun setData(chartListModel: ChartListModel, barData : List<ChartDataBean>, totalData: ChartDataBean, trendList : List<ChartDataBean>) {
        if(chartListModel.datas.size>chartListModel.colors.size){
            Log.e("ChartLineView","折线条数必须小于等于颜色数目")
            return
        }
        this.barListData.clear()
        this.barListData.addAll(barData)
        this.totalData = totalData
        this.allListData.clear()
        this.allListData.add(totalData)
        this.allListData.addAll(barData)
        this.allListData.addAll(trendList)
        pathList.clear()
        // One reusable Path per series; drawContents indexes pathList and datas in step.
        for (i in chartListModel.datas.indices) pathList.add(Path())
        buildAttribute(chartListModel)
        if(chartListModel.isNeedReset)reSet()
        xSegment = chartListModel.xSegment
        this.chartListModel = chartListModel
        if(chartListModel.isNeedAnim){
            startAnim(0f,1f,1000)
        }else{
            mPercent = 1f
            invalidate()
        }
    }

    /**
     * Does nothing before setData has stored a model.
     */
    fun toHoriFragment() {

        if(::chartListModel.isInitialized){
            ChartUtils.toHoriWidthBarFragment(chartListModel,allListData,barListData)
        }
    }
    /**
     * Back to column 1 with the tooltip visible and the scroll at the origin.
     */
    private fun reSet() {
        selectedIndex = 1
        lastSelectedIndex = 1
        isShowExplainWindow = true
        currentXsegment = 0
        currentXmax = 0
        scrollTo(0,0)
    }
    private var isSetViewPager = false

    /**
     * Copies styling and flags from the model; ySegment comes from yNum here, before the next draw
     * uses it.
     */
    private fun buildAttribute(chartListModel: ChartListModel) {
        ySegment =  chartListModel.yNum
        mPaint_text.color = chartListModel.YTextColor
        mPaint_explain.color = chartListModel.roundRectColor
        mPaint_xy.color = chartListModel.xyLineColor
        mPaint_grid_line.color = chartListModel.gridLineColor
        roundRectTextColor = chartListModel.roundTitleColor
        isSetViewPager = chartListModel.isSetViewPagers
        isShowLastOne = chartListModel.isShowLast
    }
    /**
     * The X axis runs along the bottom of the plot and the Y axis at lineStartX, both offset by
     * scrollX so they stay put on screen; the initial startX and endX values are replaced below.
     */
    private fun drawXyandTriangle(canvas: Canvas) {
        var startX = 0f
        var startY = mHeight-baseMargin-textHeight
        var endX = mWidth-baseMargin
        val triangleX = mWidth-baseMargin-dip2px(context,5f)+scrollX
        val triangleStartY = baseMargin+dip2px(context,5f)
        val yTriangleTopPoint = baseMargin

        startX=lineStartX+scrollX
        endX+=scrollX
        canvas.drawLine(startX,startY,endX,startY,mPaint_xy)
        canvas.drawLine(lineStartX+scrollX,yTriangleTopPoint,lineStartX+scrollX,startY,mPaint_xy)
        path.reset()
        path.close()

        // Right arrowhead: the tip is at the axis end, with its base 6dp tall placed 5dp further
        // left.
        path.moveTo(endX,startY)
        path.lineTo(triangleX,startY-dip2px(context,3f))
        path.lineTo(triangleX,startY+dip2px(context,3f))
        canvas.drawPath(path,mPaint_xy)
        // The path is not reset, so this draw fills the first arrowhead again along with the top
        // one.
        path.moveTo(lineStartX+scrollX,yTriangleTopPoint)
        path.lineTo(lineStartX+dip2px(context,3f)+scrollX,triangleStartY)
        path.lineTo(lineStartX-dip2px(context,3f)+scrollX,triangleStartY)
        canvas.drawPath(path,mPaint_xy)

    }
    /**滑动部分**/
    private var lastX = 0f
    private var lastY = 0f
    private var velocityTracker:VelocityTracker?= null //用来获取滑动的速率
    private var viewGroup:ViewParent? = null
    /**
     * When the content is narrower than the visible plot, every event is consumed with nothing
     * done, so taps do not select either.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if(mCanvasWidth<mWidth-lineStartX-baseMargin)return true
        initVelocityTracker()
        when(event.action){
            MotionEvent.ACTION_DOWN->{
                velocityTracker?.addMovement(event)
                lastX = event.x
                lastY = event.y
                mFling?.stop()
                // Returning false on a down outside the plot's horizontal span means the rest of
                // that gesture is not delivered here.
                if(lastX<=lineStartX||lastX>=mWidth-baseMargin-dip2px(context,5f))return false
                // Walks up to the enclosing ViewPager and stops the direct parent from
                // intercepting, so a horizontal drag stays with the chart.
                if(isSetViewPager){
                    viewGroup = parent
                    while (viewGroup !is ViewPager){
                        viewGroup = viewGroup?.parent
                    }
                    parent?.requestDisallowInterceptTouchEvent(true)
                }

            }
            MotionEvent.ACTION_MOVE->{
                velocityTracker?.addMovement(event)
                val dx = event.x-lastX
                val dy = event.y-lastY
                //这个dy必须得加,要不然可能会上下翻动
                if(Math.abs(dx) >mTouchSlop&&Math.abs(dx)>Math.abs(dy)){
                    // Marks the gesture as a drag so ACTION_UP does not treat it as a tap.
                    isScroll = true
                    //这里请求禁止父类的Touch事件
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                // The target scrollX is clamped to the content; e.g. scrollX 10 with the finger
                // moving right by 25 would give -15, so it snaps to 0.
                val scrollDestance = scrollX-dx
                if(dx>0){
                    if(scrollDestance<=0){
                        scrollTo(0,0)
                    }else{
                        scrollBy((-dx).toInt(),0)
                    }
                }else if(dx<0){
                    if(scrollDestance>=mCanvasWidth-mWidth){
                        scrollTo((mCanvasWidth-mWidth).toInt(),0)
                    }else{
                        scrollBy((-dx).toInt(),0)
                    }
                }
                // Only lastX is advanced, so dy is always measured from the down position.
                lastX = event.x
            }
            MotionEvent.ACTION_UP->{
                if(isSetViewPager){
                    if(viewGroup!=null){
                        parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }
                velocityTracker?.addMovement(event)
                // Velocity in pixels per second; only speeds above the system minimum fling.
                velocityTracker?.computeCurrentVelocity(1000)
                velocityTracker?.xVelocity?.toInt()?.let { xVelocity->
                    if(Math.abs(xVelocity)>minVelocity){
                        val initX = scrollX
                        val maxX = (mCanvasWidth-mWidth).toInt()
                        if(maxX>0){
                            // FlingRunnable clamps to 0 and maxX itself while it runs.
                            mFling?.start(initX,xVelocity,initX, maxX)
                        }
                    }
                }
                releaseVelocityTracker()
                if(!isScroll){
                    // Rounds the tap to the nearest column line; e.g. lastX 260, lineStartX 100,
                    // scrollX 0, itemWidth 50 gives 3.2, so column 3 is selected.
                    selectedIndex = ((lastX-lineStartX+scrollX)/ itemWidth).roundToInt()
                    if(selectedIndex==0)selectedIndex=1
                    //限制大于x轴的点选范围
                    if(selectedIndex>=chartListModel.datas[currentXmax].size+1){
                        selectedIndex = chartListModel.datas[currentXmax].size
                    }
                    // Tapping the same column twice hides the tooltip and stores -1, so a third
                    // tap shows it again. For example, taps on 3, 3, 3 give shown, hidden, shown.
                    isShowExplainWindow = selectedIndex != lastSelectedIndex
                    lastSelectedIndex = if(isShowExplainWindow) selectedIndex else -1
                    invalidate()
                }
                isScroll = false
            }
        }
        // Every event after an accepted down is consumed.
        return true
    }

    /**
     * 释放资源
     */
    private fun releaseVelocityTracker() {
        // Recycles the tracker and drops the reference; initVelocityTracker obtains a fresh one on
        // the next event.
        if(velocityTracker!=null){
            velocityTracker?.recycle()
            velocityTracker?.clear()
            velocityTracker = null
        }
    }

    /**
     * 初始化Velocitytracker
     */
    private fun initVelocityTracker() {
        if(velocityTracker==null){
            velocityTracker =VelocityTracker.obtain()
        }
    }
    /**
     * Each run steps the Scroller and applies the change since the last position to scrollX with
     * its sign flipped. A rightward fling raises currX, which must lower scrollX. Reposting stops
     * when a bound is reached or the Scroller finishes.
     */
    inner class FlingRunnable : Runnable {
        private var mInitX = 0
        private var mVelocityX = 0
        private var mMinX = 0
        private var mMaxX = 0
        internal fun start (initX:Int, velocityX:Int,minX:Int,maxX:Int){
            mInitX = initX
            mVelocityX = velocityX
            mMinX = minX
            mMaxX = maxX
            if(!mScroller.isFinished){
                mScroller.abortAnimation()
            }
            // Bounds of plus and minus maxX around the start leave the Scroller room to travel
            // either way; the real limits are applied in run.
            mScroller.fling(initX,0,velocityX,0,initX-maxX,initX+maxX,0,0)
            post(this)
        }
        override fun run() {
            if(mScroller.computeScrollOffset()){
                val newX = mScroller.currX
                val diffX : Int =  mInitX-newX
                var needStop = false
                if(diffX!=0){
                    var dx = diffX
                    // Clamps the step to the content so scrollX ends exactly at 0 or
                    // mCanvasWidth-mWidth, and no further frames are posted.
                    if(scrollX+diffX>=mCanvasWidth-mWidth){
                        needStop = true
                        dx = (mCanvasWidth-mWidth-scrollX).toInt()
                    }
                    if(scrollX+diffX<=0){
                        needStop = true
                        dx = -scrollX
                    }
                    //这里初步设想的是，如果滑动的动画结束了，就别再滑动了
                    if(!mScroller.isFinished){
                        scrollBy(dx,0)
                    }
                    // Tracks the Scroller position already applied, so the next frame adds only
                    // the new change.
                    mInitX = newX
                }
                if(!needStop){
                    post(this)
                }
            }
        }
        /**
         * 停止滚动
         */
        internal fun stop(){
            // After the abort, computeScrollOffset returns false and the posted runnable stops
            // reposting itself.
            if(!mScroller.isFinished){
                mScroller.abortAnimation()
            }
        }
    }
    /**
     * dp转px
     */
    private fun dip2px(context: Context?, dpValue: Float): Int {
        // Adds 0.5 before truncating, which rounds to the nearest pixel; at density 3, 12dp
        // becomes 36 and 0.7dp becomes 2.
        val scale: Float = context?.resources!!.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
