/* Stand-in for WheelPicker (cn.qqtheme.framework; not served by the registry): only the members this app calls. */
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: the item in the middle band is the selected one. A finger drags or flings
 * the wheel, which then settles on the nearest item.
 */
public class WheelView extends View {

    /** The two lines that frame the selected band. */
    public static class DividerConfig {
        int color = Color.rgb(0xDD, 0xDD, 0xDD);
        float ratio = 0.1f;

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        /** The part of the width left blank, half at each end of a line (0 draws full-width lines). */
        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private VelocityTracker tracker;
    private float lastY;
    private List<String> items = new ArrayList<>();
    /** How far the wheel is turned, in pixels: item i is selected at i * itemHeight(). */
    private float turned;
    private int offset = 3;
    private float textSizePx;
    private float lineSpaceMultiplier = 2f;
    private int selectedTextColor = Color.BLACK;
    private int normalTextColor = Color.GRAY;
    private DividerConfig divider = new DividerConfig();
    private int shadowColor = Color.TRANSPARENT;

    public WheelView(Context context) {
        super(context);
        scroller = new OverScroller(context);
        textSizePx = 16 * getResources().getDisplayMetrics().scaledDensity;
    }

    public void setItems(List<String> items) {
        this.items = items;
        setSelectedIndex(Math.min(getSelectedIndex(), Math.max(0, items.size() - 1)));
        requestLayout();
    }

    /** How many items show above (and below) the selected one. */
    public void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    public void setTextSize(float sp) {
        textSizePx = sp * getResources().getDisplayMetrics().scaledDensity;
        requestLayout();
    }

    public void setLineSpaceMultiplier(float multiplier) {
        lineSpaceMultiplier = multiplier;
        requestLayout();
    }

    public void setTextColor(int selected, int normal) {
        selectedTextColor = selected;
        normalTextColor = normal;
        invalidate();
    }

    public void setDividerConfig(DividerConfig config) {
        divider = config;
        invalidate();
    }

    /** Fills the selected band with color at alpha (0 to 255). */
    public void setShadowColor(int color, int alpha) {
        shadowColor = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        invalidate();
    }

    public void setSelectedIndex(int index) {
        scroller.forceFinished(true);
        turned = Math.max(0, index) * itemHeight();
        invalidate();
    }

    public int getSelectedIndex() {
        if (items.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(items.size() - 1, Math.round(turned / itemHeight())));
    }

    private float itemHeight() {
        return textSizePx * lineSpaceMultiplier;
    }

    private float maxTurn() {
        return Math.max(0, items.size() - 1) * itemHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * (2 * offset + 1)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        float half = itemHeight() / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(shadowColor);
        canvas.drawRect(0, center - half, getWidth(), center + half, paint);
        paint.setColor(divider.color);
        paint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        float inset = getWidth() * divider.ratio / 2;
        canvas.drawLine(inset, center - half, getWidth() - inset, center - half, paint);
        canvas.drawLine(inset, center + half, getWidth() - inset, center + half, paint);
        paint.setTextSize(textSizePx);
        paint.setTextAlign(Paint.Align.CENTER);
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        int selected = getSelectedIndex();
        for (int i = 0; i < items.size(); i++) {
            float y = center + i * itemHeight() - turned;
            if (Math.abs(y - center) > center + itemHeight()) {
                continue;
            }
            paint.setColor(i == selected ? selectedTextColor : normalTextColor);
            canvas.drawText(items.get(i), getWidth() / 2f, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                turned = Math.max(0, Math.min(maxTurn(), turned + lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                int velocity = (int) tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                if (Math.abs(velocity) > 300) {
                    scroller.fling(0, (int) turned, 0, -velocity, 0, 0, 0, (int) maxTurn());
                } else {
                    settle();
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    private void settle() {
        float target = getSelectedIndex() * itemHeight();
        scroller.startScroll(0, (int) turned, 0, Math.round(target - turned), 200);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            turned = scroller.getCurrY();
            if (scroller.isFinished() && turned != getSelectedIndex() * itemHeight()) {
                settle();
            }
            invalidate();
        }
    }
}
