/*
 * Draws a horizontally scrollable chart of one or more smoothed curves, with Y-axis tick labels, X
 * labels, grid lines, arrowheads on both axes, a faded fill under each curve and a tooltip box
 * with markers for a selected column. LineBuilder.add pads each series with a blank point at each
 * end. LineBuilder.build then posts feedInternal, which computes tick values (setMaxY), the layout
 * rectangles (calcAreas) and the pixel point of every value (calcUnitXY), and then either animates
 * or invalidates. onDraw translates the canvas by offset and draws only the index window that
 * covers the viewport. Touch drags, flings (Scroller with computeScroll) and taps change offset
 * and selectLineIdx, and the next draw reads them. datas, paths, suitEdge and isAniming are shared
 * by the drawing, touch and animation code.
 */
package com.dalreria.salesTools.app.old.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.dalreria.salesTools.app.dynatown.old.R;
import com.dalreria.salesTools.app.old.mvvm.eneitys.ChartListModel;
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.NewCommonLinesBean;
import com.dalreria.salesTools.app.old.utils.BigDecimalUtil;
import ry.chartlibrary.utlis.MaxUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.prinolor.android.utils.ForPxTp;

public class SuitCurvesLinesFullScreenView extends View {
    private static final String TAG = "SuitLinesView";
    public int verticalLineColor = Color.parseColor("#e0e0e0");
    public int horizontalLineColor = Color.parseColor("#e0e0e0");   //横向线的颜色
    /**
     * Furthest the content may scroll left; onScroll keeps offset within [-maxOffset, 0].
     */
    private float maxOffset;
    /**
     * Number of index columns that fit across linesArea; calcAreas divides the plot width by
     * maxOfVisible - 1 to get realBetween.
     */
    private int maxOfVisible = 7;             //显示线条数
    /**
     * Pixel distance between neighbouring indices. Example: plot width 600 and maxOfVisible 7 give
     * 100.
     */
    private float realBetween;
    /**
     * Index range [start, end] of the curve window last computed; null makes onDraw compute it
     * again.
     */
    private int[] suitEdge;

    /**
     * Per-series suffixes appended to the tooltip values; when non-null and not one per series,
     * drawCircleAndRoundRect draws nothing.
     */
    private List<String> unitNames;
    private int defaultXyColor = getResources().getColor(R.color.text_gay);  // default x y line color

    private Scroller scroller;
    private Handler handler = new Handler(Looper.getMainLooper());

    private int maxVelocity;
    private int mTouchSlop;
    private float lastX;
    /**
     * Horizontal translation of the chart content: 0 at the left edge and negative when scrolled
     * towards later indices.
     */
    private float offset = 0;
    /**
     * Offset seen by the previous onDraw; it starts 0.1 away from offset so that the first
     * comparison differs.
     */
    private float lastOffset = offset + 0.1f;
    private boolean isBeingDragged;
    private VelocityTracker velocityTracker;
    private ValueAnimator valueAnimator;

    private Paint basePaint;
    private Paint xyPaint;
    private Paint gridPaint;
    private Paint roundRectPaint;
    private Paint textPaint;
    private Paint mSmallCirclePaint;
    private Paint mBigCirclePaint;
    private Paint shadowPaint;
    private Path triangle;
    /**
     * Paints and paths are parallel to datas, one per series index.
     */
    private List<Paint> paints = new ArrayList<>();
    private List<Path> paths = new ArrayList<>();

    /**
     * Series keyed 0..n-1; lookups use datas.get(i) with i counting from 0, so the keys must be
     * contiguous.
     */
    private Map<Integer, List<NewCommonLinesBean>> datas = new HashMap<>();
    private boolean isAniming;
    private RectF yArea;
    private RectF xArea;
    private List<String> nameDatas = new ArrayList<>();
    /**
     * Per-series colours: [0] is the line, marker and fill colour, and a second entry turns the
     * line stroke into a two-colour gradient.
     */
    private Map<Integer, int[]> colors = new HashMap<>();
    /**
     * Per-series colours that replace colors[i][0] for tooltip text and markers while
     * isSetTextColors is true.
     */
    private List<Integer> setColors = new ArrayList<>();

    private float triangleLength = getResources().getDimension(R.dimen.dp_5);

    /**
     * Point count of each series, including the two padding points added by LineBuilder.
     */
    private List<Integer> sizes = new ArrayList<>();

    /**
     * Pixel y of the plot bottom; getPaths scales each point's height above it by the bean's
     * percent.
     */
    private float zeroAxisValue;

    public int xyLineColor;
    /**
     * Selected column; it starts at 1 because index 0 is the blank lead-in point added by
     * LineBuilder.
     */
    public int selectLineIdx = 1;
    public int LastSelectLineIdx;
    public int countOfY = 5;
    private int[] suitVerticalEdge;
    /**
     * Number of tick intervals handed to maxBisection; setMaxY writes the results into axisY from
     * index 1 up.
     */
    public int SCREEN_HEIGHT_AXISX = 4;
    /**
     * Tick values; [0] is minValue. drawGridLines indexes this array up to countOfY - 1.
     */
    public BigDecimal[] axisY = {new BigDecimal(0), new BigDecimal(1), new BigDecimal(2), new BigDecimal(3), new BigDecimal(4),};
    public String[] axisYStr = {"", "", "", "", ""};
    public boolean isShowTtext = true;
    private ViewParent viewGroup;
    /**
     * Width of the widest Y label, which fixes the width of yArea.
     */
    private float axisYmaxLength = 0;
    private int basePadding = 0;
    private int yTextPadding = 0;
    /**
     * Height of the X label band: one line of text plus basePadding above and below.
     */
    private int xAreaHeight = 0;
    private RectF linesArea;
    /**
     * Set once feedInternal has stored data; it gates the Y labels, the selected-column highlight
     * and the recalculation in onDraw.
     */
    private boolean isAddData = false;
    private Path roundRectPath;
    private float firstX;
    private float firstY;
    private float selectLineX;
    public boolean isSetViewPager = false;
    /**
     * Whether the tooltip is shown; tapping the selected column again hides it.
     */
    public boolean iShowRoundRect = true;
    public int selectLineColor = getResources().getColor(R.color.text_whole_black);
    public int selectTextColor;
    public int roundRectColor = Color.parseColor("#000000");
    /**
     * Progress of the intro animation, from 0 to 1.
     */
    private float currentValue = 0;
    private RectF roundRect;
    private float rectWidth = ForPxTp.dip2px(getContext(), 103);
    private float rectHeight = ForPxTp.dip2px(getContext(), 52);
    public boolean isShowName = true;
    public boolean isCircleNormal = true;
    private float orientationX;
    private float orientationY;
    private float defaultXySize = 8;
    public int YLineColor;
    /**
     * Y label style: 1 gives integers plus yUnits, 2 gives formatNumberUnit labels and ignores
     * minValue when making ticks, and any other value uses formaNumber with "K" plus yUnits.
     */
    public int format = 0;
    public int YTextColor;
    public int XLineColor;
    public boolean isShowLast;
    /**
     * When true, reset() puts the scroll position and selection back at the start on every feed.
     */
    public boolean isChangeSelectLocation;
    public boolean isShowRecTime;
    public boolean isRecTextBold;
    public boolean isSetTextColors;
    /**
     * When true, curves and their fills start at index 1, so the blank lead-in point is not drawn.
     */
    public boolean isDrawFromSecond;
    /**
     * Becomes true after onDraw has recomputed the geometry with a non-zero measured width, so
     * that work is not repeated every frame.
     */
    public boolean isFigure;

