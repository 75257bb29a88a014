/*
 * Shows a web page in a WebContainerView and exposes this activity to its JavaScript as
 * "xjxtPlugin", answering calls for tokens, headers, theme, recording state, sharing, nav bar
 * styling and opening further pages. The URL, a previous URL and TitleParams come from launch
 * extras; titleParams is assigned only in IsStatusBar, which also sets the status bar color and
 * font. main loads the page, and onWindowFocusChanged repeats that setup only if main has not run.
 * The back key walks web history, otherwise opens XJDetailActivity on lastUrl and finishes. The
 * page is told about pause and resume through named handlers, and the activity finishes itself in
 * every onPause.
 */
package com.zalrevio.teldeto.ui.activity;

import app.live.video.LiveManagerProxy;
import app.share.wechat.ShareReflector;
import app.ui.web.PermissionTipDialog;
import app.ui.web.WebContainerView;

import com.zalrevio.teldeto.ui.page.JsBridgeInterface;

import app.lib.feature.media.audio.AudioRecordManager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.activity.BaseActivity;
import com.zalrevio.ykxjlib.bean.TitleParams;
import com.zalrevio.ykxjlib.library.dsbridge.CompletionHandler;
import com.zalrevio.ykxjlib.util.BaseUtils;
import com.zalrevio.teldeto.R;
import com.zalrevio.teldeto.bean.ShareParams;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * H5 内容页面
 */
public class XJDetail2Activity extends BaseActivity implements JsBridgeInterface {
    /**
     * From the "lasturl" extra; the back key reopens XJDetailActivity on it once web history is
     * exhausted.
     */
    public String lastUrl;
    /**
     * From the "url" extra; handed to XJDetail3Activity as its previous URL.
     */
    public String pageUrl;
    public TitleParams titleParams;
    public WebContainerView contentPage;
    /**
     * Built lazily by ShareReflector.createHandler on the first share; while it stays null,
     * sharing is skipped and creation is retried on the next call.
     */
    public Object shareContext;

    /**
     * Set by main; keeps onWindowFocusChanged from loading the page a second time.
     */
    public boolean mainLoaded = false;

    /**
     * The latest share subscription, disposed when a new share starts and in onDestroy.
     */
    public Disposable shareDisposable;

    public static void launch(Context context, String url, TitleParams titleParams, String lasturl) {
        Intent intent = new Intent(context, XJDetail2Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("lasturl", lasturl);
        intent.putExtra("title_params", titleParams);
        // setFlags replaces any flags already on the intent with NEW_TASK, which also allows a
        // non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean IsStatusBar() {
        // Sets the inherited statusBarColor and isBlackFont before the base class applies them;
        // isBlackFont is true only for isDeepColor "0".
        titleParams = getIntent().getParcelableExtra("title_params");
        if (titleParams != null) {
            statusBarColor = titleParams.getNavBgColor();
            isBlackFont = "0".equals(titleParams.getIsDeepColor());
        }
        return super.IsStatusBar();
    }

    @Override
    public int getLayoutId() {
        // Returns -1 instead of a layout resource; the view is built in setContentView().
        return -1;
    }

    @Override
    public View setContentView() {
        // Assigns contentPage as it returns, so the field is set whenever the base class uses this
        // view.
        return contentPage = new WebContainerView(this);
    }

    @Override
    public void main() {
        pageUrl = getIntent().getStringExtra("url");
        lastUrl = getIntent().getStringExtra("lasturl");
        if (titleParams != null) {
            contentPage.setTitleParams(titleParams);
        }
        contentPage.getWebView().loadUrl(pageUrl);
        // Here the back button walks web history; the fallback in onWindowFocusChanged wires
        // onCloseClicked, which finishes directly.
        contentPage.setOnBackButtonClickListener(this::onBackPressedClick);
        contentPage.setOnTelListener(this::showDialPrompt);
        contentPage.getWebView().addJavascriptObject(this, "xjxtPlugin");
        mainLoaded = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!mainLoaded) {
            mainLoaded = true;
            String url = getIntent().getStringExtra("url");
            // Unlike main, passes titleParams even when it is null.
            contentPage.setTitleParams(titleParams);
            contentPage.getWebView().loadUrl(url);
            contentPage.setOnBackButtonClickListener(this::onCloseClicked);
            contentPage.setOnTelListener(this::showDialPromptAlt);
            contentPage.getWebView().addJavascriptObject(this, "xjxtPlugin");
        }
    }

