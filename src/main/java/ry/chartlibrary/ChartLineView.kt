/*
 * Draws a multi-series line chart on top of BaseCommonView, which supplies the layout values
 * (lineStartX, itemWidth, realHeight and others), the text, axis and grid paints, the scroll
 * offset and the animation progress mPercent. setData applies the model through buildAttribute,
 * creates one Path per series, clears cached points and either animates mPercent or sets it to 1
 * and redraws. drawContents turns each series' values into screen points once, caching them in
 * pointMap and in each item's xy. It then strokes a smoothed curve up to mPercent of its length,
 * with an optional filled area under it. drawGridLine recomputes currentXmax, currentXsegment and
 * mCanvasWidth, and drawExplainWindow and lineClick read currentXmax, so they see the value from
 * the latest grid pass. lineClick only updates the selection state that the floating window and
 * the x labels read.
 */
package ry.chartlibrary

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import java.math.BigDecimal
import ry.chartlibrary.linehepler.ChartListModel
import ry.chartlibrary.utlis.ChartUtils

/**
 * 生成折线的view
 *
 */

class ChartLineView(context: Context, attrs: AttributeSet) : BaseCommonView(context, attrs) {
    /**
     * Index of the series with the most points, as found in drawGridLine; its items supply the x
     * labels, the time text in the floating window and the bounds for lineClick.
     */
    private var currentXmax = 0
    /**
     * Index of the last vertical grid line drawn, so drawGridLine draws currentXsegment + 1 lines;
     * it also sets how wide mCanvasWidth is.
     */
    private var currentXsegment: Int = 0

    private lateinit var mPaint_line: Paint
    private lateinit var mPaint_shadow: Paint
    private lateinit var mPaint_explain: Paint
    private val explainPath = Path()
    private val explainRect = RectF()
    /**
     * Side length of the equilateral arrow under the floating window; initChild replaces the 10px
     * default with 5dp in pixels.
     */
    private var triangleLength: Float = 10f

    /**
     * 填充圆
     */
    private lateinit var mPaint_circle: Paint

    /**
     * One Path per series, in the same order as datas and colors; setData creates them, and
     * drawContents resets and rebuilds each one on every draw from the cached points.
     */
    private var pathList = ArrayList<Path>()
    /**
     * 每条线上的点  key值表示哪条线
     */
    private var pointMap = HashMap<Int, ArrayList<PointF>>()


    /**
     * path 相关
     */
    private var pathMeasure = PathMeasure()

    /**
     * Path 被截取的部分
     */
    private var mDst = Path()
    /**
     * Second copy of the same trimmed segment as mDst: mDst is closed down to the baseline to make
     * the fill, while anotherDst stays open so the stroke follows only the curve.
     */
    private var anotherDst = Path()

    /**
     * 选择的位置,需要默认一个值
     */
    private var selectedIndex = 1
    /**
     * 上次选择的位置
     */
    private var lastSelectedIndex = 1
    /**
     * 是否显示他浮动窗口
     */
    private var isShowExplainWindow = true


    /**
     * Converts the base line width and the arrow size from dp to pixels for the current screen
     * density.
     */
    override fun initChild() {
        chartLineContant.mLineWidth=dip2px(context, 0.7f).toFloat()
        triangleLength = dip2px(context, 5f).toFloat()
    }

    override fun initPaint() {
        super.initPaint()

        // Stroke paint for the curves; its color is switched per series in drawContents, and the
        // round cap gives single-point series a visible dot.
        mPaint_line = Paint() //曲线画笔
        mPaint_line.isDither = true //防抖动
        mPaint_line.strokeWidth = dip2px(context, 2.5f).toFloat()
        mPaint_line.isAntiAlias = true //抗锯齿
        mPaint_line.style = Paint.Style.STROKE
        mPaint_line.strokeCap = Paint.Cap.ROUND

        // Fill paint for the area under each curve, drawn at alpha 80 with LIGHTEN blending; its
        // shader is replaced per series in drawContents.
        mPaint_shadow = Paint()
        mPaint_shadow.isAntiAlias = true
        mPaint_shadow.alpha = 80
        mPaint_shadow.xfermode = PorterDuffXfermode(PorterDuff.Mode.LIGHTEN) //背景视觉融合画笔

        // Fill paint for the rounded window and its arrow; buildAttribute sets its color to the
        // model's roundRectColor.
        mPaint_explain = Paint() //选择浮动窗口画笔
        mPaint_explain.style = Paint.Style.FILL

        // Paint for the markers on selected points; drawExplainWindow switches it between the
        // series color and white to draw a ring.
        mPaint_circle = Paint()
        mPaint_circle.isAntiAlias = true
        mPaint_circle.isDither = true//防止抖动
        mPaint_circle.style = Paint.Style.FILL
        mPaint_circle.color = Color.WHITE
    }

