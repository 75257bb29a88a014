/*
 * Hosts a web page in a WebContainerView and exposes this activity as the "xjxtPlugin" bridge
 * object, serving the same token, header, theme, recording, nav-bar and share requests as the
 * other detail activity. The title comes from the "title_params" extra or falls back to
 * R.string.ykxj_zhxj, and main() loads the URL unless onWindowFocusChanged already did. When the
 * page asks for another page, XJDetail2Activity opens with this page's url as its last url. On
 * back with an empty web history, the activity consults YKSDK's activity list to decide where to
 * return. onPause only notifies the page and does not finish.
 */
package com.zalrevio.teldeto.ui.activity;

import app.ui.web.PermissionTipDialog;
import app.ui.web.WebContainerView;
import app.lib.feature.media.audio.AudioRecordManager;
import app.live.video.LiveManagerProxy;
import app.share.wechat.ShareReflector;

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
import com.zalrevio.teldeto.ui.page.JsBridgeInterface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class XJDetailActivity extends BaseActivity implements JsBridgeInterface {
    /**
     * Created in setContentView; the lifecycle and back handlers check it for null, while main and
     * onWindowFocusChanged use it directly.
     */
    public WebContainerView webContainer;
    /**
     * Read from the "url" extra in main and passed on as the last url for pages opened from here.
     */
    public String url;

    @JavascriptInterface
    @Override
    public boolean isConnectBleRecorder(Object msg) {
        boolean isConnect=AudioRecordManager.getInstance().recordManager.isSupported();

        return isConnect;
    }
    @JavascriptInterface
    @Override
    public boolean isRecording(Object msg) {
        return AudioRecordManager.getInstance().isRecording();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With web history left, back steps within the page and consumes the key.
            if (webContainer != null && webContainer.getWebView().canGoBack()) {
                webContainer.getWebView().goBack();
                webContainer.getWebView().removeAllViews();
                return true;

            } else {
                // With two or fewer activities tracked by YKSDK, this one calls
                // BaseUtils.setMainApp and finishes instead of starting anything.
                if (YKSDK.getINSTANCE().getActivities().size() <= 2) {
                    BaseUtils.setMainApp(this);
                    finish();
                    return true;
                }else{
                    Intent intent = new Intent();
                    // The entry second from the end of the list; the contains check below matches
                    // "…XJDetailActivity" but not "…XJDetail2Activity", so only the latter is
                    // restarted by name.
                    String nextName = YKSDK.getINSTANCE().getActivities().get(YKSDK.getINSTANCE().getActivities().size() - 2).getClass().getName();
                    Timber.d("startActivity : %s", nextName);
                    if(nextName.contains("XJDetailActivity")) {
                        BaseUtils.setMainApp(this);
                    }else {
                        intent.setClassName(YKSDK.getApplication().getPackageName(), nextName);
                        // Started without flags, into the current task.
                        startActivity(intent);
                    }
                }
                // Reached from both inner branches; the key is always consumed.
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(webContainer!=null){
            webContainer.getWebView().callHandler("xjxtPluginDetail.onResume",(Object[]) null);
            webContainer.getWebView().callHandler("xjxtPluginJs.viewDidShow", (Object[]) null);
            Timber.d("onResume() called with: "+"xjxtPluginJs.viewDidShow");
        }
    }

    @Override
    public void noteOnlineStatusChanged(Object msg) {

    }

    @JavascriptInterface
    @Override
    public String pullNewVrRecod(Object msg){
        Timber.d("pullNewVrRecod() requestRecentMessage.................");
        // Initialises the live manager with the application context as a side effect and returns
        // an empty string to the page.
        LiveManagerProxy.getInstance().liveManager.init(YKSDK.getApplication());
        return "";
    }

    @Override
    public void reconnectionBle(Object msg,CompletionHandler<Boolean> callback) {
    }

    @Override
    public View setContentView() {
        // Creates the container that every other method reaches through webContainer.
        webContainer=new WebContainerView(this);
        return webContainer;
    }

    /**
     * Unlike XJDetail3Activity.launch, this sets no FLAG_ACTIVITY_NEW_TASK and no "lasturl" extra.
     */
    public static void launch(Context context,String url,TitleParams titleParams) {
        Intent intent = new Intent(context, XJDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title_params", titleParams);
        context.startActivity(intent);
    }
    /**
     * The container's back-button handler: it walks the history, and when the history is empty it
     * only finishes, skipping the activity-list checks that onKeyDown makes.
     */
    private void goBackOrFinish(View v){

        if(webContainer!=null&&webContainer.getWebView().canGoBack()){
            webContainer.getWebView().goBack();
            webContainer.getWebView().removeAllViews();
        }else {
            finish();
        }
    }
    @Override
    public void main() {
        // With two or more tracked activities, this records the class name of the entry second
        // from the end; otherwise formActivityname is left unchanged.
        if(YKSDK.getINSTANCE().getActivities().size()>1) {
            formActivityname = YKSDK.getINSTANCE().getActivities().get(YKSDK.getINSTANCE().getActivities().size() - 2).getClass().getName();
        }
        url=getIntent().getStringExtra("url");
        // IsStatusBar replaces a missing extra with an empty TitleParams, so this default title
        // applies only if titleParams is still null at this point.
        if(titleParams==null){
            titleParams=new TitleParams();
            titleParams.setTitle(getString(R.string.ykxj_zhxj));
        }
        // This is always applied here, unlike the null-guarded call in XJDetail3Activity.main.
        webContainer.setTitleParams(this.titleParams);

        webContainer.getWebView().loadUrl(url);
        webContainer.setOnBackButtonClickListener(this::goBackOrFinish);
        webContainer.setOnTelListener(this::showCallConfirm);
        webContainer.getWebView().addJavascriptObject(this,"xjxtPlugin");
        // Keeps onWindowFocusChanged from repeating the setup.
        pageLoaded=true;
    }

    @Override
    public int getLayoutId() {
        return -1;
    }
    /**
     * Notifies the page of a pause, then shows the confirmation; "tel:10086" is shown as "确认呼叫
     * 10086", and the negative button dials.
     */
    private void showCallConfirm(String tel){
        callPageOnPause();
        PermissionTipDialog.Builder builder = new PermissionTipDialog.Builder(this);
        builder.message = tel.replaceAll("tel:","确认呼叫 ");
        builder.negativeListener = (dialog,which)->openUrlFromDialog(tel,dialog,which);
        builder.build().show();
    }

    /**
     * Created lazily on the first share and stays null, which skips sharing, when ShareReflector
     * cannot create one.
     */
    public Object shareHandler;
    public TitleParams titleParams;
    /**
     * Holds the latest share subscription; it is disposed before each new share and in onDestroy.
     */
    public Disposable disposable;

    @Override
    @JavascriptInterface
    public void setNavBarConfig(Object params) {
        Timber.d("setNavBarConfig() called with: params = [" + params + "]");
        TitleParams titleParams=null;
        try{
            // A parse failure is printed and leaves titleParams null, so nothing is applied.
            titleParams= BaseUtils.gson.fromJson(params.toString(), TitleParams.class);
        }catch (Throwable e){
            e.printStackTrace();
        }
        if(titleParams!=null&&webContainer!=null) {
            // subscribeOn(mainThread) makes Observable.just emit on the UI thread, so
            // applyTitleParams updates views there even though the bridge call comes from another
            // thread.
            Observable.just(titleParams)
                    .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(this::applyTitleParams);

        }
    }

    private void applyTitleParams(TitleParams params){
        // An isDeepColor of "0" selects dark status icons, matching isBlackFont in IsStatusBar.
        changeStatusIconDeep("0".equals(params.getIsDeepColor()));
        changeStatusColor(params.getNavBgColor());
        webContainer.setTitleParams(params);
    }


    @JavascriptInterface
    @Override
    public String fetchSDKToken(Object params) {
        String token=YKSDK.getINSTANCE().getToken();
        // The page never receives null; a null or empty token becomes "".
        if(TextUtils.isEmpty(token)){
            token="";
        }
        return token;
    }

    @JavascriptInterface
    @Override
    public void loadUrl(Object params) {
        Timber.d("loadUrl: %s",params.toString());
        try {
            // Expects [{"url":…}, optional title-params object]. A missing element 0 makes
            // optString run on null, and that exception is caught and printed.
            JSONArray ja =new JSONArray(params.toString());
            String url= ja.optJSONObject(0).optString("url");
            TitleParams titleParams=ja.optJSONObject(1)==null?null:BaseUtils.gson.fromJson(ja.optJSONObject(1).toString(),TitleParams.class);
            // Posts the launch to the UI thread from the bridge thread.
            runOnUiThread(()->openDetailPage(url,titleParams));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void shareWebPage(Object params) {
        Timber.d("shareWebPage: %s",params.toString());
        // This parse is not wrapped in a try, so malformed input throws out of the bridge call.
        ShareParams shareParams=BaseUtils.gson.fromJson(params.toString(),ShareParams.class);
        if(shareHandler==null){
            shareHandler= ShareReflector.createHandler(this);
        }
        if(shareHandler!=null) {
            if (disposable != null) {
                disposable.dispose();
            }
            // Disposing first keeps at most one share pending; the send runs on an io thread.
            disposable=Observable.just(shareParams).subscribeOn(Schedulers.io()).subscribe(this::sharePage);
        }
    }
    private void sharePage(ShareParams params){
        ShareReflector.sendWebPage(shareHandler,params);
    }

    private void openUrlFromDialog(String url,DialogInterface dialog,int which){
        Intent inten = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        inten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(inten);
        dialog.dismiss();
    }
    private void openDetailPage(String url, TitleParams titleParams) {
        // Passes this page's url as the last url, which XJDetail2Activity receives.
        XJDetail2Activity.launch(this, url, titleParams, this.url);

    }
    private void closeOnBack(View v){
        finish();
    }
    @Override
    public void onPause() {
        // The page is notified before super. Since this does not finish, the activity stays on the
        // back stack under pages it opens.
        callPageOnPause();
        super.onPause();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sets up the page here only if main() has not done so yet
        if(!pageLoaded) {
            // Runs once, on the first focus change before main has finished the setup; it wires
            // closeOnBack and the AfterFocus dialog variants instead of the main-time handlers.
            pageLoaded=true;
            String url=getIntent().getStringExtra("url");
            webContainer.setTitleParams(this.titleParams);
            webContainer.getWebView().loadUrl(url);
            webContainer.setOnBackButtonClickListener(this::closeOnBack);
            webContainer.setOnTelListener(this::showCallConfirmAfterFocus);
            webContainer.getWebView().addJavascriptObject(this, "xjxtPlugin");
        }

    }
    /**
     * Becomes true once either setup path has loaded the URL.
     */
    public boolean pageLoaded=false;

    private void showCallConfirmAfterFocus(String tel){
        callPageOnPause();
        PermissionTipDialog.Builder builder = new PermissionTipDialog.Builder(this);
        builder.message = tel.replaceAll("tel:","确认呼叫 ");
        builder.negativeListener = (dialog,which)->openUrlFromDialogAfterFocus(tel,dialog,which);
        builder.build().show();
    }
    private void openUrlFromDialogAfterFocus(String url,DialogInterface dialog,int which){
        Intent inten = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        inten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(inten);
        dialog.dismiss();
    }

    @Override
    public String fetchRecordVaildDurationData(Object msg) {
        return null;
    }

    @Override
    public float fetchRecordProgressWithSignId(Object msg) {
        return 0;
    }

    @JavascriptInterface
    @Override
    public JSONObject getThemeConfig(Object msg) {
        return BaseUtils.getThemeConfig();
    }

    @Override
    public boolean IsStatusBar(){
        // Reads the intent's title params, sets statusBarColor and isBlackFont, and stores an
        // empty TitleParams when the extra is absent, then delegates to super.
        titleParams=getIntent().getParcelableExtra("title_params");
        if(titleParams!=null) {
            statusBarColor=titleParams.getNavBgColor();
            isBlackFont="0".equals(titleParams.getIsDeepColor());
        }else{
            titleParams=new TitleParams();
        }
        return super.IsStatusBar();
    }

    @JavascriptInterface
    @Override
    public JSONObject fetchXSDJToken(Object msg) {
        return BaseUtils.fetchXSDJ();
    }

    @JavascriptInterface
    @Override
    public int fetchChannel(Object msg) {
        // Returns 1 when BaseUtils.IS_SDK_ENV is true, otherwise 0.
        int channel=BaseUtils.IS_SDK_ENV ? 1: 0;
        Timber.d("fetchChannel() channel = [" + channel + "]");
        return channel;
    }

    @Override
    public String getLocalStorage(Object msg) {
        return null;
    }

    @JavascriptInterface
    @Override
    public JSONObject fetchCommonHeader(Object msg) {
        return BaseUtils.fetchCommonHeader();
    }
    @Override
    public void openSmartWorkCard(Object msg) {
    }

    @Override
    public void openSettingGuide(Object msg) {
    }

    @Override
    public void stopRecord(Object msg) {
    }

    @Override
    public void startRecord(Object msg,final CompletionHandler<String> callback) {
    }
    /**
     * Final; it sends "xjxtPluginDetail.onPause" without arguments from onPause and before each
     * call dialog.
     */
    public final void callPageOnPause(){
        if(webContainer!=null) {
            webContainer.getWebView().callHandler("xjxtPluginDetail.onPause", (Object[]) null);
        }
    }

    @Override
    public void setConfigFromJS(Object msg) {
    }

    @Override
    public void setLocalStorage(Object msg) {
    }

    @Override
    public void getBleDeviceInfoWithCmds(Object msg, CompletionHandler<String> callback) {

    }

    @Override
    public String getRecptingStatus(Object msg) {
        return null;
    }

    @Override
    public void startAnim(){
        overridePendingTransition(R.anim.ykxj_left_to_right,R.anim.ykxj_right_to_left);
    }

    @Override
    public void exitAnim(){
        overridePendingTransition(R.anim.ykxj_up_to_center,R.anim.ykxj_up_to_down);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending share request once the activity is destroyed.
        if(disposable!=null) {
            disposable.dispose();
        }
    }
}
