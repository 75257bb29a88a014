/*
 * Draws a horizontally scrolling grouped bar chart, with one bar per series side by side in each
 * category and a tooltip box for one selected category. setDatas stores the series and scales
 * values to units of ten thousand. It also derives the vertical top and the scroll limits, which
 * onDraw then uses to lay out grid lines, bars, labels, axis and tooltip, all shifted left by
 * leftMoving. Drags change leftMoving directly, and releasing after a drag hands the last step to
 * a background thread that decays it. A tap picks the category whose tooltip is drawn. Plot bounds
 * are fixed on the first draw, and every series is indexed by the positions of the first series'
 * list.
 */
package ry.chartlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ry.chartlibrary.bean.ChartDataBean;
import org.prinolor.android.utils.ForPxTp;

public class ChartBarDoubleView extends View {


    private Paint barPaint;                  //柱状体画笔
    private Rect barRect;                  //柱状条
    private int screenW, screenH;  //屏幕宽高
    private int topMargin;  //顶部间隔
    private Paint linePaint;     //坐标线画笔
    private Path textPath;      //文字约束
    private int smallMargin;      //小间隔
    private Paint textPaint;
    List<ChartDataBean> datas = new ArrayList<>();
    private Rect leftWhiteRect, rightWhiteRect;
    private int lineStrokeWidth;
    private static final int BG_COLOR = Color.parseColor("#FFFFFF");
    private int maxHeight;                        //最大高度（单位：像素）
    /**
     * Positive values shift all content left. checkLeftMoving keeps it between 0 and maxRight -
     * minRight, and it is written both by touch handling and by SmoothScrollThread.
     */
    private float leftMoving;                  //向左移动的像素值
    private float lastPointX;                    //上次触摸点的X坐标
    /**
     * getBarItemWidth fixes these at 10dp and 50dp, so one category's stride is barItemWidth +
     * barSpace whatever the number of series.
     */
    private int barItemWidth, barSpace;                  //柱状条宽度、柱状条间隙
    /**
     * x_index_startY is the y of the horizontal axis (the plot bottom); y_index_startX is the left
     * x where grid lines and the axis begin, set to 0 by getRange.
     */
    private float x_index_startY, y_index_startX;
    private Rect x_index_arrowRect, y_index_arrowRect;
    private float maxDivisionValue, minDivisionValue;                 //最大分割下标
    private double maxValue;                  //原始数据最大值
    /**
     * A multiple of 5, in ten-thousands, that lands on the fifth grid line; each grid band is
     * worth barMaxValue / 5.
     */
    private int barMaxValue;                  //竖轴最大值
    /**
     * Lets onDraw capture the view size only once.
     */
    private boolean statusHeightHasGet;
    /**
     * The raw down and up points are compared to tell a tap from a drag.
     */
    private float DownX, DownY;
    private float UpX, UpY;
    /**
     * maxRight is the right edge of all categories and minRight is the width less one space; their
     * difference is the scroll range.
     */
    private int maxRight, minRight;
    private boolean isPercent = false;
    private Bitmap arrowBmp;
    //柱状条默认颜色
    private int[] mBarColors = new int[]{R.color.chart_blue, R.color.chart_green};
    //圆角矩形的画笔
    private Paint roundRectPaint;
    //圆角矩形
    private RectF roundRect = new RectF();
    private Path roundRectPath = new Path();
    /**
     * Read on every tooltip draw, so assigning this public field changes the tooltip on the next
     * redraw.
     */
    public int roundRectColor = Color.parseColor("#F2000000");   //背景颜色参数

    //圆角矩形宽度
    private float rectWidth = ForPxTp.dip2px(getContext(), 103);
    //圆角矩形高度
    private float rectHeight = ForPxTp.dip2px(getContext(), 52);
    //三角形边长
    private float triangleLength = getResources().getDimension(R.dimen.dp_5);