    /**
     *  解释浮动窗口
     */
    override fun drawExplainWindow(canvas: Canvas) {
        // Nothing is drawn after a repeated tap hides the window, or when the longest series has
        // no items.
        if (!isShowExplainWindow) return

        // currentXmax comes from the most recent drawGridLine pass, so that pass must have run for
        // the index to match the current model.
        if (chartLineContant.chartListModel!!.datas[currentXmax].isEmpty()) return
        //最后一个数据
        if (chartLineContant.chartListModel!!.isShowLast!!) {//判断是否显示最后一个数据
            //如果存在 则选择位置是最后一个
            selectedIndex = chartLineContant.chartListModel!!.datas[currentXmax].size
        }

        //文字highlight 及设置高度
        mPaint_text.textSize = dip2px(context, 14f).toFloat()
        // The window width starts from the bold width of the selected time text and grows to the
        // widest value row measured below with the same bold 14dp paint.
        mPaint_text.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        var textwidht = mPaint_text.measureText(
            chartLineContant.chartListModel!!.datas[currentXmax][selectedIndex - 1].textStr
        )

        // Counts the series that have no point at selectedIndex, so the window gets no row for
        // them. Example: with 3 series and one of them too short, two value rows remain.
        var notSelectNum = 0
        if (chartLineContant.chartListModel!!.datas.size > 0) //是否有数据集合
            for (i in chartLineContant.chartListModel!!.datas.indices) {
                //当折线没有对应点数据是，则计数
                if (chartLineContant.chartListModel!!.datas[i].size < selectedIndex) {
                    ++notSelectNum
                } else {
                    //可能存在第一个数据比第二个数据长
                    val test1 = chartLineContant.names[i] + chartLineContant.chartListModel!!
                        .datas[i][selectedIndex - 1].valueStr + chartLineContant.chartListModel!!
                        .unitNames[i]
                    // Keeps the largest measured width. Example: if the time text measures 80px
                    // and a row "name12.5unit" measures 95px, textwidht becomes 95.
                    if (textwidht < mPaint_text.measureText(test1)) {
                        val test2 = chartLineContant.names[i] + chartLineContant.chartListModel!!
                            .datas[i][selectedIndex - 1].valueStr + chartLineContant.chartListModel!!
                            .unitNames[i]
                        textwidht = mPaint_text.measureText(test2)
                    }
                }
            }
        // Adds 20dp to the widest text, which leaves 10dp on each side because the text is drawn
        // 10dp in from explainRect.left.
        val witdth = textwidht + dip2px(context, 20f) //跳动数据的宽度
        // One 20dp row for each series that has a value plus one for the time text. Example: 3
        // series with one skipped gives (3 - 1 + 1) * 20dp = 60dp.
        val height = (chartLineContant.chartListModel!!.datas.size - notSelectNum + 1) * dip2px(context, 20f) //浮动窗口的高度
        //绘制选择竖线
        mPaint_xy.color = chartLineContant.chartListModel!!.selectLineColor!!
        // selectedIndex is 1-based, so lineStartX + itemWidth * selectedIndex is the same x that
        // drawContents gives to point selectedIndex - 1, namely lineStartX + itemWidth * (j + 1).
        canvas.drawLine(
            lineStartX + itemWidth * selectedIndex,
            lineStartY,
            lineStartX + itemWidth * selectedIndex,
            lineStartY + realHeight,
            mPaint_xy
        )

        //绘制各折线的选中点
        for (i in chartLineContant.chartListModel!!.datas.indices) {
            // Only series with an item at the selected position whose xy has already been filled
            // by drawContents get a marker.
            if (chartLineContant.chartListModel!!.datas[i].size >= selectedIndex) { //是否有值
                if (chartLineContant.chartListModel!!.datas[i][selectedIndex - 1].xy != null) {
                    // A 4dp circle in the series color with a 2dp white circle on top draws a
                    // colored ring with a white center.
                    mPaint_circle.color = chartLineContant.chartListModel!!.colors!![i]
                    canvas.drawCircle(
                        chartLineContant.chartListModel!!.datas[i][selectedIndex - 1].xy!!.x,
                        chartLineContant.chartListModel!!.datas[i][selectedIndex - 1].xy!!.y,
                        dip2px(context, 4f).toFloat(), mPaint_circle
                    )
                    // Sets the paint back to white so it matches the color given in initPaint.
                    mPaint_circle.color = Color.WHITE
                    canvas.drawCircle(
                        chartLineContant.chartListModel!!.datas[i][selectedIndex - 1].xy!!.x,
                        chartLineContant.chartListModel!!.datas[i][selectedIndex - 1].xy!!.y,
                        dip2px(context, 2f).toFloat(), mPaint_circle
                    )
                }
            }
        }

        //绘制浮动窗口
        if (selectedIndex == 1) {//第一个居左
            // The first point puts 1/6 of the box to the left of the selection line and 5/6 to the
            // right, to keep it away from the left edge. Example: width 120 gives left = x - 20
            // and right = x + 100.
            explainRect.set(
                lineStartX + itemWidth * selectedIndex - witdth / 6,
                lineStartY - dip2px(context, 12f),
                lineStartX + itemWidth * selectedIndex + witdth * 5 / 6,
                lineStartY + height
            )
        } else if (selectedIndex == chartLineContant.chartListModel!!.datas[currentXmax].size) {//最后一个居右
            // The last point mirrors the first case, with 5/6 of the box to the left of the line,
            // to keep it away from the right edge of the content.
            explainRect.set(
                lineStartX + itemWidth * selectedIndex - witdth * 5 / 6,
                lineStartY - dip2px(context, 12f),
                lineStartX + itemWidth * selectedIndex + witdth / 6,
                lineStartY + height
            )
        } else { //中间居中
            // Any other point centers the box on the selection line. The top always sits 12dp
            // above lineStartY, so the first text baseline at lineStartY + 10dp falls inside it.
            explainRect.set(
                lineStartX + itemWidth * selectedIndex - witdth / 2,
                lineStartY - dip2px(context, 12f),
                lineStartX + itemWidth * selectedIndex + witdth / 2,
                lineStartY + height
            )
        }

        //画圆角矩形
        explainPath.reset()
        // The 10px-radius rounded box and the arrow are added to one path, so a single drawPath
        // fills both and the shadow layer covers both.
        explainPath.addRoundRect(explainRect, 10f, 10f, Path.Direction.CCW)
        //画向下箭头
        explainPath.moveTo(lineStartX + itemWidth * selectedIndex, lineStartY + height)
        // Moves left by half a side, so the arrow's base is centered on the line.
        explainPath.rLineTo(-triangleLength / 2, 0f)
        // Goes down-right to the apex, which lies sqrt(3)/2 of the side below the base. That makes
        // the triangle equilateral, and since the y axis grows downward it points down.
        explainPath.rLineTo(
            triangleLength / 2,
            (Math.sqrt(3.0) * triangleLength / 2).toFloat()
        )
        // Goes back up-right to the other end of the base, which is half a side to the right of
        // the line.
        explainPath.rLineTo(
            triangleLength / 2, (-Math.sqrt(3.0) * triangleLength / 2).toFloat()
        )
        // Closes back to the moveTo point on the base, finishing the triangle.
        explainPath.close()

        //画阴影
        mPaint_explain.setShadowLayer(10f, 0f, 0f, 0x33000000)
        //绘制浮动窗口
        canvas.drawPath(explainPath, mPaint_explain)

        //绘制提示文字
        //时间
        mPaint_text.color = Color.WHITE
        // The time text and value rows are all left-aligned at 10dp inside the box, and the left
        // edge depends on which of the three layouts was chosen.
        mPaint_text.textAlign = Paint.Align.LEFT
        // The time text comes from the longest series, so it still shows when shorter series have
        // no item at this position.
        canvas.drawText(
            chartLineContant.chartListModel!!.datas[currentXmax][selectedIndex - 1].textStr,
            explainRect.left + dip2px(context, 10f),
            lineStartY + dip2px(context, 10f), mPaint_text
        )
        //折线值
        notSelectNum = 0
        // notSelectNum is reset and counts down for each skipped series, so row (i + 1 +
        // notSelectNum) leaves no gaps. Example: if series 0 is skipped, series 1 is drawn in row
        // 1 at lineStartY + 18dp + 12dp.
        for (i in chartLineContant.chartListModel!!.datas.indices) {

            // Series too short for the selection are skipped, which matches the rows left out of
            // the height count.
            if (chartLineContant.chartListModel!!.datas[i].size < selectedIndex) {
                --notSelectNum
            } else {
                // Each value row takes the color of its series, so the colors list must be at
                // least as long as datas, which setData checks.
                mPaint_text.color = chartLineContant.chartListModel!!.colors!![i]
                canvas.drawText(
                    chartLineContant.names[i] + chartLineContant.chartListModel!!.datas[i][selectedIndex - 1].valueStr + chartLineContant.chartListModel!!.unitNames[i],
                    explainRect.left + dip2px(context, 10f),
                    lineStartY + dip2px(context, 18f) * (i + 1 + notSelectNum) + dip2px(
                        context,
                        12f
                    ), mPaint_text
                )
            }
        }
        //重置画笔
        mPaint_text.reset() //文字highlight 恢复原始状态
        // After reset, these lines restore the state the other draw methods expect from
        // mPaint_text: normal typeface, Y text color, centered alignment and 12dp size.
        mPaint_text.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        mPaint_text.color = chartLineContant.chartListModel!!.YTextColor!!
        mPaint_text.textAlign = Paint.Align.CENTER
        // The axis paint was switched to selectLineColor for the selection line, so it goes back
        // to the default axis color here.
        mPaint_xy.color = chartLineContant.mXyLineColor
        mPaint_text.textSize = dip2px(context, 12f).toFloat()

    }

