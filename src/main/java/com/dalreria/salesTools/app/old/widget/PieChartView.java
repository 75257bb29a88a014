/*
 * Draws a donut-style pie chart of fractional slices inside a square view whose side is 2 *
 * mRadius. A white centre disc shows the first slice's type plus a unit, or a placeholder string
 * when there is no data, with a hint line and a bitmap beneath. setPieDataList starts
 * PieChartAnimation, whose frames rewrite mPieSweep and invalidate; onDraw then reads those sweeps
 * while placing each slice at its final start angle. An ACTION_DOWN inside the ring is turned into
 * a clockwise angle from the top and matched against the same cumulative slice angles, and the hit
 * slice's type goes to the listener.
 */
package com.dalreria.salesTools.app.old.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.dalreria.salesTools.app.dynatown.old.R;

import java.util.List;

import org.prinolor.android.utils.ForPxTp;

public class PieChartView extends View {
    private Paint mPiePaint;
    private RectF mRectF;
    private Paint mOuterLinePaint;
    private float mRadius;
    /**
     * Each PieData value is a fraction of the full circle. Drawing, hit testing and the animation
     * all turn it into degrees as value * 360, so values that should fill the circle must sum to
     * 1.
     */
    private List<PieData> mPieDataList;
    /**
     * Current sweep in degrees per slice, index-aligned with mPieDataList; the animation writes it
     * and onDraw reads it.
     */
    private float[] mPieSweep;
    private PieChartAnimation mAnimation;
    /**
     * Slices start at the top, since drawArc measures angles clockwise from the positive x axis.
     */
    private static final int START_DEGREE = -90;
    private static final int ANIMATION_DURATION = 0;
    private static final int PIE_ANIMATION_VALUE = 100;
    /**
     * Added to the dp radius so the view's size also covers the stroke width.
     */
    private static int OUTER_LINE_WIDTH = 3;
    private Paint mInnerPaint;
    private TextPaint mValuePaint;
    private TextPaint mUnitPaint;
    private TextPaint mHintPaint;
    private String mUnit = "";
    private String mHint;
    private static final float PI = 3.1415f;
    private static final int PART_ONE = 1;
    private static final int PART_TWO = 2;
    private static final int PART_THREE = 3;
    private static final int PART_FOUR = 4;
    private float pieHintSize;
    private float pieValueSize;
    private int hintColor;
    private Context mContext;
    /**
     * Placeholder drawn in the centre when there is no data; setPieDataStr replaces it.
     */
    private String mStr = "未编辑目标";
    private OnSpecialTypeClickListener mListener;
    private int mBgArcColor;
    private Paint mBitmapPaint;
    private Bitmap bitmap;
    private Rect srcRect;
    private Rect destRect;

