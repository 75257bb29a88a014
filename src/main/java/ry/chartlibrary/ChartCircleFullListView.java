/*
 * Shows a ring-shaped pie chart painted directly on the canvas above a RecyclerView legend added
 * as a child at the bottom. The type attribute picks the arrangement: 1 uses a vertical list over
 * dataList with either a gradient ring or, when issales is set, a flat ring with a large total
 * beneath it; 2 uses a grid of nums columns over typeTwoDataList with a gradient ring.
 * dispatchDraw paints the ring before the children so the legend draws on top, and onMeasure
 * stacks the legend's height under a fixed chart area. The list setters replace contents in place
 * and redraw, while setTotalMoney only stores text for the next draw.
 */
package ry.chartlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ry.chartlibrary.adapter.CircleFullAdapter;
import ry.chartlibrary.adapter.CircleFullTypeTwoAdapter;
import ry.chartlibrary.bean.CommonCircleChartBean;
import ry.chartlibrary.bean.UnsignedPieChartBean;
import com.dalreria.comm.library.utils.AnalysisNumberData;
import com.dalreria.comm.library.utils.AnalysisNumberUtil;
import org.prinolor.android.utils.ForPxTp;

public class ChartCircleFullListView extends FrameLayout {

    /**
     * colorPaint strokes the thick ring and is reused for every slice with either a shader or a
     * plain color; textPaint draws centred text and keeps whatever size and typeface the last draw
     * set.
     */
    Paint colorPaint;
    Paint textPaint;
    /**
     * Bounds of the ring's centre line, rebuilt on each draw.
     */
    private RectF circleRectF;
    private String totalMoney;

    private RecyclerView re;
    private CircleFullAdapter adapter;

    /**
     * The same list instance is handed to CircleFullAdapter, so setDataList mutates it in place
     * rather than replacing it.
     */
    List<UnsignedPieChartBean> dataList = new ArrayList<>();

    private CircleFullTypeTwoAdapter typeTwoAdapter;
    List<CommonCircleChartBean> typeTwoDataList = new ArrayList<>();


    private Matrix matrix = new Matrix();

    private Integer type = 1;//布局类型 1为垂直布局 2为表格布局
    /**
     * Column count of the grid used when type is 2.
     */
    private Integer nums = 3;

    private boolean isSales = false;
    private String unit = "人";


    public ChartCircleFullListView(Context context) {
        this(context, null);
    }

