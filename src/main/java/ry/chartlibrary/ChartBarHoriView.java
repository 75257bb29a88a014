/*
 * Draws a horizontal bar chart: each entry passed to setData becomes a row with its label
 * right-aligned left of a vertical axis, a bar growing rightward, and a value label at the bar's
 * tip, all above a horizontal axis with five evenly spaced scale ticks. setData picks the scale
 * step and the widest texts, then requests layout. onMeasure derives the chart height from the row
 * count. onDraw recomputes the horizontal spacing from the real width and label width before
 * drawing. The single Paint from getPaint is reused and reconfigured by each step, so steps set
 * the text size, color and alignment they need before drawing.
 */
package ry.chartlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.math.BigDecimal;
import java.util.List;

import ry.chartlibrary.bean.ChartDataBean;
import org.prinolor.android.utils.ForPxTp;

public class ChartBarHoriView extends View {

    /**
     * Left and top margins in pixels; LEFTUPX plus the label width gives the x of the vertical
     * axis, and LEFTUPY is the top of the plotting area.
     */
    private int LEFTUPX = ForPxTp.dp2px(getContext(), 12);
    private int LEFTUPY = ForPxTp.dp2px(getContext(), 12);
    /**
     * RIGHTDOWNX is the right end of the horizontal axis and LEFTDOWNY its y; LEFTDOWNY is set in
     * onMeasure and also bounds the row layout from below.
     */
    private int RIGHTDOWNX, LEFTDOWNY;

    private int UPDOWNSPACE;

    private Paint paint;
    /**
     * leftrightlines is the number of scale ticks (set to 5 in onDraw) and LEFTRIGHTSPACE the
     * pixel gap between neighbouring ticks.
     */
    private int leftrightlines;
    private int LEFTRIGHTSPACE;

    //竖轴数据
    private List<ChartDataBean.ListInfoBean> yList;


    /**
     * Bar colors cycle by row index and are passed to getResources().getColor, so entries,
     * including those given to setLineColor, must be color resource ids.
     */
    private int[] mBarColors = new int[]{R.color.chart_yellow, R.color.chart_purple};
    /**
     * Value one tick interval stands for; tick i is labelled chartItemValue * i and bar lengths
     * are scaled by it.
     */
    private int chartItemValue;
    private String unit = "";
    /**
     * When true, labels longer than five characters are cut to four plus an ellipsis, and the
     * label column is sized from a fixed five-character sample.
     */
    private boolean isShort = false;

    private int textSize = 12;
    private int textWidth = 0;

    private String maxLengthText = "";
    private int maxValue = 4;
    private String maxValueText = "";

    public ChartBarHoriView(Context context) {
        super(context);
    }

    public ChartBarHoriView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartBarHoriView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width always follows the spec; only the height may fall back to a computed size.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Provisional values; onDraw recomputes RIGHTDOWNX and LEFTRIGHTSPACE from getWidth before
        // using them.
        RIGHTDOWNX = sizeWidth;
        LEFTRIGHTSPACE = (sizeWidth - textWidth) / 7;
        UPDOWNSPACE = ForPxTp.dp2px(getContext(), 30);

        // One 30dp slot per row plus one more, so with 3 rows the axis sits at 120dp and the
        // wrapped height is 140dp, the extra 20dp holding tick labels.
        LEFTDOWNY = UPDOWNSPACE * (yList != null ? yList.size() + 1 : 1);
        int remHeight = LEFTDOWNY + ForPxTp.dp2px(getContext(), 20);