    /**
     * Each series is drawn in turn: points are computed once, a smoothed path is built, the part
     * allowed by mPercent is cut out, and then the optional fill and the stroke are drawn.
     */
    override fun drawContents(canvas: Canvas) {
        // Nothing is drawn before setData has created the paths.
        if (pathList.size == 0) return
        // Clears the shader left from the previous series or frame before the loop assigns a new
        // one.
        mPaint_shadow.shader = null
        if (pathList.size > 0) {
            for (i in pathList.indices) {
                val path = pathList[i]
                mPaint_line.color = chartLineContant.chartListModel!!.colors!![i] //颜色
                //避免不正常值，现在此处一次计算path，多次调用
                if (pointMap[i] == null) {
                    // Points are computed only while pointMap has no entry for this series, and
                    // setData clears pointMap. Animation frames in between reuse the cached points
                    // and only rebuild the paths.
                    pointMap[i] = ArrayList()
                    val comData = chartLineContant.chartListModel!!.datas[i]
                    // Range mode covers non-negative charts with min >= 0: a value is mapped
                    // between min and currentMaxY. Any other case falls through to the zero-offset
                    // mode below.
                    if (!chartLineContant.chartListModel!!.isMinus!! && chartLineContant.chartListModel!!.min!!.compareTo(BigDecimal.valueOf(0)) >= 0) {
                        //如果存在最低警戒线,则最低线以下不绘制
                        if (null != chartLineContant.chartListModel?.warningValue) {
                            // When a warning value exists, each value is clamped into [min,
                            // currentMaxY] before mapping, and the clamped value is written back
                            // into the model item.
                            for (j in 0..comData.size - 1) {
                                //以最小值和最大值之间平分
                                val flooatD =
                                    comData.get(j).value.compareTo(chartLineContant.chartListModel!!.min!!)
                                // Values at or below min are set to min, and values at or above
                                // currentMaxY are set to currentMaxY, so every point stays inside
                                // the plot.
                                if (flooatD <= 0) {
                                    comData.get(j).value = chartLineContant.chartListModel!!.min!!
                                } else if (comData.get(j).value.compareTo(chartLineContant.currentMaxY) >= 0) {
                                    comData.get(j).value = chartLineContant.currentMaxY
                                }
                                // y = bottom - (value - min) / (max - min) * realHeight, with the
                                // ratio rounded to 2 decimals. Example: min 0, max 100, value 25,
                                // realHeight 400 gives 0.25 * 400 = 100, so y = lineStartY + 300.
                                // currentMaxY must differ from min, or divide throws
                                // ArithmeticException.
                                val pointF = PointF(
                                    lineStartX + itemWidth * (j + 1),
                                    (lineStartY + realHeight - comData.get(j).value.subtract(
                                        chartLineContant.chartListModel!!.min!!
                                    ).divide(
                                        chartLineContant.currentMaxY.subtract(
                                            chartLineContant.chartListModel!!.min!!
                                        ), 2, BigDecimal.ROUND_HALF_UP
                                    ).multiply(
                                        BigDecimal(
                                            realHeight.toString()
                                        )
                                    ).toFloat())
                                )
                                // The same PointF is stored in pointMap and on the data item, so
                                // drawExplainWindow places its markers exactly on the curve.
                                pointMap.get(i)!!.add(pointF)
                                // Stored here so drawExplainWindow can draw the selected point
                                // markers without computing coordinates again.
                                comData.get(j).xy = pointF
                            }
                        } else {
                            // Same mapping as above, but without clamping, so values outside [min,
                            // currentMaxY] map above or below the plot area.
                            for (j in 0..comData.size - 1) {
                                //以最小值和最大值之间平分
                                pointMap.get(i)!!.add(
                                    PointF(
                                        lineStartX + itemWidth * (j + 1),
                                        (lineStartY + realHeight - comData.get(j).value.subtract(
                                            chartLineContant.chartListModel!!.min!!
                                        ).divide(
                                            chartLineContant.currentMaxY.subtract(
                                                chartLineContant.chartListModel!!.min!!
                                            ), 2, BigDecimal.ROUND_HALF_UP
                                        ).multiply(
                                            BigDecimal(
                                                realHeight.toString()
                                            )
                                        ).toFloat())
                                    )
                                )
                                // Points the item's xy at the point just added, which is the same
                                // object cached in pointMap.
                                comData.get(j).xy = pointMap.get(i)!!.get(j)
                            }
                        }

                    } else {
                        // Zero-offset mode: the value is shifted up by zeroType steps of
                        // newDisValue and divided by yNum steps. Example: newDisValue 10, zeroType
                        // 2, yNum 5, value -5 gives (-5 + 20) / 50 = 0.3, so y = bottom - 0.3 *
                        // realHeight.
                        for (j in 0..comData.size - 1) {
                            //以最小值为零
                            pointMap.get(i)!!.add(
                                PointF(
                                    lineStartX + itemWidth * (j + 1),
                                    (lineStartY + realHeight - comData.get(j).value.add(
                                        chartLineContant.chartListModel!!.newDisValue!!.multiply(
                                            BigDecimal.valueOf(1L * chartLineContant.chartListModel!!.zeroType!!)
                                        )
                                    ).divide(
                                        chartLineContant.chartListModel!!.newDisValue!!.multiply(
                                            BigDecimal.valueOf(1L * chartLineContant.chartListModel!!.yNum!!)
                                        ), 2, BigDecimal.ROUND_HALF_UP
                                    ).multiply(
                                        BigDecimal(
                                            realHeight.toString()
                                        )
                                    ).toFloat())
                                )
                            )
                            // Stores the same cached point on the item, as in the other two
                            // mapping branches.
                            comData.get(j).xy = pointMap.get(i)!!.get(j)
                        }
                    }
                }
                // An empty series is skipped here; later series and the scroll to the last point
                // are still drawn in this pass.
                if (pointMap[i]!!.size == 0) continue
                // The path is rebuilt from the cached points on every draw, so the animated trim
                // always starts from a complete curve.
                path.reset()
                path.moveTo(pointMap[i]!![0].x, pointMap[i]!![0].y)
                when (pointMap[i]!!.size) {
                    // A single point becomes a 2dp horizontal stub, so the round-capped stroke
                    // still shows a visible mark.
                    1 -> path.lineTo(
                        pointMap[i]!![0].x + dip2px(context, 2f),
                        pointMap[i]!![0].y
                    )
                    // Two points are joined with a straight line.
                    2 -> path.lineTo(pointMap[i]!![1].x, pointMap[i]!![1].y)
                    else -> {
                        // Three or more points: each segment is a cubic whose two control points
                        // share the midpoint x, the first at the start y and the second at the end
                        // y, so the curve is flat at every data point.
                        for (j in pointMap[i]!!.indices) {
                            val ctrlPoint: PointF = pointMap[i]!![j]

                            val tox: Float
                            val toy: Float
                            // The last point has no following point, so it adds no segment.
                            if (j != pointMap[i]!!.size - 1) {
                                val toPoint = pointMap[i]!![j + 1]
                                tox = (ctrlPoint.x + toPoint.x) / 2
                                toy = toPoint.y
                                path.cubicTo(
                                    tox,
                                    ctrlPoint.y,
                                    tox,
                                    toy,
                                    toPoint.x,
                                    toPoint.y
                                )
                            }
                        }
                    }
                }
                // The path is measured without forcing it closed, so the length covers only the
                // open curve.
                pathMeasure.setPath(path, false)
                //获取path总长度
                val length = pathMeasure.length
                // Both copies are reset before getSegment, which appends to its destination path.
                mDst.reset()
                anotherDst.reset()
                //截取部分
                pathMeasure.getSegment(0f, length * mPercent, mDst, true)
                pathMeasure.getSegment(0f, length * mPercent, anotherDst, true)
                val pos = FloatArray(2) //两个元素的数组,点的坐标在pos数组中存储
                // pos gets the point at the end of the visible part, where the fill drops down to
                // the baseline.
                pathMeasure.getPosTan(length * mPercent, pos, null) //获得当前要绘制的点的位置

                //填充的区域
                val centerY = if (chartLineContant.chartListModel!!.isMinus!!) {
                    (mHeight - baseMargin - textHeight) - itemHeight * chartLineContant.chartListModel!!.zeroType!!
                } else
                    ((mHeight - baseMargin) - textHeight)
                // The fill runs from the end of the visible curve down to the baseline, back along
                // it to the first point's x (lineStartX + itemWidth) and closes up into the curve
                // start. The baseline is the zero line raised by zeroType grid steps when isMinus
                // is true, and the plot bottom otherwise.
                mDst.lineTo(pos[0], centerY)
                mDst.lineTo((lineStartX + itemWidth), (centerY))
                mDst.close()
                // Negative-value charts use a two-stop gradient with the same fixed color at both
                // ends. Other charts fade from the series color at lineStartY to fully transparent
                // (color 0) at the plot bottom.
                mPaint_shadow.shader =
                    if (chartLineContant.chartListModel!!.isMinus!!)
                        LinearGradient(
                            lineStartX,
                            lineStartY,
                            lineStartX,
                            ((mHeight - baseMargin) - textHeight) - lineStartY,
                            intArrayOf(
                                Color.parseColor("#9Ef5e1cb"),
                                Color.parseColor("#9Ef5e1cb")
                            ),
                            null, Shader.TileMode.CLAMP
                        )
                    else
                        LinearGradient(
                            lineStartX,
                            lineStartY,
                            lineStartX,
                            ((mHeight - baseMargin) - textHeight),
                            chartLineContant.chartListModel!!.colors!![i],
                            0, Shader.TileMode.CLAMP
                        )

                // The fill is optional, and the stroke of the trimmed curve is always drawn after
                // it, so the line sits on top of the fill.
                if (chartLineContant.chartListModel!!.isNeedShadow!!) {
                    canvas.drawPath(mDst, mPaint_shadow)
                }
                canvas.drawPath(anotherDst, mPaint_line)
            }
        }

        // With isShowLast, the view scrolls so the right end of the content is in view;
        // mCanvasWidth comes from drawGridLine.
        if (chartLineContant.chartListModel!!.isShowLast!!)//最后一个数据
            scrollTo((mCanvasWidth - mWidth).toInt(), 0)
    }

