/*
 * Draws a horizontal bar chart with one row per item, each with its label on the left, a bar whose
 * length is proportional to its value, and the value text after the bar; five tick labels run
 * along the X axis. setData stores the list, fixes the value per grid step, finds the widest label
 * and requests layout. onMeasure sizes the height from the row count, and onDraw recomputes the
 * geometry from the current width and label width on every pass. The other setters neither request
 * layout nor redraw, so they apply on the next draw.
 */
package com.dalreria.salesTools.app.old.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalreria.salesTools.app.dynatown.old.R;

import java.util.ArrayList;

import org.prinolor.android.utils.ForPxTp;
import org.prinolor.android.utils.NumberUtil;
import org.prinolor.android.utils.RxDataTool;

/**
 * 圆角进度柱状图
 */

public class LevelBarsRoundManager extends View {

    /**
     * 数据
     */
    private ArrayList<levelChartBean> yList;


    /**
     * 左上点的坐标x
     */
    private int LEFTUPX = ForPxTp.dp2px(getContext(), 12);
    /**
     * 左上点的坐标Y
     */
    private int LEFTUPY = ForPxTp.dp2px(getContext(), 12);
    /**
     * 右下点的坐标x
     */
    private int RIGHTDOWNX;
    /**
     * 左下点的坐标Y
     */
    private int LEFTDOWNY;
    /**
     * X轴上竖线间的距离
     */
    private int LEFTRIGHTSPACE;

    /**
     * 上下横线间的距离
     */
    private int UPDOWNSPACE;
    /**
     * X轴竖线的条数
     */
    private int leftrightlines;
    /**
     * 画笔
     */
    private Paint paint;

    /**
     * 每格刻度代表的值
     */
    private int chartItemValue;

    /**
     * 按照区域设置的颜色
     */
    private int[] mBarColors = new int[]{R.color.chart_yellow, R.color.chart_purple};
    /**
     * 左边最长的文字
     */
    private String maxLengthText = "";


    /**
     * Suffix for the X axis ticks and the bar values; when RxDataTool.isNullString reports it
     * empty, each bar shows its integer value instead of valueStr.
     */
    private String unit = "";

    /**
     * Set through isEnd; when true, labels longer than 5 characters are cut to 3 plus "..." and
     * the label column gets a fixed width.
     */
    private boolean isShort = false;

    /**
     * Text size in dp, converted to pixels before each use.
     */
    private int textSize = 12;

    private int textWidth = 0;

    public LevelBarsRoundManager(Context context) {
        super(context);
    }

