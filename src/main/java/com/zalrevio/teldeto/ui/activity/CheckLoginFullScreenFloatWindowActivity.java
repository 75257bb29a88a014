/*
 * Full-screen confirmation screen for a scanned-QR login request. init reads the QR value from the
 * intent, registers for network changes and calls fetchToken. fetchToken posts the start
 * parameters and QR value, and on status 1 it stores urlUuid and shows the requester's avatar and
 * name. The allow, cancel and close handlers then post that urlUuid through submitLoginResult with
 * handleType 1 or 2. Errors replace the buttons with a tip, and a network recovery retries
 * fetchToken while urlUuid is still empty.
 */
package com.zalrevio.teldeto.ui.activity;

import app.net.api.ApiManager;
import app.net.api.ApiObserver;
import app.common.ui.ConfigManager;
import app.common.ui.NetworkMonitor;
import app.common.ui.SchedulerTransformer;
import app.common.ui.ToastUtil;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrevio.ykxjlib.activity.BaseActivity;
import com.zalrevio.ykxjlib.bean.StartParams;
import com.zalrevio.ykxjlib.library.imageLoader.core.DisplayImageOptions;
import com.zalrevio.ykxjlib.library.imageLoader.core.ImageLoader;
import com.zalrevio.ykxjlib.library.imageLoader.core.display.CircleBitmapDisplayer;
import com.zalrevio.ykxjlib.net.model.ScanLoginTokenResult;
import com.zalrevio.ykxjlib.util.BaseUtils;
import com.zalrevio.teldeto.R;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * description：全屏的窗口模式
 */
public class CheckLoginFullScreenFloatWindowActivity extends BaseActivity implements NetworkMonitor.AvailabilityListener {


    /**
     * Stays null until a token reply with status 1 arrives; close and the network retry test it to
     * tell whether that has happened.
     */
    public String urlUuid;
    /**
     * Assigned in init, and onDestroy and the toasts rely on it.
     */
    public Context context;
    public ImageView headImage;
    //二维码
    public String qrCode;
    //网络曾不可用
    public boolean networkUnavailable = false;

    @Override
    public void startAnim() {
        overridePendingTransition(R.anim.ykxj_down_to_up, R.anim.ykxj_up_to_center);
    }

    @Override
    public void exitAnim() {
        overridePendingTransition(R.anim.ykxj_up_to_center, R.anim.ykxj_up_to_down);
    }


    @Override
    public boolean isUseFullScreenMode() {
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.ykxj_window_float_full_screen_checklogin;
    }

    @Override
    public void main() {
        init();
    }