    public ChartBarDoubleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // These start as the device screen size; the first onDraw replaces them with the view
        // size, but rightWhiteRect keeps its screen-based position.
        screenW = ForPxTp.getScreenWidth(context);
        screenH = ForPxTp.getScreenHeight(context);
        //顶部间隔（用来显示选值时的提示）
        topMargin = ForPxTp.dp2px(context, 40);
        //小间隔
        smallMargin = ForPxTp.dp2px(context, 6);
        // 设置画笔的颜色
        barPaint = new Paint();
        // Only an initial value; onDraw sets the colour again for every bar.
        barPaint.setColor(getResources().getColor(mBarColors[0]));
        //坐标线画笔
        linePaint = new Paint();
        //坐标线画笔线条宽度
        lineStrokeWidth = ForPxTp.dp2px(context, 1);
        //坐标线画笔线条宽度
        linePaint.setStrokeWidth(lineStrokeWidth);
        //创建文字画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true); // 抗锯齿
        //创建一个方形图
        barRect = new Rect(0, 0, 0, 0);
        // 创建"文字约束区域路径"
        textPath = new Path();
        //遮住y轴后方的柱状图的左侧白色方块
        leftWhiteRect = new Rect(0, 0, 0, screenH - ForPxTp.dp2px(context, 20));
        //遮住柱状图的右侧白色方块
        rightWhiteRect = new Rect(screenW - ForPxTp.dp2px(context, 16), 0, screenW, screenH);


        roundRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        roundRectPaint.setStyle(Paint.Style.FILL);
        roundRectPaint.setColor(roundRectColor);
    }

    /**
     * 绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // On the first draw only, the view size replaces the screen size and subStatusBarHeight
        // fixes the plot top and bottom. Later size changes are not picked up.
        if (!statusHeightHasGet) {
            screenW = getWidth();
            screenH = getHeight();
            subStatusBarHeight();
            statusHeightHasGet = true;
        }
        //设置背景颜色
        canvas.drawColor(BG_COLOR);

        // Clamped before drawing, because the data or the scroll range may have changed since the
        // last draw.
        checkLeftMoving();
        // 画柱状图
        // 画笔颜色
        textPaint.setColor(Color.GRAY);
        // This size also governs the tooltip width measured in getRectWidth.
        textPaint.setTextSize(ForPxTp.dp2px(getContext(), 12));
        // With no data only the background is drawn, which also keeps the datas.get(0) calls below
        // from failing.
        if (datas.size() == 0)
            return;
        //画横向分隔线
        linePaint.setColor(getResources().getColor(R.color.dark_background));
        linePaint.setStrokeWidth(1);
        for (int i = 1; i < 6; i++) {
            float circleY = barRect.bottom / 6 * (6 - i) + ForPxTp.dp2px(getContext(), 3) * i;
            if (circleY < topMargin / 2) {
                break;
            }
            canvas.drawLine(y_index_startX, circleY, screenW, circleY, linePaint);
        }
        //遍历各个柱状图值
        for (int i = 0; i < datas.get(0).listInfo.size(); i++) {
            // A barColor of 0 takes the default colour at j modulo the two defaults; any other
            // value goes to getColor as a resource id.
            for (int j = 0; j < datas.size(); j++) {
                // Series j sits barItemWidth*j to the right of series 0, so a pair touches.
                // drawCircleAndRoundRect and getShowIndex repeat this formula, including the fixed
                // 25px shift and the int-truncated leftMoving, so all three must stay the same.
                // Example: start 0, width 30, space 150, no scroll, i=1, j=1 gives 0+30+300-25+30
                // = 335.
                barRect.left = (int) y_index_startX + barItemWidth * i + barSpace * (i + 1) - (int) leftMoving - 25 + barItemWidth * j;
                //如果值等于0，柱状条高度为0
                if (datas.get(j).listInfo.get(i).value.floatValue() == 0) {
                    // A zero value leaves top equal to bottom, an empty rect.
                    barRect.top = barRect.bottom;
                } else {
                    barRect.top = ((int) (barRect.bottom - (barRect.bottom / 6) * ((datas.get(j).listInfo.get(i).value.divide(BigDecimal.valueOf(10000))).doubleValue() / (barMaxValue / 5))
                            + ForPxTp.dp2px(getContext(), 3) * ((datas.get(j).listInfo.get(i).value.divide(BigDecimal.valueOf(10000))).doubleValue() / (barMaxValue / 5))));
                }
                //画柱状条
                barRect.right = barRect.left + barItemWidth;
                // 设置画笔的颜色
                if (datas.get(j).barColor == 0)
                    barPaint.setColor(getResources().getColor(mBarColors[j % mBarColors.length]));
                else
                    barPaint.setColor(getResources().getColor(datas.get(j).barColor));
                // 画出矩形方块
                canvas.drawRect(barRect, barPaint);
            }
            //画横轴显示的字
            float x = barRect.bottom;
            // The label comes from the first series and is centred on barRect.left as left by the
            // last series, the left edge of the final bar; with two series that is the join of the
            // pair.
            String dayStr = datas.get(0).listInfo.get(i).text;
            canvas.drawText(dayStr, barRect.left - (textPaint.measureText(dayStr) / 2),
                    x + topMargin / 2, textPaint);
        }
        // Background-coloured rects now cover bars scrolled past y_index_startX and the 16dp right
        // strip. barPaint's colour is restored afterwards, and the axis is drawn after so it stays
        // on top.
        int oleColor = barPaint.getColor();
        barPaint.setColor(BG_COLOR);
        leftWhiteRect.right = (int) y_index_startX;
        canvas.drawRect(leftWhiteRect, barPaint);
        canvas.drawRect(rightWhiteRect, barPaint);
        barPaint.setColor(oleColor);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(lineStrokeWidth);
        canvas.drawLine(y_index_startX, x_index_startY, screenW, x_index_startY, linePaint);

        // 画坐标轴箭头
        // 创建三角形路径
        Path upPath = new Path();
        // 实心三角形
        linePaint.setStyle(Paint.Style.FILL);

        // 往左的箭头
        upPath.moveTo(y_index_startX + ForPxTp.dp2px(getContext(), 5), x_index_startY - ForPxTp.dp2px(getContext(), 3));
        // Triangle with a 6dp-tall base 5dp right of y_index_startX and its tip on the axis,
        // pointing left.
        upPath.lineTo(y_index_startX + ForPxTp.dp2px(getContext(), 5), x_index_startY + ForPxTp.dp2px(getContext(), 3));
        upPath.lineTo(y_index_startX, x_index_startY);
        upPath.close();
        canvas.drawPath(upPath, linePaint);
        // 往右的箭头
        upPath.moveTo(screenW - ForPxTp.dp2px(getContext(), 5), x_index_startY - ForPxTp.dp2px(getContext(), 3));
        // Added to the same path, which still holds the left triangle, so one drawPath fills both;
        // a fill closes the open second contour.
        upPath.lineTo(screenW - ForPxTp.dp2px(getContext(), 5), x_index_startY + ForPxTp.dp2px(getContext(), 3));
        upPath.lineTo(screenW, x_index_startY);
        canvas.drawPath(upPath, linePaint);

        // Drawn last so the tooltip lies over the bars and the axis.
        drawCircleAndRoundRect(canvas);
    }

    /**
     * Category shown in the tooltip: set by taps, reset by setDatas, 0 by default, so a tooltip is
     * always drawn.
     */
    private int showIndex = 0;//显示的数据所在的索引
    /**
     * 画出指示线和背景圆角矩形
     */
    private void drawCircleAndRoundRect(Canvas canvas) {
        //每次划动都重新设置背景高度
        getRectHeight();
        //每次划动都重新设置背景宽度
        getRectWidth(showIndex);
        //计算出直线的经过点的x值（这下面和上面的对应,勿删）
        float lineX = y_index_startX + barItemWidth * showIndex + barSpace * (showIndex + 1) - (int)leftMoving - 25 + barItemWidth;
        // Box size is recomputed from the strings at showIndex on each draw. lineX is the bar
        // formula with j = 1, the left edge of the second bar. The line runs from just below the
        // axis up to 3dp under topMargin/2.
        linePaint.setColor(getResources().getColor(R.color.text_whole_black));
        canvas.drawLine(lineX, x_index_startY + lineStrokeWidth, lineX, topMargin / 2 + ForPxTp.dp2px(getContext(), 3), linePaint);
        //圆角矩形中心的x值，靠近边缘时调整使其完整显示
        float rectCenterX = lineX;
        // Edge adjustment applies only when the stride is under half the box width. For the first
        // category with no scroll the box's left edge goes to 0. For the last category scrolled to
        // the end its right edge goes to lineX + barSpace. Otherwise the box is centred on the
        // line.
        if (barSpace + barItemWidth < rectWidth / 2) {
            if (showIndex == 0 && leftMoving <= 0) {
                rectCenterX = rectWidth / 2;
            } else if (showIndex == datas.get(0).listInfo.size() - 1 && leftMoving + screenW - barSpace >= barItemWidth * (datas.get(0).listInfo.size() - 1) + barSpace * (datas.get(0).listInfo.size())) {
                rectCenterX = y_index_startX + barItemWidth * showIndex + barSpace * (showIndex + 1) - (int)leftMoving - 25 + barItemWidth  +barSpace- rectWidth / 2;
            }
        }


        //设置圆角矩形
        roundRect.set(rectCenterX - rectWidth / 2, 0,
                rectCenterX + rectWidth / 2, rectHeight);
        roundRectPath.reset();
        // Path is reset each draw. The box spans y 0 to rectHeight with 20px corners.
        roundRectPath.addRoundRect(roundRect, 20, 20, Path.Direction.CCW);
        //圆角矩形下方指向直线的三角形
        roundRectPath.moveTo(lineX, rectHeight);
        roundRectPath.rLineTo(-triangleLength / 2, 0);
        roundRectPath.rLineTo(triangleLength / 2, (float) (Math.sqrt(3) * triangleLength / 2));
        roundRectPath.rLineTo(triangleLength / 2, (float) (-Math.sqrt(3) * triangleLength / 2));
        roundRectPath.close();
        //设置圆角矩形画笔的颜色
        roundRectPaint.setColor(roundRectColor);
        //画出圆角矩形
        canvas.drawPath(roundRectPath, roundRectPaint);
        //设置文字画笔的颜色（白色）
        textPaint.setColor(Color.WHITE);
        //画文字
        canvas.drawText(datas.get(0).listInfo.get(showIndex).textStr, rectCenterX - rectWidth / 2 +ForPxTp.dp2px(getContext(),10), topMargin / 2, textPaint);
        // A header line of textStr sits at topMargin/2, then one line per series in its bar colour
        // at 22dp + 20dp*j below it, e.g. 22dp and 42dp for two series.
        for (int j = 0; j < datas.size(); j++) {
            if (datas.get(j).barColor == 0)
                textPaint.setColor(getResources().getColor(mBarColors[j % mBarColors.length]));
            else
                textPaint.setColor(getResources().getColor(datas.get(j).barColor));
            canvas.drawText(datas.get(j).name + "：" + datas.get(j).listInfo.get(showIndex).valueStr + datas.get(j).unitName,
                    rectCenterX - rectWidth / 2 + ForPxTp.dp2px(getContext(), 10), topMargin / 2 + getResources().getDimension(R.dimen.dp_22) + getResources().getDimension(R.dimen.dp_20) * j, textPaint);
        }
        // Cleared after drawing; getShowIndex sets it again when a tap hits a category.
        iShowRoundRect = false;
    }

    /**
     * 根据展示的数据来确定矩形宽度
     */
    private void getRectWidth(int showIndex) {
        // The widest "name：value+unit" string across series, with the unit left out when null,
        // measured at textPaint's current size. Adding 20dp gives 10dp on each side, matching the
        // text inset. For example, a 180px widest line at density 3 gives 240px. textStr is not
        // measured.
        float maxWidth = 0f;
        for (int i = 0; i < datas.size(); i++) {
            String content = datas.get(i).unitName != null ? datas.get(i).listInfo.get(showIndex).valueStr + datas.get(i).unitName : datas.get(i).listInfo.get(showIndex).valueStr;
            float tempWidth = textPaint.measureText(datas.get(i).name + "：" + content);
            if (maxWidth < tempWidth)
                maxWidth = tempWidth;
        }
        rectWidth = maxWidth + ForPxTp.dp2px(getContext(), 20);
    }

    /**
     * 根据展示的数据来确定矩形高度
     */
    private void getRectHeight() {
        // One 26dp row per series plus one for the header: two series give 78dp.
        rectHeight = (datas.size() + 1) * getResources().getDimension(R.dimen.dp_26);
    }

    /**
     * 触屏事件处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used. The 25 taken from both Y values cancels in the
                // differences compared later.
                DownX = event.getRawX();
                DownY = event.getRawY() - 25;//25为状态栏高度
                lastPointX = event.getRawX();
                // 按住
                // 此处要主动请求，不然父布局的listView会处理触屏事件，这样就无法滑动了
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            // leftMoving grows by the leftward finger travel since the last event, e.g. 400→370
            // adds 30 and shifts the bars 30px left; clamping happens on the next draw. Once the
            // finger is over 10px from the down point on either axis, the parent may intercept
            // again.
            case MotionEvent.ACTION_MOVE:
                //当前的X值
                float currentX = event.getRawX();
                //本次移动的距离
                movingLeftThisTime = lastPointX - currentX;
                //滚动距离积累
                leftMoving += movingLeftThisTime;
                //把当前值赋给上次的值
                lastPointX = currentX;
                // 移动
                UpX = event.getRawX();
                UpY = event.getRawY() - 25;//25为状态栏高度
                if (Math.abs(UpX - DownX) > 10 || Math.abs(UpY - DownY) > 10) {
                    //允许父布局拦截触屏事件
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // 重绘
                invalidate();
                break;

            // More than 10px from the down point on either axis counts as a drag and starts a
            // fling with the last move step. Otherwise it is a tap, resolved with view-local x.
            case MotionEvent.ACTION_UP:
                // 松开
                UpX = event.getRawX();
                UpY = event.getRawY() - 25;//25为状态栏高度
                // 这是敏感度
                int margin = 10;
                if (Math.abs(UpX - DownX) > margin || Math.abs(UpY - DownY) > margin) {
                    // 滚动
                    new Thread(new SmoothScrollThread(movingLeftThisTime)).start();
                } else {
                    // 点击的处理
                    getShowIndex(event);
                    //重绘
                    invalidate();
                }
                break;

            default:
                // Other actions, such as cancel, go to View's own handling.
                return super.onTouchEvent(event);
        }
        //返回true，因为要自己处理触摸事件
        return true;
    }

    /**
     * 触摸事件确定data下标
     */
    private void getShowIndex(MotionEvent event) {
        // The tap target is the tooltip line's x. A hit lies within barItemWidth on either side of
        // it, which covers both bars of a pair. The 20dp windows cannot overlap at a 60dp stride,
        // and when none matches showIndex stays as it was.
        for (int i = 0; i < datas.get(0).listInfo.size(); i++) {
            float LineX = y_index_startX + barItemWidth * i + barSpace * (i + 1) - (int)leftMoving - 25 + barItemWidth;
            //比对出所求的x值的左右区间
            if (event.getX() > LineX - barItemWidth && event.getX() < LineX + barItemWidth) {
                showIndex = i;
                iShowRoundRect = true;
            }
        }
    }

    //移动距离
    private float movingLeftThisTime = 0;

    /**
     * 线程减速滚动
     */
    private class SmoothScrollThread implements Runnable {

        /**
         * Each 20ms step multiplies lastMoving by 0.9 and truncates it to int, adds it to
         * leftMoving, clamps, and posts a redraw from this background thread. It stops once the
         * step is under 5px, e.g. 30 → 27, 24, 21, 18, 16 … 5, 4, then stop.
         */
        float lastMoving;
        boolean scrolling = true;

        private SmoothScrollThread(float lastMoving) {
            this.lastMoving = lastMoving;
            scrolling = true;
        }

        @Override
        public void run() {
            while (scrolling) {
                long thisTime = System.currentTimeMillis();
                lastMoving = (int) (lastMoving * 0.9f);  //减速
                leftMoving += lastMoving; //移动
                checkLeftMoving();
                postInvalidate();    //重绘
                if (Math.abs(lastMoving) < 5) {
                    scrolling = false;
                }
                // 每20毫秒刷新一次
                long cost = System.currentTimeMillis() - thisTime;
                // Sleeps only for what is left of 20ms. An interrupt is printed and the loop
                // continues.
                if (cost < 20) {
                    try {
                        Thread.sleep(20 - cost);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private boolean iShowRoundRect = true;      //是否画出圆角矩形

    /**
     * 检查leftMoving值，防止越界
     */
    private void checkLeftMoving() {
        // The lower bound is applied first, then the upper. Both limits are 0 until setDatas runs,
        // so there is no scrolling before data arrives. This runs on every draw and every fling
        // step.
        if (leftMoving < 0) {
            leftMoving = 0;
        }
        if (leftMoving > maxRight - minRight) {
            leftMoving = maxRight - minRight;
        }
    }

    /**
     * 设置新数据
     */
    public void setDatas(List<ChartDataBean> datas) {
        // 安全判空
        if (datas == null) {
            // A null list throws; an empty list is ignored, and the previous data is kept.
            throw new RuntimeException("BarChartView.setItems(): the param items cannot be null.");
        }
        if (datas.size() == 0)
            return;
        // 赋值
        this.isPercent = isPercent;
        // The caller's list is kept by reference, so later changes to it show on the next draw.
        this.datas = datas;
        // The tapped group may be past the end of the new data, so the tip starts at the first.
        showIndex = 0;
        //上限
        if (this.datas.size() == 1 || this.datas.get(0).maxValue.compareTo(this.datas.get(1).maxValue) == 1)
            maxValue = this.datas.get(0).maxValue.divide(BigDecimal.valueOf(10000)).doubleValue();
        else
            maxValue = this.datas.get(1).maxValue.divide(BigDecimal.valueOf(10000)).doubleValue();
        //向上取5的倍数
        if (maxValue < 5)
            barMaxValue = 5;
        else
            barMaxValue = (int) Math.ceil((float) maxValue / 5) * 5;

        // maxValue is the larger maxValue of the first two series only, in ten-thousands, and
        // barMaxValue rounds it up to a multiple of 5. For example, 123456 → 12.3456 →
        // ceil(2.47)*5 = 15, a band of 3. maxValue is then raised to at least 5 before getRange
        // reads it.
        this.maxValue = maxValue < 5 ? 5 : maxValue;
        // In percent mode the top is fixed at 100.
        if (isPercent) {
            barMaxValue = 100;
        }
        // 设置柱状的上下限
        getRange(maxValue, 0);
        // 设置柱状的宽度和间隔
        getBarItemWidth(screenW, this.datas.get(0).listInfo.size());
        // 重绘
        invalidate();
    }


    /**
     * 计算出Bar的宽度和两个Bar之间的间隔
     */
    private void getBarItemWidth(int mWidth, int barNum) {
        // 每个柱状条的宽度
        int axisBarWidth_per = ForPxTp.dp2px(getContext(), 10);
        // 每个柱状条的间距
        int axisBarSpace_per = ForPxTp.dp2px(getContext(), 50);

        // Fixed sizes, whatever the width or the category count. maxRight reads y_index_startX,
        // which getRange sets, so setDatas calls getRange first.
        barItemWidth = axisBarWidth_per;
        barSpace = axisBarSpace_per;

        //可滚动的最大距离
        maxRight = (int) y_index_startX + lineStrokeWidth + (barSpace + barItemWidth) * datas.get(0).listInfo.size();
        // Example at density 3 with 10 categories: maxRight = 0+3+180*10 = 1803, minRight =
        // 1080-150 = 930, scroll range 873px. mWidth is the screen width before the first draw and
        // the view width after.
        minRight = mWidth - barSpace;
    }


    /**
     * 统一处理状态栏高度
     */
    private void subStatusBarHeight() {
        // Plot top is 0.8*topMargin and plot bottom is the height less 1.2*topMargin, e.g.
        // topMargin 120px and height 900 give 96 and 756. Bars overwrite barRect.top later, but
        // bottom persists and anchors all layout.
        barRect.top = (int) (topMargin * 0.8);
        barRect.bottom = (int) (screenH - topMargin * 1.2);
        maxHeight = barRect.bottom - barRect.top;
        x_index_startY = barRect.bottom;
        x_index_arrowRect = new Rect(screenW, (int) (x_index_startY - 10), screenW + 10, (int) (x_index_startY + 10));
    }


    /**
     * 获取坐标轴最佳位置
     */
    private void getRange(double maxValue, float minValue) {
        // Splits maxValue into a power of ten and a mantissa, then rounds the mantissa up: 12.3456
        // → scale 1, 1.23456 → 1.5, so maxDivisionValue is 15.
        int ten_w = getScale(maxValue);
        float ten_mx_f = getRangeTop((float) (maxValue / Math.pow(10, ten_w)));
        maxDivisionValue = (float) (ten_mx_f * Math.pow(10, ten_w));
        y_index_startX = ForPxTp.dp2px(getContext(), 0);
        y_index_arrowRect = new Rect((int) (y_index_startX - 5), topMargin / 2 - 20, (int) (y_index_startX + 5), topMargin / 2);
    }


    /**
     * @return 10的次方数
     */
    public static int getScale(double maxValue) {

        // Exponent of the leading digit: 345 → 2, 5 → 0, 0.05 → -1 + (-1 + 0) = -2. Zero or
        // negative gives 0. It makes one recursive call per decade.
        if ((maxValue >= 1 && maxValue < 10) || maxValue <= 0) {
            return 0;
        } else if (maxValue >= 10) {
            return 1 + getScale(maxValue / 10);
        } else
            return -1 + getScale(maxValue * 10);
    }


    /**
     * @param division 坐标区间
     * @return 最长的那个文字的宽度
     */
    private float getDivisionTextMaxWidth(float division) {
        // Widest of the ten labels division*0.1*i for i = 1 to 10, printed with String.valueOf at
        // 10dp text.
        Paint p = new Paint();
        p.setTextSize(ForPxTp.dp2px(getContext(), 10));
        float firstWidth = p.measureText(String.valueOf(division * 0.1f));
        for (int i = 2; i <= 10; i++) {
            float nextWidth = p.measureText(String.valueOf(division * 0.1f * i));
            if (nextWidth > firstWidth) {
                firstWidth = nextWidth;
            }
        }
        return firstWidth;
    }


    /**
     * 选取Y轴最大值
     *
     * @param max 传入的上限
     * @return 合适大小的上限
     */
    private float getRangeTop(float max) {
        // 取最接近的上限
        if (max < 1.2) {
            // Returns the smallest of 1.2, 1.5, 2, 3, 4, 5, 6, 8 or 10 strictly above max, so an
            // exact step moves up: 2.0 → 3.0, 7.9 → 8.0, and anything from 8 up gives 10.
            return 1.2f;
        }
        if (max < 1.5f) {
            return 1.5f;
        }
        if (max < 2.0f) {
            return 2.0f;
        }
        if (max < 3.0f) {
            return 3.0f;
        }
        if (max < 4.0f) {
            return 4.0f;
        }
        if (max < 5.0f) {
            return 5.0f;
        }
        if (max < 6.0f) {
            return 6.0f;
        }
        if (max < 8.0f) {
            return 8.0f;
        }
        return 10.0f;


    }

}
