/*
 * Draws a ring chart with a legend list laid over it. Appearance attributes are read once at
 * construction, and the inner RecyclerView and its layout manager are built then, so orientation
 * and spanCount are fixed afterwards. bindData stores the entries, attaches an adapter and
 * requests layout. onMeasure and onLayout size and place the legend for the chosen orientation.
 * dispatchDraw works out the ring centre from the current size, then draws a dark full ring and
 * one gradient arc per entry before the children, so the legend sits on top.
 */
package com.dalreria.salesTools.app.old.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.adapter.JlCircleAdapter
import com.dalreria.salesTools.app.old.utils.MyDividerGridItemDecoration
import com.dalreria.salesTools.app.old.utils.MySimpleLinearDecor
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter

import java.io.Serializable

import org.prinolor.android.utils.ForPxTp

class JLCircleView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Drives all drawing: when empty, dispatchDraw returns before drawing the ring or the
     * children, so the legend is hidden too.
     */
    var dataList: List<CommonCircleChartBean> = ArrayList()
    val VERTICAL = 1
    var HORIZONTAL = 0
        private set
    private val orientation: Int
    /**
     * Defaults are 60dp for the radius, 35dp for the stroke and 15dp for topEdge.
     */
    private val radius: Float
    private val stokeWidth: Float
    private var topEdge: Float
    /**
     * Ring centre, recomputed by consumeLocate on every draw.
     */
    private var leftCenterWidth = 0f
    private var centerHeight = 0f

    private var circleRectF: RectF? = null
    lateinit var colorPaint: Paint
    private var re: RecyclerView? = null
    lateinit var textPaint: Paint
    private var drawableBound = 0
    private var adapter: CommonRecyclerAdapter<CommonCircleChartBean>? = null
    internal var widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 1,
            View.MeasureSpec.AT_MOST)
    internal var heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 1,
            View.MeasureSpec.AT_MOST)
    var unit: String = "人"
    var showLastText = true
    /**
     * Read only when addLabel builds the grid during construction, so later changes do not reach
     * the layout manager.
     */
    var spanCount: Int? = 3

    /**
     * Both branches point the adapter back at this view before attaching it. requestLayout is
     * needed because the vertical height and the horizontal legend margin depend on the legend's
     * measured size.
     */
    fun bindData(dataList: List<CommonCircleChartBean>, adapter: JlCircleAdapter?) {
        this.dataList = dataList
        if (adapter == null) {
            val circleAdapter = JlCircleAdapter(R.layout.yjsales_item_circle_chart_common, dataList)
            circleAdapter.targetView = this
            re?.adapter = circleAdapter
            circleAdapter.adaperNotifyDataSetChanged()
        } else {
            adapter.targetView = this
            re?.adapter = adapter
            adapter.adaperNotifyDataSetChanged()
        }
        requestLayout()
    }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.JLCircleView)
        orientation = ta.getInt(R.styleable.JLCircleView_orientation, HORIZONTAL)
        spanCount = ta.getInt(R.styleable.JLCircleView_spanCount, 3)
        radius = ta.getDimensionPixelSize(R.styleable.JLCircleView_radius,
                ForPxTp.dip2px(context, 60f)).toFloat()
        stokeWidth = ta.getDimensionPixelSize(R.styleable.JLCircleView_cirlce_stroke,
                ForPxTp.dip2px(context, 35f)).toFloat()
        topEdge = ta.getDimensionPixelSize(R.styleable.JLCircleView_top_edge,
                ForPxTp.dip2px(context, 15f)).toFloat()
        ta.recycle()
        // Runs after the attributes are read, because the paint uses stokeWidth and addLabel uses
        // orientation and spanCount.
        init()
    }

    private fun init() {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        colorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        colorPaint.strokeWidth = this.stokeWidth
        colorPaint.style = Paint.Style.STROKE
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = ContextCompat.getColor(context, R.color.secondary_text_color)
        textPaint.textSize = resources.getDimension(R.dimen.font_tiny)
        drawableBound = resources.getDimensionPixelSize(R.dimen.dp_10)
        addLabel()
    }

    private fun addLabel() {
        // Nested scrolling is off, so the legend does not scroll separately from a scrolling
        // parent.
        re = RecyclerView(context).apply { isNestedScrollingEnabled = false }
        val relativeLayout = RelativeLayout(context)
        val relativeLayoutParams: RelativeLayout.LayoutParams
        // Horizontal mode puts a single-column list in a wrap_content container at the right,
        // vertically centred. Vertical mode puts a spanCount-column grid at the bottom centre, as
        // wide as its container.
        if (orientation == HORIZONTAL) {
            re!!.layoutManager = LinearLayoutManager(context)
            re!!.setPadding(0, ForPxTp.dip2px(context, 25f), 0, ForPxTp.dip2px(context, 25f))
            re!!.addItemDecoration(
                    MySimpleLinearDecor(context, R.drawable.yjsales_shape_list_divider_white, 1))
            val flParams = LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL }
            relativeLayout.layoutParams = flParams
            relativeLayoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else { // vertical grid
            re!!.layoutManager = GridLayoutManager(context, spanCount!!)
            re!!.setPadding(0, 0, 0, ForPxTp.dip2px(context, 15f))
            re!!.addItemDecoration(
                    MyDividerGridItemDecoration(context, R.drawable.yjsales_shape_list_divider_white, 0))
            val flParams = LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM }
            relativeLayout.layoutParams = flParams
            relativeLayoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        relativeLayout.addView(re, relativeLayoutParams)
        addView(relativeLayout)
    }

    /**
     * In vertical mode, this is the space kept above the legend for the ring.
     */
    override fun getMinimumHeight(): Int = ForPxTp.dip2px(context, 200f)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (orientation == VERTICAL) { // 竖向布局时
            // Child 0 is the RelativeLayout added in addLabel; without it, super's measurement
            // stays. Example: legend 120px, 200dp at density 3 is 600px, so the height is 720px.
            val childAt = getChildAt(0) ?: return
            setMeasuredDimension(
                    MeasureSpec.getSize(widthMeasureSpec),
                    childAt.measuredHeight + minimumHeight
            )
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (orientation == HORIZONTAL) {
            val firstChild = getChildAt(0)
            (firstChild.layoutParams as LayoutParams).run {
                // This puts the legend's left edge at width/3 + 107dp, which is 107dp right of the
                // ring centre. Example: width 1080, 107dp = 321px, legend 300px gives margin 99.
                // The left edge is then 1080 - 99 - 300 = 681, which is 360 + 321. With the
                // default 77.5dp outer radius, that leaves a 29.5dp gap.
                val margin = this@JLCircleView.width - (measuredWidth / 3) - ForPxTp.dip2px(context, 107f) - firstChild.measuredWidth
                // New layout params ask for a new layout: a changed margin only, or the layout never settles.
                if (rightMargin != margin) {
                    setMargins(0, 0, margin, 0)
                    firstChild.layoutParams = this
                }
            }
        } else {
            // indent each legend item of the recycler
            val count = re!!.childCount
            if (count > 0) {
                var i = 0
                while (true) {
                    // Each legend item gets a left padding of one eighth of its width, for example
                    // 25px for a 200px item. The cast requires item roots to be ViewGroups.
                    val padding = re!!.getChildAt(i).measuredWidth / 8
                    val childAt = re!!.getChildAt(i)
                    (childAt as ViewGroup).setPadding(padding, 0, 0, 0)
                    if (++i >= count) {
                        break
                    }
                }
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (dataList.isEmpty()) {
            return
        }
        // The centre must come from the current size before drawing; the ring is drawn before
        // super so the children paint over it.
        consumeLocate()
        drawCircle(canvas)
        super.dispatchDraw(canvas)
    }

    /**
     * 绘制环形图
     */
    private fun drawCircle(canvas: Canvas) {
        circleRectF = RectF(
                leftCenterWidth - radius, centerHeight - radius,
                leftCenterWidth + radius, centerHeight + radius
        )
        // The shader is cleared because the last arc of the previous draw leaves its gradient on
        // the shared paint, and this background ring must be a flat colour.
        colorPaint.color = ContextCompat.getColor(context, R.color.dark_background)
        colorPaint.shader = null
        // Angles run clockwise from 3 o'clock, so -90 starts the first arc at 12 o'clock.
        val v = -90f
        canvas.drawArc(circleRectF!!, 0f, 360f, false, colorPaint)
        var start = v
        var i = 0
        val len = dataList.size
        while (i < len) {
            colorPaint.color = dataList[i].startColor
            // proporte is a percentage; 25 gives a 90 degree arc from -90 to 0. Zero-size entries
            // are skipped without moving start.
            val sweepAngle = 360f * dataList[i].proporte / 100
            if (sweepAngle != 0f) {
                var pos = sweepAngle / 360
                // The gradient runs startColor to endColor over the arc's fraction of the circle,
                // then back. At 100 percent the stops would be 0, 1, 1, so the midpoint 0.5 is
                // used instead.
                if (pos == 1f) {
                    pos = 0.5f
                }
                val gradient = SweepGradient(
                        leftCenterWidth,
                        centerHeight,
                        intArrayOf(dataList[i].startColor, dataList[i].endColor, dataList[i].startColor),
                        floatArrayOf(0f, pos, 1f)
                )
                matrix.reset()
                // A SweepGradient begins at 3 o'clock, so rotating it by start lines its zero stop
                // up with the arc's start angle.
                matrix.setRotate(start, leftCenterWidth, centerHeight)
                gradient.setLocalMatrix(matrix)
                colorPaint.shader = gradient
                canvas.drawArc(circleRectF!!, start, sweepAngle, false, colorPaint)
                start += sweepAngle
            }
            ++i
        }
    }

    private fun consumeLocate() {
        if (orientation == VERTICAL) {
            leftCenterWidth = (width / 2).toFloat()
            // The stroke is centred on the arc's path, so adding half the stroke keeps the ring's
            // outer edge topEdge below the top. With the defaults, the centre is at 92.5dp and the
            // outer bottom edge at 170dp, inside the 200dp minimum height.
            centerHeight = topEdge + stokeWidth / 2 + radius
        } else {
            // Integer division: the centre sits at one third of the width and half of the height.
            leftCenterWidth = (width / 3).toFloat()
            centerHeight = (height / 2).toFloat()
        }
    }

    data class CommonCircleChartBean(
            var textStr: String? = null,
            var total: Int = 0,
            var proporte: Float = 0F,
            var percentStr: String? = null,
            var fetchColor: String? = null,
            var fetchEndColor: String? = null
    ) : Serializable {
        var startColor = 0
        var endColor = startColor

        init {
            // Colours are resolved only here, at construction, so later changes to fetchColor are
            // not reflected. Color.parseColor throws IllegalArgumentException on an unparseable
            // string. A null fetchColor leaves startColor at 0, and a null fetchEndColor falls
            // back to startColor.
            if (fetchColor != null) startColor = Color.parseColor(fetchColor)
            if (fetchEndColor != null) endColor = Color.parseColor(fetchEndColor) else endColor = startColor
        }
    }
}