    /**
     * 画Y左右显示
     */
    override fun drawYText(canvas: Canvas) {
        // Nothing is drawn when isShowTtext is false or when the first series is empty.
        if (!chartLineContant.chartListModel!!.isShowTtext!!) return
        //判断容器中第一条折线是否存在数据,如果存在都会存在
        if (chartLineContant.chartListModel!!.datas[0].isEmpty()) return
        // Warning mode: labels 0..yNum, yNum + 1 in all, are drawn from the bottom up. The label
        // equal to warningValue is colored warningColor, and its index is saved in warningYLine
        // for drawGridLine.
        if (null != chartLineContant.chartListModel?.warningValue) {
            for (i in 0..chartLineContant.chartListModel!!.yNum!!) {
                // The baseline is the plot bottom raised by i grid steps, less 3/4 of textHeight
                // so the label lines up with its grid line.
                val y =
                    (mHeight - baseMargin) - textHeight * 3 / 4 - itemHeight * i ///Y轴方向上偏移值 修正
                // BigDecimal equality also compares scale, so "5.0" does not match a warning value
                // of 5.00.
                val flag = BigDecimal(chartLineContant.yTextList[i]) == chartLineContant.chartListModel?.warningValue;

                if (flag) {
                    mPaint_text.color = chartLineContant.chartListModel!!.warningColor!!
                    chartLineContant.warningYLine = i
                } else {
                    mPaint_text.color = chartLineContant.chartListModel!!.YTextColor!!
                }
                // With isShowOnlyWarning, only the label matching the warning value is drawn,
                // although every index still updates the color.
                if (chartLineContant.chartListModel!!.isShowOnlyWarning!!) {
                    if (BigDecimal(chartLineContant.yTextList[i]) == chartLineContant.chartListModel?.warningValue)
                        // The x value is the center (the paint is center-aligned) of baseMargin
                        // plus the widths of the max value and unit text. Adding scrollX keeps the
                        // labels fixed on screen while the content scrolls.
                        canvas.drawText(
                            chartLineContant.yTextList[i] + chartLineContant.chartListModel?.yUnit,
                            (baseMargin + mPaint_text.measureText(chartLineContant.currentMaxY.toString()) + mPaint_text.measureText(
                                chartLineContant.chartListModel?.yUnit
                            )) / 2
                                    + scrollX,
                            y, mPaint_text
                        )
                } else
                    canvas.drawText(
                        chartLineContant.yTextList[i] + chartLineContant.chartListModel?.yUnit,
                        (baseMargin + mPaint_text.measureText(chartLineContant.currentMaxY.toString()) + mPaint_text.measureText(
                            chartLineContant.chartListModel?.yUnit
                        )) / 2
                                + scrollX,
                        y, mPaint_text
                    )
            }
        } else {
            // Without a warning value, all yNum + 1 labels get the default color set earlier.
            for (i in 0..chartLineContant.chartListModel!!.yNum!!) {

                val y =
                    (mHeight - baseMargin) - textHeight * 3 / 4 - itemHeight * i ///Y轴方向上偏移值 修正
                // The bottom label (i == 0) is drawn only when isShowZeroY is true.
                if (chartLineContant.chartListModel!!.isShowZeroY!! || i != 0) {
                    canvas.drawText(
                        chartLineContant.yTextList[i] + chartLineContant.chartListModel?.yUnit,
                        (baseMargin + mPaint_text.measureText(chartLineContant.currentMaxY.toString()) + mPaint_text.measureText(
                            chartLineContant.chartListModel?.yUnit
                        )) / 2
                                + scrollX,
                        y, mPaint_text
                    )
                }
            }
        }

    }
    /**
     * 画网格线
     */

