/*
 * Web container that stacks a title bar, a DWebView and a thin progress bar, and lays them out by
 * hand. initViews creates the children and attaches the two web clients, which read and update
 * this view's public fields. Detaching from the window cancels pending title updates and destroys
 * the web view.
 */
package app.ui.web;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.bean.TitleParams;
import com.zalrevio.ykxjlib.library.dsbridge.DWebView;
import com.zalrevio.ykxjlib.util.BaseUtils;
import com.zalrevio.teldeto.R;

import io.reactivex.disposables.CompositeDisposable;

public class WebContainerView extends ViewGroup {

    public TitleBarView titleBar;
    public TitleParams titleParams;
    public ProgressBarView progressBar;
    public OnTelListener telListener;

    public DWebView webView;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public WebContainerView(Context context) {
        super(context);
        initViews(context);
    }

    public final void initViews(Context context) {
        addView(titleBar = new TitleBarView(context), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(progressBar = new ProgressBarView(context), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseUtils.dp2px(2.0F)));
        // Index 1 puts the web view between the title bar and the progress bar in child order, so
        // the progress bar is drawn over it.
        addView(webView = new DWebView(context), 1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings webSettings = webView.getSettings();
        if (webSettings != null) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // Remote WebView debugging is on only for debuggable builds.
        DWebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.setWebChromeClient(new TitleWebChromeClient(this));
        webView.setWebViewClient(new TelWebViewClient(this));
    }

    public void setOnBackButtonClickListener(OnClickListener listener) {
        titleBar.backButton.setOnClickListener(listener);
    }

    public void setTitleParams(TitleParams titleParams) {
        this.titleParams = titleParams;
        // titleParams must not be null, and its colors must parse, or this throws before the later
        // settings are applied.
        titleBar.setBackgroundColor(Color.parseColor(titleParams.getNavBgColor()));
        titleBar.setTitle(titleParams.getTitle());
        titleBar.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleParams.getFontSize());
        titleBar.setThemeColor(titleParams.getFontColor());
        // Only the value 1 shows the back button; any other value hides it.
        boolean isShowGoBack = titleParams.getIsShowGoBack() == 1;
        if (isShowGoBack) {
            titleBar.backButton.setVisibility(VISIBLE);
        } else {
            titleBar.backButton.setVisibility(GONE);
        }
    }

    public DWebView getWebView() {
        return webView;
    }

    @Override
    public void onDetachedFromWindow() {
        // The web view is destroyed and the field set to null, so getWebView returns null
        // afterward.
        disposables.clear();
        if (webView != null) {
            removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The title bar takes its measured height at the top, the web view fills the rest, and the
        // progress bar overlaps the web view's top edge; with a 120 px title bar and a 6 px bar,
        // the bar spans t+120 to t+126.
        titleBar.layout(l, t, r, t + titleBar.getMeasuredHeight());
        webView.layout(l, t + titleBar.getMeasuredHeight(), r, b);
        progressBar.layout(l, t + titleBar.getMeasuredHeight(), r, t + titleBar.getMeasuredHeight() + progressBar.getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    public static class TitleBarView extends FrameLayout {

        public final ImageView backButton;
        public final TextView titleText;

        public TitleBarView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.ykxj_title_view, this);
            backButton = findViewById(R.id.btn_back);
            titleText = findViewById(R.id.tv_title);
        }

        public void setTitle(CharSequence text) {
            //过滤网址形式的标题（如 http...）
            if (text.length() > 10 && text.toString().startsWith("http")) {
                // Skips titles longer than 10 characters that start with http, keeping the
                // previous title; text must not be null.
                return;
            }
            titleText.setText(text);
        }

        public void setThemeColor(String fontColor) {
            int parsedFontColor = Color.parseColor(fontColor);
            titleText.setTextColor(parsedFontColor);
            Drawable icon = YKSDK.getApplication().getDrawable(R.drawable.ykxj_icon_back);
            backButton.setImageDrawable(BaseUtils.tintDrawable(icon, parsedFontColor));
        }
    }

    public static class ProgressBarView extends View {

        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final int trackColor = Color.parseColor("#E9F3FE");
        public final int progressColor = Color.parseColor("#4C82FE");
        public int progress = 0;

        public ProgressBarView(Context context) {
            super(context);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Stroke width equals the height and lines run along the vertical center, so each line
            // fills the bar; at progress 40 on a 1000 px width the progress line ends at 400 px.
            paint.setStrokeWidth(getHeight());
            paint.setColor(trackColor);
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, paint);
            paint.setColor(progressColor);
            canvas.drawLine(0, getHeight() / 2f, getWidth() * progress / 100f, getHeight() / 2f, paint);
        }
    }

    public void setOnTelListener(OnTelListener listener) {
        this.telListener = listener;
    }

    public interface OnTelListener {
        void onTel(String url);
    }

}
