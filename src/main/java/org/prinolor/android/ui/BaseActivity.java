/*
 * Gives the app's activities a shared setup order and helpers. onCreate sets the layout from
 * getLayoutId when it is not 0. onPostCreate runs after the subclass's onCreate has set its views,
 * and then styles the status bar around the title view, calls initView and lays the watermark over
 * the content. getTitleId, titleView and getHeaderLayout find the header that setView and the
 * status bar use.
 */
package org.prinolor.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalreria.app.libbase.R;
import com.dalreria.comm.library.common.JConstant;
import com.gyf.immersionbar.ImmersionBar;

import org.prinolor.android.utils.RxDataTool;
import org.prinolor.android.view.HeaderLayout;
import org.prinolor.android.view.toast.ToastUtils;

import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * The app's activity base: content from getLayoutId (or setView), then, once the subclass's
 * onCreate has run, the status bar (initImmersionBar), initView and the watermark.
 */
public class BaseActivity extends SupportActivity implements View.OnClickListener {
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that returns 0 calls setContentView or setView in its own onCreate, before
        // onPostCreate looks up views.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The watermark comes last so it is added after the content's views and is drawn above
        // them.
        initImmersionBar();
        initView();
        showWatermark();
    }

    /** The content layout; 0 when the subclass sets its content itself. */
    public int getLayoutId() {
        return 0;
    }

    /** Sets the content and the header's title, whose back button finishes the screen. */
    public void setView(int layoutId, String title) {
        setContentView(layoutId);
        HeaderLayout header = getHeaderLayout();
        // An empty title leaves the header untouched and its back button unwired.
        if (header != null && !RxDataTool.isNullString(title)) {
            header.setTitleText(title);
            header.getNavigationView().setOnClickListener(v -> finishActivity());
        }
    }

    protected void initView() {
    }

    /** The id (or view) the status bar pads for. */
    public Object getTitleId() {
        return R.id.headerlayout;
    }

    public boolean isStatusBarDarkFont() {
        return false;
    }

    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont(), 0.2f);
        View title = titleView();
        if (title != null) {
            // ImmersionBar fits the title view below the status bar; with no title view this step
            // is skipped.
            mImmersionBar.titleBar(title);
        }
        mImmersionBar.init();
    }

    private View titleView() {
        Object id = getTitleId();
        // getTitleId may return a View or an Integer id; any other type, or an id not in the
        // layout, yields null.
        return id instanceof View ? (View) id : id instanceof Integer ? findViewById((Integer) id) : null;
    }

    public HeaderLayout getHeaderLayout() {
        View view = titleView();
        // Falls back to the default header id when the title view is missing or is not a
        // HeaderLayout.
        return view instanceof HeaderLayout ? (HeaderLayout) view : findViewById(R.id.headerlayout);
    }

    /** The text drawn over the screen; the logged-in user's name by default. */
    public String getWatermarkStr() {
        return JConstant.getWatermarkStr();
    }

    /** Draws getWatermarkStr over the content (or removes it when empty). */
    public void showWatermark() {
        ViewGroup content = findViewById(android.R.id.content);
        // Removing the earlier watermark by id lets this run again without stacking views; with
        // empty text it only removes.
        View old = content.findViewById(R.id.watermark);
        if (old != null) {
            content.removeView(old);
        }
        String text = getWatermarkStr();
        if (!RxDataTool.isNullString(text)) {
            WatermarkView mark = new WatermarkView(this, text);
            mark.setId(R.id.watermark);
            // As the last child of the content frame it draws on top; it sets no listener, so
            // touches pass to the views below.
            content.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, List<? extends ISupportFragment> fragments) {
        // Hands the list to Fragmentation's array overload.
        loadMultipleRootFragment(containerId, showPosition, fragments.toArray(new ISupportFragment[0]));
    }

    public Context getThisContext() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public BaseActivity getThisActivity() {
        return this;
    }

    public void toast(String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_SHORT);
    }

    public int getAColor(int colorId) {
        return ContextCompat.getColor(this, colorId);
    }

    public void startActivity(Class<?> cls, boolean finish) {
        startActivity(new Intent(this, cls));
        // The current screen finishes only after the new one has been started.
        if (finish) {
            finishActivity();
        }
    }

    public void finishActivity() {
        finish();
    }

    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    /** Repeats a faint, slanted text over the whole screen. */
    private static class WatermarkView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String text;

        WatermarkView(Context context, String text) {
            super(context);
            this.text = text;
            // Black at alpha 40 of 255, and text of 14 sp scaled by the user's font setting.
            paint.setColor(Color.argb(40, 0, 0, 0));
            paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Spacing is twice the text width, at least 100 px: text 80 px wide gives 160 px
            // across and rows 80 px apart.
            float step = Math.max(paint.measureText(text) * 2, 100);
            canvas.save();
            // Tilted 30 degrees about the centre; the loops run from minus one to two times the
            // view's size so the tilted grid still covers the corners.
            canvas.rotate(-30, getWidth() / 2f, getHeight() / 2f);
            for (float y = -getHeight(); y < getHeight() * 2; y += step / 2) {
                for (float x = -getWidth(); x < getWidth() * 2; x += step) {
                    canvas.drawText(text, x, y, paint);
                }
            }
            canvas.restore();
        }
    }
}
