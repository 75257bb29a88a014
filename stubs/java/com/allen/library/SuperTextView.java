/* Stand-in for SuperTextView (com.allen.library; not served by the registry): only the members this app calls. */
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalreria.app.libbase.R;

/**
 * A settings-style row: a left icon and text, a centred text, and a right text followed by a
 * right icon, with optional divider lines at the top and bottom. Layouts set it up with the
 * s* attributes of values/stubs_attrs.xml.
 */
public class SuperTextView extends RelativeLayout {

    private final ImageView leftIcon;
    private final ImageView rightIcon;
    private final TextView leftTextView;
    private final TextView centerTextView;
    private final TextView rightTextView;
    private final Paint dividerPaint = new Paint();
    private final int dividerLineType;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int dp = (int) getResources().getDisplayMetrics().density;
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(16 * dp, getPaddingTop(), 16 * dp, getPaddingBottom());
        }
        setMinimumHeight(48 * dp);
        setWillNotDraw(false);
        dividerPaint.setColor(Color.rgb(0xE5, 0xE5, 0xE5));
        dividerPaint.setStrokeWidth(Math.max(1, dp / 2));

        // Only the attributes read below take effect in this stub, while the library's
        // SuperTextView reads many more, such as extra texts above and below the left and right
        // ones and a switch or checkbox at the right end. A layout that sets any of those still
        // inflates here, but they have no effect.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        leftIcon = icon(a.getResourceId(R.styleable.SuperTextView_sLeftIconRes, 0));
        rightIcon = icon(a.getResourceId(R.styleable.SuperTextView_sRightIconRes, 0));
        leftTextView = text(a.getString(R.styleable.SuperTextView_sLeftTextString),
                a.getColor(R.styleable.SuperTextView_sLeftTextColor, Color.rgb(0x33, 0x33, 0x33)),
                a.getDimension(R.styleable.SuperTextView_sLeftTextSize, 15 * getResources().getDisplayMetrics().scaledDensity));
        centerTextView = text(a.getString(R.styleable.SuperTextView_sCenterTextString),
                a.getColor(R.styleable.SuperTextView_sCenterTextColor, Color.rgb(0x33, 0x33, 0x33)),
                a.getDimension(R.styleable.SuperTextView_sCenterTextSize, 15 * getResources().getDisplayMetrics().scaledDensity));
        rightTextView = text(a.getString(R.styleable.SuperTextView_sRightTextString),
                a.getColor(R.styleable.SuperTextView_sRightTextColor, Color.rgb(0x99, 0x99, 0x99)),
                a.getDimension(R.styleable.SuperTextView_sRightTextSize, 14 * getResources().getDisplayMetrics().scaledDensity));
        dividerLineType = a.getInt(R.styleable.SuperTextView_sDividerLineType, 2);
        a.recycle();

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_START);
        lp.addRule(CENTER_VERTICAL);
        addView(leftIcon, lp);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(END_OF, leftIcon.getId());
        lp.addRule(CENTER_VERTICAL);
        lp.setMarginStart(8 * dp);
        addView(leftTextView, lp);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(centerTextView, lp);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_END);
        lp.addRule(CENTER_VERTICAL);
        addView(rightIcon, lp);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(START_OF, rightIcon.getId());
        lp.addRule(CENTER_VERTICAL);
        lp.alignWithParent = true;
        lp.setMarginEnd(8 * dp);
        addView(rightTextView, lp);
    }

    private ImageView icon(int res) {
        ImageView view = new ImageView(getContext());
        view.setId(View.generateViewId());
        if (res != 0) {
            view.setImageResource(res);
        } else {
            view.setVisibility(GONE);
        }
        return view;
    }

    private TextView text(String value, int color, float sizePx) {
        TextView view = new TextView(getContext());
        view.setId(View.generateViewId());
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        return view;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    /** Shows the drawable res at the right end (0 hides the icon). */
    public SuperTextView setRightIcon(int res) {
        if (res != 0) {
            rightIcon.setImageResource(res);
            rightIcon.setVisibility(VISIBLE);
        } else {
            rightIcon.setVisibility(GONE);
        }
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = dividerPaint.getStrokeWidth() / 2;
        if (dividerLineType == 1 || dividerLineType == 3) {
            canvas.drawLine(0, half, getWidth(), half, dividerPaint);
        }
        if (dividerLineType == 2 || dividerLineType == 3) {
            canvas.drawLine(0, getHeight() - half, getWidth(), getHeight() - half, dividerPaint);
        }
    }
}