    /**
     * context is assigned before the possible early finish so that onDestroy can still reach
     * NetworkMonitor.
     */
    public final void init() {
        context = this;
        headImage = findViewById(R.id.head_iv);
        qrCode = getIntent().getStringExtra("extra_qrcode");
        // Without a QR value there is nothing to confirm, so the screen closes without registering
        // a listener or calling the server.
        if (TextUtils.isEmpty(qrCode)) {
            finish();
            return;
        }
        // Registration happens only on Lollipop and above, and onDestroy removes the listener
        // under the same check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            NetworkMonitor.getInstance(context).addListener(this);
        }
        fetchToken(qrCode);
    }

    public final void fetchToken(String qrCode) {
        StartParams startParams = ConfigManager.getStartParams(this);
        JSONObject obj = new JSONObject();
        try {

            obj.put("orgCode", startParams.getOrgCode());
            obj.put("pid", startParams.getPid());
            obj.put("sid", startParams.getSellId());

            obj.put("devId", BaseUtils.getUUID());
            obj.put("urlUUID", qrCode);
        } catch (Exception e) {
            e.printStackTrace();
            showTip("获取Token异常");
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());

        ApiManager.getAppApi().getQrCodeApplyToken(requestBody).compose(new SchedulerTransformer()).subscribe(new ApiObserver<ScanLoginTokenResult>() {
            @Override
            public void onSuccess(ScanLoginTokenResult scanLoginTokenResult) {
                if (scanLoginTokenResult != null) {
                    // Only status 1 yields a urlUuid; any other status shows the server notice
                    // through showTip, which also hides both buttons.
                    if (scanLoginTokenResult.getStatus() == 1) {
                        urlUuid = scanLoginTokenResult.getUrl_uuid();
                    } else {
                        showError(CheckLoginFullScreenFloatWindowActivity.this, scanLoginTokenResult.getNotice_msg());
                    }
                    // The reply may arrive after the screen is destroyed, in which case the view
                    // updates below are skipped.
                    if (isDestroyed()) {
                        return;
                    }
                    // The allow button is enabled even after a non-1 status, but showTip has
                    // already made it invisible in that case.
                    findViewById(R.id.allow_login_btn).setEnabled(true);
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnFail(R.drawable.ykxj_icon_placeholder)
                            .displayer(new CircleBitmapDisplayer(Color.WHITE, 5))
                            .build();
                    imageLoader.displayImage(scanLoginTokenResult.getHeader_url(), headImage, options);

                    if (!TextUtils.isEmpty(scanLoginTokenResult.getUser_name())) {
                        ((TextView) findViewById(R.id.scan_name_tv)).setText(scanLoginTokenResult.getUser_name());
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                showError(CheckLoginFullScreenFloatWindowActivity.this, e.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Removes this activity from NetworkMonitor's public listener list directly, so a
            // destroyed screen receives no further callbacks.
            List<NetworkMonitor.AvailabilityListener> listeners = NetworkMonitor.getInstance(context).listeners;
            if (listeners != null) {
                listeners.remove(this);
            }
        }
    }

    /**
     * Example: the network drops, so a toast is shown and the flag is set. It then returns while
     * urlUuid is still empty, so fetchToken runs again with the same qrCode. The flag is never
     * cleared, so each later recovery retries for as long as urlUuid stays empty.
     */
    @Override
    public void onAvailabilityChanged(boolean isAvailable) {
        if (!isAvailable) {
            ToastUtil.showShort(context, "当前设备网络异常");
            networkUnavailable = true;
        } else {
            if (TextUtils.isEmpty(urlUuid) && networkUnavailable) {
                fetchToken(qrCode);
            }
        }
    }


    /**
     * handleType 1 means allow; the loading view stays until the screen finishes or showTip hides
     * it.
     */
    public void allowLogin(View v) {
        showLoadingView(null);
        submitLoginResult(1);
    }

    /**
     * handleType 2 means cancel.
     */
    public void cancelLogin(View v) {
        showLoadingView(null);
        submitLoginResult(2);
    }

    /**
     * Posts urlUuid with handleType to qrCodeAuthLogin. A reply with status 1 finishes the screen,
     * showing a toast only for allow, and any other status shows the notice. A failed call shows
     * the error and a network toast, and still finishes when cancelling.
     */
    public final void submitLoginResult(final int handleType) {

        StartParams startParams = ConfigManager.getStartParams(context);
        JSONObject obj = new JSONObject();
        try {

            obj.put("orgCode", startParams.getOrgCode());
            obj.put("pid", startParams.getPid());
            obj.put("sid", startParams.getSellId());

            obj.put("devId", BaseUtils.getUUID());
            obj.put("urlUUID", urlUuid);
            obj.put("handleType", handleType);
        } catch (Exception e) {
            e.printStackTrace();
            showTip("授权登录失败");
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());

        ApiManager.getAppApi().qrCodeAuthLogin(requestBody).compose(new SchedulerTransformer()).subscribe(new ApiObserver() {
            @Override
            public void onSuccess(Object o) {
                // The untyped observer hands over an Object, which is cast here to the reply type.
                ScanLoginTokenResult scanLoginTokenResult = (ScanLoginTokenResult) o;
                if (scanLoginTokenResult != null) {
                    if (scanLoginTokenResult.getStatus() == 1) {
                        if (handleType == 1) {
                            ToastUtil.showShort(context, "登录成功");
                        }
                        finish();
                    } else {
                        showError(CheckLoginFullScreenFloatWindowActivity.this, scanLoginTokenResult.getNotice_msg());
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                showError(CheckLoginFullScreenFloatWindowActivity.this, e.getMessage());
                hideLoadingView();
                ToastUtil.showShort(context, "当前设备网络异常");
                // A failed cancel still closes the screen, while a failed allow stays open and
                // shows the tip.
                if (handleType == 2) {
                    finish();
                }
            }
        });
    }

    /**
     * With no urlUuid there is nothing to send, so the screen just closes; otherwise closing
     * declines the request the same way cancelLogin does.
     */
    public void close(View view) {
        if (TextUtils.isEmpty(urlUuid)) {
            finish();
        } else {
            showLoadingView(null);
            submitLoginResult(2);
        }
    }

    public static void showError(CheckLoginFullScreenFloatWindowActivity checkLoginFullScreenFloatWindowActivity, String noticeMsg) {
        checkLoginFullScreenFloatWindowActivity.showTip(noticeMsg);
    }

    /**
     * Does nothing after destroy so that no views are touched. Otherwise it hides the loading view
     * and both buttons, leaving only the message visible.
     */
    public final void showTip(String msg) {
        if (isDestroyed()) {
            return;
        }
        hideLoadingView();
        findViewById(R.id.allow_login_btn).setVisibility(View.INVISIBLE);
        findViewById(R.id.cancel_login_btn).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tip_tv)).setText(msg);
        findViewById(R.id.tip_layout).setVisibility(View.VISIBLE);
    }
}
