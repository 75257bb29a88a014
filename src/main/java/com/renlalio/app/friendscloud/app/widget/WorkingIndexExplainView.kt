/*
 * A TextView that paints a white rounded box with a soft shadow and a downward triangular pointer
 * behind its text. The pointer's horizontal position comes from the offset set through
 * setCurrentOffset, which redraws the view.
 */
package com.renlalio.app.friendscloud.app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.renlalio.app.friendscloud.R

import org.prinolor.android.utils.ForPxTp

import kotlin.math.sqrt

/**
 * @description : 带阴影和尖角的说明文案气泡
 */
class WorkingIndexExplainView(context: Context, attributeSet: AttributeSet?) :
    TextView(context, attributeSet) {
    private var mPaint: Paint = Paint()
    private var mPaintText: Paint = Paint()
    private val roundRectPath = Path()
    private val roundRect = RectF()
    private val triangleLength: Float = resources.getDimension(R.dimen.dp_7)
    private var margin: Int = 0
    private var offset: Int = 0

    init {
        // The shadow layer on drawn paths needs software rendering, because hardware acceleration
        // ignores it on older platform levels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        margin = ForPxTp.dip2px(context, 3f)
        initPaint()
    }

    private fun initPaint() {
        mPaint.isDither = true
        mPaint.color = Color.parseColor("#ffffff") //画笔颜色
        mPaint.style = Paint.Style.FILL//充满
        mPaint.setShadowLayer(10f, 0f, 0f, 0x33000000)
        mPaintText.color = Color.parseColor("#666666") //画笔颜色
        mPaintText.isAntiAlias = true  //是否抗锯齿
        mPaintText.textSize = 30f  //字体大小
        mPaintText.textAlign = Paint.Align.LEFT //左对齐
    }

    override fun onDraw(canvas: Canvas) {

        canvas.save()

        // A 7px inset on three sides leaves room for the shadow, and triangleLength is kept free
        // at the bottom for the pointer.
        roundRect.set(7f, 7f, measuredWidth - 7f, measuredHeight - triangleLength)
        roundRectPath.reset()
        roundRectPath.addRoundRect(roundRect, 10f, 10f, Path.Direction.CCW)
        //画三角形
        roundRectPath.moveTo(((measuredWidth + offset) / 2).toFloat(), measuredHeight - triangleLength)
        roundRectPath.rLineTo(-triangleLength / 2, 0f)
        roundRectPath.rLineTo(triangleLength / 2, ((sqrt(3.0) * triangleLength) / 2).toFloat())
        roundRectPath.rLineTo(triangleLength / 2, ((-sqrt(3.0) * triangleLength) / 2).toFloat())
        roundRectPath.close()
        canvas.drawPath(roundRectPath, mPaint)

        canvas.restore()

        // The background is painted before super.onDraw so the text lands on top of it.
        super.onDraw(canvas)
    }

    fun setCurrentOffset(offset: Int) {
        this.offset = offset
        invalidate()
    }
}
