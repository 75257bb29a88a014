/*
 * Hosts an XJPage as the whole content view and handles its back button, status bar styling,
 * permission results and exit. onCreate builds the page from an optional TitleParams extra,
 * registers with XJEventBus (undone in onDestroy) and asks for storage permission. onResume
 * finishes the activity when BaseUtils.isStarUp is false; otherwise it sets resumed, finishes each
 * tracked BaseActivity and asks YKAudioService to hide its float. The back key and the page's back
 * button both go to returnToMainApp, which either keeps the activity alive with the float shown or
 * finishes it. A RecordCmd with code 0 hands scheduleFinish to the page's onExitLogin.
 */
package com.zalrevio.teldeto.ui.activity;

import app.common.ble.DeviceApi;
import app.common.ui.StatusBarUtil;
import app.common.ui.ToastUtil;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.activity.BaseActivity;
import com.zalrevio.ykxjlib.bean.RecordCmd;
import com.zalrevio.ykxjlib.bean.TitleParams;
import com.zalrevio.ykxjlib.library.event.Subscribe;
import com.zalrevio.ykxjlib.library.event.ThreadMode;
import com.zalrevio.ykxjlib.library.event.XJEventBus;
import com.zalrevio.ykxjlib.util.BaseUtils;
import com.zalrevio.teldeto.R;
import com.zalrevio.teldeto.ui.page.XJPage;
import com.teldeto.audiolib.RecordManager;
import com.teldeto.audiolib.service.YKAudioService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class XJActivity extends AppCompatActivity {
    /**
     * Created in onCreate and set to null in onDestroy.
     */
    public XJPage page;
    /**
     * Set true in onResume once past the startup check, and set false only in returnToMainApp when
     * the activity stays alive. scheduleFinish arms its timer only while this is false.
     */
    public boolean resumed = false;

    public final void playEnterTransition() {
        overridePendingTransition(R.anim.ykxj_left_to_right, R.anim.ykxj_right_to_left);
    }

    /**
     * Exit animation, played right after each super.finish() in this class.
     */
    public void playUpTransition() {
        overridePendingTransition(R.anim.ykxj_up_to_center, R.anim.ykxj_up_to_down);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        playEnterTransition();
        super.onCreate(savedInstanceState);
        XJEventBus.getDefault().register(this);
        Intent intent = getIntent();
        final TitleParams titleParams = intent.getParcelableExtra("extra_title");
        // With no extra, the page gets null title params and the bar is white with isDeepColor
        // "1", which applyStatusBar maps to dark mode true.
        if (titleParams == null) {
            page = new XJPage(this, null);
            applyStatusBar("1", "#ffffff");
        } else {
            page = new XJPage(this, titleParams);
            applyStatusBar(titleParams.getIsDeepColor(), titleParams.getNavBgColor());
        }

        setContentView(page);
        page.setDelegate(new PageDelegate(this));

        page.getContentView().setOnBackButtonClickListener(this::onBackClicked);
        page.fadeIn();
        // The result of this request comes back with code 143, which matches neither branch of
        // onRequestPermissionsResult, so only super handles it.
        if (ContextCompat.checkSelfPermission(YKSDK.getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 143);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy() means stopRecord can no longer be delivered
        // during teardown.
        XJEventBus.getDefault().unregister(this);
        super.onDestroy();
        if (page != null) {
            // Detaches the page from its parent and drops its viewModel reference before the field
            // is cleared.
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            page.viewModel = null;
            page = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // While isStarUp is false, a new intent closes this activity instead of reusing it.
        if (!BaseUtils.isStarUp) {
            super.finish();
            playUpTransition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same startup check as onNewIntent, also recording this as the main app; the return skips
        // the flag and cleanup below.
        if (!BaseUtils.isStarUp) {
            BaseUtils.setMainApp(this);
            super.finish();
            playUpTransition();
            return;
        }
        resumed = true;
        if (page != null && page.shown) {
            page.updateTipVisibility();
        }
        // Finishes every tracked activity that is a BaseActivity, such as an XJDetail2Activity,
        // once this one is back in front.
        for (Activity activity : YKSDK.getINSTANCE().getActivities()) {
            if (activity instanceof BaseActivity) {
                Timber.d("%s is clear", activity.getClass().getName());
                activity.finish();
            }
        }
        YKAudioService.requestFloatHide(this);
    }

    public final void returnToMainApp() {
        // Example: recorder connected with 2 tracked activities keeps this open with the float
        // shown; connected with only 1, or not connected, finishes it. Both branches call
        // setMainApp.
        if (RecordManager.getInstance().isConnected() && YKSDK.getINSTANCE().getActivities().size() > 1) {
            resumed = false;
            YKAudioService.requestFloatShow(this);
            BaseUtils.setMainApp(this);
        } else {
            BaseUtils.setMainApp(this);
            super.finish();
            playUpTransition();
        }
    }

    /**
     * Checks resumed only now; when the 5-second timer fires on the main thread it finishes
     * without checking again.
     */
    private void scheduleFinish(DeviceApi.ConnectType connectType) {
        if (!resumed) {
            Observable.timer(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::finishDelayed);
        }
    }

    private void finishDelayed(Long aLong) {
        Timber.d("XJActivity is finish");
        super.finish();
        playUpTransition();
    }

    /**
     * Does nothing below Android M. isDeepColor "0" turns dark mode off; any other value, null
     * included, turns it on.
     */
    public final void applyStatusBar(String isDeepColor, String navBgColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(this, navBgColor);
            if ("0".equals(isDeepColor)) {
                StatusBarUtil.setDarkMode(this, false, false);
            } else {
                StatusBarUtil.setDarkMode(this, true, false);
            }
        }
    }

    /**
     * Makes every finish through this override play the up transition.
     */
    @Override
    public void finish() {
        super.finish();
        playUpTransition();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default handling, which would finish the
        // activity, does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            returnToMainApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBackClicked(View v) {
        returnToMainApp();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stays true for an empty grantResults array, as Android passes when a request is
        // interrupted.
        boolean isSucc = true;
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                isSucc = false;
                break;
            }
        }
        // Request 100 starts recording on the page when every permission is granted, else shows a
        // long toast.
        if (requestCode == 100) {
            if (isSucc) {
                page.startRecording();
            } else {
                ToastUtil.showLong(this, "\u60a8\u9700\u8981\u6388\u4e88\u6743\u9650");
            }
        } else if (requestCode == 20) {
            // True when Android would no longer show a rationale and the first result is a denial,
            // i.e. the system will not ask again; the user is then sent to this app's details
            // screen in system settings.
            boolean neverAsk = !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)
                    && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_DENIED;
            if (page != null) {
                if (isSucc) {
                    page.onContactsGranted();
                } else {
                    if (neverAsk) {
                        ToastUtil.showShort(this, "\u8bf7\u624b\u52a8\u6253\u5f00\u901a\u8baf\u5f55\u6743\u9650");
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, XJActivity.class);
        // Needed so start can be called from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Context context, TitleParams titleParams) {
        Intent intent = new Intent(context, XJActivity.class);
        // Read back in onCreate under the same "extra_title" key.
        intent.putExtra("extra_title", titleParams);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The page's link to this activity, which asks for the recording permissions.
     */
    public static class PageDelegate implements XJPage.Delegate {
        public final Activity activity;

        public PageDelegate(Activity activity) {
            this.activity = activity;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopRecord(RecordCmd cmd) {
        // Only code 0 acts; other codes are ignored.
        if (page != null && cmd.getCode() == 0) {
            page.onExitLogin(this::scheduleFinish);
        }
    }
}
