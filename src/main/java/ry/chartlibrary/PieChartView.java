/*
 * Draws a ring chart: a gray full ring underneath, then one stroked arc per PieChartData item on
 * top of it. Each arc is painted with a sweep gradient that runs from the item's start color to
 * its end color and back again. The constructors read a radius attribute, which becomes the
 * paint's stroke width. setRadius and setDataList change that state and call invalidate, so onDraw
 * repaints with the new values. Arcs start at 12 o'clock and run clockwise, each taking the item's
 * percent share of 360 degrees.
 */
package ry.chartlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ry.chartlibrary.bean.PieChartData;
import org.prinolor.android.utils.ForPxTp;

/**
 * Desc   : 自定义饼图
 */

public class PieChartView extends View {
    /**
     * Width of the ring stroke in pixels; it is copied into colorPaint, and drawing reads the
     * paint's stroke width rather than this field.
     */
    private float radius;
    private Paint colorPaint;
    private List<PieChartData> dataList = new ArrayList<>();
    private RectF circleRectF;
    /**
     * One matrix is reused for every arc and reset before each use, so no rotation carries over
     * from the previous slice.
     */
    private Matrix matrix = new Matrix();
    public PieChartView(Context context) {
        this(context,null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleChartView);
        // Uses the circle_radius attribute when it is set, otherwise 35dp converted to pixels.
        radius = (float) typedArray.getDimensionPixelSize(R.styleable.CircleChartView_circle_radius, ForPxTp.dip2px(getContext(), 35f));
        typedArray.recycle();
        // init must run after radius has been read, because it copies radius into the stroke
        // width.
        init();

    }
    private void init() {
        //设置为软件绘图层
        //颜色渐变在软件绘图层中才会生效
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        //初始化绘制圆弧的画笔
        colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置画笔的宽度
        colorPaint.setStrokeWidth(radius);
        //设置画笔为空心
        colorPaint.setStyle(Paint.Style.STROKE);
    }
    /**
     * 设置进度条的宽度
     *
     * @param radius
     */
    public void setRadius(int radius) {
        // The int is widened into the float field and the stroke width, and the view is then
        // redrawn.
        this.radius = radius ;
        colorPaint.setStrokeWidth(this.radius);
        invalidate();
    }
    /**
     * @param widthMeasureSpec 测量宽度的规格
     * @param heightMeasureSpec 测量高度的规格
     *                          <p>
     *                          测量尺寸，让视图可以设定高度和宽度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //按照设定onMeasure的高度比最小高度小 设置为最小高度
        if (getMeasuredHeight() <= getMinimumHeight()) {
            //测量宽度采用match_parent的规则，测量高度为指定高度
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getMinimumHeight());
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircle(canvas);
    }

    /**
     * 绘制圆环
     */
    private void drawCircle(Canvas canvas) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // The arc rectangle has a half-size of twice the stroke width, and the stroke is centered
        // on that path. With a stroke of 35px the rectangle is 140px square and the ring covers
        // 52.5px to 87.5px from the center.
        float radius = colorPaint.getStrokeWidth() * 2;
        //构造矩形的四条边
        circleRectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // The full gray ring is the background behind all slices. The shader must be cleared
        // first, or a gradient left over from the last slice of the previous frame would replace
        // the gray.
        colorPaint.setColor(getResources().getColor(R.color.gray));
        colorPaint.setShader(null);
        canvas.drawArc(circleRectF, 0, 360, false, colorPaint);
        if (dataList != null && !dataList.isEmpty()) {
            // Drawing angles count from 3 o'clock, so -90 starts the first slice at 12 o'clock.
            float startAngle = -90;
            for (int i = 0; i < dataList.size(); i++) {
                colorPaint.setColor(dataList.get(i).getFetchColor());
                //弧线扫过的角度
                float endAngle = dataList.get(i).percent.floatValue() * 360 /100;
                if (endAngle != 0) {
                    //绘制进度条
                    float value = endAngle / 360;
                    // value is the gradient position of the end color, so a 25% slice puts its end
                    // color at 0.25, where the arc ends. A 100% slice would put it at 1, the same
                    // position as the closing start color, so it is moved to the middle instead.
                    if (value == 1){
                        value = 0.5f;
                    }
                    SweepGradient sweepGradient = new SweepGradient(centerX, centerY, new int[]{dataList.get(i).getFetchColor(), dataList.get(i).getFetchEndColor(),dataList.get(i).getFetchColor()}, new float[]{0f, value,1f});
                    // A sweep gradient's position 0 lies at 3 o'clock, so rotating it by
                    // startAngle lines position 0 up with the start of the arc.
                    matrix.reset();
                    matrix.setRotate(startAngle, centerX, centerY);
                    sweepGradient.setLocalMatrix(matrix);
                    colorPaint.setShader(sweepGradient);
                    canvas.drawArc(circleRectF, startAngle, endAngle, false, colorPaint);
                    // Zero-percent items are skipped and do not move the start angle.
                    startAngle += endAngle;
                }
            }
        }
    }

    /**
     * Stores the list reference as given; null is allowed because drawCircle checks for it before
     * looping.
     */
    public void setDataList(List<PieChartData> dataList) {
        this.dataList = dataList;
        invalidate();
    }
}