    private void onBackPressedClick(View view) {
        if (contentPage != null && contentPage.getWebView().canGoBack()) {
            contentPage.getWebView().goBack();
            contentPage.getWebView().removeAllViews();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here. With no web history it starts XJDetailActivity by
        // class name with the same title params and lastUrl, then finishes; either way it returns
        // true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (contentPage != null && contentPage.getWebView().canGoBack()) {
                contentPage.getWebView().goBack();
                contentPage.getWebView().removeAllViews();
            } else {
                Intent intent = new Intent();
                Timber.d("startActivity : %s", "com.zalrevio.teldeto.ui.activity.XJDetailActivity");
                intent.setClassName(YKSDK.getApplication().getPackageName(), "com.zalrevio.teldeto.ui.activity.XJDetailActivity");
                intent.putExtra("title_params", titleParams);
                intent.putExtra("url", lastUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onCloseClicked(View v) {
        finish();
    }

    private void showDialPrompt(final String tel) {
        // Tells the page it is paused before the dialog covers it.
        pauseWebPage();
        PermissionTipDialog.Builder builder = new PermissionTipDialog.Builder(this);
        // Every "tel:" in the link becomes a fixed prompt prefix, so "tel:123" shows that prefix
        // followed by "123".
        builder.message = tel.replaceAll("tel:", "\u786e\u8ba4\u547c\u53eb ");
        // The negative button is the one wired to open the number.
        builder.negativeListener = (dialog, which) -> {
            openUrlFromDialog(tel, dialog, which);
        };
        builder.build().show();
    }

    private void showDialPromptAlt(final String tel) {
        pauseWebPage();
        PermissionTipDialog.Builder builder = new PermissionTipDialog.Builder(this);
        builder.message = tel.replaceAll("tel:", "\u786e\u8ba4\u547c\u53eb ");
        builder.negativeListener = (dialog, which) -> {
            openUrlFromDialogAlt(tel, dialog, which);
        };
        builder.build().show();
    }

    private void openUrlFromDialog(String url, DialogInterface dialog, int which) {
        // Hands the tel: URI to whichever app handles ACTION_VIEW, then dismisses the dialog.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        dialog.dismiss();
    }

    private void openUrlFromDialogAlt(String url, DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        dialog.dismiss();
    }

    @Override
    public void onPause() {
        pauseWebPage();
        super.onPause();
        // Finishing on every pause means the activity never survives being left; opening the
        // dialer from the prompt, for example, pauses and finishes it.
        finish();
    }

    public final void pauseWebPage() {
        if (contentPage != null) {
            // Calls the named JavaScript handler with no arguments; also used before each dial
            // prompt.
            contentPage.getWebView().callHandler("xjxtPluginDetail.onPause", (Object[]) null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (contentPage != null) {
            // Calls two page handlers on every resume, after super.onResume().
            contentPage.getWebView().callHandler("xjxtPluginDetail.onResume", (Object[]) null);
            contentPage.getWebView().callHandler("xjxtPluginJs.viewDidShow", (Object[]) null);
            Timber.d("onResume() called with: xjxtPluginJs.viewDidShow");
        }
    }

    @Override
    public void startAnim() {
        overridePendingTransition(R.anim.ykxj_left_to_right, R.anim.ykxj_right_to_left);
    }

    @Override
    public void exitAnim() {
        overridePendingTransition(R.anim.ykxj_up_to_center, R.anim.ykxj_up_to_down);
    }

    @JavascriptInterface
    @Override
    public void shareWebPage(Object params) {
        // The page's argument is parsed as ShareParams JSON; the share is sent on an io thread,
        // and any share still in flight is disposed first, so only the latest one runs.
        Timber.d("shareWebPage: %s", params.toString());
        ShareParams shareParams = BaseUtils.gson.fromJson(params.toString(), ShareParams.class);
        if (shareContext == null) {
            shareContext = ShareReflector.createHandler(this);
        }
        if (shareContext != null) {
            if (shareDisposable != null) {
                shareDisposable.dispose();
            }
            shareDisposable = Observable.just(shareParams)
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::performShare);
        }
    }

    private void performShare(ShareParams params) {
        ShareReflector.sendWebPage(shareContext, params);
    }

    @JavascriptInterface
    @Override
    public String fetchSDKToken(Object params) {
        String token = YKSDK.getINSTANCE().getToken();
        // Gives the page an empty string, never null, when no token is set.
        return TextUtils.isEmpty(token) ? "" : token;
    }

    @JavascriptInterface
    @Override
    public JSONObject fetchXSDJToken(Object obj) {
        return BaseUtils.fetchXSDJ();
    }

    @JavascriptInterface
    @Override
    public boolean isConnectBleRecorder(Object params) {
        // Answers with the record manager's isSupported(), not a live connection check.
        return AudioRecordManager.getInstance().recordManager.isSupported();
    }

    @JavascriptInterface
    @Override
    public int fetchChannel(Object params) {
        // 1 when BaseUtils.IS_SDK_ENV is set, otherwise 0.
        int ret = BaseUtils.IS_SDK_ENV ? 1 : 0;
        Timber.d("fetchChannel() channel = [" + ret + "]");
        return ret;
    }

    @JavascriptInterface
    @Override
    public JSONObject fetchCommonHeader(Object obj) {
        return BaseUtils.fetchCommonHeader();
    }

    @Override
    public void getBleDeviceInfoWithCmds(Object jsonDataObj, CompletionHandler<String> handler) {
    }

    @Override
    public void setLocalStorage(Object data) {
    }

    @Override
    public String getLocalStorage(Object obj) {
        return null;
    }

    @Override
    public void noteOnlineStatusChanged(Object params) {
    }

    @JavascriptInterface
    @Override
    public void setNavBarConfig(Object obj) {
        Timber.d("setNavBarConfig() called with: params = [" + obj + "]");
        TitleParams titleParams = null;
        // A parse failure is printed and leaves titleParams null, so nothing is applied.
        try {
            titleParams = BaseUtils.gson.fromJson(obj.toString(), TitleParams.class);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        if (titleParams != null && contentPage != null) {
            // subscribeOn(mainThread) makes just() emit on the main thread, so applyTitleParams
            // touches views from the UI thread.
            Observable.just(titleParams)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::applyTitleParams);

        }
    }

    private void applyTitleParams(TitleParams titleParams) {
        // Same mapping as IsStatusBar: isDeepColor "0" asks for deep status icons.
        changeStatusIconDeep("0".equals(titleParams.getIsDeepColor()));
        changeStatusColor(titleParams.getNavBgColor());
        contentPage.setTitleParams(titleParams);
    }

    @Override
    public void startRecord(Object params, CompletionHandler<String> handler) {

    }

    @Override
    public void openSettingGuide(Object params) {

    }

    @Override
    public void openSmartWorkCard(Object params) {

    }

    @JavascriptInterface
    @Override
    public JSONObject getThemeConfig(Object params) {
        return BaseUtils.getThemeConfig();
    }

    @Override
    public void stopRecord(Object param) {

    }

    @JavascriptInterface
    @Override
    public boolean isRecording(Object param) {
        return AudioRecordManager.getInstance().isRecording();
    }

    @Override
    public String getRecptingStatus(Object param) {
        return null;
    }

    @Override
    public void reconnectionBle(Object param, CompletionHandler<Boolean> handler) {
    }

    @Override
    public float fetchRecordProgressWithSignId(Object data) {
        return 0;
    }

    @Override
    public String fetchRecordVaildDurationData(Object data) {
        return null;
    }

    @JavascriptInterface
    @Override
    public String pullNewVrRecod(Object data) {
        // Initializes the live manager with the application context and hands the page an empty
        // string.
        LiveManagerProxy.getInstance().liveManager.init(YKSDK.getApplication());
        return "";
    }

    @Override
    public void setConfigFromJS(Object params) {

    }

    @JavascriptInterface
    @Override
    public void loadUrl(Object params) {
        // Expects a JSON array of one or two objects, e.g. [{"url":"page.html"}] opens page.html
        // with null title params. A missing first object leaves obj null, so optString throws; the
        // catch below prints that and opens nothing.
        Timber.d("loadUrl: %s", params.toString());
        try {
            JSONArray array = new JSONArray(params.toString());
            JSONObject obj = array.optJSONObject(0);
            String url = obj.optString("url");
            TitleParams titleParams = array.optJSONObject(1) == null ? null
                    : BaseUtils.gson.fromJson(array.optJSONObject(1).toString(), TitleParams.class);
            // runOnUiThread moves the launch from the calling thread to the UI thread.
            runOnUiThread(() -> openDetailPage(url, titleParams));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void openDetailPage(String url, TitleParams titleParams) {
        // Passes the current pageUrl as the new page's previous URL.
        XJDetail3Activity.launch(this, url, titleParams, pageUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any share still running when the activity is destroyed.
        if (shareDisposable != null) {
            shareDisposable.dispose();
        }
    }
}