    override fun drawGridLine(canvas: Canvas) {
        // Draws yNum horizontal lines from the top; i = yNum, the bottom line, is not drawn in
        // this loop.
        for (i in 0 until chartLineContant.chartListModel!!.yNum!!) {
            val y = lineStartY + itemHeight * i
            if (null != chartLineContant.chartListModel?.warningValue) {
                // warningYLine counts from the bottom (set in drawYText) while i counts from the
                // top. Example: yNum 5 and warningYLine 2 give i = 3.
                if (i == chartLineContant.chartListModel!!.yNum!! - chartLineContant.warningYLine) {
                    mPaint_grid_line.color = chartLineContant.chartListModel!!.warningColor!!
                    // The axis tick at that level takes the warning color too, and every other
                    // level is set back to the grid color.
                    mPaint_xy.color=chartLineContant.chartListModel!!.warningColor!!
                } else {
                    mPaint_grid_line.color = chartLineContant.mGridLineColor
                    mPaint_xy.color=chartLineContant.mGridLineColor
                }
            }
            // Adding scrollX to both ends keeps the grid lines fixed on screen when the content
            // scrolls.
            canvas.drawLine(
                lineStartX + scrollX,
                y,
                lineStartX + mWidth - 2.toFloat() * baseMargin - dip2px(
                    context,
                    5f
                ) + scrollX,
                y,
                mPaint_grid_line
            )
            // An 8dp tick drawn with the axis paint at the left end of each grid line.
            canvas.drawLine(
                lineStartX + scrollX,
                y,
                lineStartX + dip2px(context, 8f) + scrollX,
                y,
                mPaint_xy
            )
        }
        // Both values are recomputed here on every draw from the current model.
        currentXsegment = 0
        currentXmax = 0
        if (chartLineContant.chartListModel!!.datas.size > 0) {
            for (i in chartLineContant.chartListModel!!.datas.indices) {
                // This picks the longest series for the x labels. The strict compare keeps the
                // earlier one on ties, and both values are recomputed on every draw.
                if (chartLineContant.chartListModel!!.datas[i].size > currentXsegment) {
                    currentXsegment = chartLineContant.chartListModel!!.datas[i].size
                    currentXmax = i
                }
            }
        }
        // With fewer points than xSegment, xSegment - 1 is used, giving xSegment vertical lines.
        // Example: 3 points and xSegment 6 draw 6 lines at i = 0..5.
        if (currentXsegment < chartLineContant.chartListModel!!.xSegment!!) //数据个数少于分割个数，则以分割个数为准显示
            currentXsegment = chartLineContant.chartListModel!!.xSegment!! - 1
        // Lines sit at lineStartX + itemWidth * (i + 1), the same x positions that drawContents
        // uses for points.
        if (currentXsegment >= 0) {
            for (i in 0..currentXsegment) {
                canvas.drawLine(
                    lineStartX + itemWidth * (i + 1),
                    lineStartY,
                    lineStartX + itemWidth * (i + 1),
                    mHeight - baseMargin - textHeight,
                    mPaint_grid_line
                )
                // Labels are drawn only where the longest series has an item, so padded grid
                // columns stay unlabeled.
                if (chartLineContant.chartListModel!!.datas[currentXmax].size > i) { //如果x轴标题的个数大于分割个数，则以分割个数为准显示，否则会导致数组越界
                    // The selected column's label uses selectTextColor only while the window is
                    // showing.
                    mPaint_text.color =
                        if (selectedIndex == i + 1 && isShowExplainWindow)
                            chartLineContant.chartListModel!!.selectTextColor!!
                        else
                            chartLineContant.chartListModel!!.YTextColor!!

                    // Labels are drawn with the text paint's current alignment, centered under
                    // each grid line just below the plot.
                    canvas.drawText(
                        chartLineContant.chartListModel!!.datas!![currentXmax][i].text,
                        lineStartX + itemWidth * (i + 1),
                        (mHeight - baseMargin) + textHeight / 2,
                        mPaint_text
                    )
                }
            }
        }
        //重置画笔
        mPaint_text.color = chartLineContant.chartListModel?.YTextColor!!

        //线的右侧预留一些空间
        mCanvasWidth =
            lineStartX + itemWidth * (currentXsegment + 1) + baseMargin + dip2px(context, 5.8f)
    }