    public ChartCircleFullListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartCircleFullListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // addLabel builds the legend from type, nums and isSales, so they must be read before init
        // runs.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleChartViewChart);
        type = typedArray.getInt(R.styleable.CircleChartViewChart_type, 1);
        nums = typedArray.getInt(R.styleable.CircleChartViewChart_nums, 3);
        isSales = typedArray.getBoolean(R.styleable.CircleChartViewChart_issales, false);
        typedArray.recycle();
        init();
    }

    private void init() {
        // A software layer makes this view render on the CPU instead of through hardware
        // acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        //初始化彩色画笔
        colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        colorPaint.setStyle(Paint.Style.STROKE);
        // STROKE with a 40dp width makes each drawArc paint a band centred on circleRectF's
        // outline.
        colorPaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_40));

        //初始化文字画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setTextSize(getResources().getDimension(R.dimen.sp_11));
        textPaint.setTextAlign(Paint.Align.CENTER);
        addLabel();
    }

    private void addLabel() {
        re = new RecyclerView(getContext());
        re.setPadding(0, 0, 0, ForPxTp.dip2px(getContext(), 10));
        re.setNestedScrollingEnabled(false);
        // Type 1 binds a vertical list to dataList; type 2 binds a grid of nums columns to
        // typeTwoAdapter.
        if (type == 1) {
            re.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new CircleFullAdapter(getContext(), dataList, isSales);
            re.setAdapter(adapter);
        } else if (type == 2) {
            re.setLayoutManager(new GridLayoutManager(getContext(), nums));
            re.setAdapter(typeTwoAdapter);
        }
        // Full-width wrapper anchored bottom-centre, so the legend sits below the area reserved by
        // getMinimumHeight.
        RelativeLayout relMain = new RelativeLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, -2);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        relMain.setLayoutParams(params);
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        relMain.addView(re, p1);
        addView(relMain);
    }

    @Override
    public int getMinimumHeight() {
        // Height reserved for the chart above the legend: 260dp for the list arrangement, 220dp
        // for the grid.
        return ForPxTp.dip2px(getContext(), type == 1 ? 260 : 220);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first so the wrapper's height is known; the final height is
        // the chart area plus that height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = getChildAt(0);
        if (child == null) return;
        setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                getMinimumHeight() + child.getMeasuredHeight()
        );
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With an empty list this returns before super.dispatchDraw, so neither ring nor legend is
        // drawn.
        if (type == 1) {
            if (dataList.isEmpty()) return;
            if (!isSales) {
                drawCircleVertical(canvas);
            } else {
                drawSalesCircleVertical(canvas);
            }
        } else if (type == 2) {
            if (typeTwoDataList.isEmpty()) return;
            drawCircleTypeTwo(canvas);
        }
        super.dispatchDraw(canvas);
    }

    private void drawCircleTypeTwo(Canvas canvas) {
        float pieEverageWidth = colorPaint.getStrokeWidth();
        // Radius of the band's centre is 1.5 times the stroke, 60dp for a 40dp stroke, centred
        // 110dp from the top.
        float pieRadius = pieEverageWidth / 2 * 3;

        float x = getWidth() / 2;
        float y = ForPxTp.dip2px(getContext(), 110);
        circleRectF = new RectF(
                x - pieRadius, //左
                y - pieRadius, //上
                x + pieRadius,
                y + pieRadius
        );
        //画背景
        colorPaint.setColor(getResources().getColor(R.color.gray));
        // Cleared because the previous draw's last slice left its gradient on the paint.
        colorPaint.setShader(null);
        canvas.drawArc(circleRectF, 0, 360, false, colorPaint);

        float startAngle = -90; //圆弧开始角度
        //绘制渐变饼图
        for (int i = 0; i < typeTwoDataList.size(); i++) {
            CommonCircleChartBean bean = typeTwoDataList.get(i);
            // Proportions are percentages: 25 gives a 90° slice; slices run clockwise from the top
            // (-90°).
            float sweepAngle = bean.getProporte() * 360 / 100;
            if (sweepAngle == 0) continue;  //0值不绘制

            //计算当前扇形圆心角对整圆的比率（是一个0-1之间的值）
            float ratio = sweepAngle / 360;
            colorPaint.setColor(Color.parseColor(bean.getFetchColor()));
            // The middle gradient stop sits at the slice's own fraction, so after rotating to the
            // slice start the end color lands where the slice ends, e.g. 0.25 for a 90° slice; a
            // full ring would stack it on the last stop, so it moves to 0.5.
            if (ratio == 1) ratio = 0.5f;

            //执行到这里，startAngle = 当前扇形的开始角度
            //使用一个梯度效果的渲染
            SweepGradient gradient = new SweepGradient(x, y, new int[]{
                    Color.parseColor(typeTwoDataList.get(i).getFetchColor()),
                    Color.parseColor(typeTwoDataList.get(i).getFetchEndColor()),
                    Color.parseColor(typeTwoDataList.get(i).getFetchColor())
            }, new float[]{0f, ratio, 1f});
            matrix.reset();
            //SweepGradient默认从(1,0)点顺时针渲染，为了从扇形的开始渲染，所以设置变换角度等于扇形开始角度
            matrix.setRotate(startAngle, x, y);
            gradient.setLocalMatrix(matrix);
            colorPaint.setShader(gradient);
            canvas.drawArc(circleRectF, startAngle, sweepAngle, false, colorPaint);

            //下次的开始角度 = 当前的开始角度 + 当前扇形占的角度
            startAngle += sweepAngle;
        }
    }

    private void drawCircleVertical(Canvas canvas) {
        // List ring: 60dp radius centred 160dp from the top, below the total at 46dp and its
        // caption at 65dp.
        float pieRadius = ForPxTp.dip2px(getContext(), 60); //饼图半径

        float x = getWidth() / 2;
        float y = ForPxTp.dip2px(getContext(), 160);
        circleRectF = new RectF(
                x - pieRadius, //左
                y - pieRadius, //上
                x + pieRadius,
                y + pieRadius
        );
        //画背景
        colorPaint.setColor(getResources().getColor(R.color.dark_background));
        colorPaint.setShader(null);
        canvas.drawArc(circleRectF, 0, 360, false, colorPaint);
        //绘制文字
        textPaint.setColor(getResources().getColor(R.color.text_color));

        textPaint.setColor(getResources().getColor(R.color.text_color));
        textPaint.setTextSize(getResources().getDimension(R.dimen.sp_25));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // totalMoney is drawn as given, so setTotalMoney is expected to be called before the first
        // draw.
        canvas.drawText(totalMoney, getWidth() / 2, ForPxTp.dip2px(getContext(), 46), textPaint);

        textPaint.setTextSize(getResources().getDimension(R.dimen.sp_12));
        textPaint.setTypeface(Typeface.DEFAULT);
        canvas.drawText("认购未签约总金额(万元)", getWidth() / 2, ForPxTp.dip2px(getContext(), 65), textPaint);


        // Stays true only if every slice is zero; then a placeholder is drawn in the ring centre
        // with the 12sp regular paint.
        boolean isEmpty = true;

        float startAngle = -90; //圆弧开始角度
        //绘制渐变饼图
        for (int i = 0; i < dataList.size(); i++) {
            UnsignedPieChartBean bean = dataList.get(i);
            colorPaint.setColor(Color.parseColor(bean.getStartColor()));

            // Here slice colors come from the bean as ints, while the grid arrangement parses
            // color strings.
            float sweepAngle = bean.percent.floatValue() * 360 / 100;
            if (sweepAngle == 0) continue;  //0值不绘制
            isEmpty = false;

            //计算当前扇形圆心角对整圆的比率（是一个0-1之间的值）
            float ratio = sweepAngle / 360;
            if (ratio == 1) ratio = 0.5f;

            //执行到这里，startAngle = 当前扇形的开始角度
            //使用一个梯度效果的渲染
            SweepGradient gradient = new SweepGradient(x, y, new int[]{
                    dataList.get(i).getFetchColor(),
                    dataList.get(i).getFetchEndColor(),
                    dataList.get(i).getFetchColor()
            }, new float[]{0f, ratio, 1f});
            matrix.reset();
            //SweepGradient默认从(1,0)点顺时针渲染，为了从扇形的开始渲染，所以设置变换角度等于扇形开始角度
            matrix.setRotate(startAngle, x, y);
            gradient.setLocalMatrix(matrix);
            colorPaint.setShader(gradient);
            canvas.drawArc(circleRectF, startAngle, sweepAngle, false, colorPaint);

            //下次的开始角度 = 当前的开始角度 + 当前扇形占的角度
            startAngle += sweepAngle;
        }

        if (isEmpty) {
            canvas.drawText("暂无数据", getWidth() / 2, y + ForPxTp.dip2px(getContext(), 6), textPaint);
        }
    }

    private void drawSalesCircleVertical(Canvas canvas) {
        // Sales ring: 66dp radius centred 112dp from the top, with caption and total drawn below
        // it at 223dp and 263dp.
        float pieRadius = ForPxTp.dip2px(getContext(), 66); //饼图半径

        float x = getWidth() / 2;
        float y = ForPxTp.dip2px(getContext(), 112);
        circleRectF = new RectF(
                x - pieRadius, //左
                y - pieRadius, //上
                x + pieRadius,
                y + pieRadius
        );
        //画背景
        colorPaint.setColor(getResources().getColor(R.color.dark_background));
        colorPaint.setShader(null);
        canvas.drawArc(circleRectF, 0, 360, false, colorPaint);

        //绘制文字
        AnalysisNumberData analysisNumberData = AnalysisNumberUtil.AnalysisNumber(totalMoney, true);
        textPaint.setColor(getResources().getColor(R.color.dark_black_color));
        textPaint.setTextSize(getResources().getDimension(R.dimen.sp_13));
        canvas.drawText("认购未签约总金额" + analysisNumberData.dataUnit, getWidth() / 2, ForPxTp.dip2px(getContext(), 223), textPaint);

        textPaint.setColor(Color.parseColor("#ff222e"));
        textPaint.setTextSize(getResources().getDimension(R.dimen.sp_37));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        canvas.drawText(analysisNumberData.dataInitial, getWidth() / 2, ForPxTp.dip2px(getContext(), 263), textPaint);


        textPaint.setColor(getResources().getColor(R.color.dark_black_color));
        textPaint.setTextSize(getResources().getDimension(R.dimen.sp_12));
        textPaint.setTypeface(Typeface.DEFAULT);


        float startAngle = -90; //圆弧开始角度
        //绘制饼图
        for (int i = 0; i < dataList.size(); i++) {
            UnsignedPieChartBean analysis = dataList.get(i);
            // Slices are flat here: the shader was cleared for the background and this loop sets
            // none, so each arc uses the bean's parsed color.
            colorPaint.setColor(Color.parseColor(analysis.getColor()));

            float sweepAngle = analysis.percent.floatValue() * 360 / 100;
            if (sweepAngle == 0) continue;  //0值不绘制

            //计算当前扇形圆心角对整圆的比率（是一个0-1之间的值）
            float ratio = sweepAngle / 360;
            if (ratio == 1) ratio = 0.5f;

            matrix.reset();
            matrix.setRotate(startAngle, x, y);
            canvas.drawArc(circleRectF, startAngle, sweepAngle, false, colorPaint);

            //下次的开始角度 = 当前的开始角度 + 当前扇形占的角度
            startAngle += sweepAngle;
        }

    }

    /**
     * Relies on the list adapter, which addLabel creates only for type 1; the legend is refreshed
     * and the ring redrawn.
     */
    public void setDataList(List<UnsignedPieChartBean> newList) {
        this.dataList.clear();
        this.dataList.addAll(newList);
        adapter.notifyDataSetChanged();
        invalidate();
    }

    /**
     * Same in-place update for the grid data, refreshing typeTwoAdapter.
     */
    public void setTypeTwoDataList(List<CommonCircleChartBean> newList) {
        this.typeTwoDataList.clear();
        this.typeTwoDataList.addAll(newList);
        typeTwoAdapter.notifyDataSetChanged();
        invalidate();
    }


    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * No invalidate is requested, so the text appears on the next redraw, such as the one
     * setDataList triggers.
     */
    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

}
