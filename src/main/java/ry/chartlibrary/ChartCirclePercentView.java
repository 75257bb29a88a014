/*
 * Draws a ring chart with a full-sweep background arc, a gradient progress arc covering mPercent
 * of that sweep, a centered value with optional unit, hint, icons and arrow, and a bottom message
 * and value below the ring. init reads the attributes once and then builds the paints.
 * onSizeChanged derives the ring geometry and rebuilds the sweep shader, and onDraw paints the
 * text, then the arcs, then the optional dot. setValue turns the value string into a fraction of
 * mMaxValue and runs a ValueAnimator. Its updates write mPercent and, optionally, formatted value
 * and bottom-value strings, then invalidate.
 */
package ry.chartlibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import org.prinolor.android.utils.ForPxTp;

/**
 * Only the two-argument constructor is declared, so the view is built through layout inflation or
 * with an explicit AttributeSet.
 */
public class ChartCirclePercentView extends View {

	private Context mContext;
	private int center;

	private String mHint; //文本
	private int mHintColor;
	private float mHintSize;
	private TextPaint mHintPaint;

	/**
	 * Holds the text drawn at the center. While an animation runs with numAnim on, it holds a
	 * formatted number rather than the caller's string.
	 */
	private String mValue = "0"; //值
	private int mValueColor;
	private float mValueSize;
	private TextPaint mValuePaint;

	private String mUnit; //单位
	private int mUnitColor;
	private float mUnitSize;
	private TextPaint mUnitPaint;

	private int mBottomValueColor;//底部value值
	private float mBottomValueSize;
	private TextPaint mBottomValuePaint;
	/**
	 * initAttrs replaces this "0" with the bottomValue attribute, so it is null when that
	 * attribute is absent, and then drawText skips it.
	 */
	private String mBottomValue = "0";

	private int mBottomMessageColor;//底部message
	private float mBottomMessageSize;
	private TextPaint mBottomMessagePaint;
	private String mBottomMessage;

	/**
	 * Progress is the parsed value divided by this, so 50 with the default 100 gives a fraction of
	 * 0.5.
	 */
	private float mMaxValue = 100; //最大值

	private float mArcWidth;
	private Paint mArcPaint;
	/**
	 * Used as-is unless an arcColors resource is given through the attribute or
	 * setGradientArcColors.
	 */
	private int[]mGradientColors = new int[]{Color.GREEN, Color.YELLOW, Color.RED}; //渐变颜色
	private SweepGradient mSweepGradient;

	private Paint mRightPaint;
	private Path rightPath;

	/**
	 * Reused by updateArcPaint each time the shader is rebuilt.
	 */
	Matrix matrix = new Matrix();

	/**
	 * Fraction of mSweepAngle covered by the progress arc. setValue caps the parsed value at
	 * mMaxValue, so the target fraction stays at most 1 for non-negative input.
	 */
	private float mPercent = 0; //百分比, 用来更新进度或设置进度用

	private int mBgArcColor;
	private Paint mBgArcPaint;
	private float mBgArcWidth;

	private boolean smallCircleEnable = false;
	private Paint smallCirclePaint;

    /**
     * Any value other than 1 puts the dot at the end of the progress arc.
     */
    private int smallCircleLocation = 1; // 1在环上 2 在进度条上
    private int smallCircleColor;

    public ChartCirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    private RectF mRectF;
    private float mRadius;
    private Point mCenterPoint;

    private long mAnimTime;
    private ValueAnimator mAnimator;

    private float mStartAngle;
    private float mSweepAngle;

    private Paint.Cap StrokeCap = Paint.Cap.ROUND;
    private boolean isNeedShow=false;
    private int paddingSize = 0;

    private Bitmap valueBitmap,hintBitmap;
    private Paint mBitmapPaint;
    private boolean isShowRightArrow=false;
    private boolean isOnlyTop=false;
    /**
     * Resource id of a color array or a single color. Zero keeps the current mGradientColors.
     */
    private int gradientArcColors;//颜色id
    private boolean numAnim=true;
    private boolean isAnim=true;

    /**
     * The caller's exact strings, restored on the animator's final frame.
     */
    private String valueCopy, bottomValueCopy;


