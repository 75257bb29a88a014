/*
 * A view group that stacks a TitleBar above a DWebView that fills the rest of its height. It hands
 * itself to a TitleChromeClient and a PageViewClient, which read and write its public fields: the
 * title bar, the web view, pageLoaded, titleParams, telListener and the disposable set. Most
 * public setters forward to the TitleBar. Detaching cancels pending title updates, then destroys
 * the web view and sets it to null.
 */
package app.ui.webview;

import app.common.ui.ToastUtil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.bean.TitleParams;
import com.zalrevio.ykxjlib.library.dsbridge.DWebView;
import com.zalrevio.ykxjlib.util.BaseUtils;
import com.zalrevio.teldeto.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

public class WebContainerView extends ViewGroup {

    public TitleBar titleBar;
    public DWebView webView;

    public TelListener telListener;
    public TitleParams titleParams;

    /**
     * Holds the delayed title updates scheduled by TitleChromeClient. It is cleared for each new
     * title and when the view detaches.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Starts as true. PageViewClient sets it at page start, clears it on a main-frame error and
     * reads it at page finish.
     */
    public boolean pageLoaded = true;

    public WebContainerView(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        //═════════════════════════════════════初始化标题栏
        titleBar = new TitleBar(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        //═════════════════════════════════════初始化WebView
        webView = new DWebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            // Lets page media start playing without a user tap.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        // WebView debugging is a process-wide static setting, enabled here only when the app is
        // built debuggable.
        DWebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Both clients get this container so they can change its title bar, web view and load
        // flag.
        webView.setWebChromeClient(new TitleChromeClient(this));
        webView.setWebViewClient(new PageViewClient(this));
    }

    public TitleBar getTitleView() {
        return titleBar;
    }

    public DWebView getWebView() {
        return webView;
    }

    @Override
    public void onDetachedFromWindow() {
        // Pending title timers are cancelled before the web view is destroyed, so none can fire
        // against it.
        disposables.clear();
        if (webView != null) {
            removeView(webView);
            webView.destroy();
            // After detach, getWebView returns null.
            webView = null;
        }
        if (titleBar != null) {
            removeView(titleBar);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The title bar takes its measured height at the top and the web view fills the rest. For
        // example, with t = 0, b = 1000 and a 120 px bar, the web view spans 120 to 1000.
        titleBar.layout(l, t, r, t + titleBar.getMeasuredHeight());
        webView.layout(l, t + titleBar.getMeasuredHeight(), r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured with the parent's specs, which gives onLayout the title bar's
        // measured height.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    public void setErrorRetryClickListener(OnClickListener listener) {
        titleBar.setErrorRetrySetClickListener(listener);
    }

    public void setGoSetClickListener(OnClickListener listener) {
        titleBar.setGoSetClickListener(listener);
    }

    public void setOnBackButtonClickListener(OnClickListener listener) {
        titleBar.setOnBackButtonClickListener(listener);
    }

    public void setOnTelListener(TelListener listener) {
        this.telListener = listener;
    }

    public void setTip(String tip) {
        titleBar.setTip(tip);
    }

    /**
     * True hides the tip layout and false shows it.
     */
    public void setTipVisibilityOrGone(boolean visibilityOrGone) {
        titleBar.setVisibilityOrGone(visibilityOrGone);
    }

    /**
     * titleParams must not be null, and both colour strings must be parseable by Color.parseColor,
     * which throws IllegalArgumentException otherwise. Storing a non-empty title also stops
     * TitleChromeClient from replacing it with page titles.
     */
    public void setTitleParams(TitleParams titleParams) {
        this.titleParams = titleParams;
        titleBar.setBackgroundColor(Color.parseColor(titleParams.getNavBgColor()));
        titleBar.setTitleColor(titleParams.getFontColor());
        titleBar.setTitle(titleParams.getTitle());
        titleBar.setTitleSize(titleParams.getFontSize());
        // The back icon is shown only when the flag is exactly 1.
        titleBar.setVisibilityBackIcon(titleParams.getIsShowGoBack() == 1);
    }

    //═════════════════════════════════TelListener═════════════════════════════════════

    public interface TelListener {
        /**
         * Receives the full URL, including its tel: prefix.
         */
        void onTelReceived(String tel);
    }

    //═════════════════════════════════TitleBar═════════════════════════════════════

    public static class TitleBar extends LinearLayout {

        public final ImageView backButton;
        public final TextView titleText;

        public final TextView tipText;
        public final LinearLayout tipLayout;

        public final ProgressBar progressBar;

        public final TextView errorTipText;

        /**
         * Inflates the layout into this bar and keeps references to its child views.
         */
        public TitleBar(Context context) {
            super(context);
            // read xml
            inflate(context, R.layout.ykxj_title_tip_view, this);
            // find view
            backButton = findViewById(R.id.btn_back);
            titleText = findViewById(R.id.tv_title);
            tipText = findViewById(R.id.tv_tip);
            progressBar = findViewById(R.id.pb);
            tipLayout = findViewById(R.id.tip_layout);
            errorTipText = findViewById(R.id.neterror_tip);
            Button mButton = findViewById(R.id.bt_open);
            //使用SDK主题色
            try {
                // The theme colour is read from key "0" of the SDK theme config and used as the
                // button's background.
                Map<String, String> themeIds = YKSDK.getINSTANCE().themeConfig;
                int colorOfTheme = Color.parseColor(themeIds.get("0"));
                Drawable drawable = BaseUtils.createRectangleDrawable(colorOfTheme, colorOfTheme, 2, 20);
                mButton.setBackground(drawable);
            } catch (Throwable e) {
                ToastUtil.showShort(YKSDK.getApplication(), YKSDK.getApplication().getString(R.string.ykxj_theme_color_error));
                e.printStackTrace();
            }
        }

        public String getText() {
            return String.valueOf(tipText.getText());
        }

        public void setErrorRetrySetClickListener(OnClickListener listener) {
            errorTipText.setOnClickListener(listener);
        }

        public void setGoSetClickListener(OnClickListener listener) {
            tipLayout.setOnClickListener(listener);
        }

        public void setOnBackButtonClickListener(OnClickListener listener) {
            backButton.setOnClickListener(listener);
        }

        public void setTip(String tip) {
            // Setting a tip always makes the tip layout visible.
            tipLayout.setVisibility(VISIBLE);
            tipText.setText(tip);
        }

        public void setTitle(CharSequence title) {
            titleText.setText(title);
        }

        public void setTitleColor(String hexColor) {
            int color = Color.parseColor(hexColor);
            titleText.setTextColor(color);
            Drawable backIcon = YKSDK.getApplication().getDrawable(R.drawable.ykxj_icon_back);
            // The back icon is tinted with the same colour as the title text.
            backButton.setImageDrawable(BaseUtils.tintDrawable(backIcon, color));
        }

        public void setTitleDeepColor(boolean isDeepColor) {
            // This replaces any tint that setTitleColor applied with a plain drawable.
            backButton.setImageResource(isDeepColor ? R.drawable.ykxj_icon_back_black : R.drawable.ykxj_icon_back);
        }

        public void setTitleSize(int titleSize) {
            // The size is taken in sp.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        }

        public void setVisibilityBackIcon(boolean visibility) {
            backButton.setVisibility(visibility ? VISIBLE : GONE);
        }

        public void setVisibilityErrorTip(boolean visibility) {
            // True hides the error tip and false shows it.
            errorTipText.setVisibility(visibility ? GONE : VISIBLE);
        }

        public void setVisibilityOrGone(boolean gone) {
            tipLayout.setVisibility(gone ? GONE : VISIBLE);
        }

        public void setVisibilityProgressBar(boolean gone) {
            // True hides the progress bar and false shows it.
            progressBar.setVisibility(gone ? GONE : VISIBLE);
        }
    }
}