    /**
     * Bottom of the Y axis; calcUnitXY draws values below it at this level.
     */
    public BigDecimal minValue;

    /**
     * Headroom at the top of the plot: one line of text plus 10dp, kept free of ticks and points.
     */
    private float mDiffY;

    private String yUnits = "";

    public SuitCurvesLinesFullScreenView(Context context) {
        this(context, null);
    }

    public SuitCurvesLinesFullScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The defaults are set before initOptionalState so that XML attributes can override them. A
     * hardware layer is used until the intro animation ends.
     */
    public SuitCurvesLinesFullScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.YLineColor = defaultXyColor;
        this.YTextColor = defaultXyColor;
        this.XLineColor = defaultXyColor;
        selectTextColor = getResources().getColor(R.color.text_whole_black);
        isShowLast = false;
        isChangeSelectLocation = true;
        isShowRecTime = true;
        isRecTextBold = false;
        isSetTextColors = false;
        isDrawFromSecond = true;
        isFigure = false;
        minValue = new BigDecimal("0");

        // Runs after the defaults above; an attribute that is absent falls back to the field's
        // current value.
        this.initOptionalState(context, attrs);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        maxVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        basePaint.setColor(Color.RED);
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setStrokeWidth(ForPxTp.dip2px(getContext(), 2.5f));
        xyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xyPaint.setTextSize(ForPxTp.dip2px(getContext(), 12));
        xyPaint.setTextAlign(Paint.Align.CENTER);
        xyPaint.setColor(xyLineColor);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setTextSize(ForPxTp.dip2px(getContext(), 12));
        gridPaint.setColor(verticalLineColor);
        roundRectPath = new Path();
        roundRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        roundRectPaint.setStyle(Paint.Style.FILL);
        roundRect = new RectF();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(getResources().getDimension(R.dimen.sp_14));
        textPaint.setStyle(Paint.Style.FILL);
        mSmallCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSmallCirclePaint.setColor(Color.WHITE);
        mSmallCirclePaint.setStyle(Paint.Style.FILL);
        mBigCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        triangle = new Path();
        basePadding = ForPxTp.dip2px(getContext(), 12);
        yTextPadding = ForPxTp.dip2px(getContext(), 8);
        // Must follow setTextSize on xyPaint, because the X band and mDiffY are measured with that
        // paint.
        xAreaHeight = MaxUtil.getTextHeight(xyPaint) + basePadding * 2;
        mDiffY = MaxUtil.getTextHeight(xyPaint) + ForPxTp.dip2px(getContext(), 10);
        initAnim();
    }

    /**
     * Reads the suitlines styleable attributes. Note that the YLineColor attribute feeds both
     * xyLineColor and YLineColor. The TypedArray is recycled once every value has been read.
     */
    private void initOptionalState(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.suitlines);
        xyLineColor = a.getColor(R.styleable.suitlines_YLineColor, defaultXyColor);
        verticalLineColor = a.getColor(R.styleable.suitlines_verticalLineColor, verticalLineColor);
        roundRectColor = a.getColor(R.styleable.suitlines_roundRectColor, roundRectColor);
        defaultXySize = a.getFloat(R.styleable.suitlines_xySize, defaultXySize);
        defaultXyColor = a.getColor(R.styleable.suitlines_xyColor, defaultXyColor);
        maxOfVisible = a.getInt(R.styleable.suitlines_maxOfVisible, maxOfVisible);
        countOfY = a.getInt(R.styleable.suitlines_countOfY, countOfY);
        isSetViewPager = a.getBoolean(R.styleable.suitlines_isSetViewPager, false);
        format = a.getInt(R.styleable.suitlines_format, format);
        // rectHeight is read as an integer pixel value, with dp_52 truncated to an int as the
        // default.
        rectHeight = a.getInt(R.styleable.suitlines_rectHeight, (int) getResources().getDimension(R.dimen.dp_52));
        XLineColor = a.getColor(R.styleable.suitlines_XLineColor, XLineColor);
        YLineColor = a.getColor(R.styleable.suitlines_YLineColor, YLineColor);
        horizontalLineColor = a.getColor(R.styleable.suitlines_horizontalLineColor, horizontalLineColor);
        verticalLineColor = a.getColor(R.styleable.suitlines_verticalLineColor, verticalLineColor);
        isShowLast = a.getBoolean(R.styleable.suitlines_isShowLast, false);
        isShowRecTime = a.getBoolean(R.styleable.suitlines_isShowRecTime, true);
        isRecTextBold = a.getBoolean(R.styleable.suitlines_isRecTextBold, true);
        a.recycle();
    }

    /**
     * Builds the one-second 0→1 intro animator. isAniming stays true while it runs, which blocks
     * touch and hides the tooltip, and the layer switches to software when it ends.
     */
    private void initAnim() {
        setLayerType(LAYER_TYPE_HARDWARE, null);
        valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each frame stores the progress, and drawExsitDirectly uses it to reveal that fraction of
        // each path's length.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // Start and end set currentValue to exactly 0 and 1, so the final frame shows the whole
        // curve whatever the last update delivered.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                currentValue = 0;
                isAniming = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                currentValue = 1;
                isAniming = false;
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            }
        });
    }

    /**
     * Copy of basePaint (anti-aliased, 2.5dp stroke); build then gives the copy its series colour.
     */
    private Paint buildNewPaint() {
        Paint paint = new Paint();
        paint.set(basePaint);
        return paint;
    }

    /**
     * Runs the action later on the main thread through the handler created for the main looper.
     */
    public void postAction(Runnable action) {
        handler.post(action);
    }

    /**
     * Replaces all chart data. The order matters: setMaxY fixes axisYmaxLength, which calcAreas
     * needs for the plot rectangle, and calcUnitXY needs that rectangle to place the points.
     */
    private void feedInternal(Map<Integer, List<NewCommonLinesBean>> datas, List<Paint> paints, boolean showWithAnims, BigDecimal
            currentMax, BigDecimal currentMin, List<String> nameDatas, Map<Integer, int[]> colors) {
        reset();
        // With no series the chart is cleared and redrawn as bare axes.
        if (datas.isEmpty()) {
            invalidate();
            return;
        }
        // Every series needs exactly one paint, because drawing indexes paints by series number.
        if (datas.size() != paints.size())
            throw new IllegalArgumentException("线的数量应该和画笔数量对应");

        this.paints.clear();
        this.paints.addAll(paints);

        this.nameDatas.clear();
        this.nameDatas.addAll(nameDatas);

        this.colors.clear();
        this.colors.putAll(colors);

        sizes.clear();

        // A null minimum means the axis starts at zero.
        if (currentMin == null) {
            currentMin = new BigDecimal("0");
        }
        this.minValue = currentMin;

        // Creates one empty path per series and records each series' size; datas.get(i) assumes
        // the keys are 0..n-1.
        for (int i = 0; i < datas.size(); i++) {
            paths.add(new Path());
            sizes.add(datas.get(i).size());
        }
        // Only the map entries are copied, so the series lists themselves stay shared with the
        // caller.
        this.datas.putAll(datas);
        setMaxY(currentMax);
        calcAreas();
        calcUnitXY();
        isAddData = true;
        // With animation, the full paths are built first and then revealed progressively;
        // otherwise one redraw shows everything.
        if (showWithAnims) {
            showWithAnims();
        } else {
            invalidate();
        }
    }

    /**
     * Fills axisY and axisYStr from the maximum and minValue, then measures the widest label for
     * the Y band.
     */
    public void setMaxY(BigDecimal currentMax) {
        // A positive minimum is rounded to one decimal with US symbols, so the decimal separator
        // is always a dot. Example: 12.34 becomes 12.3.
        if (minValue.compareTo(new BigDecimal("0")) == 1) {
            DecimalFormat df = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.US));
            minValue = new BigDecimal(df.format(minValue));
        }

        BigDecimal[] maxarr = new BigDecimal[0];
        // Format 2 always bisects from zero; otherwise a positive minimum becomes the lowest tick.
        if (this.format == 2) {
            maxarr = BigDecimalUtil.maxBisection(currentMax, SCREEN_HEIGHT_AXISX);
        } else {
            // 如果传值有最小值，且最小值大于0
            if (minValue.compareTo(new BigDecimal("0")) == 1) {
                maxarr = BigDecimalUtil.maxBisection(currentMax, minValue, 1, SCREEN_HEIGHT_AXISX);
            } else {
                maxarr = BigDecimalUtil.maxBisection(currentMax, 0, SCREEN_HEIGHT_AXISX);
            }
        }

        // axisY must have room for maxarr.length + 1 entries, with minValue first.
        this.axisY[0] = minValue;
        for (int i = 0; i < maxarr.length; i++) {
            this.axisY[i + 1] = maxarr[i];
        }
        // For format 2 the whole array is formatted on each pass and only entry i is kept.
        for (int i = 0; i < axisY.length; i++) {

            if (this.format == 1) {
                this.axisYStr[i] = this.axisY[i].intValue() + yUnits;
            } else if (this.format == 2) {
                this.axisYStr[i] = BigDecimalUtil.formatNumberUnit(this.axisY, 1)[i];
            } else {
                this.axisYStr[i] = BigDecimalUtil.formaNumber(this.axisY[i], "K", minValue) + yUnits;
            }
        }
        // With Y text hidden the label width is 0, so yArea shrinks to yTextPadding alone.
        axisYmaxLength = isShowTtext ? MaxUtil.getMaxYTextLength(axisYStr, xyPaint) : 0;
    }

    /**
     * Splits the view into the Y label band on the left, the X label band at the bottom, and the
     * plot area between them.
     */
    private void calcAreas() {
        float centerY = getMeasuredHeight();
        RectF rectF = new RectF(basePadding, 0, getMeasuredWidth() - basePadding, centerY);
        // Example: width 1080, basePadding 36, label width 60 and yTextPadding 24 give yArea from
        // x 36 to 120; linesArea then runs from 121 to 1044, a width of 923.
        yArea = new RectF(rectF.left, rectF.top, rectF.left + axisYmaxLength + yTextPadding, rectF.bottom - xAreaHeight);
        xArea = new RectF(yArea.right, yArea.bottom, rectF.right, rectF.bottom);
        linesArea = new RectF(yArea.right + 1, yArea.top, xArea.right, yArea.bottom);
        // With a plot width of 923 and maxOfVisible 7, realBetween is 923 / 6 ≈ 153.8.
        this.realBetween = linesArea.width() / (maxOfVisible - 1);
    }

    /**
     * Turns every value into a pixel point: x steps by realBetween from linesArea.left, and y
     * scales the value linearly between minValue and the top tick.
     */
    private void calcUnitXY() {
        double realheight = linesArea.height() - mDiffY;

        // unitY is pixels per unit. Example: plot height 800, mDiffY 60, ticks from 0 to 400 give
        // 740 / 400 = 1.85.
        double unitY = realheight / (axisY[axisY.length - 1].subtract(minValue).doubleValue());//y的  大于负值的状态下······实际比例
        for (int i = 0; i < this.datas.size(); i++) {
            for (int j = 0; j < sizes.get(i); j++) {
                BigDecimal dvalue = this.datas.get(i).get(j).value;
                // Values below minValue are drawn at minValue, so curves never dip below the axis.
                if (this.datas.get(i).get(j).value.compareTo(minValue) == -1) {
                    dvalue = minValue;
                }
                // Continuing the example with 4 intervals, value 200 gets y = 800 − 60 / 4 − 200 ×
                // 1.85 = 415.
                datas.get(i).get(j).xy = new PointF(linesArea.left + realBetween * j, (float) (linesArea.height() - mDiffY / (SCREEN_HEIGHT_AXISX) - (dvalue.subtract(minValue).doubleValue() * unitY)));
            }
        }
        // Only a series longer than the visible column count can scroll. getMaxInt's [1] is
        // compared with maxOfVisible as a size and its [0] is used as a series key. Example: last
        // point at x 1021, plot width 600 and left 121 give maxOffset 300.
        if (MaxUtil.getMaxInt(sizes)[1] > maxOfVisible) {
            maxOffset = Math.abs(this.datas.get(MaxUtil.getMaxInt(sizes)[0]).get(MaxUtil.getMaxInt(sizes)[1] - 1).xy.x) - linesArea.width() - linesArea.left;
        } else {
            maxOffset = 0;
        }
        // With isShowLast, the view scrolls fully and selects size - 2, the last real point before
        // the blank trailing one.
        if (isShowLast && this.datas != null && this.datas.get(0) != null) {
            offset = -maxOffset;
            selectLineIdx = this.datas.get(0).size() - 2;
            selectLineX = realBetween * selectLineIdx;
        }
        // top + height equals linesArea.bottom, the line that the animated heights grow from.
        zeroAxisValue = linesArea.top + linesArea.height();
    }

    /**
     * Clears data and paths before a new feed; the scroll position and selection are cleared only
     * when isChangeSelectLocation is set.
     */
    private void reset() {
        // When this flag is off, the previous offset and selectLineIdx carry over to the new data.
        if (isChangeSelectLocation) {
            offset = 0;
            lastOffset = offset + 0.1f;
            selectLineIdx = 1;
            suitEdge = null;
        }
        // realBetween is zeroed until calcAreas sets it again for the new data.
        realBetween = 0;
        datas.clear();
        paths.clear();
        iShowRoundRect = true;
    }

    /**
     * Draws the axes and grid in view coordinates, then clips to the plot plus the X band and
     * translates by offset, so that content x values scroll.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Before any data arrives, the areas are recalculated each frame so the empty axes follow
        // the current size.
        if (!isAddData) {
            calcAreas();
        }
        // Data fed before layout was placed with a zero width; this recomputes it once after
        // measurement, guarded by isFigure.
        if (isAddData && getMeasuredWidth() != 0 && !isFigure) {
            calcAreas();
            calcUnitXY();
            isFigure = true;
        }

        xyPaint.setColor(defaultXyColor);
        //基座
        canvas.drawLine(yArea.right, yArea.bottom, yArea.right, yArea.top, xyPaint);   //y轴线
        canvas.drawLine(linesArea.left, linesArea.bottom, linesArea.right, linesArea.bottom, xyPaint);   //x轴线
        drawYTriangle(canvas);
        drawXTriangle(canvas);
        drawGridLines(canvas);

        // The clip keeps scrolled curves, vertical lines and X labels out of the Y band.
        canvas.clipRect(linesArea.left, linesArea.top, linesArea.right, linesArea.bottom + xArea.height());
        // From here on everything is drawn in content coordinates shifted by offset.
        canvas.translate(offset, 0);
        // The vertical grid lines use their own index window, which spans the full width even when
        // the series is short.
        suitVerticalEdge = findsuitVertical();  //获取第一条suit边界
        drawVerticalLines(canvas, suitVerticalEdge[0], suitVerticalEdge[1]);  //画网格线
        if (datas.isEmpty())
            return;

        //如果suit到达最左侧边界  需要从新计算边界offset.suit变小
        if (paths.isEmpty() || isAniming) {
            // Recomputed when no paths exist yet or while animating, because each animation frame
            // draws from the full paths.
            suitEdge = findSuitEdgeInVisual2();   //画曲线
            drawLines(canvas, suitEdge[0], suitEdge[1]);
        } else if (lastOffset != offset && !noNeedCalcEdge(offset)) {
            // Recomputed only when offset changed and the cached window no longer covers the
            // viewport.
            suitEdge = findSuitEdgeInVisual2();   //画曲线
            drawLines(canvas, suitEdge[0], suitEdge[1]);
        } else {
            // Keeps the previous suitEdge window.
            drawExsitDirectly(canvas);     //直接画
        }

        // X labels use the same window as the curves; the tooltip is left out during the intro
        // animation.
        if (datas.get(0) != null) {           //查找边界
            if (suitEdge == null) {
                suitEdge = findSuitEdgeInVisual2();
            }
            drawX(canvas, suitEdge[0], suitEdge[1]);
            if (!isAniming) {
                drawCircleAndRoundRect(canvas);
            }
        }
        // Stored so that the next frame can tell whether scrolling happened.
        lastOffset = offset;
        canvas.restore();
    }

    /**
     * Draws an arrowhead at the right end of the X axis: a vertical base of triangleLength centred
     * on the axis, with the tip √3/2 × triangleLength to the right, which makes it equilateral.
     */
    private void drawXTriangle(Canvas canvas) {
        triangle.reset();
        xyPaint.setColor(getResources().getColor(R.color.text_gay));
        triangle.moveTo(linesArea.right, linesArea.bottom);
        triangle.rLineTo(0, -triangleLength / 2);
        // Example: triangleLength 15 puts the tip about 13 px to the right of the base.
        triangle.rLineTo((float) (Math.sqrt(3) * triangleLength / 2), triangleLength / 2);
        triangle.rLineTo((float) (-Math.sqrt(3) * triangleLength / 2), triangleLength / 2);
        triangle.close();
        canvas.drawPath(triangle, xyPaint);
    }

    /**
     * Draws an upward arrowhead whose tip sits at the top of the view, over the Y axis.
     */
    private void drawYTriangle(Canvas canvas) {
        triangle.reset();
        // x repeats the terms of yArea.right (basePadding + label width + 8dp), and y puts the
        // base triangleLength below the top.
        triangle.moveTo(basePadding + axisYmaxLength + getResources().getDimension(R.dimen.dp_8), triangleLength);
        triangle.rLineTo(-triangleLength / 2, 0);
        triangle.rLineTo(triangleLength / 2, (float) (-Math.sqrt(3) * triangleLength / 2));
        triangle.rLineTo(triangleLength / 2, (float) (Math.sqrt(3) * triangleLength / 2));
        triangle.close();
        canvas.drawPath(triangle, xyPaint);
    }

    /**
     * Draws countOfY horizontal grid rows spaced evenly over the plot height minus mDiffY, with Y
     * labels from axisY.
     */
    private void drawGridLines(Canvas canvas) {   //参考网格线
        for (int i = 0; i < countOfY; i++) {
            // Example: yArea height 800, mDiffY 60 and countOfY 5 give a spacing of 185, so row 2
            // sits 370 above the bottom, raised by half the text height.
            float y = yArea.bottom - (yArea.height() - mDiffY) / (countOfY - 1) * i - MaxUtil.getTextHeight(gridPaint) / 2;  //横线   网格线的y坐标计算
            // Row 0 gets no line because the X axis is already there; every other row also gets a
            // short 8dp tick in xyLineColor at the left edge.
            if (i != 0) {
                gridPaint.setColor(verticalLineColor);
                canvas.drawLine(linesArea.left, y, linesArea.right, y, gridPaint);
                gridPaint.setColor(xyLineColor);
                canvas.drawLine(linesArea.left, y, linesArea.left + getResources().getDimension(R.dimen.dp_8), y, gridPaint);
            }
            // Labels use the unraised row y as their baseline; only positive tick values are
            // labelled, so a zero tick shows no text.
            if (isShowTtext && isAddData) {
                xyPaint.setColor(defaultXyColor);
                float ay = yArea.bottom - (yArea.height() - mDiffY) / (countOfY - 1) * i;
                if (axisY[i].compareTo(new BigDecimal(0)) == 1) {
                    canvas.drawText(axisYStr[i], yArea.left + axisYmaxLength / 2, ay, xyPaint);
                }
            }
        }
    }

    /**
     * True when the cached window still spans the viewport: its first point lies at or left of the
     * visible left edge in content coordinates (linesArea.left − offset) and its last point at or
     * right of the visible right edge. Series 0 is used because all series share the same x
     * positions.
     */
    private boolean noNeedCalcEdge(float currentOffset) {
        return suitEdge != null && datas.get(0).get(suitEdge[0]).xy.x <= linesArea.left - currentOffset && datas.get(0).get(suitEdge[1]).xy.x >= linesArea.right - currentOffset;
        //取【0】因为横坐标内可以取任何一条下标，（横坐标数目相同）  每次画轴轴的同一条    不然看情况
    }

    /**
     * Picks the index range of the curves that covers the viewport. Short series are drawn whole.
     */
    private int[] findSuitEdgeInVisual2() {
        if (datas.get(0).size() > maxOfVisible) {
            //大于可显示个数
            int startX;
            int endX;
            // At the left edge the window is the first maxOfVisible indices.
            if (offset == 0) {
                //自然向左到达边界，不需要去计算offset
                startX = 0;
                endX = startX + maxOfVisible - 1;
            } else if (Math.abs(offset) == maxOffset) {
                //自然向右到达边界
                endX = datas.get(0).size() - 2;
                // Fully scrolled, the window ends at size - 2 so the blank trailing point is left
                // out; onScroll clamps offset to exactly -maxOffset, so the equality test can
                // match.
                startX = endX - maxOfVisible + 1;
            } else {
                // Mid-scroll, start is the first column at or left of the viewport and end is one
                // past the visible count. Example: offset -250, realBetween 100, maxOfVisible 7
                // give 2..9.
                startX = (int) (Math.abs(offset) / realBetween);
                endX = startX + maxOfVisible;
            }
            return new int[]{startX, endX};
        } else {
            // A series that fits is drawn whole, padding points included; getPaths skips the last
            // index itself.
            return new int[]{0, datas.get(0).size() - 1};
        }
    }

    /**
     * Same window logic as findSuitEdgeInVisual2, but it ends at size - 1 when fully scrolled, so
     * the trailing column still gets its grid line.
     */
    private int[] findsuitVertical() {
        if (datas != null && datas.get(0) != null && datas.get(0).size() > maxOfVisible) {
            //大于可显示个数
            int startX;
            int endX;

            if (offset == 0) {
                //自然向左到达边界，不需要去计算offset
                startX = 0;
                endX = startX + maxOfVisible - 1;
            } else if (Math.abs(offset) == maxOffset) {
                //自然向右到达边界
                endX = datas.get(0).size() - 1;
                startX = endX - maxOfVisible + 1;
            } else {
                startX = (int) (Math.abs(offset) / realBetween);
                endX = startX + maxOfVisible;
            }
            return new int[]{startX, endX};
        } else {
            // With few points the grid still spans all maxOfVisible columns across the plot.
            return new int[]{0, maxOfVisible - 1};
        }
    }

    /**
     * Rebuilds the paths for the window, then strokes and fills them.
     */
    private void drawLines(Canvas canvas, int startX, int endX) {
        getPaths(startX, endX);
        drawExsitDirectly(canvas);
    }

    /**
     * Rebuilds each series' path over indices startX..endX as smooth cubic segments.
     */
    private void getPaths(int startX, int endX) {
        for (int i = 0; i < paths.size(); i++) {
            paths.get(i).reset();
        }
        for (int j = startX; j <= endX; j++) {
            for (int i = 0; i < datas.size(); i++) {
                // The last index of each series is the blank trailing point and is never joined
                // into the curve.
                if (j < datas.get(i).size() - 1) {
                    NewCommonLinesBean bean = datas.get(i).get(j);
                    // percent scales the point's height above the plot bottom: 1 gives the true y,
                    // and 0 gives the bottom.
                    float bri = zeroAxisValue - (zeroAxisValue - bean.xy.y) * bean.percent;
                    if (j == startX) {
                        paths.get(i).moveTo(bean.xy.x, bri);
                    } else {
                        NewCommonLinesBean current = datas.get(i).get(j - 1);
                        // Both control points sit at the horizontal midpoint at the heights of the
                        // two ends, so each point has a flat tangent. Example: (100,400) to
                        // (200,300) uses controls (150,400) and (150,300).
                        paths.get(i).cubicTo((current.xy.x + bean.xy.x) / 2, zeroAxisValue - (zeroAxisValue - current.xy.y) * current.percent,
                                (current.xy.x + bean.xy.x) / 2, bri, bean.xy.x, bri);
                    }
                }
            }
        }
    }

    /**
     * Strokes each curve and fills beneath it with that series' colour, fading to transparent
     * towards the bottom; during the intro only the first currentValue fraction of each path is
     * shown.
     */
    private void drawExsitDirectly(Canvas canvas) {
        shadowPaint.reset();
        // The fill is drawn at alpha 50 with LIGHTEN blending, so it sits faintly under the lines.
        shadowPaint.setAlpha(50);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        // During animation the paths hold the whole series, built in showWithAnims.
        if (isAniming) {
            for (int i = 0; i < datas.size(); i++) {
                Path path = new Path();
                // The partial path starts at the first drawn point, index 1 when isDrawFromSecond
                // is set.
                path.moveTo(datas.get(i).get(isDrawFromSecond ? 1 : 0).xy.x, datas.get(i).get(isDrawFromSecond ? 1 : 0).xy.y);
                PathMeasure pathMeasure = new PathMeasure(paths.get(i), false);
                // Takes the piece of the measured path from arc length realBetween (or 0) up to
                // the animated fraction of the length plus realBetween.
                pathMeasure.getSegment(isDrawFromSecond ? realBetween : 0, currentValue * pathMeasure.getLength() + realBetween, path, true);
                int endX = suitEdge[1];
                if (endX >= datas.get(i).size() - 1)
                    endX = datas.get(i).size() - 2;

                // A two-colour entry turns the stroke into a gradient from the first drawn point
                // to the window's last real point.
                if (colors.get(i).length == 2) {

                    paints.get(i).setShader(new LinearGradient(datas.get(i).get(isDrawFromSecond ? 1 : 0).xy.x,
                            datas.get(i).get(isDrawFromSecond ? 1 : 0).xy.y,
                            datas.get(i).get(endX).xy.x, datas.get(i).get(endX).xy.y,
                            colors.get(i)[0], colors.get(i)[1], Shader.TileMode.MIRROR));
                }
                canvas.drawPath(path, paints.get(i));
                // Vertical fill gradient from the series colour at y 20 down to transparent at the
                // bottom of the view.
                LinearGradient linearGradient = new LinearGradient(0, 20, 0, getMeasuredHeight(),
                        new int[]{colors.get(i)[0], 0}, null, Shader.TileMode.REPEAT);

                shadowPaint.setShader(linearGradient);
                float pos[] = new float[2];
                // The current tip of the revealed segment becomes the right edge of the fill
                // polygon.
                pathMeasure.getPosTan(pathMeasure.getLength() * currentValue + realBetween, pos, null);
                // The fill drops from the tip to the plot bottom, runs back to the start column
                // and closes along the curve.
                path.lineTo(pos[0], linesArea.bottom);
                path.lineTo(isDrawFromSecond ? realBetween + linesArea.left : linesArea.left, linesArea.bottom);
                path.close();
                canvas.drawPath(path, shadowPaint);
            }
        } else {
            // Without animation, each series is drawn over the cached window, clamped so the blank
            // trailing point is never used.
            for (int i = 0; i < datas.size(); i++) {
                LinearGradient linearGradient = new LinearGradient(0, 20, 0, getMeasuredHeight(),
                        new int[]{colors.get(i)[0], 0}, null, Shader.TileMode.REPEAT);

                shadowPaint.setShader(linearGradient);
                // Series shorter than series 0 have their start and end clamped to their own last
                // real index.
                int startX = suitEdge[0];
                if (startX >= datas.get(i).size() - 1)
                    startX = datas.get(i).size() - 2;
                int endX = suitEdge[1];
                if (endX >= datas.get(i).size() - 1)
                    endX = datas.get(i).size() - 2;

                if (colors.get(i).length == 2) {
                    paints.get(i).setShader(new LinearGradient(datas.get(i).get(startX).xy.x,
                            datas.get(i).get(startX).xy.y, datas.get(i).get(endX).xy.x, datas.get(i).get(endX).xy.y,
                            colors.get(i)[0], colors.get(i)[1], Shader.TileMode.MIRROR));
                }

                // At the left edge with isDrawFromSecond, drawing starts at index 1, skipping the
                // lead-in point.
                int fromX = startX == 0 && isDrawFromSecond ? 1 : 0;
                // When only one real point is in range, no curve exists, so a 10 px horizontal
                // dash is drawn in a flat colour instead.
                if (isDrawFromSecond && fromX == endX) {
                    paints.get(i).setShader(null);
                    if (!isSetTextColors) {
                        paints.get(i).setColor(colors.get(i)[0]);
                    } else {
                        paints.get(i).setColor(setColors.get(i));
                    }
                    canvas.drawLine(datas.get(i).get(fromX).xy.x - 5, datas.get(i).get(fromX).xy.y, datas.get(i).get(fromX).xy.x + 5, datas.get(i).get(fromX).xy.y, paints.get(i));
                } else {
                    // The stroked path is then extended down to the bottom and back to the start
                    // column and filled, reusing the same Path object.
                    getPaths(fromX, endX);
                    canvas.drawPath(paths.get(i), paints.get(i));
                    paths.get(i).lineTo(datas.get(i).get(endX).xy.x, linesArea.bottom);
                    paths.get(i).lineTo(isDrawFromSecond ? realBetween + linesArea.left : linesArea.left, linesArea.bottom);
                    paths.get(i).close();
                    canvas.drawPath(paths.get(i), shadowPaint);
                }
            }

        }
    }

    /**
     * Draws X labels for indices startX..endX at each point's x, centred vertically in the X band.
     */
    private void drawX(Canvas canvas, int startX, int endX) {
        for (int i = startX; i <= endX; i++) {
            String text = datas.get(0).get(i).text;
            float startX1 = datas.get(0).get(i).xy.x;
            // The padding points carry empty text, so they get no label.
            if (!TextUtils.isEmpty(text)) {
                if (iShowRoundRect && isAddData && !isAniming) {
                    xyPaint.setColor(i == selectLineIdx ? selectTextColor : getResources().getColor(R.color.text_gay));
                } else {
                    xyPaint.setColor(getResources().getColor(R.color.text_gay));
                }
                xyPaint.setTextAlign(Paint.Align.CENTER);
                // The selected column's label uses selectTextColor while the tooltip is shown, and
                // every other label is grey.
                canvas.drawText(text, datas.get(0).get(i).xy.x, calcTextSuitBaseY(xArea, xyPaint), xyPaint);

            }
        }
        // xyPaint is shared with the axes and grid, so colour and typeface are restored here.
        xyPaint.setColor(getResources().getColor(R.color.text_gay));
        xyPaint.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Draws one vertical grid line per index in the window, at its content x.
     */
    private void drawVerticalLines(Canvas canvas, int startX, int endX) {    //网格线竖线绘制
        for (int i = startX; i <= endX; i++) {
            // While the tooltip is shown, the selected column's line is drawn thicker (dp_1) in
            // selectLineColor.
            if (iShowRoundRect && isAddData && !isAniming) {
                if (i == selectLineIdx) {
                    xyPaint.setColor(selectLineColor);
                    xyPaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_1));
                } else {
                    xyPaint.setColor(verticalLineColor);
                    xyPaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_line));
                }
            } else {
                xyPaint.setColor(verticalLineColor);
                xyPaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_line));
            }
            // The top is at linesArea.top + mDiffY minus half the text height, the same y as the
            // top horizontal grid row when both paints keep the 12dp text size set in the
            // constructor.
            canvas.drawLine(linesArea.left + realBetween * i, linesArea.bottom, linesArea.left + realBetween * i,
                    linesArea.top + mDiffY - MaxUtil.getTextHeight(xyPaint) / 2, xyPaint);
        }
    }

    /**
     * Draws a marker on every series at the selected column, skipping series where that index is
     * the trailing padding point or beyond.
     */
    private void drawCircle(Canvas canvas) {
        for (int i = 0; i < datas.size(); i++) {
            // The trailing index is blank padding, so it never gets a marker.
            if (selectLineIdx < datas.get(i).size() - 1) {
                float x = datas.get(i).get(selectLineIdx).xy.x;
                float y = datas.get(i).get(selectLineIdx).xy.y;
                // Normal style: a coloured 4dp ring of radius 3dp around a white dot. Alternate
                // style: a white 2dp ring of radius 4dp around a coloured dot.
                if (isCircleNormal) {
                    mBigCirclePaint.setStyle(Paint.Style.STROKE);
                    mSmallCirclePaint.setStyle(Paint.Style.FILL);
                    mBigCirclePaint.setColor(colors.get(i)[0]);
                    mSmallCirclePaint.setColor(Color.WHITE);
                    mBigCirclePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_4));
                    // The ring is stroked first and the fill is drawn over it, so only the outer
                    // half of the stroke stays visible.
                    canvas.drawCircle(x, y, ForPxTp.dip2px(getContext(), 3), mBigCirclePaint);
                    canvas.drawCircle(x, y, ForPxTp.dip2px(getContext(), 3), mSmallCirclePaint);
                } else {
                    mBigCirclePaint.setStyle(Paint.Style.STROKE);
                    mSmallCirclePaint.setStyle(Paint.Style.FILL);
                    mBigCirclePaint.setColor(Color.WHITE);
                    if (!isSetTextColors) {
                        mSmallCirclePaint.setColor(colors.get(i)[0]);
                    } else {
                        mSmallCirclePaint.setColor(setColors.get(i));
                    }
                    mBigCirclePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_2));
                    canvas.drawCircle(x, y, ForPxTp.dip2px(getContext(), 4), mBigCirclePaint);
                    canvas.drawCircle(x, y, ForPxTp.dip2px(getContext(), 4), mSmallCirclePaint);
                }
            }
        }
    }

    /**
     * Draws the selection tooltip: the markers, a rounded box with a downward pointer at the
     * selected x, and one row of text for the time plus one per series.
     */
    private void drawCircleAndRoundRect(Canvas canvas) {    //圈圈和 圆角矩形显示写在这里

        if (iShowRoundRect) {

            // Mismatched unit names would make unitNames.get(i) go out of range, so the whole
            // tooltip is skipped.
            if (unitNames != null && unitNames.size() != datas.size()) {
                return;
            }
            drawCircle(canvas);

            // x is in content coordinates; the canvas is already translated, so the box follows
            // scrolling.
            float x = datas.get(0).get(selectLineIdx).xy.x;
            getRectWidth(selectLineIdx);
            getRectHeight();
            // Near the left edge (index ≤ 1) the box is pinned 10dp inside the plot; at the last
            // real index it ends 10dp before the next column; otherwise it is centred on x.
            if (selectLineIdx <= 1) {
                roundRect.set(linesArea.left + ForPxTp.dip2px(getContext(), 10), 5, linesArea.left + ForPxTp.dip2px(getContext(), 10) + rectWidth, rectHeight);
            } else if (selectLineIdx == datas.get(0).size() - 2) {
                roundRect.set(x + realBetween - ForPxTp.dip2px(getContext(), 10) - rectWidth, 5, x + realBetween - ForPxTp.dip2px(getContext(), 10), rectHeight);
            } else {
                roundRect.set(x - rectWidth / 2, 5, x + rectWidth / 2, rectHeight);
            }
            //圆角矩形
            roundRectPath.reset();
            // The box uses 10 px corner radii; the triangle below it at x points down to the
            // column.
            roundRectPath.addRoundRect(roundRect, 10, 10, Path.Direction.CCW);
            roundRectPath.moveTo(x, rectHeight);
            roundRectPath.rLineTo(-triangleLength / 2, 0);
            roundRectPath.rLineTo(triangleLength / 2, (float) (Math.sqrt(3) * triangleLength / 2));
            roundRectPath.rLineTo(triangleLength / 2, (float) (-Math.sqrt(3) * triangleLength / 2));
            roundRectPath.close();

            roundRectPaint.setColor(roundRectColor);
            // A 10 px blur of black at alpha 0x33 (about 20%) around the box.
            roundRectPaint.setShadowLayer(10, 0, 0, 0x33000000);
            canvas.drawPath(roundRectPath, roundRectPaint);

            //圆角矩形字符
            float y1 = 0;
            // Row -1 is the time text from series 0 and is skipped when isShowRecTime is false;
            // rows 0.. are series values.
            for (int i = -1; i < (int) getRealNum(); i++) {
                if (i == -1 && !isShowRecTime) {
                    continue;
                }
                // Rows are spaced rectHeight / (rows + 1), with the float row count truncated by
                // the int cast. Example: one series plus time gives height 2.2 × dp_26 and a step
                // of height / 3.
                y1 = y1 + rectHeight / (int) (isShowRecTime ? getRealNum() + 2 : getRealNum() + 1);
                // Each baseline is lowered by half the text height, so the text is centred on its
                // row line.
                float textY = MaxUtil.getTextHeight(textPaint) / 2 + y1;      //中轴线跟文字 高度有关
                // The time text is white and uses the same left, right or centred placement as the
                // box.
                if (i == -1 && isShowRecTime) {
                    textPaint.setColor(Color.WHITE);
                    if (selectLineIdx <= 1) {
                        canvas.drawText(datas.get(0).get(selectLineIdx).textStr, linesArea.left + ForPxTp.dip2px(getContext(), 10) * 2, textY, textPaint);
                    } else if (selectLineIdx == datas.get(0).size() - 2) {
                        canvas.drawText(datas.get(0).get(selectLineIdx).textStr, x + realBetween - rectWidth, textY, textPaint);
                    } else {
                        canvas.drawText(datas.get(0).get(selectLineIdx).textStr, x - rectWidth / 2 + ForPxTp.dp2px(getContext(), 10), textY, textPaint);
                    }
                } else if (selectLineIdx < datas.get(i).size() - 1) {
                    if (isRecTextBold) {
                        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    // The unit suffix is appended only when the value text does not already
                    // contain it.
                    String value = this.unitNames != null ? datas.get(i).get(selectLineIdx).valueStr.contains(unitNames.get(i)) ? datas.get(i).get(selectLineIdx).valueStr : datas.get(i).get(selectLineIdx).valueStr + unitNames.get(i) : datas.get(i).get(selectLineIdx).valueStr;
                    if (!isSetTextColors) {
                        textPaint.setColor(colors.get(i)[0]);
                    } else {
                        textPaint.setColor(setColors.get(i));
                    }
                    if (selectLineIdx <= 1) {
                        canvas.drawText(isShowName ? nameDatas.get(i) + ":" + value : value, linesArea.left + ForPxTp.dip2px(getContext(), 10) * 2, textY, textPaint);
                    } else if (selectLineIdx == datas.get(0).size() - 2) {
                        canvas.drawText(isShowName ? nameDatas.get(i) + ":" + value : value, x + realBetween - rectWidth, textY, textPaint);
                    } else {
                        canvas.drawText(isShowName ? nameDatas.get(i) + ":" + value : value, x - rectWidth / 2 + ForPxTp.dp2px(getContext(), 10), textY, textPaint);
                    }
                }
            }
            // The typeface is reset so bold tooltip text does not carry over to the next frame.
            textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }


    }

    /**
     * Horizontal drags scroll, releases fling, and taps select the nearest column. Returning false
     * while empty or animating means the rest of that gesture is not delivered.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is released so no stale movement carries into the next gesture.
        if (datas.isEmpty() || isAniming) {
            recycleVelocityTracker();
            return false;
        }
        switch (event.getActionMasked()) {
            // The down position is the reference for the direction test; any running fling is
            // stopped.
            case MotionEvent.ACTION_DOWN:
                this.firstX = this.lastX = event.getX();
                this.firstY = event.getY();

                scroller.abortAnimation();
                initOrResetVelocityTracker();
                velocityTracker.addMovement(event);
                // Walks up the ancestors until it reaches a ViewPager and stops it from stealing
                // the horizontal drag.
                if (isSetViewPager) {
                    viewGroup = getParent();
                    while (!(viewGroup instanceof ViewPager)) {
                        viewGroup = viewGroup.getParent();
                    }
                    viewGroup.requestDisallowInterceptTouchEvent(true);
                }
                // Returning true claims the gesture so MOVE and UP arrive here.
                super.onTouchEvent(event);
                return true;
            // Horizontal change is measured from the last handled x, and vertical change from the
            // down point.
            case MotionEvent.ACTION_MOVE:
                orientationX = event.getX() - lastX;
                orientationY = event.getY() - firstY;
                // A drag begins once the horizontal move exceeds the touch slop and is larger than
                // the vertical move.
                if (Math.abs(orientationX) > mTouchSlop && Math.abs(orientationX) > Math.abs(orientationY)) {
                    isBeingDragged = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // While dragging, lastX advances so each move scrolls only by its own delta.
                if (isBeingDragged) {
                    lastX = event.getX();
                    onScroll(orientationX);
                }
                velocityTracker.addMovement(event);
                break;
            // On release the gesture becomes either a fling or a tap.
            case MotionEvent.ACTION_UP:
                if (isSetViewPager && viewGroup != null) {
                    viewGroup.requestDisallowInterceptTouchEvent(false);
                }
                velocityTracker.addMovement(event);
                // Velocity in pixels per second, capped at the platform's maximum fling velocity.
                velocityTracker.computeCurrentVelocity(1000, maxVelocity);
                int initVelocity = (int) velocityTracker.getXVelocity();
                // A fling is started from the finger x at half the velocity; computeScroll then
                // turns the scroller's x changes into offset changes.
                velocityTracker.clear();
                // 开启滚动功能
                scroller.fling((int) event.getX(), (int) event.getY(), initVelocity / 2, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                // A drag ends here without changing the selection.
                if (isBeingDragged) {
                    isBeingDragged = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                } else {
                    // A tap picks the nearest column in content coordinates.
                    lastX = event.getX();
                    LastSelectLineIdx = selectLineIdx;
                    // Example: tap x 480, offset -250, left 121, realBetween 100 gives round(6.09)
                    // = 6.
                    selectLineIdx = Math.round((lastX - offset - linesArea.left) / realBetween);   //选中那一条赋值
                    // The selection is clamped to 1..size-2 so neither padding point can be
                    // chosen.
                    if (selectLineIdx < 1) {
                        selectLineIdx = 1;
                    } else if (selectLineIdx >= datas.get(0).size() - 1) {
                        selectLineIdx = datas.get(0).size() - 2;
                    }
                    selectLineX = selectLineIdx * realBetween;

                    // 点击同一位置时隐藏圆角矩形，再次点击显示
                    if (!iShowRoundRect) {
                        // A tap while the tooltip is hidden shows it; tapping the already selected
                        // column hides it.
                        iShowRoundRect = true;
                    } else if (iShowRoundRect && LastSelectLineIdx == selectLineIdx) {
                        iShowRoundRect = false;
                    }

                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                break;
            // The reference x moves to pointer 0 when a second finger lands.
            case MotionEvent.ACTION_POINTER_DOWN:
                lastX = event.getX(0);
                break;
            // Finds the lowest pointer id still down; if that pointer is the one lifting, the
            // pointer at the next index is used, and lastX jumps to it so the drag continues
            // without a jump in offset.
            case MotionEvent.ACTION_POINTER_UP:
                int newPointerIndex = event.getPointerId(0);
                for (int i = 0; i < event.getPointerCount(); i++) {
                    int id1 = event.getPointerId(i);
                    if (id1 <= newPointerIndex) {
                        newPointerIndex = event.getPointerId(i);
                    }
                }
                // actionIndex is the index of the pointer that is leaving.
                int pointerId = event.getPointerId(event.getActionIndex());
                if (pointerId == newPointerIndex) {
                    newPointerIndex = event.getPointerId(event.getActionIndex() + 1);
                }
                // Pointer ids are converted back to an index before reading x.
                int index = event.findPointerIndex(newPointerIndex);
                lastX = event.getX(index);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Called on each draw pass; while the fling runs it scrolls by the change in the scroller's x
     * and requests another frame.
     */
    @Override
    public void computeScroll() {
        //判断Scroller是否执行完毕：
        if (scroller.computeScrollOffset()) {
            // The fling starts at the finger's x, so the first delta continues smoothly from the
            // drag's lastX.
            onScroll(scroller.getCurrX() - lastX);
            lastX = scroller.getCurrX();
            //通知View重绘-invalidate()->onDraw()->computeScroll() 然后会不停绘制
            postInvalidate();
        }
    }

    /**
     * Adds a horizontal move to offset, clamps it and redraws.
     */
    private void onScroll(float move) {
        offset += move;
        // Clamp example: maxOffset 300, offset -280 and a move of -50 give -330, stored as -300;
        // any positive result becomes 0.
        offset = offset > 0 ? 0 : Math.abs(offset) > maxOffset ? -maxOffset : offset;
        this.invalidate();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void initOrResetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    /**
     * Returns the baseline that centres one line of text vertically in rectF. Example: centre 100,
     * ascent -30, descent 8 gives 100 + 11 = 111.
     */
    private float calcTextSuitBaseY(RectF rectF, Paint paint) {
        return rectF.top + rectF.height() / 2 - (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2f;
    }

    /**
     * Sets rectWidth to the widest value row or time text across the series at this column, plus
     * 20dp padding.
     */
    private void getRectWidth(int line) {

        float rectWidth = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (line < datas.get(i).size() - 1) {
                String value = this.unitNames != null ? datas.get(i).get(line).valueStr + unitNames.get(i) : datas.get(i).get(line).valueStr;
                float size = textPaint.measureText(isShowName ? nameDatas.get(i) + ":" + value : value);
                if (rectWidth < size) {
                    rectWidth = size;
                }
                if (rectWidth < textPaint.measureText(datas.get(i).get(line).textStr)) {
                    rectWidth = textPaint.measureText(datas.get(i).get(line).textStr);
                }
            }
        }
        // Padding example: a widest text of 200 px gives a box width of 200 px plus 20dp.
        this.rectWidth = rectWidth + ForPxTp.dp2px(getContext(), 20);
    }

    /**
     * Box height is 26dp per series row, plus one row for the time when it is shown.
     */
    private void getRectHeight() {
        if (isShowRecTime) {
            this.rectHeight = (getRealNum() + 1) * getResources().getDimension(R.dimen.dp_26);
        } else {

            this.rectHeight = getRealNum() * getResources().getDimension(R.dimen.dp_26);
        }
    }

    /**
     * Counts the series that have a real point at the selected column. A lone series is counted as
     * 1.2 so its box gets extra height; callers that cast to int lose that 0.2.
     */
    private float getRealNum() {
        float realNum = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (selectLineIdx <= datas.get(i).size() - 2) {
                realNum++;
            }
        }
        // Example: one series with time gives a height of (1.2 + 1) × dp_26.
        if (realNum == 1) {
            realNum = realNum + 0.2f;
        }
        return realNum;
    }

    /**
     * The list is indexed by series; a size mismatch suppresses the tooltip.
     */
    public void setUnitName(List<String> names) {
        this.unitNames = names;
    }

    /**
     * The suffix is added to Y labels for formats other than 2 the next time setMaxY runs.
     */
    public void setYUnit(String units) {
        this.yUnits = units;
    }

    /**
     * The animation measures whole paths, so every series is built over all indices before the
     * animator starts.
     */
    private void showWithAnims() {
        if (datas.isEmpty() || datas.get(0) == null)
            return;
        // size - 2 is the last index getPaths can use, since the trailing padding point is skipped
        // anyway.
        getPaths(0, datas.get(0).size() - 2);
        // If an animation is already running, the paths are rebuilt but the animator is not
        // restarted.
        if (isAniming)
            return;
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }

    /**
     * The colours are indexed by series and replace colors[i][0] for tooltip text, markers and
     * single-point dashes.
     */
    public void setTextColors(List<Integer> setColors) {
        isSetTextColors = true;
        this.setColors.clear();
        this.setColors.addAll(setColors);
    }

    /**
     * Copies the styling from attributeBean. It also rebuilds axisY and axisYStr with placeholder
     * ticks and empty labels, so it has to run before data is fed or the labels stay blank until
     * the next setMaxY.
     */
    public void setAttribute(ChartListModel attributeBean) {
        this.selectTextColor = attributeBean.selectTextColor;
        this.YTextColor = attributeBean.YTextColor;
        this.setYUnit(attributeBean.yUnit);
        this.selectLineColor = attributeBean.selectLineColor;
        this.roundRectColor = attributeBean.roundRectColor;
        this.selectTextColor = attributeBean.selectTextColor;
        this.setUnitName(attributeBean.getUnitNames());
        this.isShowTtext = attributeBean.isShowTtext;
        this.isShowName = attributeBean.isShowName;
        this.isCircleNormal = attributeBean.isCircleNormal;
        this.isShowRecTime = attributeBean.isShowRecTime;
        this.isRecTextBold = attributeBean.isRecTextBold;
        this.isSetTextColors = attributeBean.isSetTextColors;

        // yNum intervals need yNum + 1 tick rows.
        this.SCREEN_HEIGHT_AXISX = attributeBean.yNum;
        this.countOfY = attributeBean.yNum + 1;

        // Placeholder ticks 0..yNum keep the grid drawable before setMaxY fills in real values.
        axisY = new BigDecimal[countOfY];
        axisYStr = new String[countOfY];
        for (int i = 0; i < countOfY; i++) {
            axisY[i] = new BigDecimal(i);
            axisYStr[i] = "";
        }
    }

    /**
     * Collects series in call order under keys 0, 1, 2…, together with their colours, and then
     * feeds them to a chart view.
     */
    public static class LineBuilder {
        private Map<Integer, List<NewCommonLinesBean>> builderdatas = new HashMap<>();
        private Map<Integer, int[]> colors = new HashMap<>();
        private int curIndex;

        public LineBuilder() {
        }

        /**
         * Adds a series without swapping the text fields.
         */
        public LineBuilder add(List<NewCommonLinesBean> datas, int... color) {
            return add(datas, false, color);
        }

        /**
         * Copies the beans into a new list with a blank point at each end. The lead-in point takes
         * the first value, so the curve starts level; the trailing point has value 0 and is never
         * drawn or selected.
         */
        public LineBuilder add(List<NewCommonLinesBean> dataList, boolean reverseIncoming, int... color) {

            List<NewCommonLinesBean> datas = new ArrayList<>();
            // Empty data or no colours is rejected, because later code reads index 0 of both.
            if (dataList == null || dataList.isEmpty() || color == null || color.length <= 0)
                throw new IllegalArgumentException("无效参数data或color");

            int curIndex = this.curIndex;

            // The empty strings keep padding points out of the X labels and the tooltip.
            NewCommonLinesBean firstElement = new NewCommonLinesBean("", "", dataList.get(0).value, "");
            datas.add(0, firstElement);


            // With reverseIncoming, the first two constructor arguments are swapped, passing
            // textStr where text normally goes.
            if (reverseIncoming) {
                for (NewCommonLinesBean data : dataList) {
                    datas.add(new NewCommonLinesBean(data.textStr, data.text, data.value, data.valueStr));
                }
            } else {
                for (NewCommonLinesBean data : dataList) {
                    datas.add(new NewCommonLinesBean(data.text, data.textStr, data.value, data.valueStr));
                }
            }

            // The trailing point's value of 0 is never shown, because getPaths, the markers and
            // the selection all stop at size - 2.
            NewCommonLinesBean lastElement = new NewCommonLinesBean("", "", new BigDecimal(0), "");
            datas.add(lastElement);

            // The series is stored under the current index, which then advances for the next add.
            builderdatas.put(curIndex, datas);
            this.colors.put(curIndex, color);
            curIndex++;
            this.curIndex = curIndex;
            return this;
        }

        /**
         * Creates one paint per series from the view's base paint and posts feedInternal to the
         * view's UI-thread queue, so the feed runs after build returns.
         */
        public void build(SuitCurvesLinesFullScreenView suitLines, boolean showWithAnims, BigDecimal currentMax, BigDecimal
                currentMin, List<String> nameDatas) {

            final SuitCurvesLinesFullScreenView suitLines1 = suitLines;
            final boolean showWithAnims1 = showWithAnims;
            final BigDecimal currentMax1 = currentMax;
            final BigDecimal currentMin1 = currentMin;
            final List<String> nameDatas1 = nameDatas;
            // Each paint takes colors[i][0]; a two-colour entry later gets a gradient shader in
            // drawExsitDirectly.
            List<Paint> paints = new ArrayList<>();
            for (int i = 0; i < builderdatas.size(); i++) {
                Paint paint = suitLines.buildNewPaint();
                paint.setColor(this.colors.get(i)[0]);
                paints.add(i, paint);
            }
            final List<Paint> tmpPaints = paints;
            // feedInternal copies the map entries into the view's own maps, but the series lists
            // themselves stay shared with this builder.
            suitLines.post(new Runnable() {
                @Override
                public void run() {
                    suitLines1.feedInternal(builderdatas, tmpPaints, showWithAnims1, currentMax1, currentMin1, nameDatas1, colors);
                }
            });
        }
    }
}
