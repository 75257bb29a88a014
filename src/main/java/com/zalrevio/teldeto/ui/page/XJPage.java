/*
 * Hosts an H5 recording page inside an overlay view and exposes this object to it as the
 * JavaScript bridge "xjxtPlugin", through which the page asks for recorder state, local storage,
 * tokens, sharing, navigation and recording start or stop. Updates flow back to the page through
 * webView.callHandler on "xjxtPluginJs.*" handlers, fed by ContactsViewModel LiveData observers,
 * event-bus battery events and Rx polling of upload progress. recordParams, set by startRecord or
 * reconnectionBle, is shared state: parseSignId reads its signId, and startRecording,
 * startProgressPolling and onExitLogin do nothing while it is null. Permission prompts are chained
 * through pendingPermissions, with each dialog's dismissal polling the next type, so prompts
 * appear one after another.
 */
package com.zalrevio.teldeto.ui.page;

import app.common.ble.DeviceApi;
import app.net.api.ApiManager;
import app.common.ui.ConfigManager;
import app.common.ui.StatusBarUtil;
import app.common.ui.ToastUtil;
import app.core.base.util.floatwindow.FloatWindowPermission;
import app.ui.web.PermissionTipDialog;
import app.ui.overlay.BaseOverlayView;
import app.vr.contacts.ContactsViewModel;
import app.vr.contacts.ContactsCallback;
import app.lib.feature.media.audio.AudioRecordManager;
import app.live.video.LiveManagerProxy;
import app.share.wechat.ShareReflector;
import app.ui.webview.WebContainerView;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.bean.TitleParams;
import com.zalrevio.ykxjlib.library.dsbridge.CompletionHandler;
import com.zalrevio.ykxjlib.library.dsbridge.DWebView;
import com.zalrevio.ykxjlib.library.dsbridge.OnReturnValue;
import com.zalrevio.ykxjlib.library.event.Subscribe;
import com.zalrevio.ykxjlib.library.event.ThreadMode;
import com.zalrevio.ykxjlib.library.event.XJEventBus;
import com.zalrevio.ykxjlib.net.model.VrCallNumRequest;
import com.zalrevio.ykxjlib.net.model.VrCallNumResult;
import com.zalrevio.ykxjlib.util.AuthManager;
import com.zalrevio.ykxjlib.util.BaseUtils;
import com.zalrevio.ykxjlib.util.SpUtil;
import com.zalrevio.teldeto.R;
import com.zalrevio.teldeto.bean.ShareParams;
import com.zalrevio.teldeto.db.DBXJStore;
import com.zalrevio.teldeto.db.entity.LocalStorage;
import com.zalrevio.teldeto.ui.activity.XJActivity;
import com.zalrevio.teldeto.ui.activity.XJDetailActivity;
import com.teldeto.audiolib.bean.BluetoothELe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class XJPage extends BaseOverlayView implements JsBridgeInterface {
    /**
     * Main-looper handler used to move work off the bridge's calling thread, as loadUrl does
     * before launching the detail page.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Host activity, set from the constructor's context; used to start and finish activities,
     * style the status bar and request contacts permissions.
     */
    public Activity activity2;

    /**
     * Holds either the raw JSON the page passed to startRecord or the string returned by the
     * recorder query in reconnectionBle. It is volatile so a write from one thread is seen by
     * readers on other threads, such as the polling tick.
     */
    public volatile String recordParams;

    /**
     * Title style of this page and the fallback style for detail pages opened by loadUrl and
     * openGuidePage; never null after construction.
     */
    public final TitleParams titleParams;
    /**
     * Handler from the latest startRecord call, kept until startRecording hands it to
     * viewModel.startRecognition.
     */
    public CompletionHandler<String> recordHandler;

    /**
     * Feature flags read once from AuthManager at construction; refreshPermissionQueue does
     * nothing unless at least one is true, while startRecord, pullNewVrRecod and fadeIn query
     * isOpenZXXJ again on each call.
     */
    public final boolean isZxxjOpen;
    public final boolean isAcxjOpen;

    public WebContainerView contentLayout;
    public DWebView webView;
    public ContactsViewModel viewModel;

    /**
     * Set through setDelegate; startRecord ignores calls while it is null and casts it to
     * XJActivity.PageDelegate to reach the activity for permission requests.
     */
    public Delegate delegate;
    /**
     * Last signId and progress sent to the page, static so showCurrentProgress can re-send the
     * same pair when progressRunnable fires.
     */
    public static double uploadProgress;
    public static String uploadSignId;
    //对外部被调用处理的接口
    public interface Delegate {
    }
    /**
     * Posted on the web view 10 seconds after each progress value below 1, re-sending the stored
     * pair until a newer value cancels and replaces it.
     */
    public Runnable progressRunnable = this::showCurrentProgress;

    public Disposable progressDisposable;

    /**
     * Created lazily by ShareReflector on the first shareWebPage call; while it stays null, share
     * requests are dropped.
     */
    public Object shareHelper;

    /**
     * Latest share subscription; disposed before each new share and when the view detaches.
     */
    public Disposable shareDisposable;

    /**
     * FIFO queue of permission prompt types still to show, starting with float window then
     * notification. refreshPermissionQueue re-adds missing entries and onVrCallNumLoaded may
     * append the contacts prompt; each dialog's dismissal polls the next entry.
     */
    public final LinkedBlockingQueue<String> pendingPermissions = new LinkedBlockingQueue<>(
            Arrays.asList(
                    "permission_float_window",
                    "permission_notification"
            )
    );

    /**
     * Requires an Activity context, builds the web container, registers the bridge, loads the
     * record page, binds the shared view model and subscribes to events; a null style is replaced
     * by default TitleParams.
     */
    public XJPage(Context context, TitleParams style) {
        super(context, 0);

        // activity2 is used for starting activities and permission requests, so a non-Activity
        // context is rejected immediately.
        if (!(context instanceof Activity)) {
            throw new IllegalStateException("Context must be Activity");
        }

        activity2 = (Activity) context;

        isZxxjOpen = AuthManager.get().isOpenZXXJ();
        isAcxjOpen = AuthManager.get().isOpenACXJ();
        contentLayout = new WebContainerView(activity2);
        contentLayout.setErrorRetryClickListener(this::onRetryClick);

        addView(contentLayout, new FrameLayout.LayoutParams(-1, -1));

        webView = contentLayout.getWebView();
        webView.clearHistory();
        // Exposes this object to the page under the name "xjxtPlugin"; the @JavascriptInterface
        // methods below are what the page can call.
        webView.addJavascriptObject(this, "xjxtPlugin");
        if (null == style) {
            style = new TitleParams();
        }
        titleParams = style;
        contentLayout.setTitleParams(titleParams);
        //加载H5速记界面
        webView.loadUrl(BaseUtils.buildRecordUrl(getContext()));
        // The factory builds with the SDK application, and the provider is keyed to the inherited
        // activity field, so overlays on the same activity get the same ContactsViewModel
        // instance.
        ViewModelProvider.AndroidViewModelFactory e = new ViewModelProvider.AndroidViewModelFactory(YKSDK.getApplication());
        ViewModelProvider viewModelProvider = new ViewModelProvider(activity, e);
        viewModel = viewModelProvider.get(ContactsViewModel.class);
        // Paired with unregister in onDetachedFromWindow; without it backH5EleElectricity would
        // receive no battery events.
        XJEventBus.getDefault().register(this);
        observeViewModel();
        BaseUtils.getThemeConfig();
    }

    /**
     * Retry after a load error: updates the title bar indicators, reloads the record page and
     * restarts the permission prompt chain.
     */
    private void onRetryClick(View view) {
        contentLayout.pageLoaded = true;
        contentLayout.titleBar.setVisibilityErrorTip(true);
        contentLayout.titleBar.setVisibilityProgressBar(false);
        webView.loadUrl(BaseUtils.buildRecordUrl(getContext()));
        refreshPermissionQueue();
    }

    /**
     * Observers are tied to the activity's lifecycle, so they stop delivering once it is
     * destroyed; each one routes a view model update either to the page or to native UI.
     */
    public final void observeViewModel() {
        viewModel.progressLiveData.observe(activity, this::dispatchProgress);
        viewModel.uploadStatusLiveData.observe(activity, this::toggleLoadingDialog);
        viewModel.connectedLiveData.observe(activity, this::showNetworkError);
        viewModel.contactsLiveData.observe(activity, this::onVrCallNumLoaded);
        viewModel.bleStatusLiveData.observe(activity, this::handleBleConnection);
    }

    /**
     * Null pairs are ignored; otherwise the signId and progress go to showProgress2.
     */
    private void dispatchProgress(@Nullable Pair<String, Double> pair) {
        if (pair != null) {
            showProgress2(pair.first, pair.second);
        }
    }

    /**
     * Status "s" shows the starting dialog; any other value, including null, dismisses the current
     * dialog when one exists.
     */
    private void toggleLoadingDialog(String status) {
        if ("s".equals(status)) {
            showDialog(activity.getString(R.string.ykxj_starting));
        } else {
            if (this.dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Pushes upload progress to the page and keeps a re-send timer. Example: progress 0.4 is sent
     * and a re-send is scheduled 10 seconds later; progress 1.0 is sent once with no re-send.
     */
    public void showProgress2(@NonNull String signId, double archivingProgress) {
        Timber.d("showProgress() called with: signId = [" + signId + "], archivingProgress = [" + archivingProgress + "]");
        // When the overlay is not shown nothing is stored or sent, so a running re-send loop stops
        // here.
        if (!shown) {
            return;
        }
        uploadSignId = signId;
        uploadProgress = archivingProgress;
        // Removing the pending runnable first keeps at most one re-send queued, however often
        // updates arrive.
        webView.removeCallbacks(progressRunnable);
        webView.callHandler("xjxtPluginJs.uploadProgress", new Object[]{signId, archivingProgress});
        //达到1不再轮询
        if (archivingProgress < 1) {
            webView.postDelayed(progressRunnable, 10000);
        }
    }

    /**
     * Only an explicit false shows the network toast; null and true are ignored.
     */
    private void showNetworkError(@Nullable Boolean connected) {
        if (connected != null && !connected) {
            ToastUtil.showShort(activity, activity.getString(R.string.ykxj_net_errortip));
        }
    }

    /**
     * 把录音笔电量通知给H5
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backH5EleElectricity(BluetoothELe bluetoothEle) {
        // Delivered on the main thread per ThreadMode.MAIN; the electricity string is forwarded to
        // the page unchanged.
        String electricity = bluetoothEle.electricity;
        if (webView != null) {
            webView.callHandler("xjxtPluginJs.notifyElectricity", new Object[]{electricity});
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (shareDisposable != null) {
            shareDisposable.dispose();
        }
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
        XJEventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Nullable
    public DWebView getWebView() {
        return webView;
    }

    @JavascriptInterface
    @Override
    public boolean isConnectBleRecorder(Object params) {
        // Returns the recorder's connection state directly; params is only logged.
        boolean connected = AudioRecordManager.getInstance().recordManager.isConnected();
        Timber.d("isConnectBleRecorder() called with: params = [" + params + "]" + connected);
        return connected;
    }

    @JavascriptInterface
    @Override
    public void getBleDeviceInfoWithCmds(Object params, final CompletionHandler<String> handler) {
        Timber.d("getBleDeviceInfoWithCmds: %s", params.toString());
        try {
            // Expects JSON such as {"cmds":"a,b"}; the recorder's reply completes the page's
            // handler. Any failure, including malformed JSON, is only printed, and this method
            // then does not complete the handler.
            JSONObject jsonObject = new JSONObject(params.toString());
            String cmds = jsonObject.optString("cmds");
            // Example: "a,b" becomes ["a","b"]; an empty or missing cmds gives one empty-string
            // element.
            String[] cmdArray = cmds.split(",");
            AudioRecordManager.getInstance().sendMessage(cmdArray, handler::complete);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public float fetchRecordProgressWithSignId(Object params) {
        Timber.d("fetchRecordProgressWithSignId: %s", params.toString());
        try {
            // Returns 0 when the payload is not valid JSON.
            JSONObject paramsObject = new JSONObject(params.toString());
            String signId = paramsObject.optString("signId");
            int receiveType = paramsObject.optInt("receiveType");
            // Strips the text up to and including the first underscore: "abc_123" becomes "123"
            // and "a_b_c" becomes "b_c". An underscore at index 0 is kept because the check needs
            // i > 0.
            int i = signId.indexOf("_");
            if (i > 0) {
                signId = signId.substring(i + 1);
            }
            return AudioRecordManager.getInstance().recordManager.readFloat(signId, receiveType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0f;
    }

    @JavascriptInterface
    @Override
    public String fetchRecordVaildDurationData(Object params) {
        Timber.d("fetchRecordVaildDurationData: %s", params.toString());
        try {
            JSONObject paramsObject = new JSONObject(params.toString());
            // This signId is passed on without the underscore stripping done elsewhere; any
            // exception yields an empty string.
            String signId = paramsObject.optString("signId");

            return AudioRecordManager.getInstance().recordManager.getInfo(signId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @JavascriptInterface
    @Override
    public boolean isRecording(Object params) {
        return viewModel.isAudioRecording();
    }

    @JavascriptInterface
    @Override
    public String getRecptingStatus(Object params) {
        Timber.d("shareWebPage: %s", params.toString());
        // Status 1 with the current signId only when the view model reports recording and
        // recordParams is non-empty; every other case returns status 3 with no signId.
        if (viewModel.isAudioRecording()) {
            if (!TextUtils.isEmpty(recordParams)) {
                return BaseUtils.getReceiptingStatus(1, parseSignId());
            }
        }
        return BaseUtils.getReceiptingStatus(3, null);
    }

    @JavascriptInterface
    @Override
    public void noteOnlineStatusChanged(Object params) {
        Timber.d("noteOnlineStatusChanged: %s", params.toString());
        try {
            JSONObject noteObj = new JSONObject(params.toString());
            if (delegate != null) {
                XJActivity.PageDelegate pageDelegate = (XJActivity.PageDelegate) delegate;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public void openSmartWorkCard(Object params) {
        // Initializes the record manager with the host activity; params is ignored.
        AudioRecordManager.getInstance().recordManager.init(activity2);
    }

    @JavascriptInterface
    @Override
    public void setLocalStorage(Object params) {
        Timber.d("setLocalStorage: %s", params.toString());
        try {
            // Missing "key" or "value" fields become empty strings through optString; the row is
            // inserted on the bridge's calling thread.
            JSONObject extraObject = new JSONObject(params.toString());
            String key = extraObject.optString("key");
            String value = extraObject.optString("value");
            LocalStorage localStorage = new LocalStorage(key, value);
            DBXJStore.localStorageDao(YKSDK.getApplication()).insert(localStorage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public String getLocalStorage(Object params) {
        Timber.d("getLocalStorage: %s", params.toString());
        // Unlike setLocalStorage, the whole params string is used as the key rather than a JSON
        // field. Returns an empty string when no row matches.
        String key = params.toString();
        LocalStorage value = DBXJStore.localStorageDao(YKSDK.getApplication()).getValue(key);
        if (value != null) {
            return value.getValue();
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public JSONObject getThemeConfig(Object params) {
        return BaseUtils.getThemeConfig();
    }

    @JavascriptInterface
    @Override
    public void stopRecord(Object data) {
        Timber.d("stopRecord() called with: params = [" + data + "]");
        try {
            // Strips the signId prefix the same way as the other bridge methods, then asks the
            // view model to listen for the end of the session.
            JSONObject extraObject = new JSONObject(data.toString());
            String signId = extraObject.optString("signId");
            int i = signId.indexOf("_");
            if (i > 0) {
                signId = signId.substring(i + 1);
            }
            Timber.d("signId: %s", signId);
            viewModel.startListening(signId, this::handleNavigationResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a PHONE connection type starts upload polling; other types do nothing here.
     */
    private void handleNavigationResult(DeviceApi.ConnectType type) {
        if (type == DeviceApi.ConnectType.PHONE) {
            startProgressPolling();
        }
    }

    /**
     * 重连蓝牙
     */
    @JavascriptInterface
    @Override
    public void reconnectionBle(Object params, final CompletionHandler<Boolean> handler) {
        Timber.d("reconnectionBle() called with: params = [" + params + "], handler = [" + handler + "]");
        // Queries the recorder for the stripped signId; the callback replaces recordParams with
        // the query's string and completes the page's handler with the connected flag.
        try {
            JSONObject extraObject = new JSONObject(params.toString());
            String signId = extraObject.optString("signId");
            int i = signId.indexOf("_");
            if (i > 0) {
                signId = signId.substring(i + 1);
            }
            AudioRecordManager.getInstance().recordManager.query(signId, (connected, params1) -> setRecordParamsAndComplete(handler, connected, params1));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * recordParams is written before completing the handler, so a page call made in response
     * already sees the new value.
     */
    private void setRecordParamsAndComplete(CompletionHandler<Boolean> handler, boolean recording, String params1) {
        recordParams = params1;
        handler.complete(recording);
    }

    /**
     * On connect, pair.second is the device id, which is looked up to a name and sent with the id;
     * on disconnect, a log line is sent and the page's disConnectBle handler is called with no
     * arguments.
     */
    private void handleBleConnection(Pair<Boolean, String> pair) {

        String bleName;
        if (pair.first) {
            String ableId = pair.second;
            bleName = AudioRecordManager.getInstance().recordManager.readString(ableId);
            webView.callHandler("xjxtPluginJs.ConnectBle", new Object[]{bleName, pair.second});
        } else {
            BaseUtils.sendLog("蓝牙断开连接");
            webView.callHandler("xjxtPluginJs.disConnectBle", (OnReturnValue) null);
        }

    }

    @JavascriptInterface
    @Override
    public void startRecord(Object params, final CompletionHandler<String> handler) {
        Timber.d("startRecord: %s", params.toString());
        // When the ZXXJ feature is on and a live session is ready, a toast is shown and the call
        // ends without completing the handler.
        if (AuthManager.get().isOpenZXXJ()) {
            boolean isOnLiving = LiveManagerProxy.getInstance().liveManager.isReady();
            if (isOnLiving) {
                ToastUtil.showShort(YKSDK.getApplication(), "直播带看");
                return;
            }
        }
        if (delegate != null) {
            // Params and handler are saved before the permission check so startRecording can use
            // them later; when permissions are missing this path returns without starting, with
            // request code 100.
            recordParams = params.toString();
            recordHandler = handler;
            final String[] permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, //读写权限
                    Manifest.permission.RECORD_AUDIO, //录音权限
                    Manifest.permission.READ_PHONE_STATE //手机信息权限
            };
            if (!BaseUtils.checkPermissionAllGranted(permissions)) {
                ActivityCompat.requestPermissions(((XJActivity.PageDelegate) delegate).activity, permissions, 100);
            } else {
                startRecording();
            }
        }
    }

    /**
     * 交给详情页做页面跳转
     */
    @JavascriptInterface
    @Override
    public void loadUrl(final Object params) {
        Timber.d("loadUrl: %s", params.toString());
        try {
            // Expects a JSON array [{"url":...}, optional style]. Example: [{"url":"x"}] opens x
            // with this page's title style. A malformed payload or missing first object is printed
            // and nothing opens.
            JSONArray jsonArray = new JSONArray(params.toString());
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            final String url = jsonObject.optString("url");
            JSONObject style = jsonArray.optJSONObject(1);
            TitleParams item = style == null ? null : BaseUtils.gson.fromJson(style.toString(), TitleParams.class);
            if (null == item) {
                item = titleParams;
            }
            TitleParams finalItem = item;
            // The launch is posted to the main looper rather than run on the bridge's calling
            // thread.
            mainHandler.post(() -> openDetailPage(url, finalItem));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openDetailPage(String url, @Nullable TitleParams titleParams) {
        XJDetailActivity.launch(getContext(), url, titleParams);
    }

    @JavascriptInterface
    @Override
    public void shareWebPage(final Object params) {
        Timber.d("shareWebPage: %s", params.toString());
        // Each new share disposes the previous subscription, and the send itself runs on the io
        // scheduler.
        final ShareParams shareParams = BaseUtils.gson.fromJson(params.toString(), ShareParams.class);
        if (null == shareHelper) {
            if (null != activity) {
                shareHelper = ShareReflector.createHandler(activity);
            }
        }
        if (null != shareHelper) {
            if (shareDisposable != null) {
                shareDisposable.dispose();
            }
            shareDisposable = Observable.just(shareParams).subscribeOn(Schedulers.io()).subscribe(this::doShare);
        }
    }

    private void doShare(ShareParams shareParams) {
        ShareReflector.sendWebPage(shareHelper, shareParams);
    }

    @JavascriptInterface
    @Override
    public void setConfigFromJS(Object params) {
        Timber.d("setConfigFromJS: %s", params.toString());
        try {
            // A missing "audio_record_db" defaults to 60, so {} stores a decibel_threshold of 60
            // in the preferences.
            JSONObject jsonObject = new JSONObject(params.toString());
            int decibelThreshold = jsonObject.optInt("audio_record_db", 60);
            //写入文件缓存
            SharedPreferences sharedPreferences;
            SharedPreferences.Editor edit;
            sharedPreferences = ConfigManager.getPreferences(getContext());
            edit = sharedPreferences.edit();
            edit.putInt("decibel_threshold", decibelThreshold);
            edit.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @Override
    public String fetchSDKToken(Object params) {
        String token = YKSDK.getINSTANCE().getToken();
        // A null or empty token is returned as an empty string.
        if (TextUtils.isEmpty(token)) {
            return "";
        }
        return token;
    }

    @JavascriptInterface
    @Override
    public JSONObject fetchXSDJToken(Object params) {
        JSONObject token = BaseUtils.fetchXSDJ();
        return token;
    }

    @JavascriptInterface
    @Override
    public JSONObject fetchCommonHeader(Object params) {
        JSONObject header = BaseUtils.fetchCommonHeader();
        Timber.d("fetchCommonHeader() called with: params = [" + header + "]");
        return header;
    }

    @JavascriptInterface
    @Override
    public int fetchChannel(Object params) {
        // 1 when running in the SDK environment, otherwise 0.
        int channel = BaseUtils.IS_SDK_ENV ? 1 : 0;
        Timber.d("fetchChannel() channel = [" + channel + "]");
        return channel;
    }

    @JavascriptInterface
    @Override
    public String pullNewVrRecod(Object params) {
        // Initializes the live manager only when the ZXXJ feature is on; the result is always an
        // empty string.
        if (AuthManager.get().isOpenZXXJ()) {
            LiveManagerProxy.getInstance().liveManager.init(YKSDK.getApplication());
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public void openSettingGuide(Object params) {
        openGuidePage();
    }

    /**
     * Called after contacts access is granted: hides the contacts tip if the title bar shows it,
     * then enqueues the last loaded list, which is null before the first load.
     */
    public void onContactsGranted() {
        Timber.d("operateContacts() called");
        if (TextUtils.equals(contentLayout.getTitleView().getText(), getContext().getString(R.string.ykxj_access_contacts_tips))) {
            contentLayout.setTipVisibilityOrGone(true);
        }
        viewModel.enqueueContacts(vrCallNumBeans);
    }

    /**
     * Last call-number list delivered by contactsLiveData, kept so onContactsGranted can enqueue
     * it after the permission arrives.
     */
    public List<VrCallNumResult.VrCallNumBean> vrCallNumBeans;

    /**
     * With both contacts permissions already granted, the list is enqueued at once; otherwise a
     * contacts prompt is shown only on a new login or on the first check after a version above a
     * fixed threshold.
     */
    private void onVrCallNumLoaded(List<VrCallNumResult.VrCallNumBean> result) {
        this.vrCallNumBeans = result;
        // 已有权限
        if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED)) {
            viewModel.enqueueContacts(vrCallNumBeans);
        } else {
            //非首次登录不加入队列
            Boolean isNewLogin = SpUtil.INSTANCE.decodeBoolean("is_new_login");
            Boolean isNewVersionChecked = SpUtil.INSTANCE.decodeBoolean("is_new_version_checked");

            boolean isCodeCorrect = false;
            // A stored null flag counts as not set, so isCodeCorrect stays false.
            if (isNewVersionChecked != null && !isNewVersionChecked) {
                isCodeCorrect = ConfigManager.getVersionCode(YKSDK.getApplication()) > 2073817843;
            }
            // && binds tighter than ||, so this reads (isNewLogin is true) or isCodeCorrect.
            // Example: is_new_login true and no version flag stored clears is_new_login and
            // prompts once; the next load sees false and does not prompt.
            if (isNewLogin != null && isNewLogin || isCodeCorrect) {
                // When both conditions hold, only the version flag is written, leaving
                // is_new_login for a later load.
                if (isCodeCorrect) {
                    SpUtil.INSTANCE.encode("is_new_version_checked", true);
                } else {
                    SpUtil.INSTANCE.encode("is_new_login", false);
                }

                // If a permission dialog is on screen, the contacts type is queued and shown after
                // the dismissal chain reaches it; otherwise it is shown now.
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    pendingPermissions.offer("permission_contact");
                } else {
                    requestPermission("permission_contact");
                }
            }
        }
    }

    public PermissionTipDialog permissionDialog;

    /**
     * Does nothing without recording params; otherwise tells the page to stop recording, then
     * listens for the session end and forwards the connection type to the listener.
     */
    public void onExitLogin(final DeviceApi.TypeListener listener) {
        if (null == recordParams) {
            return;
        }
        webView.callHandler("xjxtPluginJs.stopRecord", (Object[]) null);
        String signId = parseSignId();

        Timber.e("退出登录结束接待");
        viewModel.startListening(signId, type -> handleExitCallback(listener, type));
    }

    /**
     * PHONE starts upload polling before the listener is told, and a null listener is skipped.
     */
    private void handleExitCallback(DeviceApi.TypeListener listener, DeviceApi.ConnectType type) {
        if (type == DeviceApi.ConnectType.PHONE) {
            startProgressPolling();
        }

        if (listener != null) {
            listener.onType(type);
        }
    }

    /**
     * Returns null when recordParams is not JSON or has no "signId", since getString throws in
     * that case; callers check recordParams for null first.
     */
    public final String parseSignId() {
        JSONObject recordObject;
        String signId = null;
        try {
            recordObject = new JSONObject(recordParams);
            signId = recordObject.getString("signId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return signId;
    }

    /**
     * 录制间隔时间
     */
    private static final long RECORD_INTERVAL_TIME = 5L;

    public void startRecording() {
        // Both values come from startRecord; calling this before it only logs an error.
        if (null == recordParams || null == recordHandler) {
            Timber.e("recordParams or recordHandler is null");
            return;
        }
        // Subscribing on the main thread makes startRecognition run on the UI thread.
        Observable.just(0).subscribeOn(AndroidSchedulers.mainThread()).subscribe(this::startRecordWithHandler);
    }

    private void startRecordWithHandler(Integer i) {
        viewModel.startRecognition(recordParams, recordHandler);
    }

    /**
     * 开始轮询上传进度
     */
    public final void startProgressPolling() {
        // Polling needs recordParams for the signId; without it nothing is scheduled.
        if (null == recordParams) {
            Timber.e("recordParams is null");
            return;
        }
        // Any earlier polling is disposed so only one interval runs.
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
        // First tick fires immediately, then every 5 seconds; Observable.interval emits on
        // RxJava's computation scheduler, so reportUploadProgress runs off the main thread.
        progressDisposable = Observable.interval(0, RECORD_INTERVAL_TIME, TimeUnit.SECONDS).subscribe(this::reportUploadProgress);

    }

    private void reportUploadProgress(Long tick) {
        // A tick with no recordParams is skipped, but polling keeps running.
        if (null == recordParams) {
            return;
        }
        String signId1 = parseSignId();
        String recordId = signId1;
        float progress = AudioRecordManager.getInstance().recordManager.getInfoWithSignId(signId1);

        //完成，释放
        if (progress >= 1f) {
            progressDisposable.dispose();
        }
        webView.callHandler("xjxtPluginJs.uploadProgress", new Object[]{recordId, progress});
    }

    @Override
    public void fadeIn() {
        super.fadeIn();
        // The page reloads on each fade-in unless recording is in progress, so an active
        // recording's page state is kept.
        if (webView != null) {
            if (!viewModel.isAudioRecording()) {
                webView.reload();
            }
        }
        // With no base URL configured, the app's launch intent is started, this activity finishes,
        // and the remaining steps are skipped.
        if (TextUtils.isEmpty(BaseUtils.getUrlConfigBean().BASE_URL)) {
            Intent intent = YKSDK.getApplication().getPackageManager().getLaunchIntentForPackage(YKSDK.getApplication().getPackageName());
            activity2.startActivity(intent);
            activity2.finish();
            return;
        }
        if (!AuthManager.get().isOpenZXXJ()) {
            Timber.d("zxxj is not open");
        } else {
            // Fetches call numbers for the view model's org code and sell id on the io scheduler,
            // handling the result on the main thread with ContactsCallback.
            ApiManager.getAppApi()
                    .getVrCallMsgPhoneNum(new VrCallNumRequest(viewModel.startParams.getOrgCode(), viewModel.startParams.getSellId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ContactsCallback(viewModel));
        }
        refreshPermissionQueue();
    }

    /**
     * Does nothing unless one of the feature flags was set at construction.
     */
    public void refreshPermissionQueue() {
        if (isZxxjOpen || isAcxjOpen) {
            // Same tip call that updateTipVisibility makes once a prompt's permission is granted.
            contentLayout.setTipVisibilityOrGone(true);

            // Re-adds only types not already queued, at the tail. Example: an empty queue becomes
            // [float, notification] and float is polled; [contact] becomes [contact, float,
            // notification] and contact is polled first.
            List<String> permissionTypes = Arrays.asList("permission_float_window", "permission_notification");
            for (String type : permissionTypes) {
                if (!pendingPermissions.contains(type)) {
                    pendingPermissions.offer(type);
                }
            }
            String permissionType = pendingPermissions.poll();

            if (!TextUtils.isEmpty(permissionType))
                requestPermission(permissionType);
        }
    }

    /**
     * Re-sends the stored static pair; used as progressRunnable's body.
     */
    private void showCurrentProgress() {
        showProgress2(uploadSignId, uploadProgress);
    }


    /**
     * Shows the prompt for one type. Float and notification prompts appear only when not granted;
     * when already granted, control falls through to the poll at the end and continues with the
     * next type. The contacts prompt always appears, and unknown types stop the chain.
     */
    public final void requestPermission(String permissionType) {
        if (TextUtils.isEmpty(permissionType)) return;
        if (TextUtils.equals(permissionType, "permission_float_window")) {
            boolean granted = FloatWindowPermission.getInstance().isGranted(YKSDK.getApplication());
            if (!granted) {
                contentLayout.setTip(getContext().getString(R.string.ykxj_float_tips));
                contentLayout.setTipVisibilityOrGone(false);
                // The tip bar's go-set button opens float window settings, as does the dialog's
                // negative button.
                contentLayout.setGoSetClickListener(this::onGoSetClicked);
                PermissionTipDialog.Builder permissionBuilder = new PermissionTipDialog.Builder(getContext());
                permissionBuilder.message = getContext().getString(R.string.ykxj_float_tips);
                permissionBuilder.negativeListener = this::openFloatWindowSettings;
                permissionDialog = permissionBuilder.build();
                // Dismissal continues the chain with the next queued type.
                permissionDialog.setOnDismissListener(this::onFloatDialogDismissed);
                permissionDialog.show();

                return;
            }
        } else if (TextUtils.equals(permissionType, "permission_notification")) {
            if (!ConfigManager.isNotificationEnabled(YKSDK.getApplication())) {//没有通知权限
                contentLayout.setTip(getContext().getString(R.string.ykxj_notify_tips));
                contentLayout.setGoSetClickListener((view) -> ConfigManager.openNotificationSettings(YKSDK.getApplication()));
                contentLayout.setTipVisibilityOrGone(false);
                PermissionTipDialog.Builder permissionBuilder = new PermissionTipDialog.Builder(getContext());
                permissionBuilder.message = getContext().getString(R.string.ykxj_notify_tips);
                //设置通知权限指南
                permissionBuilder.neutralListener = this::onGuideClicked;
                permissionBuilder.negativeListener = (dialog, i) -> {
                    ConfigManager.openNotificationSettings(YKSDK.getApplication());
                };
                permissionDialog = permissionBuilder.build();
                permissionDialog.setOnDismissListener(this::onNotifyDialogDismissed);
                permissionDialog.show();
                return;
            }
        } else if (TextUtils.equals(permissionType, "permission_contact")) {
            // Shown without checking the current grant; the negative button requests both contacts
            // permissions.
            PermissionTipDialog.Builder permissionBuilder = new PermissionTipDialog.Builder(getContext());
            permissionBuilder.message = getResources().getString(R.string.ykxj_access_contacts_tips);
            permissionBuilder.negativeListener = this::requestContactsPermission;
            permissionDialog = permissionBuilder.build();
            permissionDialog.setOnDismissListener(this::onContactsDialogDismissed);
            permissionDialog.show();

            return;
        } else {
            return;
        }
        // Reached only when a float or notification permission is already granted. Example: queue
        // [notification] with float granted polls notification; if that is granted too, the next
        // poll returns null and the chain ends.
        requestPermission(pendingPermissions.poll());
    }

    private void onContactsDialogDismissed(DialogInterface e) {
        requestPermission(pendingPermissions.poll());
    }

    private void requestContactsPermission(DialogInterface dialog, int i) {
        // requestPermissions exists only from API 23, so on older versions nothing is requested;
        // request code 20.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity2.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 20);
        }
    }

    private void onNotifyDialogDismissed(DialogInterface e) {
        requestPermission(pendingPermissions.poll());
    }

    private void onGuideClicked(DialogInterface dialog, int which) {
        openGuidePage();
    }

    private void onGoSetClicked(View e) {
        FloatWindowPermission.getInstance().openSettings(activity2, true);
    }

    private void onFloatDialogDismissed(DialogInterface e) {
        requestPermission(pendingPermissions.poll());
    }

    private void openFloatWindowSettings(DialogInterface dialog, int which) {
        FloatWindowPermission.getInstance().openSettings(activity2, true);
    }

    public final void openGuidePage() {

        // Built from the configured guide base URL plus the lowercased manufacturer and the OS
        // release string, then opened as a detail page with this page's title style.
        String url = BaseUtils.getUrlConfigBean().H5_glb_xsdj_zhxj_URL + "/zhxj" + "/guide?" + "trademark=" + Build.MANUFACTURER.toLowerCase() + "&system=" + Build.VERSION.RELEASE;
        openDetailPage(url, titleParams);
    }

    @Override
    @JavascriptInterface
    public void setNavBarConfig(@Nullable Object params) {
        // Null or malformed params are caught and the call returns quietly; a parsed style is
        // applied on the main thread.
        Timber.d("setNavBarConfig() called with: params = [" + params + "]");
        TitleParams titleParams = null;
        try {
            titleParams = BaseUtils.gson.fromJson(params.toString(), TitleParams.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (titleParams == null || contentLayout == null) {
            return;
        }
        Observable.just(titleParams).subscribeOn(AndroidSchedulers.mainThread()).subscribe(this::applyTitleParams);
    }

    private void applyTitleParams(TitleParams titleParams) {
        // isDeepColor "0" passes true to setDarkMode; any other value, including null, passes
        // false.
        boolean lightMode = "0".equals(titleParams.getIsDeepColor());
        StatusBarUtil.setDarkMode(activity2, lightMode, false);
        StatusBarUtil.setStatusBarColor(activity2, titleParams.getNavBgColor());
        contentLayout.setTitleParams(titleParams);
    }

    public WebContainerView getContentView() {
        return contentLayout;
    }

    /**
     * While the title bar is visible, hides the tip if its text matches a prompt whose permission
     * is now granted. Example: the float tip is showing and float permission was just granted, so
     * the tip is hidden.
     */
    public void updateTipVisibility() {
        //隐藏状态不管
        WebContainerView.TitleBar title = contentLayout.getTitleView();
        if (title.getVisibility() != VISIBLE) {
            return;
        }
        //重新设置提示隐藏
        String titleStr = title.getText();
        boolean floatGranted = FloatWindowPermission.getInstance().isGranted(YKSDK.getApplication());
        boolean notifyGranted = ConfigManager.isNotificationEnabled(YKSDK.getApplication());
        boolean contactGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        if ((floatGranted && TextUtils.equals(titleStr, getContext().getString(R.string.ykxj_float_tips))) ||
                (notifyGranted && TextUtils.equals(titleStr, getContext().getString(R.string.ykxj_notify_tips))) ||
                (contactGranted && TextUtils.equals(titleStr, getContext().getString(R.string.ykxj_access_contacts_tips)))) {
            contentLayout.setTipVisibilityOrGone(true);
        }

    }

    /**
     * A null delegate makes startRecord ignore requests from the page.
     */
    public void setDelegate(@Nullable Delegate delegate) {
        this.delegate = delegate;
    }

}
