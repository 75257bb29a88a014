/*
 * Draws a badge-style count label: a filled circle behind single-character text, otherwise a
 * pill-shaped rounded rectangle, with extra padding added around the measured text size. Texts of
 * three or more characters are swapped for "99+" while drawing, and setmShowRoundRect forces the
 * pill shape even for one character.
 */
package com.dalreria.salesTools.app.old.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalreria.salesTools.app.dynatown.old.R;

public class NumTextView extends TextView {
    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selfPaddingHorizontal;
    private int selfPaddingVertical;
    private boolean mShowRoundRect;


    public NumTextView(Context context) {
        super(context);
        init();
    }


    public NumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Converts the dimension resources to pixels once; onMeasure adds each on both sides, so the
     * view ends up two paddings wider and two paddings taller than the text alone.
     */
    private void init() {
        selfPaddingHorizontal = getResources().getDimensionPixelSize(R.dimen.dp_5);
        selfPaddingVertical = getResources().getDimensionPixelSize(R.dimen.dp_2);

        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(getResources().getColor(R.color.yjsales_color_fe5b49));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int localHeight = getMeasuredHeight() + selfPaddingVertical * 2;
        setMeasuredDimension(getMeasuredWidth() + selfPaddingHorizontal * 2, localHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The circle's radius is half the smaller side so it fits inside the view; for a 40x30
        // view the radius is 15.
        int minRect = getWidth() > getHeight() ? getHeight() : getWidth();
        int locaHeight = minRect / 2;
        if (getText().length() == 1 && !mShowRoundRect) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, locaHeight, backgroundPaint);
        } else {
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), getHeight() / 2, getHeight() / 2, backgroundPaint);

        }

        // Any text of three or more characters, such as "100", is shown as "99+"; the equals check
        // stops it resetting text that already reads "99+".
        if (getText().length() >= 3 && !getText().equals("99+")) {
            setText("99+");
        }

        super.onDraw(canvas);
    }

    public void setmShowRoundRect(boolean mShowRoundRect) {
        this.mShowRoundRect = mShowRoundRect;
        invalidate();
    }
}