    public LevelBarsRoundManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelBarsRoundManager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        RIGHTDOWNX = width;
        // onDraw replaces this with a quarter of the plot width minus 8dp before drawing.
        LEFTRIGHTSPACE = (RIGHTDOWNX - textWidth) / 7;
        UPDOWNSPACE = ForPxTp.dp2px(getContext(), 30);
        // Allows one row spacing per item plus one spare; with 3 items this is 120dp, and the
        // wrap_content height becomes 140dp.
        LEFTDOWNY = UPDOWNSPACE * ((yList != null ? yList.size() + 1 : 1));
        int minHeight = LEFTDOWNY + ForPxTp.dp2px(getContext(), 20);
        //设置宽高

        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            //宽高都为包裹内容
            setMeasuredDimension(width, minHeight);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            //宽度为包裹内容，高度自己写
            setMeasuredDimension(width, height);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            //宽度自己写，高度为包裹内容
            setMeasuredDimension(width, minHeight);

        } else {
            setMeasuredDimension(width, height);
        }

    }

    /**
     * The paint is created lazily and shared, so each drawing step must set the color, size, style
     * and alignment it needs.
     */
    private Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
        }
        paint.setAntiAlias(true);
        return paint;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getPaint().setTextSize(ForPxTp.dp2px(getContext(), textSize));
        // In short mode the label column width comes from a fixed four-character sample rather
        // than the longest label.
        if(isShort&&maxLengthText.length()>5){
            textWidth =(int) getPaint().measureText("四个字长");
        }else {
            textWidth =(int) getPaint().measureText(maxLengthText);
        }
        // Keeps 12dp on the right for the X axis arrowhead, which extends 10dp past this edge.
        RIGHTDOWNX = getWidth() - ForPxTp.dp2px(getContext(), 12);
        //X轴上点之间的距离
        LEFTRIGHTSPACE = (RIGHTDOWNX - textWidth) / 4-ForPxTp.dp2px(getContext(), 8);
        //坐标点
        int x = LEFTUPX + textWidth;
        //竖线的条数
        leftrightlines = 5;

        //画轴
        getPaint().reset();
        getPaint().setStrokeWidth(2);//画笔宽度
        // Holds two segments of four coordinates each: the Y axis running up to 10dp above the
        // top, then the X axis along LEFTDOWNY.
        float[] pts = new float[8];
        pts[0] = x;
        pts[1] = LEFTUPY - ForPxTp.dp2px(getContext(), 10);//前面两个是起点坐标
        pts[2] = x;
        pts[3] = LEFTDOWNY;//后面两个是终点坐标
        pts[4] = x;
        pts[5] = LEFTDOWNY;//第二条线的起点坐标
        pts[6] = RIGHTDOWNX + ForPxTp.dp2px(getContext(), 10);
        pts[7] = LEFTDOWNY;//后面两个是终点坐标

        getPaint().setColor(getResources().getColor(R.color.secondary_text_color));
        canvas.drawLines(pts, getPaint());
        Path path = new Path();
        getPaint().setStyle(Paint.Style.FILL);
        // Filled triangle 6dp wide with its tip at the top of the Y axis.
        path.moveTo(x - ForPxTp.dp2px(getContext(), 3), LEFTUPY - ForPxTp.dp2px(getContext(), 5));
        path.lineTo(x + ForPxTp.dp2px(getContext(), 3), LEFTUPY - ForPxTp.dp2px(getContext(), 5));
        path.lineTo(x, LEFTUPY - ForPxTp.dp2px(getContext(), 10));
        path.close();
        canvas.drawPath(path, getPaint());
        // Second triangle pointing right at the end of the X axis; drawPath renders everything the
        // path has collected so far.
        path.moveTo(RIGHTDOWNX + ForPxTp.dp2px(getContext(), 5), LEFTDOWNY - ForPxTp.dp2px(getContext(), 3));
        path.lineTo(RIGHTDOWNX + ForPxTp.dp2px(getContext(), 5), LEFTDOWNY + ForPxTp.dp2px(getContext(), 3));
        path.lineTo(RIGHTDOWNX + ForPxTp.dp2px(getContext(), 10), LEFTDOWNY);
        canvas.drawPath(path, getPaint());
        path.close();
        getPaint().setTextSize(ForPxTp.dp2px(getContext(), textSize));
//画X轴的竖线和详细数字
        int yb = (LEFTDOWNY - LEFTUPY) / UPDOWNSPACE;
        // yb works out to the item count: with n items LEFTDOWNY is 30(n+1)dp, so (30n+18)dp /
        // 30dp truncates to n. With no data this gives 0, and no rows are drawn.
        float[] pts3 = new float[4 * (yb + leftrightlines)];
        // Places tick labels for 0, 1, 2, 3 and 4 times chartItemValue, each one LEFTRIGHTSPACE
        // apart and 18dp below the axis.
        for (int i = 0; i < leftrightlines; i++) {
            pts3[(i + yb) * 4 + 0] = LEFTRIGHTSPACE * i + x;
            pts3[(i + yb) * 4 + 1] = LEFTUPY;//前面两个是起点坐标
            pts3[(i + yb) * 4 + 2] = LEFTRIGHTSPACE * i + x;
            pts3[(i + yb) * 4 + 3] = LEFTDOWNY;//后面两个是终点坐标
            getPaint().setTextAlign(Paint.Align.CENTER);
            //字符

            canvas.drawText(NumberUtil.formaNumber(chartItemValue * i) + unit, LEFTRIGHTSPACE * i + x, LEFTDOWNY + ForPxTp.dp2px(getContext(), 18), getPaint());

        }