    /**
     * 数据设置
     */
    fun setData(chartListModel: ChartListModel) {
        // Every series needs its own color. This return comes before buildAttribute applies the
        // model.
        if (chartListModel.datas.size > chartListModel.colors!!.size) {
            // Logs the error and keeps the previous model and paths.
            Log.e("ChartLineView", "折线条数必须小于等于颜色数目")
            return
        }
        // The model is applied before the caches are cleared, so the next draw reads the new data.
        buildAttribute(chartListModel)
        // Clearing pointMap forces drawContents to map every series again.
        pointMap.clear()
        pathList.clear()
        var i = 0
        // The loop runs exactly datas.size times, one Path per series, in the same order as
        // pointMap and colors.
        while (i++ < chartLineContant.chartListModel!!.datas.size) {
            pathList.add(Path())
        }
        //重置所有参数
        if (chartLineContant.chartListModel!!.isNeedReset!!) reSet()
        // With animation, mPercent goes from 0 to 1 through startAnim, so the curves draw in
        // progressively. Without it, they show in full at once.
        if (chartLineContant.chartListModel!!.isNeedAnim!!) startAnim(0f, 1f, 1000)
        else
        {
            mPercent=1f
            invalidate()
        }
    }


    /**
     * Clamps the tapped index to 1..size of the longest series and toggles the window. Example:
     * tapping 3 shows it (last = 3), tapping 3 again hides it (last = -1), and a third tap shows
     * it again.
     */
    override fun lineClick(selectedIndexs: Int) {
        selectedIndex = selectedIndexs
        //首位居中
        if (selectedIndex == 0) selectedIndex = 1
        //边界修正
        if (selectedIndex >= chartLineContant.chartListModel!!.datas[currentXmax].size + 1) selectedIndex = chartLineContant.chartListModel!!.datas[currentXmax].size
        //如果该位置 已经显示解释框了 则后续取消
        if (selectedIndex == lastSelectedIndex) {
            isShowExplainWindow = false
        } else {
            isShowExplainWindow = true
        }
        lastSelectedIndex = if (isShowExplainWindow) selectedIndex else -1
    }

    fun toHoriFragment() {
        // Passes the current model to ChartUtils.toHoriActivity; nothing happens before setData
        // has supplied a model.
        chartLineContant.chartListModel?.let { ChartUtils.toHoriActivity(context, it) }
    }

    /**
     * 重置
     */
    private fun reSet() {
        // Returns the selection to the first point with the window shown, clears the x-axis
        // counters and scrolls back to the origin.
        selectedIndex = 1
        lastSelectedIndex = 1
        isShowExplainWindow = true
        currentXsegment = 0
        currentXmax = 0
        scrollTo(0, 0)
    }

    /**
     * 使用model中的相关属性
     */
    private fun buildAttribute(model: ChartListModel) {
        // The paint colors are set first, then chartLineContant.build(model) stores the model that
        // the draw methods read through chartLineContant.chartListModel.
        mPaint_text.color = model.YTextColor!!//Y坐标文字颜色
        mPaint_explain.color = model.roundRectColor!!//解释例图颜色
        mPaint_xy.color = model.xyLineColor!!//xy轴线颜色
        mPaint_grid_line.color = model.gridLineColor!!//网格线颜色
        isSetViewPager = model.isSetViewPagers!!
        chartLineContant.build(model)
    }


}
