/*
 * Exposes Java methods to a dsbridge web page through @JavascriptInterface and routes each call to
 * storage, preferences, sharing, Bluetooth or recording helpers. Most methods take the page's
 * argument as a JSON string, read it with org.json or Gson, and catch parse failures so a bad
 * argument only logs a stack trace. Recording calls share state: startRecord stores recordParams
 * and recordHandler, then beginRecording, the progress timer and getRecptingStatus read them, and
 * reconnectionBle can replace recordParams. startRecord and noteOnlineStatusChanged do nothing
 * until setDelegate has supplied a PageCallback. The share and timer subscriptions are held in
 * fields and disposed when the view is detached.
 */
package com.zalrevio.teldeto.ui.page.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import app.common.ui.ConfigManager;
import app.common.ble.DeviceApi;
import app.ui.overlay.BaseOverlayView;
import app.live.video.LiveManagerProxy;
import app.lib.feature.media.audio.AudioRecordManager;
import app.share.wechat.ShareReflector;

import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.bean.TitleParams;
import com.zalrevio.ykxjlib.library.dsbridge.CompletionHandler;
import com.zalrevio.ykxjlib.library.dsbridge.DWebView;
import com.zalrevio.ykxjlib.util.BaseUtils;
import com.zalrevio.teldeto.R;
import com.zalrevio.teldeto.bean.ShareParams;
import com.zalrevio.teldeto.db.DBXJStore;
import com.zalrevio.teldeto.db.entity.LocalStorage;
import com.zalrevio.teldeto.ui.activity.XJDetailActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public abstract class XJBasePage extends BaseOverlayView {
    /**
     * Implemented by the host. startRecord stores its request before calling requestPermissions,
     * so recordParams and recordHandler are already set if beginRecording runs after the
     * permissions are granted.
     */
    public interface PageCallback {
        void requestPermissions(String[] permissions);
        void onOnlineStatusChanged(int status);
    }

    /**
     * The overlay base is always built with null and 0 here.
     */
    protected XJBasePage() {
        super(null, 0);
    }
    @JavascriptInterface
    public void openSettingGuide(Object params) {
        this.loadZhxjPage();
        throw null;
    }

    public final void loadZhxjPage() {
        // The page address is the configured base URL with "/zhxj" appended.
        String zhxjUrl = BaseUtils.getUrlConfigBean().H5_glb_xsdj_zhxj_URL + "/zhxj";
        String deviceInfo = Build.MANUFACTURER;
        String systemVersion = Build.VERSION.RELEASE;
        deviceInfo = deviceInfo.toLowerCase();
        TitleParams titleParams = new TitleParams();
        int titleRes = R.string.ykxj_zhxj;
        throw null;
    }

    /**
     * Uses this view's own context to start the detail screen.
     */
    private void openDetailActivity(String url, TitleParams titleParams) {
        XJDetailActivity.launch(this.getContext(), url, titleParams);
    }

    @JavascriptInterface
    public void loadUrl(Object params) {
        Timber.d("loadUrl: %s", params.toString());

        try {
            // The argument must be a JSON array of two objects: index 0 holds "url" and index 1 is
            // read by Gson into TitleParams. For example, [{"url":"u"},{}] gives url "u" and a
            // default TitleParams. If either element is missing, optJSONObject returns null and
            // the next call throws.
            JSONArray ja = new JSONArray(params.toString());
            String url = ja.optJSONObject(0).optString("url");
            TitleParams titleParams = BaseUtils.gson.fromJson(ja.optJSONObject(1).toString(), TitleParams.class);
            Runnable openTask = () -> {
                this.openDetailActivity(url, titleParams);
            };
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void startRecord(Object params, CompletionHandler<String> handler) {
        Timber.d("startRecord: %s", params.toString());
        if (this.delegate != null) {
            this.recordParams = params.toString();
            this.recordHandler = handler;
            // Recording starts directly only when all three permissions are granted; otherwise the
            // delegate is asked for all three.
            String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE"};
            if (!BaseUtils.checkPermissionAllGranted(permissions)) {
                this.delegate.requestPermissions(permissions);
            } else {
                this.beginRecording();
            }

        }
    }

    public void beginRecording() {
        // Both fields must be set, which only happens through startRecord or, for recordParams,
        // reconnectionBle.
        if (this.recordParams != null && this.recordHandler != null) {
            // subscribeOn the main thread makes the single value 0 reach onStartRecordResult on
            // the main thread.
            Observable.just(0).subscribeOn(AndroidSchedulers.mainThread()).subscribe((res) -> {
                this.onStartRecordResult(res);
            });
        } else {
            Timber.e("recordParams or recordHandler is null");
        }

    }

    @JavascriptInterface
    public void stopRecord(Object params) {
        Timber.d("stopRecord() called with: params = [" + params + "]");
        try {
            JSONObject jo = new JSONObject(params.toString());
            String signId = jo.optString("signId");
            // keep only the part after the first underscore
            int underLineIndex = signId.indexOf("_");
            // The check is > 0, so an underscore at index 0 leaves the id unchanged. For example,
            // "abc_123" becomes "123" and "a_b_c" becomes "b_c".
            if (underLineIndex > 0) {
                signId = signId.substring(underLineIndex + 1);
            }
            Timber.d("signId: %s", signId);
            BaseUtils.sendLog(String.format("click stopRecord btn signid :%s", signId));
            // A PHONE connect type reported to this listener starts the progress timer through
            // onStateChanged.
            DeviceApi.OnConnectTypeListener listener = (type) -> {
                this.onStateChanged(type);
            };
        } catch (JSONException e) {
            // Malformed JSON ends the call here with no further action.
            e.printStackTrace();
            return;
        }
        throw null;
    }

    @JavascriptInterface
    public float fetchRecordProgressWithSignId(Object params) {
        Timber.d("fetchRecordProgressWithSignId: %s", params.toString());

        try {
            JSONObject jo = new JSONObject(params.toString());
            String signId = jo.optString("signId");
            // optInt gives 0 when "receiveType" is absent.
            int receiveType = jo.optInt("receiveType");
            int underLineIndex = signId.indexOf("_");
            if (underLineIndex > 0) {
                signId = signId.substring(underLineIndex + 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON reports a progress of 0.
            return 0.0F;
        }
        throw null;
    }

    @JavascriptInterface
    public String fetchChannel(Object params) {
        // Returns the string "1" in the SDK environment and "0" otherwise.
        String channel = BaseUtils.IS_SDK_ENV ? "1" : "0";
        Timber.d("fetchChannel() channel = [" + channel + "]");
        return channel;
    }

    @JavascriptInterface
    public void noteOnlineStatusChanged(Object params) {
        Timber.d("noteOnlineStatusChanged: %s", params.toString());

        try {
            JSONObject jo = new JSONObject(params.toString());
            // A missing or non-numeric "status" is passed on as 0.
            int status = jo.optInt("status", 0);
            // Without a delegate the status change is dropped.
            if (this.delegate != null) {
                this.delegate.onOnlineStatusChanged(status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public String fetchRecordVaildDurationData(Object params) {
        Timber.d("fetchRecordVaildDurationData: %s", params.toString());

        try {
            JSONObject jo = new JSONObject(params.toString());
            String signId = jo.optString("signId");
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is reported to the page as an empty string.
            return "";
        }
    }

    @JavascriptInterface
    public String fetchSDKToken(Object params) {
        return YKSDK.getINSTANCE().getToken();
    }

    @JavascriptInterface
    public void shareWebPage(Object params) {
        Timber.d("shareWebPage: %s", params.toString());
        ShareParams shareParams = BaseUtils.gson.fromJson(params.toString(), ShareParams.class);
        // The share handler is created once from the hosting activity and then reused. With no
        // activity it stays null, and the share is skipped silently.
        if (this.shareController == null) {
            AppCompatActivity act = this.activity;
            if (act != null) {
                this.shareController = ShareReflector.createHandler(act);
            }
        }

        if (this.shareController != null) {
            // Disposes the previous share subscription first, so only the latest request stays
            // subscribed.
            if (this.shareDisposable != null) {
                this.shareDisposable.dispose();
            }

            // The Gson-parsed parameters are sent on the io scheduler.
            this.shareDisposable = Observable.just(shareParams).subscribeOn(Schedulers.io()).subscribe((res) -> {
                this.doShare(res);
            });
        }
    }

    private void doShare(ShareParams params) {
        ShareReflector.sendWebPage(this.shareController, params);
    }

    @JavascriptInterface
    public void getBleDeviceInfoWithCmds(Object params, CompletionHandler<String> handler) {
        Timber.d("getBleDeviceInfoWithCmds: %s", params.toString());

        try {
            JSONObject jo = new JSONObject(params.toString());
            String cmdsStr = jo.optString("cmds");
            // "cmds" is a comma-separated list, so "a,b" gives ["a","b"]. A missing key gives
            // [""].
            String[] cmdsArr = cmdsStr.split(",");
            // Each device message is forwarded to the page's handler.
            DeviceApi.MessageListener listener = (message) -> {
                handler.complete(message);
            };
            throw null;
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public String getRecptingStatus(Object params) {
        Timber.d("shareWebPage: %s", params.toString());

        // Returns state 1 with the signId while recording with non-empty recordParams, and state 3
        // with null otherwise. State 2 is never produced here. If "signId" is missing, getString
        // throws and the result is still 1 with a null id.
        boolean recording = this.isRecordingInProgress();
        String signId = null;
        if (recording && !TextUtils.isEmpty(this.recordParams)) {
            String currentParams = this.recordParams;
            try {
                JSONObject jo = new JSONObject(currentParams);
                signId = jo.getString("signId");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return BaseUtils.getReceiptingStatus(1, signId);
        }

        return BaseUtils.getReceiptingStatus(3, null);
    }

    @JavascriptInterface
    public void setLocalStorage(Object params) {
        Timber.d("setLocalStorage: %s", params.toString());

        try {
            JSONObject jo = new JSONObject(params.toString());
            String key = jo.optString("key");
            String val = jo.optString("value");
            // A missing key or value is stored as an empty string because optString is used.
            LocalStorage localStorage = new LocalStorage(key, val);
            DBXJStore.localStorageDao(this.getContext()).insert(localStorage);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public String getLocalStorage(Object params) {
        Timber.d("getLocalStorage: %s", params.toString());
        // Unlike setLocalStorage, the argument is used as the key directly, not parsed as JSON. A
        // key with no row returns "".
        String key = params.toString();
        LocalStorage localStorage = DBXJStore.localStorageDao(this.getContext()).getValue(key);
        if (localStorage != null) {
            return localStorage.getValue();
        } else {
            return "";
        }
    }

    @JavascriptInterface
    public void setConfigFromJS(Object params) {
        Timber.d("setConfigFromJS: %s", params.toString());

        try {
            // "audio_record_db" defaults to 60 and is saved as "decibel_threshold"; apply() writes
            // asynchronously.
            int threshold = (new JSONObject(params.toString())).optInt("audio_record_db", 60);
            SharedPreferences shared = ConfigManager.getPreferences(this.getContext());
            shared.edit().putInt("decibel_threshold", threshold).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public boolean isRecording(Object params) {
        return this.isRecordingInProgress();
    }

    @JavascriptInterface
    public String pullNewVrRecod(Object params) {
        Timber.d("pullNewVrRecod() requestRecentMessage.................");
        // Requests recent messages with a null argument and always returns "" to the page.
        LiveManagerProxy.getInstance().manager.requestRecentMessage(null);
        return "";
    }

    private void onStartRecordResult(Integer val) {
        throw null;
    }

    public final void startProgressTimer() {
        // Without recordParams the timer is not started and only an error is logged.
        if (this.recordParams == null) {
            Timber.e("recordParams is null");
        } else {
            // Disposes any earlier timer so only one ticks at a time.
            if (this.timerDisposable != null) {
                this.timerDisposable.dispose();
            }

            // interval(0, 1 s) ticks immediately and then every second on RxJava's default
            // computation scheduler.
            this.timerDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS).subscribe((val) -> {
                this.onRecordTick(val);
            });
        }
    }

    private void onStateChanged(DeviceApi.ConnectType type) {
        // Only the PHONE connect type starts the timer.
        if (type == DeviceApi.ConnectType.PHONE) {
            this.startProgressTimer();
        }

    }

    private void onRecordTick(Long val) {
        if (this.recordParams != null) {
            // Reads the volatile field once, so a concurrent replacement by reconnectionBle cannot
            // change the value in the middle of a tick.
            String currentParams = this.recordParams;
            String signId = null;

            try {
                JSONObject jo = new JSONObject(currentParams);
                signId = jo.getString("signId");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            throw null;
        }
    }

    public boolean isRecordingInProgress() {
        throw null;
    }

    @JavascriptInterface
    public boolean isConnectBleRecorder(Object params) {
        throw null;
    }

    @JavascriptInterface
    public void reconnectionBle(Object params, CompletionHandler<Boolean> handler) {
        Timber.d("reconnectionBle() called with: params = [" + params + "], handler = [" + handler + "]");

        try {
            JSONObject jo = new JSONObject(params.toString());
            String signId = jo.optString("signId");
            int underLineIndex = signId.indexOf("_");
            if (underLineIndex > 0) {
                signId = signId.substring(underLineIndex + 1);
            }

            // On completion the device's parameters replace recordParams before the page is told
            // the result.
            DeviceApi.ReconnectCallback callback = (success, outParams) -> {
                this.storeParamsAndComplete(handler, success, outParams);
            };
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        throw null;
    }

    private void storeParamsAndComplete(CompletionHandler<Boolean> handler, boolean success, String outParams) {
        // Storing first means that any recording call the page makes after the callback sees the
        // new parameters.
        this.recordParams = outParams;
        handler.complete(success);
    }

    public void setDelegate(PageCallback delegate) {
        this.delegate = delegate;
    }

    public DWebView getWebView() {
        // Returns null in this class.
        return null;
    }

    @Override
    public void onDetachedFromWindow() {
        // Both subscriptions are disposed before the base class detaches, so no share or tick
        // callback runs afterwards.
        if (this.shareDisposable != null) {
            this.shareDisposable.dispose();
        }

        if (this.timerDisposable != null) {
            this.timerDisposable.dispose();
        }

        super.onDetachedFromWindow();
    }
    @JavascriptInterface
    public void openSmartWorkCard(Object params) {
        // Forces any recording to stop, passing a null context.
        AudioRecordManager.getInstance()
                .controller.forceStopRecording((Context) null);
    }

    /**
     * Set by setDelegate and needed by startRecord and noteOnlineStatusChanged.
     */
    public PageCallback delegate;
    public CompletionHandler<String> recordHandler;
    /**
     * Volatile because it is written by bridge calls and read by the timer tick on another thread.
     */
    public volatile String recordParams;
    public Disposable shareDisposable;
    /**
     * Kept untyped and used only through ShareReflector.
     */
    public Object shareController;
    public Disposable timerDisposable;
}
