/*
 * Provides a base chart View that, on every draw, works out the axis origin and per-cell sizes
 * from the view size, text metrics and the chart model in chartLineContant. It draws both axes
 * with arrowheads, clips to the plot area, and hands the y labels, grid, data and explain popup to
 * overridable hooks. Horizontal drags scroll the content between 0 and mCanvasWidth - mWidth. A
 * fast release continues as a Scroller-driven fling through FlingRunnable, and a tap becomes an
 * item index passed to lineClick. startAnim drives mPercent, which onDraw checks on every frame.
 */
package ry.chartlibrary

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import ry.chartlibrary.constant.ChartLineConstant
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * 图表展示基类view，其他图表controller需继承本类
 */
open class BaseCommonView(context: Context?, attrs: AttributeSet?) :
    View(context, attrs) {
    var lineStartX = 0f //x轴起始坐标 y轴坐标
    var lineStartY = 0f //y轴起始坐标 x轴坐标
    var textHeight = 0f //Y轴 手机适配——文字高度获取
    var mWidth = 0
    var mHeight = 0
    /**
     * Full width of the scrollable content; mCanvasWidth - mWidth is the largest scrollX that
     * drags and flings allow, and a value below the plot width turns off scrolling and taps.
     */
    var mCanvasWidth = 0f
    var realHeight = 0f
    var firstX = 0f
    var lastX = 0f
    var itemWidth = 0f //每个Item宽度
    /**
     * Vertical spacing of one y step, recomputed on every onDraw like itemWidth.
     */
    var itemHeight = 0f
    private val path = Path()
    private var velocityTracker: VelocityTracker? = null
    /**
     * Drawing progress set by the startAnim animator; onDraw draws the explain window only when
     * this equals exactly 1f.
     */
    var mPercent = 0f

    /**
     * Declared above the init block so it already exists when init calls initPaint, which reads
     * its line width and colours; property initializers run in declaration order.
     */
    var chartLineContant = ChartLineConstant()
    var firstY = 0f
    var lastY = 0f
    /**
     * Becomes true once a gesture passes the touch slop horizontally; on ACTION_UP it decides
     * between a drag and a tap.
     */
    private var isScroll = false

    private lateinit var mAnimator: ValueAnimator
    private lateinit var mScroller: Scroller
    private var mFling: FlingRunnable? = null
    private var minVelocity = 0
    private var maxVelocity = 0
    private var mTouchSlop = 0
    lateinit var mPaint_xy: Paint
    lateinit var mPaint_grid_line: Paint
    lateinit var mPaint_text: TextPaint
    var baseMargin = 0f

    //ViewPager scroll conflict handling
    var isSetViewPager = false
    /**
     * Nearest ViewPager ancestor found on ACTION_DOWN; ACTION_UP only checks it for null before
     * handing interception back to the parent.
     */
    private var viewGroup: ViewParent? = null

    /**
     * initChild and initPaint run inside this constructor, before any subclass property
     * initializer, so overrides cannot rely on subclass fields being set yet.
     */
    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        mAnimator = ValueAnimator()
        mScroller = Scroller(context)
        mFling = FlingRunnable()
        minVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
        maxVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        // 12 dp margin on every side, e.g. 24 px at density 2.
        baseMargin = dip2px(context, 12F).toFloat()

        initChild()
        initPaint()
    }

    /**
     * 继承类中扩展变量初始化
     */
    open fun initChild() {}

    /**
     * 初始化画笔，可覆写进行自定义
     */
    open fun initPaint() {
        mPaint_xy = Paint()
        mPaint_xy.isDither = true //获取跟清晰的图像采样
        mPaint_xy.strokeWidth = chartLineContant.mLineWidth
        mPaint_xy.color = chartLineContant.mXyLineColor
        mPaint_xy.style = Paint.Style.FILL //填充

        //Y轴表格线 画笔
        mPaint_grid_line = Paint()
        mPaint_grid_line.isDither = true //获取跟清晰的图像采样
        mPaint_grid_line.strokeWidth = chartLineContant.mLineWidth
        mPaint_grid_line.color = chartLineContant.mGridLineColor
        mPaint_grid_line.style = Paint.Style.FILL //填充

        //X、Y轴文字 画笔
        mPaint_text = TextPaint()
        mPaint_text.isAntiAlias = true
        mPaint_text.textAlign = Paint.Align.CENTER
        mPaint_text.color = chartLineContant.mXyLineColor
        mPaint_text.textSize = dip2px(context, 12F).toFloat()

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Returns before any layout or drawing when the model has no data list or an empty one.
        if (chartLineContant.chartListModel?.datas == null || (chartLineContant.chartListModel != null && chartLineContant.chartListModel?.datas != null && chartLineContant.chartListModel?.datas?.size == 0)) {
            return
        }

        //start：为适配手机 分辨率计算lineStartY / realHeight / itemHeight
        lineStartX = if (chartLineContant.chartListModel?.isShowTtext!!) {
            // With labels shown, the y axis sits to the right of the margin plus the measured
            // widths of the maximum y value and the unit text, so the labels fit on its left.
            baseMargin + mPaint_text.measureText(chartLineContant.currentMaxY.toString()) + mPaint_text.measureText(
                chartLineContant.chartListModel?.yUnit
            )
        } else {
            baseMargin
        }
        lineStartY = baseMargin + dip2px(context, 12F)
        textHeight = mPaint_text.descent() - mPaint_text.ascent()
        realHeight = mHeight - lineStartY - textHeight - baseMargin
        // Splits the height between the top margin and the x axis, less the line width and a 12 dp
        // top inset, into yNum equal steps.
        itemHeight =
            (mHeight - baseMargin * 2 - textHeight - chartLineContant.mLineWidth - dip2px(
                context,
                12F
            )) / chartLineContant.chartListModel?.yNum!!
        // Example at density 2 with no labels: mWidth 1000 gives (1000 - 24 - 24 - 10) / 6 = 157
        // px per item when xSegment is 6.
        itemWidth =
            (mWidth - lineStartX - baseMargin - dip2px(context, 5F)) / chartLineContant.chartListModel?.xSegment!!

        //end：为适配手机 分辨率计算lineStartY / realHeight / itemHeight
        canvas.save()
        // Axes and y labels are drawn before the clip, so scrolled content never covers them.
        drawXyandTriangle(canvas) //绘制 X Y轴 及两端箭头
        drawYText(canvas) //绘制 Y轴坐标值
        // The canvas is already shifted by -scrollX, so adding scrollX keeps the clip fixed on
        // screen, from just right of the y axis to the base of the x arrowhead.
        canvas.clipRect(lineStartX + chartLineContant.mLineWidth + scrollX, 0f, mWidth - baseMargin - dip2px(context, 5F) + scrollX, mHeight.toFloat()) //设置 不绘制区域
        drawGridLine(canvas) //绘制 横向网格线
        drawContents(canvas) //绘制 数据曲线 数据点

        // The popup appears only once the animation has finished at 1f, and isShowLast is cleared
        // after the first such draw.
        if (mPercent == 1f) {
            drawExplainWindow(canvas)
            chartLineContant.chartListModel?.isShowLast = false
        }
        canvas.restore()
    }

    /**
     * 绘制 X Y轴 及两端箭头
     *
     * @param canvas
     */
    private fun drawXyandTriangle(canvas: Canvas) {
        // Bottom end of the y axis, which is also the height of the x axis, leaving room for one
        // text line below it.
        val yLineEndY = mHeight - baseMargin - textHeight //y轴结束坐标
        val xLineEndX = mWidth - baseMargin //x轴结束坐标
        // scrollX is added to every x coordinate here so the axes stay still on screen while the
        // content scrolls.
        val xLineTriangleX = xLineEndX - dip2px(context, 5F) + scrollX
        val yLineTriangleY = baseMargin + dip2px(context, 5F)
        //绘制x轴
        canvas.drawLine(scrollX + lineStartX, yLineEndY, xLineEndX + scrollX, yLineEndY, mPaint_xy)
        //绘制Y轴
        canvas.drawLine(scrollX + lineStartX, baseMargin, scrollX + lineStartX, yLineEndY, mPaint_xy)

        //画X右部三角
        path.reset()
        path.close()
        path.moveTo(xLineEndX + scrollX, yLineEndY)
        path.lineTo(xLineTriangleX, yLineEndY - dip2px(context, 3F))
        path.lineTo(xLineTriangleX, yLineEndY + dip2px(context, 3F))
        canvas.drawPath(path, mPaint_xy)

        //画Y上部三角
        path.moveTo(scrollX +lineStartX, baseMargin.toFloat() )
        path.lineTo(scrollX +lineStartX + dip2px(context, 3F), yLineTriangleY )
        path.lineTo(scrollX +lineStartX - dip2px(context, 3F), yLineTriangleY )
        canvas.drawPath(path, mPaint_xy)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Drawing sizes leave out padding.
        mWidth = w - paddingLeft - paddingRight
        mHeight = h - paddingTop - paddingBottom

    }

    /**
     * onDraw calls drawYText before the clip, drawGridLine and drawContents inside it, and
     * drawExplainWindow only when mPercent is 1f; lineClick gets the tapped item index from
     * onTouchEvent.
     */
    open fun drawYText(canvas: Canvas) {}
    open fun drawGridLine(canvas: Canvas) {}
    open fun drawContents(canvas: Canvas) {}
    open fun drawExplainWindow(canvas: Canvas) {}
    open fun lineClick(selectedIndex: Int) {}

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When the content is narrower than the plot area, every event is consumed with no
        // scrolling and no lineClick.
        if (mCanvasWidth < mWidth - lineStartX - baseMargin) {
            return true
        }
        initVelocityTracker()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                velocityTracker?.addMovement(event)
                lastX = event.x
                firstX = lastX
                firstY = event.y
                mFling?.stop()
                // A press on the y-axis label strip or the right margin returns false, so this
                // view gets no more events for that gesture.
                if (lastX <= lineStartX || lastX >= mWidth - baseMargin - dip2px(context, 5F))
                    return false
                else {
                    if (isSetViewPager) {
                        viewGroup = parent
                        // 向上查找包含本view的ViewPager
                        while (viewGroup != null && viewGroup !is ViewPager) {
                            viewGroup = viewGroup?.parent
                        }
                        // Asking the direct parent stops ancestors, including a ViewPager, from
                        // taking the gesture.
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(event)
                // lastX is updated only while scrolling, so before the slop is passed moveX is
                // measured from the press point.
                val moveX = event.x - lastX // 滑动的距离
                val moveY = event.y - firstY

                // A drag starts only when horizontal travel beats both the touch slop and the
                // vertical travel, so vertical swipes stay with the parent.
                if (abs(moveX) > mTouchSlop && abs(moveX) > abs(moveY)) {
                    isScroll = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }

                if (isScroll) {
                    // Finger moving right lowers scrollX. Example: scrollX 30 and moveX 50 give
                    // -20, so the view clamps to 0.
                    val toScrollX = scrollX - moveX
                    if (moveX > 0) {
                        if (toScrollX <= 0) {
                            scrollTo(0, 0)
                        } else {
                            scrollBy(-moveX.toInt(), 0)
                        }

                    } else if (moveX < 0) {
                        // Finger moving left raises scrollX, clamped at the right end of the
                        // content.
                        if (toScrollX >= mCanvasWidth - mWidth) {
                            scrollTo((mCanvasWidth - mWidth).toInt(), 0)
                        } else {
                            scrollBy(-moveX.toInt(), 0)
                        }
                    }
                    lastX = event.x
                }
            }
            MotionEvent.ACTION_UP -> {
                if (isSetViewPager && viewGroup != null) {
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
                velocityTracker?.addMovement(event)
                // Velocity in pixels per second.
                velocityTracker?.computeCurrentVelocity(1000)
                val velocity = velocityTracker?.xVelocity!!.toInt()
                // Flings only when the release is faster than the system minimum and there is room
                // to scroll.
                if (abs(velocity) > minVelocity) {
                    val mMaxX = (mCanvasWidth - mWidth).toInt()
                    if (mMaxX > 0) {
                        mFling?.start(scrollX, velocity, scrollX, mMaxX)
                    }
                }
                releaseVelocityTracker()
                // A tap maps to the nearest item. Example: lastX 200, lineStartX 24, scrollX 100
                // and itemWidth 157 give 276 / 157 ≈ 1.76, rounded to item 2.
                if (!isScroll) {
                    val chartSelectedItem = ((lastX - lineStartX + scrollX) / itemWidth).roundToInt()
                    lineClick(chartSelectedItem)
                    invalidate()
                }
                isScroll = false
            }
        }
        return true
    }

    /**
     * 释放VelocityTracker
     */
    private fun releaseVelocityTracker() {
        // Returns the tracker to its pool and clears the field, so the next event obtains a fresh
        // one.
        if (velocityTracker != null) {
            velocityTracker!!.recycle()
            velocityTracker!!.clear()
            velocityTracker = null
        }
    }

    /**
     * 获取VelocityTracker
     */
    private fun initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
    }

    /**
     * Rounds to the nearest pixel for positive input. Example: 5 dp at density 1.5 gives 7.5 + 0.5
     * = 8.
     */
    fun dip2px(context: Context?, dpValue: Float): Int {
        val scale = context!!.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 图形绘制动画
     *
     * @param start    开始百分比
     * @param end      结束最大百分比
     * @param animTime 动画显示时间
     */
    fun startAnim(start: Float, end: Float, animTime: Int) {
        // Each call builds a new animator with its own listener, running mPercent from start to
        // end.
        mAnimator = ValueAnimator.ofFloat(start, end)
        mAnimator.apply { duration = animTime.toLong() }

        mAnimator.addUpdateListener { animation ->
            mPercent = animation.animatedValue as Float
            postInvalidate() //需在主线程中刷新图像
        }
        mAnimator.start()
    }

    /**
     * 处理快速滑动
     */
    inner class FlingRunnable : Runnable {
        /**
         * Scroller position seen at the previous step; the difference to the current position is
         * the scroll to apply.
         */
        private var mInitX = 0
        private var mVelocityX: Int = 0
        private var mMinX = 0
        private var mMaxX = 0

        internal fun start(initX: Int, velocityX: Int, minX: Int, maxX: Int) {
            mInitX = initX
            mVelocityX = velocityX
            mMinX = minX
            mMaxX = maxX
            // Aborts any running fling so the new one starts from the current scrollX.
            if (!mScroller.isFinished) {
                mScroller.abortAnimation()
            }

            // The Scroller position runs opposite to scrollX, so its bounds are mirrored around
            // initX to match the 0..maxX range that ACTION_MOVE allows.
            mScroller.fling(initX, 0, velocityX, 0, 2 * initX - maxX, 2 * initX, 0, 0)
            // Example: scrollX 100 and maxX 400 give Scroller bounds -200..200. Reaching 200 moves
            // scrollX by 100 - 200 = -100 to 0, and reaching -200 moves it by +300 to 400. post
            // runs the first step from the UI thread queue.
            this@BaseCommonView.post(this)
        }

        override fun run() {
            // computeScrollOffset returns false once the Scroller is finished or aborted by
            // stop(), which ends the repost chain.
            if (!mScroller.computeScrollOffset()) {
                return
            }
            val currX = mScroller.currX
            // The Scroller moves opposite to scrollX, so a rising currX gives a negative diffX
            // that scrolls toward 0.
            var diffX = mInitX - currX
            var stop = false
            if (diffX != 0) {
                // Clamps the last step to the right end and ends the fling there.
                if (scrollX + diffX >= mCanvasWidth - mWidth) {
                    diffX = (mCanvasWidth - mWidth - scrollX).toInt()
                    stop = true
                }
                // Stop at the left end so scrollX never passes below 0; the last step covers only
                // the remaining distance.
                if (scrollX + diffX <= 0) {
                    diffX = -scrollX
                    stop = true
                }
                if (!mScroller.isFinished) {
                    scrollBy(diffX, 0)
                }

                // Moves the reference point forward so the next step applies only the new
                // movement.
                mInitX = currX
            }
            // Reposts itself for the next frame until an end is reached or the Scroller finishes.
            if (!stop) {
                this@BaseCommonView.post(this)
            }
        }

        /**
         * Called on ACTION_DOWN so a new touch halts a running fling at once.
         */
        internal fun stop() {
            if (!mScroller.isFinished) {
                mScroller.abortAnimation()
            }
        }
    }
}