        // Whenever the requested height is WRAP_CONTENT the computed remHeight is used, otherwise
        // the spec's size.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(sizeWidth, remHeight);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(sizeWidth, sizeHeight);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(sizeWidth, remHeight);
        } else {
            setMeasuredDimension(sizeWidth, sizeHeight);
        }
    }


    /**
     * Anti-aliasing is reapplied on each call because onDraw resets the shared paint.
     */
    private Paint getPaint() {
        if (paint == null)
            paint = new Paint();
        paint.setAntiAlias(true);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        getPaint().setTextSize(ForPxTp.dp2px(getContext(), textSize));
        // Matches the truncation rule used for row labels below, so the column is sized for what
        // is actually drawn.
        if (isShort && maxLengthText.length() > 5) {
            textWidth = (int) getPaint().measureText("五个字长度");
        } else {
            textWidth = (int) getPaint().measureText(maxLengthText);
        }
        getPaint().measureText(maxValueText);

        // Example: width 1080px, label width 200px at density 3 gives RIGHTDOWNX 1044 and spacing
        // (1044-200)/4 - 24 = 187px, four intervals for five ticks.
        RIGHTDOWNX = getWidth() - ForPxTp.dp2px(getContext(), 12);
        LEFTRIGHTSPACE = (RIGHTDOWNX - textWidth) / 4 - ForPxTp.dp2px(getContext(), 8);
        //X轴开始绘制的位置
        int yLocate = LEFTUPX + textWidth;

        //竖轴
        {
            leftrightlines = 5;
            // Reset drops the earlier text size, which is why it is set again after this block.
            getPaint().reset();
            getPaint().setStrokeWidth(2);
            // Two segments in drawLines format: the vertical axis from 10dp above LEFTUPY down to
            // LEFTDOWNY, then the horizontal axis out to 10dp past RIGHTDOWNX, where the
            // arrowheads sit.
            float[] mAxisPointsVerti = new float[8];
            mAxisPointsVerti[0] = yLocate;
            mAxisPointsVerti[1] = LEFTUPY - ForPxTp.dp2px(getContext(), 10);
            mAxisPointsVerti[2] = yLocate;
            mAxisPointsVerti[3] = LEFTDOWNY;

            mAxisPointsVerti[4] = yLocate;
            mAxisPointsVerti[5] = LEFTDOWNY;
            mAxisPointsVerti[6] = RIGHTDOWNX + ForPxTp.dp2px(getContext(), 10);
            mAxisPointsVerti[7] = LEFTDOWNY;
            getPaint().setColor(getResources().getColor(R.color.secondary_text_color));
            canvas.drawLines(mAxisPointsVerti, getPaint());

            Path mPath = new Path();
            // This FILL style stays on the paint and later fills the bars too.
            getPaint().setStyle(Paint.Style.FILL);
            //绘制竖轴箭头
            mPath.moveTo(yLocate - ForPxTp.dp2px(getContext(), 3), LEFTUPY - ForPxTp.dp2px(getContext(), 5));
            mPath.lineTo(yLocate + ForPxTp.dp2px(getContext(), 3), LEFTUPY - ForPxTp.dp2px(getContext(), 5));
            mPath.lineTo(yLocate, LEFTUPY - ForPxTp.dp2px(getContext(), 10));
            mPath.close();
            canvas.drawPath(mPath, getPaint());
            //绘制横轴箭头
            mPath.moveTo(RIGHTDOWNX + ForPxTp.dp2px(getContext(), 5), LEFTDOWNY - ForPxTp.dp2px(getContext(), 3));
            mPath.lineTo(RIGHTDOWNX + ForPxTp.dp2px(getContext(), 5), LEFTDOWNY + ForPxTp.dp2px(getContext(), 3));
            mPath.lineTo(RIGHTDOWNX + ForPxTp.dp2px(getContext(), 10), LEFTDOWNY);
            canvas.drawPath(mPath, getPaint());
            mPath.close();
        }

        getPaint().setTextSize(ForPxTp.dp2px(getContext(), textSize));
        // With LEFTDOWNY = 30dp*(rows+1) and a 12dp top margin this truncates back to the row
        // count, e.g. (120dp-12dp)/30dp = 3; the bar loop reads yList at indexes below it.
        int upDownNum = (LEFTDOWNY - LEFTUPY) / UPDOWNSPACE;//Y轴的数量
        // Four floats per segment: slots 0..upDownNum-1 hold one per bar row, followed by one per
        // scale tick.
        float[] lines = new float[4 * (upDownNum + leftrightlines)];  //存放绘制刻度的坐标点 方向不同，需要分一下，分别放置再数组

        //横轴（居中）
        for (int i = 0; i < leftrightlines; i++) {
            // Tick i sits i spacings right of the axis; with chartItemValue 250 the labels read 0,
            // 250, 500, 750 and 1.0k, each followed by unit.
            float endX = yLocate + LEFTRIGHTSPACE * i;
            float endY = LEFTDOWNY;

            //刻度
            lines[(i + upDownNum) * 4 + 0] = LEFTUPX + textWidth + LEFTRIGHTSPACE * i;
            lines[(i + upDownNum) * 4 + 1] = LEFTUPY;
            lines[(i + upDownNum) * 4 + 2] = endX;
            lines[(i + upDownNum) * 4 + 3] = endY;

            //刻度值
            getPaint().setTextAlign(Paint.Align.CENTER);
            String str = formaNumber(chartItemValue * i, "k") + this.unit;
            canvas.drawText(str, endX, endY + ForPxTp.dp2px(getContext(), 18), getPaint());
        }

        getPaint().setStrokeWidth(1);
        // Row i is centred UPDOWNSPACE*(upDownNum-i) above the axis, so index 0 is the top row;
        // each bar spans 6dp either side of that centre.
        for (int i = upDownNum - 1; i >= 0; i--) {
            //绘制Y轴刻度
            {
                float startX = yLocate;
                float startY = LEFTDOWNY - UPDOWNSPACE * (upDownNum - i) - ForPxTp.dp2px(getContext(), 6);

                // The four intervals span 4*chartItemValue, so this reduces to
                // value/chartItemValue intervals: value 500 with step 250 ends on the 500 tick.
                float endx1 = yLocate + LEFTRIGHTSPACE * 4 * Float.valueOf(yList.get(i).value.toString()) / (chartItemValue * 4);
                float endy = LEFTDOWNY - UPDOWNSPACE * (upDownNum - i) + ForPxTp.dp2px(getContext(), 6);

                lines[i * 4 + 0] = yLocate + 1;
                lines[i * 4 + 1] = startY;
                lines[i * 4 + 2] = endx1;
                lines[i * 4 + 3] = endy;

                getPaint().setTextAlign(Paint.Align.LEFT);

                getPaint().setColor(getResources().getColor(R.color.assist_text_color));

                // Unit empty or null prints the raw value; otherwise the block below prints
                // valueStr plus unit, so exactly one value label appears per row.
                if (unit == null || "".equals(unit)) {
                    canvas.drawText(yList.get(i).value + "", endx1 + ForPxTp.dp2px(getContext(), 6), endy - ForPxTp.dp2px(getContext(), 2), getPaint());
                }

                String textData2 = yList.get(i).textStr;
                getPaint().setTextAlign(Paint.Align.RIGHT);
                if (textData2.length() > 5 && isShort) {
                    textData2 = textData2.substring(0, 4) + "...";
                }
                canvas.drawText(textData2, yLocate - ForPxTp.dp2px(getContext(), 10), endy - ForPxTp.dp2px(getContext(), 3), getPaint());

                if (unit != null && !"".equals(unit)) {
                    getPaint().setTextSize(ForPxTp.dp2px(getContext(), textSize));
                    getPaint().setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(yList.get(i).valueStr + this.unit, endx1 + 10, endy - ForPxTp.dp2px(getContext(), 2), getPaint());
                }

                // Only positive integer values get a bar.
                if (Integer.parseInt(yList.get(i).value.toString()) > 0) {
                    getPaint().setColor(getResources().getColor(mBarColors[i % mBarColors.length]));
                    getPaint().setStrokeWidth(ForPxTp.dp2px(getContext(), 16));
                    // A plain rectangle up to 20px short of the end under a rounded one gives a
                    // square left end and rounded right end; bars of 20px or less get only the
                    // rounded shape.
                    if (endx1 - startX > 20) {
                        canvas.drawRect(startX, startY, endx1 - 20, endy, getPaint());
                    }
                    canvas.drawRoundRect(new RectF(startX, startY, endx1, endy), 20f, 20f, getPaint());
                }
            }
        }
    }

    /**
     * Requesting layout lets onMeasure recompute the height for the new row count; a null argument
     * leaves everything unchanged.
     */
    public void setData(ChartDataBean data) {
        if (data == null) {
            return;
        }
        this.yList = data.listInfo;
        // Raising values under 4 to 4 keeps the step at least 1: maxBisection(4,4) gives 1, 2, 3,
        // 4.
        maxValue = data.maxValue.intValue();
        if (Integer.parseInt(data.maxValue.toString()) < 4) {
            maxValue = 4;
        }
        // maxValue 10 gives a step of 3 (rounded up) and ticks 0 to 12.
        chartItemValue = maxBisection(maxValue, 4)[0];

        // Widths are compared using the shared paint at whatever text size it currently holds.
        for (ChartDataBean.ListInfoBean bean : this.yList) {
            if (getPaint().measureText(bean.textStr) > getPaint().measureText(maxLengthText)) {
                maxLengthText = bean.textStr;
            }
            if (getPaint().measureText(bean.valueStr) > getPaint().measureText(maxValueText)) {
                maxValueText = bean.valueStr;
            }
        }

        requestLayout();
    }

    public void isEnd(boolean isEnd) {
        this.isShort = isEnd;
    }

    /**
     * Size is in dp; under 14 the label column is preset to 55dp, which onMeasure uses until
     * onDraw measures the labels.
     */
    public void setTextSize(int size) {
        this.textSize = size;
        if (size < 14) {
            textWidth = ForPxTp.dp2px(getContext(), 55);
        }
    }

    public void setLineColor(int[] colors) {
        this.mBarColors = colors;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Values of 1000 and more are divided by 1000, truncated to one decimal and suffixed: 1250
     * gives 1.2k, 3000 gives 3.0k.
     */
    private String formaNumber(int dataNum, String unit) {
        if (dataNum < 1000) {
            return String.valueOf(dataNum);
        } else {
            BigDecimal data1 = new BigDecimal(dataNum);
            BigDecimal data2 = new BigDecimal(1000);
            BigDecimal result = data1.divide(data2, 1, BigDecimal.ROUND_DOWN);
            return result.floatValue() + unit;
        }
    }


    /**
     * 将指定数值平分
     */
    private int[] maxBisection(int totalNum, int day) {
        // Totals not above the part count, including zero and negatives, are raised to it, so each
        // part is at least 1.
        int[] parts = new int[day];
        if (totalNum > 0 && totalNum > day) {
        } else {
            totalNum = day;
        }
        BigDecimal divData1 = new BigDecimal(totalNum);
        BigDecimal divData2 = new BigDecimal(day);
        // Uses the dividend's scale of zero, so this is a ceiling division: 10/4 gives 3.
        BigDecimal v1 = divData1.divide(divData2, BigDecimal.ROUND_UP);
        // Above 999 the step is rounded up to a multiple of 100: 4500/4 = 1125 becomes 1.2
        // thousands, then 1200.
        if (totalNum > 999) {
            v1 = v1.divide(new BigDecimal(1000), 1, BigDecimal.ROUND_UP);
            v1 = v1.multiply(new BigDecimal(1000));
        }

        // Part i is i times the step, so the last part covers totalNum: 4500 yields 1200, 2400,
        // 3600, 4800.
        for (int i = 1; i <= day; i++) {
            parts[i - 1] = v1.multiply(new BigDecimal(i)).intValue();
        }
        return parts;
    }

}