    public void setOnSpecialTypeClickListener(OnSpecialTypeClickListener listener) {
        mListener = listener;
    }


    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Needs mContext, which init sets first. Absent strings become empty so drawText never
     * receives null, and absent sizes fall back to 15 pixels.
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.yjsales_PieChartView);
        mBgArcColor = ta.getColor(R.styleable.yjsales_PieChartView_yjsales_bgPieColor, Color.GRAY);
        hintColor = ta.getColor(R.styleable.yjsales_PieChartView_yjsales_pieHintColor, Color.GRAY);
        pieValueSize = ta.getDimension(R.styleable.yjsales_PieChartView_yjsales_pieValueSize, 15);
        pieHintSize = ta.getDimension(R.styleable.yjsales_PieChartView_yjsales_pieHintSize, 15);
        mUnit = ta.getString(R.styleable.yjsales_PieChartView_yjsales_pieUnit);
        if (mUnit == null) mUnit = "";
        mHint = ta.getString(R.styleable.yjsales_PieChartView_yjsales_pieHint);
        if (mHint == null) mHint = "";
        ta.recycle();
    }

    private void init(Context context, final AttributeSet attrs) {
        mContext = context;
        // The default radius is 70 dp plus the stroke width; setOuterRadius can change it later.
        mRadius =ForPxTp.dip2px(getContext(),70)+ OUTER_LINE_WIDTH;
        mRectF = new RectF();
        initAttrs(attrs);

        mOuterLinePaint = new Paint();
        mOuterLinePaint.setAntiAlias(true);
        mOuterLinePaint.setStyle(Paint.Style.STROKE);
        mOuterLinePaint.setStrokeWidth(OUTER_LINE_WIDTH);
        mOuterLinePaint.setColor(Color.WHITE);

        mPiePaint = new Paint();
        mPiePaint.setAntiAlias(true);
        mPiePaint.setStyle(Paint.Style.FILL);

        mAnimation = new PieChartAnimation();
        mAnimation.setDuration(ANIMATION_DURATION);

        mInnerPaint = new Paint();
        mInnerPaint.setColor(Color.WHITE);
        mInnerPaint.setStyle(Paint.Style.FILL);
        mInnerPaint.setAntiAlias(true);

        mHintPaint = new TextPaint();
        mHintPaint.setTextSize(pieHintSize);
        mHintPaint.setColor(hintColor);
        mHintPaint.setTextAlign(Paint.Align.CENTER);

        mValuePaint = new TextPaint();
        mValuePaint.setTextSize(pieValueSize);
        mValuePaint.setAntiAlias(true);
        mValuePaint.setColor(Color.parseColor("#333333"));
        mValuePaint.setFakeBoldText(true);
        mValuePaint.setTextAlign(Paint.Align.CENTER);

        mUnitPaint = new TextPaint();
        mUnitPaint.setTextSize(ForPxTp.sp2px(getContext(), 12));
        mUnitPaint.setColor(Color.parseColor("#333333"));
        mUnitPaint.setTextAlign(Paint.Align.CENTER);

        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint.setTextAlign(Paint.Align.CENTER);
        // The bitmap must be decoded before initRectF, which reads its size.
        bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.yjsales_bi_ic);
        initRectF();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data the whole disc is painted in the background colour before the centre is
        // drawn over it.
        if (mPieDataList == null || mPieDataList.isEmpty()) {
            mPiePaint.setColor(mBgArcColor);
            canvas.drawCircle(mRadius, mRadius, mRadius, mPiePaint);

        } else {
            // preAngle advances by each slice's full final angle, while the arc drawn uses the
            // animated sweep. During the animation each slice therefore grows from its own fixed
            // start. Before any frame has run, every sweep is zero and only the start positions
            // advance.
            float preAngle = START_DEGREE;
            float angle;

            float totalAngle = 0;
            if (mPieSweep == null) {
                mPieSweep = new float[mPieDataList.size()];
            }
            for (int i = 0; i < mPieDataList.size(); i++) {
                // totalAngle sums the raw fractions, not degrees.
                totalAngle += mPieDataList.get(i).getValue();
                // colorId is a color resource id resolved here, not a color value; the shared
                // paint is recoloured for each slice.
                mPiePaint.setColor(getResources().getColor(mPieDataList.get(i).getColorId()));
                angle = mPieDataList.get(i).getValue() * 360.0f;
                canvas.drawArc(mRectF, preAngle, mPieSweep[i], true, mPiePaint);
                preAngle += angle;
            }
            // fill the part not covered by the data with the background color
            if (totalAngle<1){
                // For example, values 0.3 and 0.2 give totalAngle 0.5 and preAngle -90 + 108 + 72
                // = 90. The background arc then sweeps 180 degrees from 90 back round to the top.
                mPiePaint.setColor(mBgArcColor);
                RectF mBgRectF = new RectF(mRectF.left, mRectF.top, mRectF.right, mRectF.bottom);
                canvas.drawArc(mBgRectF, preAngle, (1-totalAngle)*360.0f, true, mPiePaint);
            }

        }
        drawInnerCircle(canvas);
    }

    private float getBaselineOffsetFromY(Paint paint) {
        return measureTextHeight(paint) / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored, and the view is always a square of twice the radius: 70
        // dp gives 140 dp plus 6 px.
        int width = (int) (mRadius * 2);
        int height = (int) (mRadius * 2);
        setMeasuredDimension(width, height);
    }

    /**
     * The list is kept by reference and read again on each draw and touch. A null list fails at
     * size(). The sweep array is created here only if none exists; the animation reallocates it at
     * the list's size on every frame.
     */
    public void setPieDataList(List<PieData> pieDataList) {
        mPieDataList = pieDataList;
        if (mPieSweep == null) {
            mPieSweep = new float[mPieDataList.size()];
        }
        startAnimation(mAnimation);
    }

    /**
     * A null string keeps the current placeholder; the view is redrawn either way.
     */
    public void setPieDataStr(String str) {
        if (str != null) {
            mStr = str;
        }
        invalidate();
    }


    public void setOuterRadius(float radius) {

        // radius is in dp and is padded by the stroke width as in init. The arc bounds are rebuilt
        // for the next onMeasure and onDraw.
        mRadius = ForPxTp.dip2px(getContext(), radius) + OUTER_LINE_WIDTH;
        initRectF();

    }

    /**
     * The arc bounds span the whole view from the origin, and srcRect covers the full bitmap.
     */
    private void initRectF() {
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = 2 * mRadius;
        mRectF.bottom = 2 * mRadius;
        srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Sums each character's width rounded up, so the result can exceed the width of the whole
     * string measured at once. Null or empty input gives 0.
     */
    public static int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    protected void drawInnerCircle(Canvas canvas) {
        // A white disc at 0.65 of the radius covers the middle, leaving only the outer ring of
        // slices visible. The centre text uses the radius line as its baseline.
        canvas.drawCircle(mRadius, mRadius, (float) (mRadius * 0.65), mInnerPaint);
        if (mPieDataList==null||mPieDataList.isEmpty()){
            canvas.drawText(mStr,mRadius,mRadius,mValuePaint);
        }else {
            // Only the first slice's type is shown as the centre value.
            String value = mPieDataList.get(0).getType();
            // half of the combined width of value and unit, used to center both side by side
            float length = (mValuePaint.measureText(value) + mValuePaint.measureText(mUnit)) / 2;
            // Both widths come from mValuePaint. With a value 60 px wide and a unit 20 px wide,
            // length is 40. The value is centred at mRadius - 10 + 2 dp and the unit at mRadius +
            // 30 - 2 dp, so both meet near mRadius + 20, each nudged 2 dp toward the other.
            canvas.drawText(value,mRadius-(length-mValuePaint.measureText(value)/2)+ForPxTp.dip2px(mContext, 2),mRadius,mValuePaint);
            canvas.drawText(mUnit,mRadius+(length-mValuePaint.measureText(mUnit)/2)-ForPxTp.dip2px(mContext, 2), mRadius, mUnitPaint);

        }
        // The hint is centred half a bitmap width left of the centre and one value-text height
        // below the baseline. The bitmap's left edge is half its width right of centre and its top
        // is 8 dp below, with hint and bitmap each shifted 3 dp toward the other.
        canvas.drawText(mHint,(float) (mRadius-bitmap.getWidth()/2+ForPxTp.dip2px(mContext, 3)), (float) (mRadius + measureTextHeight(mValuePaint)), mHintPaint);
        int bL = (int) (mRadius+bitmap.getWidth()/2-ForPxTp.dip2px(mContext, 3));
        int bT=(int) (mRadius+ForPxTp.dip2px(mContext, 8));
        // destRect has the bitmap's own size, so the bitmap is drawn unscaled; a new Rect is built
        // on every draw.
        destRect=new Rect(bL,bT,bL+bitmap.getWidth(),bT+bitmap.getHeight());
        canvas.drawBitmap(bitmap,srcRect,destRect,mBitmapPaint);
    }

    private static final int PART_BOTTOM_LEFT = 3;
    private static final int PART_BOTTOM_RIGHT = 2;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_DOWN is hit-tested. Every event still goes to the default View handling, and
        // that result is returned.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(event);
        }
        doOnSpecialTypeClick(event);
        return super.onTouchEvent(event);
    }

    private void doOnSpecialTypeClick(MotionEvent event) {
        if (mPieDataList == null || mPieDataList.isEmpty()) {
            return;
        }
        double l;
        float eventX = event.getX();
        float eventY = event.getY();
        // l is the squared distance from the centre, compared with squared radii so no square root
        // is needed. A hit must lie strictly between 0.72 and 1 times the radius.
        l = Math.pow(eventX - mRadius, 2) + Math.pow(eventY - mRadius, 2);
        // only touches on the ring between the inner circle and the outer edge count
        if (!(l < Math.pow(mRadius, 2)) || !(l > Math.pow(0.72 * mRadius, 2))) {
            return;
        }
        double degree = 0;

        // clockwise angle measured from the top of the circle
        switch (touchOnWhichPart(event)) {
            // In each quadrant the atan2 arguments yield 0 to 90 degrees, and the quadrant's
            // offset is added. A touch straight right of centre falls in this case and gives
            // atan2(d, 0) = 90. The conversion to degrees uses the PI constant.
            case PART_TOP_RIGHT:
                degree = Math.atan2(eventX - mRadius, mRadius - eventY) * 180 / PI;
                break;
            case PART_BOTTOM_RIGHT:
                degree = Math.atan2(eventY - mRadius, eventX - mRadius) * 180 / PI + 90;
                break;
            case PART_BOTTOM_LEFT:
                degree = Math.atan2(mRadius - eventX, eventY - mRadius) * 180 / PI + 180;
                break;
            case PART_TOP_LEFT:
                degree = Math.atan2(mRadius - eventY, mRadius - eventX) * 180 / PI + 270;
                break;
        }
        // part accumulates each slice's end angle, and the first slice whose end exceeds the touch
        // angle is reported. With values 0.25 and 0.5 the ends are 90 and 270. A touch at 180
        // reports the second slice, a touch at 300 matches nothing, and an angle of exactly 0
        // never matches.
        float part = 0;
        for (PieData data : mPieDataList) {
            part += data.getValue() * 360.0f;
            if (degree != 0 && degree < part) {
                if (mListener != null) {
                    mListener.onSpecialTypeClick(data.getType());
                }
                break;
            }
        }
    }

    private static final int PART_TOP_LEFT = 4;
    private static final int PART_TOP_RIGHT = 1;

    /**
     * The comparisons are strict, so points on the vertical centre line count as left and points
     * on the horizontal centre line count as top.
     */
    private int touchOnWhichPart(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();
        if (eventX > mRadius) {
            if (eventY > mRadius) {
                return PART_BOTTOM_RIGHT;
            } else {
                return PART_TOP_RIGHT;
            }
        } else {
            if (eventY > mRadius) {
                return PART_BOTTOM_LEFT;
            } else {
                return PART_TOP_LEFT;
            }
        }
    }


    /**
     * Each frame scales every sweep by the interpolated time, and PIE_ANIMATION_VALUE multiplies
     * and divides out. A value of 0.25 at time 0.5 gives 45 degrees. At time 1 the exact final
     * angles are written.
     */
    private class PieChartAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // The array is rebuilt every frame at the current list size, which keeps it aligned
            // with the list onDraw indexes.
            mPieSweep = new float[mPieDataList.size()];
            if (interpolatedTime < 1f) {
                for (int i = 0; i < mPieDataList.size(); i++) {
                    mPieSweep[i] = mPieDataList.get(i).getValue() * PIE_ANIMATION_VALUE * interpolatedTime / PIE_ANIMATION_VALUE * 360.0f;
                }
            } else {
                for (int i = 0; i < mPieDataList.size(); i++) {
                    mPieSweep[i] = mPieDataList.get(i).getValue() * 360.0f;
                }
            }
            invalidate();

        }
    }


    /**
     * type is both the centre label for the first item and the argument passed to the listener.
     */
    public static class PieData {
        private String type;
        private float value;


        private int colorId;

        public PieData(String type, float value, int colorId) {
            this.type = type;
            this.value = value;
            this.colorId = colorId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }


        public int getColorId() {
            return colorId;
        }

        public void setColorId(int colorId) {
            this.colorId = colorId;
        }
    }

    /**
     * Receives the type of the slice touched within the ring.
     */
    public interface OnSpecialTypeClickListener {
        void onSpecialTypeClick(String type);
    }
    /**
     * Full line height of the paint's font. Ascent is negative, so descent - ascent is positive;
     * null gives 0.
     */
    public float measureTextHeight(Paint tempPaint){
        if(tempPaint == null)return 0;
        Paint.FontMetrics fontMetrics = tempPaint.getFontMetrics();

        return fontMetrics.descent-fontMetrics.ascent;
    }


}