//画Y轴的横线条
        getPaint().setStrokeWidth(1);
        // Row i is centred UPDOWNSPACE*(yb-i) above the axis, so item 0 is the top row, and every
        // bar is 12dp tall.
        for (int i = yb - 1; i >= 0; i--) {
            //横轴
            float[] pts2 = new float[4 * (yb + leftrightlines)];
            float sp1 = LEFTDOWNY - UPDOWNSPACE * (yb - i) - ForPxTp.dp2px(getContext(), 6);
            // Reduces to LEFTRIGHTSPACE*itemValue/chartItemValue; for example, with chartItemValue
            // 25 a value of 50 ends two grid steps right of the axis, and 100 ends on the last
            // tick.
            float sp1x = x + LEFTRIGHTSPACE * 4 * yList.get(i).itemValue / (chartItemValue * 4);
            float sp2 = LEFTDOWNY - UPDOWNSPACE * (yb - i) + ForPxTp.dp2px(getContext(), 6);


            pts2[i * 4 + 0] = x + 1;
            pts2[i * 4 + 1] = sp1;//前面两个是起点坐标
            pts2[i * 4 + 2] = sp1x;
            pts2[i * 4 + 3] = sp2;//后面两个是终点坐标
            getPaint().setTextAlign(Paint.Align.LEFT);

            getPaint().setColor(getResources().getColor(R.color.assist_text_color));
//画直线描述、进度
            //数值
            if (RxDataTool.isNullString(unit)) {
                // The number starts 10dp past the bar end and sits 2dp above the bar's bottom
                // edge.
                canvas.drawText("" + (int) yList.get(i).itemValue, ForPxTp.dp2px(getContext(), 10) + sp1x, sp2 - ForPxTp.dp2px(getContext(), 2), getPaint());
            }

            //过长的名字用小点打

            canvas.drawText(yList.get(i).itemType.length() > 5 && isShort
                            ? yList.get(i).itemType.substring(0, 3) + "..." : yList.get(i).itemType,
                    LEFTUPX - ForPxTp.dp2px(getContext(), 10), sp2 - ForPxTp.dp2px(getContext(), 3), getPaint());

            //带单位的数值
            if (!RxDataTool.isNullString(unit)) {
                getPaint().setTextSize(ForPxTp.dp2px(getContext(), textSize));
                getPaint().setTextAlign(Paint.Align.LEFT);

                canvas.drawText(yList.get(i).valueStr + unit,
                        sp1x + 10f, sp2 - ForPxTp.dp2px(getContext(), 2), getPaint());
            }


            // Bars are drawn only for positive values; rows with zero or negative values still
            // show their label and value text.
            if (yList.get(i).itemValue > 0) {
                // Entries of mBarColors are resolved as color resource ids, so setLineColor needs
                // ids and not ARGB values; colors alternate by row index.
                getPaint().setColor(getResources().getColor(this.mBarColors[i % mBarColors.length]));
                //简单的彩色块
                getPaint().setStrokeWidth(ForPxTp.dp2px(getContext(), 16));
                // The round rect below has a 20px corner radius; this square rect hides the
                // rounding on the left so only the right end stays rounded, and it is skipped when
                // the bar is 20px or shorter.
                if (sp1x - x > 20f) {
                    //长条左端用直角矩形覆盖
                    canvas.drawRect(x, sp1, sp1x - 20f, sp2, getPaint());

                }
                canvas.drawRoundRect(new RectF(x, sp1, sp1x, sp2), 20f, 20f, getPaint());

            }

        }

    }


    /**
     * The list must not be null, since it is iterated here.
     */
    public void setData(ArrayList<levelChartBean> list, int chartItemValue) {

        this.yList = list;
        // Scale values below 4 are raised to 4 before NumberUtil.maxBisection runs, and the first
        // element of its result becomes the value per grid step.
        if (chartItemValue < 4) {
            chartItemValue = 4;
        }
        this.chartItemValue = NumberUtil.maxBisection(chartItemValue, 4)[0];
        // Label widths are measured with whatever text size the shared paint currently holds.
        for (levelChartBean value : list) {
            if (getPaint().measureText(value.itemType) > getPaint().measureText(maxLengthText)) {
                maxLengthText = value.itemType;
            }
        }
        requestLayout();

    }

    /**
     * Takes effect only on the next draw.
     */
    public void isEnd(boolean flag) {
        isShort = flag;
    }

    /**
     * @param size dp
     */
    public void setTextSize(int size) {
        textSize = size;
        // Below 14dp the label column is preset to 55dp, but onDraw measures the labels and
        // overwrites this width.
        if (textSize < 14) {
            textWidth = ForPxTp.dp2px(getContext(), 55);
        }

    }

    public void setLineColor(int[] color) {
        this.mBarColors = color;
    }


    /**
     * 设置单位
     *
     * @param unit
     */
    public void setUnit(String unit) {
        this.unit = unit;

    }

    /**
     * One chart row: itemType is the label, itemValue sets the bar length, and valueStr is shown
     * with the unit when a unit is set.
     */
    public static class levelChartBean {
        private float itemValue;
        private String itemType;
        private String textStr;
        private String valueStr;

        /**
         * This constructor leaves valueStr unset.
         */
        public levelChartBean(String type, float value) {
            this.itemValue = value;
            this.itemType = type;
            this.textStr = type;

        }

        public levelChartBean(String itemType, float itemValue, String textStr, String valueStr) {

            this.itemType = itemType;
            this.itemValue = itemValue;
            this.textStr = textStr;
            this.valueStr = valueStr;
        }


    }

}