	/**
	 * Attributes must be read before initPaint, because the paints copy sizes, colors and the cap
	 * from those fields. setValue comes last, because it reads mMaxValue and mBottomValue.
	 */
	private void init(Context context, AttributeSet attrs) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        this.mContext = context;
        mAnimator = new ValueAnimator();
		mRectF = new RectF();
        mCenterPoint = new Point();

        initAttrs(attrs);
		initPaint();

        // Falling back to "0" means setValue always receives a non-null string, even when the value
        // attribute is unset.
        setValue(mValue == null ? "0" : mValue);
        setValueSize(mValueSize);
    }

	private void initAttrs(AttributeSet attrs) {
		TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CircleProgressBarChart);
		mHint = typedArray.getString(R.styleable.CircleProgressBarChart_hint);
		mHintColor = typedArray.getColor(R.styleable.CircleProgressBarChart_hintColor, Color.BLACK);
		mHintSize = typedArray.getDimension(R.styleable.CircleProgressBarChart_hintSize, 15);

        mValue = typedArray.getString(R.styleable.CircleProgressBarChart_value);
		mValueColor = typedArray.getColor(R.styleable.CircleProgressBarChart_valueColor, Color.BLACK);
		mValueSize = typedArray.getDimension(R.styleable.CircleProgressBarChart_valueSize, 15);

        mUnit = typedArray.getString(R.styleable.CircleProgressBarChart_unit);
		mUnitColor = typedArray.getColor(R.styleable.CircleProgressBarChart_unitColor, Color.BLACK);
		mUnitSize = typedArray.getDimension(R.styleable.CircleProgressBarChart_unitSize, 30);

		mArcWidth = typedArray.getDimension(R.styleable.CircleProgressBarChart_arcWidth, 15);
        // Canvas angles run clockwise from 3 o'clock, so the default -90 starts the arc at 12
        // o'clock, and a sweep of 360 makes a full ring.
        mStartAngle = typedArray.getFloat(R.styleable.CircleProgressBarChart_startAngle, -90);
        mSweepAngle = typedArray.getFloat(R.styleable.CircleProgressBarChart_sweepAngle, 360);

        mBgArcColor = typedArray.getColor(R.styleable.CircleProgressBarChart_bgArcColor, Color.WHITE);
		mBgArcWidth = typedArray.getDimension(R.styleable.CircleProgressBarChart_bgArcWidth, 15);

		mBottomValue = typedArray.getString(R.styleable.CircleProgressBarChart_bottomValue);
		mBottomValueColor = typedArray.getColor(R.styleable.CircleProgressBarChart_bottomValueColor, Color.BLACK);
		mBottomValueSize = typedArray.getDimension(R.styleable.CircleProgressBarChart_bottomValueSize, 30);

		mBottomMessage = typedArray.getString(R.styleable.CircleProgressBarChart_bottomMessage);
		mBottomMessageColor = typedArray.getColor(R.styleable.CircleProgressBarChart_bottomMessageColor, Color.BLACK);
		mBottomMessageSize = typedArray.getDimension(R.styleable.CircleProgressBarChart_bottomMessageSize, 30);

		isOnlyTop = typedArray.getBoolean(R.styleable.CircleProgressBarChart_isOnlyTop, false);

		// Read with getInteger, so a maximum set in XML is always a whole number.
		mMaxValue = typedArray.getInteger(R.styleable.CircleProgressBarChart_maxValue, 100);

        smallCircleColor = typedArray.getColor(R.styleable.CircleProgressBarChart_smallCircleColors, Color.WHITE);
        smallCircleEnable = typedArray.getBoolean(R.styleable.CircleProgressBarChart_isShowSmallCircle, false);
        smallCircleLocation = typedArray.getInt(R.styleable.CircleProgressBarChart_smallCircleLocation, 1);

        mAnimTime = typedArray.getInt(R.styleable.CircleProgressBarChart_animTime, 1000);
		numAnim = typedArray.getBoolean(R.styleable.CircleProgressBarChart_numAnim, true);
        isAnim = typedArray.getBoolean(R.styleable.CircleProgressBarChart_isAnim, true);


		// Zero, which is also the default, selects BUTT and any other value selects ROUND, so the
		// ROUND initializer on the field only applies if this line is not reached.
		StrokeCap = typedArray.getInteger(R.styleable.CircleProgressBarChart_arcStrokeCapType, 0)==0? Paint.Cap.BUTT: Paint.Cap.ROUND;

        isNeedShow = typedArray.getBoolean(R.styleable.CircleProgressBarChart_isneedshaow, false);

         gradientArcColors = typedArray.getResourceId(R.styleable.CircleProgressBarChart_arcColors, 0);
        setColor();
		typedArray.recycle();
	}

	/**
	 * Tries the id as an int array first. An empty array or a NotFoundException means it is
	 * treated as one color. A single color is doubled, e.g. {c} becomes {c, c}, because
	 * SweepGradient needs at least two colors.
	 */
	private void setColor() {
        if (gradientArcColors != 0) {
            try {
                int[] colors = getResources().getIntArray(gradientArcColors);
                if (colors.length == 0) {
                    int colorFrom = getResources().getColor(gradientArcColors);
                    mGradientColors = new int[]{colorFrom, colorFrom};
                } else if (colors.length == 1) {
                    mGradientColors = new int[]{colors[0], colors[0]};
                } else {
                    mGradientColors = colors;
                }
            } catch (Resources.NotFoundException e) {
                int colorFrom = getResources().getColor(gradientArcColors);
                mGradientColors = new int[]{colorFrom, colorFrom};
            }
        }
    }

    private void initPaint() {

		mHintPaint = new TextPaint();
		mHintPaint.setAntiAlias(true);
		mHintPaint.setTextSize(mHintSize);
		mHintPaint.setColor(mHintColor);
		mHintPaint.setTextAlign(Paint.Align.CENTER);

		mValuePaint = new TextPaint();
		mValuePaint.setAntiAlias(true);
		mValuePaint.setColor(mValueColor);
		mValuePaint.setTypeface(Typeface.DEFAULT_BOLD);
		mValuePaint.setTextAlign(Paint.Align.CENTER);

		mUnitPaint = new TextPaint();
		mUnitPaint.setAntiAlias(true);
		mUnitPaint.setTextSize(mUnitSize);
		mUnitPaint.setColor(mUnitColor);
		mUnitPaint.setTextAlign(Paint.Align.CENTER);

		mBottomMessagePaint = new TextPaint();
		mBottomMessagePaint.setAntiAlias(true);
		mBottomMessagePaint.setTextSize(mBottomMessageSize);
		mBottomMessagePaint.setColor(mBottomMessageColor);
		mBottomMessagePaint.setTextAlign(Paint.Align.CENTER);

		mBottomValuePaint = new TextPaint();
		mBottomValuePaint.setAntiAlias(true);
		mBottomValuePaint.setTextSize(mBottomValueSize);
		mBottomValuePaint.setColor(mBottomValueColor);
		mBottomValuePaint.setTextAlign(Paint.Align.CENTER);

		mArcPaint = new Paint();
		mArcPaint.setAntiAlias(true);
		mArcPaint.setStyle(Paint.Style.STROKE);
		mArcPaint.setStrokeWidth(mArcWidth);
		mArcPaint.setStrokeCap(StrokeCap);
		// Draws a red glow around the progress arc. The software layer set in init lets shadow
		// layers render on shapes, which hardware rendering does not do on older Android versions.
		if(isNeedShow){
            mArcPaint.setShadowLayer(10f, 0f, 0f, Color.RED);
        }
		//右箭头画笔
		mRightPaint = new Paint();
		mRightPaint.setAntiAlias(true);
		mRightPaint.setDither(true);
		mRightPaint.setStyle(Paint.Style.STROKE);
		mRightPaint.setStrokeWidth(ForPxTp.dip2px(getContext(),0.8f));
		mRightPaint .setColor(getResources().getColor(R.color.color_home_text_b6));


        mBgArcPaint = new Paint();
        mBgArcPaint.setAntiAlias(true);
        mBgArcPaint.setColor(mBgArcColor);
        mBgArcPaint.setStyle(Paint.Style.STROKE);
        mBgArcPaint.setStrokeWidth(mBgArcWidth);
        mBgArcPaint.setStrokeCap(StrokeCap);



        smallCirclePaint = new Paint();
        smallCirclePaint.setColor(smallCircleColor);
        smallCirclePaint.setStyle(Paint.Style.FILL);
        smallCirclePaint.setAntiAlias(true);

        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBitmapPaint.setTextAlign(Paint.Align.CENTER);
		rightPath = new Path();

	}

	@Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);

		// The ring is sized by the wider of the two strokes so both arcs fit inside the padding.
		float maxArcWidth = Math.max(mArcWidth, mBgArcWidth);
		center = (int) (getMeasuredWidth()/2);
		paddingSize = Math.max(getPaddingLeft(), getPaddingRight());

        // Example with a 300x300 view, no padding and both widths 15: diameterWidth = 300 - 30 =
        // 270.
        int diameterWidth = width - getPaddingLeft() - getPaddingRight() - (int) maxArcWidth*2;
        int diameterHeight = height - getPaddingTop() - getPaddingBottom()- (int)maxArcWidth*2;
		// Integer division happens before the float assignment, so 271 / 2 gives 135, not 135.5.
		mRadius = Math.min(diameterWidth, diameterHeight) / 2;

		mCenterPoint.x = width / 2;
		mCenterPoint.y = height / 2;

		// Continuing the example: left = 150 - 135 - 7.5 + 2 = 9.5 and right = 290.5, so the arc
		// is drawn on a radius of about 140.5.
		mRectF.left = mCenterPoint.x - mRadius - maxArcWidth / 2 + 2; // 左上角
		mRectF.top = mCenterPoint.y - mRadius - maxArcWidth / 2 + 2;
		mRectF.right = mCenterPoint.x + mRadius + maxArcWidth / 2 - 2; // 右下角
		mRectF.bottom = mCenterPoint.y + mRadius + maxArcWidth / 2 - 2;

		// Baseline of the bottom message at the outer edge of the stroke band, e.g. 150 + 135 +
		// 7.5 = 292.5.
		bottomY = mCenterPoint.y + mRadius + maxArcWidth / 2 ;
        // The gradient is centered on mCenterPoint, so it must be rebuilt whenever the size
        // changes.
        updateArcPaint();

    }
    float smallCircleX = 0;
    float smallCircleY = 0;

    /**
     * Text is drawn first, so the arcs paint over any overlapping text, and the dot is drawn last
     * so it stays on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        drawText(canvas);
		drawArc(canvas);
        if (smallCircleEnable) {
            drawSmallCircle(canvas);
        }
	}

    private void drawSmallCircle(Canvas canvas) {

        // Location 1 pins the dot at 12 o'clock, just above the ring, whatever mStartAngle is.
        if (smallCircleLocation == 1) {
            smallCircleX = mCenterPoint.x;
            smallCircleY = mCenterPoint.y - mRadius - mBgArcWidth/2 - mArcWidth/8;
        } else {
            // This radius is the arc's own radius, half the size of mRectF, and the angle is the
            // end of the progress arc.
            smallCircleX = mCenterPoint.x + mRectF.width() / 2 * (float)Math.cos((mStartAngle + mSweepAngle * mPercent) * Math.PI / 180);
            smallCircleY = mCenterPoint.y + mRectF.height() / 2 * (float)Math.sin((mStartAngle + mSweepAngle * mPercent) * Math.PI / 180);
        }
        smallCirclePaint.setStrokeWidth(mArcWidth/4);

        // The dot's radius is a quarter of the arc width, e.g. 3.75 for a width of 15.
        canvas.drawCircle(smallCircleX, smallCircleY, mArcWidth/4, smallCirclePaint);
    }

    /**
     * All text paints are center-aligned, so each x passed to drawText is the middle of the
     * string.
     */
    private void drawText(Canvas canvas) {

        //画数值以及动画
        mValuePaint.setTextSize(mValueSize);
		if (mValue != null) {
            if(isOnlyTop) {
                // The value is shifted left by half the icon width and half the unit width, so
                // that value, unit and icon together are centered. isOnlyTop lifts the line by a
                // twelfth of the height, e.g. 25 px for a 300 px view.
                canvas.drawText(mValue, mCenterPoint.x - (valueBitmap == null ? 0 : (valueBitmap.getWidth() / 2)) - (mUnit == null ? 0 : mUnitPaint.measureText(mUnit) / 2),
                        mCenterPoint.y - (mHint == null ? mValuePaint.ascent() / 2 : 0) - (getHeight() / 12), mValuePaint);
            }else {
                canvas.drawText(mValue, mCenterPoint.x - (valueBitmap == null ? 0 : (valueBitmap.getWidth() / 2)) - (mUnit == null ? 0 : mUnitPaint.measureText(mUnit) / 2),
                        mCenterPoint.y - (mHint == null ? mValuePaint.ascent() / 2 : 0), mValuePaint);
            }
        }

        int left=0;
        int top = 0;
        int right =0;
        int bottom =0;

		if(valueBitmap!=null){
			  // The icon's left edge starts just past the value's right edge, and its bottom sits
			  // near the value's baseline.
			  left = (int)(mCenterPoint.x-(valueBitmap.getWidth()/2)+(mValuePaint.measureText(mValue)/2)+ForPxTp.dip2px(mContext,3));
			  top = (int)(mCenterPoint.y-(valueBitmap.getHeight())+ForPxTp.dip2px(mContext,2)-(mHint==null?mValuePaint.ascent()/2:0));
			  right =left+valueBitmap.getWidth();
			  bottom = top+valueBitmap.getHeight();
			  //将图片画到指定区域
			 Rect dst = new Rect(left,top,right,bottom);
			Rect src = new Rect(0, 0,valueBitmap.getWidth(),valueBitmap.getHeight());
			canvas.drawBitmap(valueBitmap,src,dst,mBitmapPaint);
		}

        //底部文本动画移动
		if (mHint != null) {
		    if(isOnlyTop) {
                // The hint baseline sits below the center by its own ascent plus a small gap.
                canvas.drawText(mHint, mCenterPoint.x - (hintBitmap==null?0:(hintBitmap.getWidth()/2)), mCenterPoint.y - mHintPaint.ascent() + ForPxTp.dip2px(mContext, 7) - (getHeight() / 12), mHintPaint);
            }else {
                canvas.drawText(mHint, mCenterPoint.x - (hintBitmap==null?0:(hintBitmap.getWidth()/2)), mCenterPoint.y - mHintPaint.ascent() + ForPxTp.dip2px(mContext, 7), mHintPaint);
            }
		}

		if(hintBitmap!=null){
			  // The icon follows the hint text horizontally and is centered vertically on a point
			  // just below the hint line.
			  left = (int)(mCenterPoint.x-(hintBitmap.getWidth()/2)+(mHint==null?0:(mHintPaint.measureText(mHint)/2)));
			  top = (int)(mCenterPoint.y-mHintPaint.ascent()+ForPxTp.dip2px(mContext,8)-(hintBitmap.getHeight()/2));
			  right =left+hintBitmap.getWidth();
			  bottom = top+hintBitmap.getHeight();
			  //将图片画到指定区域
			 Rect dst = new Rect(left,top,right,bottom);
			Rect src = new Rect(0, 0,hintBitmap.getWidth(),hintBitmap.getHeight());
			canvas.drawBitmap(hintBitmap,src,dst,mBitmapPaint);
		}

		if(mHint!=null&&isShowRightArrow){
			// The path is reused every frame, so it must be reset, or each draw would add another
			// chevron.
			rightPath.reset();
			//移动到起点位置
			rightPath.moveTo(mCenterPoint.x+ForPxTp.dip2px(getContext(),1.5f)+mHintPaint.measureText(mHint)/2,mCenterPoint.y-mHintPaint.ascent()+ForPxTp.dip2px(getContext(),6));
			//移动的点
			rightPath.lineTo(mCenterPoint.x+ForPxTp.dip2px(getContext(),6.5f)+mHintPaint.measureText(mHint)/2,mCenterPoint.y-mHintPaint.ascent()+ForPxTp.dip2px(getContext(),2));
			rightPath.lineTo(mCenterPoint.x+ForPxTp.dip2px(getContext(),1.5f)+mHintPaint.measureText(mHint)/2,mCenterPoint.y-mHintPaint.ascent()-ForPxTp.dip2px(getContext(),2));
			//绘制成线
			canvas.drawPath(rightPath, mRightPaint);
		}

        //右边单位动画移动
		if (mUnit != null) {

			// This measures with the size set at the top of this method. Placing the unit's center
			// at value center plus half the value width, with the value already shifted left by
			// half the unit width, makes the unit start exactly where the value ends.
			float valuetextwidth = mValue == null ? 0 : mValuePaint.measureText(mValue);

            if(isOnlyTop) {
                canvas.drawText(mUnit, mCenterPoint.x + valuetextwidth / 2, mCenterPoint.y - (mHint == null ? mValuePaint.ascent() / 2 : 0) - (getHeight() / 12), mUnitPaint);
            }else {
                canvas.drawText(mUnit, mCenterPoint.x + valuetextwidth / 2, mCenterPoint.y - (mHint == null ? mValuePaint.ascent() / 2 : 0), mUnitPaint);
            }
		}
        //底部动画移动
		if (mBottomMessage != null) {
			canvas.drawText(mBottomMessage, mCenterPoint.x, bottomY, mBottomMessagePaint);
		}
		if (mBottomValue != null) {
			// The bottom value sits one message line plus a small gap above the message, since
			// ascent is negative.
			canvas.drawText(mBottomValue, mCenterPoint.x, bottomY+mBottomMessagePaint.ascent()-ForPxTp.dip2px(mContext,5), mBottomValuePaint);
		}
	}

	private float currentAngle;

	private void drawArc(Canvas canvas) {
		canvas.save();

        // Example: mPercent 0.5 with a 360 sweep gives 180 degrees of progress.
        currentAngle = mPercent * mSweepAngle;

        // The background covers the whole sweep, and the progress arc is drawn over it with the
        // same bounds and cap.
        canvas.drawArc(mRectF, mStartAngle, mSweepAngle, false, mBgArcPaint);
		canvas.drawArc(mRectF, mStartAngle, currentAngle, false, mArcPaint);
		canvas.restore();

    }

	private void updateArcPaint() {
		// A null positions array spreads the colors evenly around the circle.
		mSweepGradient = new SweepGradient(mCenterPoint.x, mCenterPoint.y, mGradientColors, null);
		// SweepGradient starts at 3 o'clock, so this -90 rotation starts the first color at 12
		// o'clock, matching the default start angle.
		matrix.setRotate(-90, mCenterPoint.x, mCenterPoint.y);
		mSweepGradient.setLocalMatrix(matrix);
		mArcPaint.setShader(mSweepGradient);
	}

	/**
	 * Like the other plain setters here, this does not invalidate, so the change shows on the next
	 * redraw.
	 */
	public void setHint(String str) {
		mHint = str;
	}

	public void setUnit(String str){
		mUnit = str;
	}

	public void setmValueColor(int color) {
		mValueColor = color;
		mValuePaint.setColor(mValueColor);
	}

	/**
	 * Accepts strings that ForPxTp.isNumeric passes or that contain a comma, as long as they do
	 * not start with "-". Commas are stripped before parsing, so "1,250" becomes 1250, which is
	 * capped at 100 and gives a target of 1. Text that passes the check but does not parse, such
	 * as "1,a", sets the fraction to 0.
	 */
	public void setValue(String value) {
		mValue = value;
		valueCopy = value;

        //只含数字或者逗号分隔的数值, 且非负
		if ((ForPxTp.isNumeric(value) || value.contains(",")) && !value.startsWith("-")) {
            float actualValue;
            try {
                actualValue = Math.min(Float.parseFloat(value.replace(",", "")), mMaxValue);
            } catch (NumberFormatException e) {
                mPercent = 0;
                invalidate();
                return;
            }
			// If the new target is below the current fraction, the arc restarts from 0 rather than
			// shrinking, e.g. 0.8 then 0.3 animates 0 to 0.3.
			float from = mPercent;
			float to = actualValue / mMaxValue;

			// bottomMaxValue scales the bottom number so it reaches its own value when the arc
			// reaches the target, e.g. "300" with to = 0.5 gives 600, and the last frame shows 0.5
			// * 600 = 300. With to = 0, the previous scale is kept, and -1 disables counting.
			if (mBottomValue != null) {
                if (ForPxTp.isNumeric(mBottomValue) || mBottomValue.contains(",")) {
                    // Unlike the value parse above, this parse is outside the try block, so a
                    // NumberFormatException here reaches the caller.
                    float bottomValue = Float.parseFloat(mBottomValue.replace(",", ""));

                    if (to != 0)
                        bottomMaxValue = bottomValue/to;
                }
            }
			startAnimator(from > to ? 0 : from, to, mAnimTime);
		} else {
            mPercent = 0;
			invalidate();
		}
	}

	float bottomY;

	private float bottomMaxValue = -1;
	/**
	 * The old animator is cancelled first so that only one update listener writes mPercent. A new
	 * animator is created on every call.
	 */
	private void startAnimator(float start, final float end, long animTime) {

        mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(start, end);
		mAnimator.setDuration(animTime);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
            public void onAnimationUpdate(ValueAnimator animation) {
				mPercent = (float) animation.getAnimatedValue();
                if (numAnim) {
                    // Uses the default locale, e.g. 0.5 * 100 gives "50.00", with the decimal
                    // separator that the locale uses.
                    mValue = String.format("%.2f", mPercent * mMaxValue);
                }
				// This relies on the animator's last frame having a fraction of exactly 1. That
				// frame puts back the caller's exact strings in place of the formatted ones.
				if (animation.getAnimatedFraction() == 1f) {
					mValue = valueCopy;
				}

				if (bottomMaxValue != -1) {
					// Rounds to a whole number, e.g. 0.25 * 600 gives "150".
					mBottomValue = String.format("%.0f", mPercent * bottomMaxValue);

					if (animation.getAnimatedFraction() == 1f) {
						mBottomValue = bottomValueCopy;
					}
				}

				invalidate();
			}
		});
		mAnimator.start();
	}

	public void setValueSize(float size) {
		mValueSize = size;
	}

	/**
	 * Affects only later setValue calls and later formatted numbers. The current mPercent is not
	 * recomputed.
	 */
	public void setMaxValue(float maxValue) {
		mMaxValue = maxValue;
	}

	// 数值后置图标
	public void setValueAfterIcon(int drawableRes) {
		// Replaces any earlier icon. drawText centers the value and the icon together using this
		// bitmap's width.
		valueBitmap = BitmapFactory.decodeResource(getContext().getResources(), drawableRes);
	}

	// 后置图标
	public void setHintAfterIcon(int drawableRes) {
		hintBitmap   = BitmapFactory.decodeResource(getContext().getResources(), drawableRes);
	}

	// 文字后置箭头
	public void setHintAfterRightArrow(boolean isShow) {
		isShowRightArrow = isShow;
	}

	/**
	 * 设置是否显示小圆点
	 * @param isShow
	 */
	public void setSmallCircleEnable(boolean isShow) {
		smallCircleEnable = isShow;
	}

	public void setGradientColors(int[] colors) {
		// The array goes straight into a new SweepGradient, so it needs at least two colors.
		// Before layout the center is (0,0), but onSizeChanged rebuilds the shader.
		mGradientColors = colors;
		updateArcPaint();
	}

	/**
	 * 底部数值
	 * @param str
	 */
	public void setBottomValue(String str) {
		mBottomValue = str;
	    bottomValueCopy = str;
	}

    public void setGradientArcColors(int colors) {
        // Goes through the same array-or-single-color rules as the attribute, then rebuilds the
        // shader.
        gradientArcColors = colors;
        setColor();
        updateArcPaint();
    }

    public void setAnimTime(long animTime) {
        mAnimTime = animTime;
    }

    public void reset() {

        // Always runs for 1000 ms, ignoring mAnimTime. With numAnim on, the value counts down, and
        // the final frame restores valueCopy.
        startAnimator(mPercent, 0, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
