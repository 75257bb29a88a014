/*
 * Android started service that drives recording and its on-screen controls through intents: the
 * static request methods build an intent carrying one action and extras, and onStartCommand
 * dispatches on that action. State is shared between calls in recordParams, floatHidden and
 * floatView, so a show or hide request changes whether later starts display the floating button. A
 * RecordController is made in onCreate, and its callback, upload scheduler, network listener and
 * receiver are detached in onDestroy. As a device result listener it switches the foreground
 * notification and floating button on connect or disconnect and posts a BleStatus event.
 */
package com.teldeto.audiolib.service;

import sdk.audio.core.UploadScheduler;
import app.common.ble.DeviceApi;
import app.ble.manager.BleManagerImpl;
import sdk.audio.core.floating.FloatView;
import sdk.audio.core.record.RecordController;
import app.ble.manager.BleManager;
import app.common.ui.NetworkMonitor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.zalrevio.ykxjlib.base.ErrorCode;
import com.zalrevio.ykxjlib.bean.BleStatus;
import com.zalrevio.ykxjlib.bean.SDKError;
import com.zalrevio.ykxjlib.bean.TitleParams;
import com.zalrevio.ykxjlib.library.event.XJEventBus;
import com.zalrevio.ykxjlib.util.AuthManager;
import com.zalrevio.ykxjlib.util.BaseUtils;
import com.teldeto.audiolib.RecordManager;

import tools.reflect.ReflectException;
import tools.reflect.ReflectInvoker;

import io.reactivex.disposables.Disposable;

import java.util.List;

import timber.log.Timber;

public class YKAudioService extends Service implements DeviceApi.ResultListener {


    /**
     * Set in onCreate; the start and stop actions dereference it without a null check.
     */
    public RecordController recordController;


    /**
     * Created lazily by showFloatView and set back to null by ACTION_STOP, so the next show builds
     * a new one.
     */
    public FloatView floatView;
    /**
     * Last string received with ACTION_START or ACTION_START_BLE; handed to the floating view when
     * not empty.
     */
    public String recordParams;
    //是否隐藏悬浮录音按钮
    public boolean floatHidden = true;

    /**
     * The intent has no action, so onStartCommand only logs it; any Throwable from startService,
     * such as a start refused by the system, is printed and swallowed.
     */
    public static void init(Context context) {
        try {
            Intent intent = new Intent(context, YKAudioService.class);
            context.startService(intent);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 加载默认界面
     *
     * @param context
     */
    public static void loadDefaultPage(Context context) {

        // No title extra is added, so getParcelableExtra later yields null and startXJActivity
        // receives null.
        Intent intent = new Intent(context, YKAudioService.class);
        intent.setAction(ACTION_xjpage);
        context.startService(intent);
    }

    /**
     * 加载到app指定的界面
     *
     * @param params 标题参数
     */
    public static void loadDefaultPage(Context context, TitleParams params) {

        Intent intent = new Intent(context, YKAudioService.class);
        intent.putExtra(INTENT_TITLE, params);
        intent.setAction(ACTION_xjpage);
        context.startService(intent);
    }

    /**
     * 启动录音任务，已在录音时不重复启动
     *
     * @param recordParams 录音参数
     */
    public static void requestStart(Context context, String recordParams) {
        // No intent is sent while RecordManager reports a connection, so a second start cannot
        // reconnect with new parameters.
        if (RecordManager.getInstance().isConnected()) {
            return;
        }
        Intent intent = new Intent(context, YKAudioService.class);
        intent.setAction(ACTION_START);
        intent.putExtra(INTENT_RECORD_PARAMS, recordParams);
        context.startService(intent);
    }

    /**
     * 停止录音
     */
    public static void requestStop(Context context) {
        Intent intent = new Intent(context, YKAudioService.class);
        intent.setAction(ACTION_STOP);
        context.startService(intent);
    }

    /**
     * 传入蓝牙录音参数
     */
    public static void requestBleStart(Context context, String devId) {
        Intent intent = new Intent(context, YKAudioService.class);
        intent.setAction(ACTION_START_BLE);
        // The device id travels in the same extra as the recording parameters and ends up in
        // recordParams.
        intent.putExtra(INTENT_RECORD_PARAMS, devId);
        context.startService(intent);
    }

    public static void stop(Context context) {
        // Stopping the service runs onDestroy, which detaches listeners and disconnects the BLE
        // manager.
        context.stopService(new Intent(context, YKAudioService.class));
    }

    /**
     * 隐藏悬浮录音按钮
     *
     * @param context
     */
    public static void requestFloatHide(Context context) {
        try {

            Intent intent = new Intent(context, YKAudioService.class);
            intent.setAction(ACTION_flotBt_hide);
            context.startService(intent);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示悬浮录音按钮
     *
     * @param context
     */
    public static void requestFloatShow(Context context) {
        try {

            // Unlike requestFloatHide, the show request is sent only while connected.
            if (RecordManager.getInstance().isConnected()) {
                Intent intent = new Intent(context, YKAudioService.class);
                intent.setAction(ACTION_flotBt_show);
                context.startService(intent);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("YKService is create");
        // Built once per service instance; onStartCommand and onDestroy reach the record manager
        // and scheduler through it.
        recordController = new RecordController(this);

    }

    /**
     * Channel id reused by every call to startForegroundNotification.
     */
    public final static String CHANNEL_ID = "SERVICE_NOTIFICATION";
    public final static String INTENT_RECORD_PARAMS = "extra_record_params";
    public final static String INTENT_TITLE = "extra_title";
    private static final String ACTION_START = "action_start";
    private static final String ACTION_xjpage = "action_xjpage";
    private static final String ACTION_flotBt_show = "action_flotBt_show";
    private static final String ACTION_flotBt_hide = "action_flotBt_hide";
    private static final String ACTION_START_BLE = "action_start_ble";
    private static final String ACTION_STOP = "action_stop";

    /**
     * 显示悬浮录音按钮
     */
    public final void showFloatView() {
        // Needs both a connection and a prior ACTION_flotBt_show that cleared floatHidden;
        // floatHidden starts true, so ACTION_START alone shows nothing.
        if (RecordManager.getInstance().isConnected() && !floatHidden) {
            Timber.d("showFlotView");
            if (floatView == null) {
                floatView = new FloatView(getApplicationContext());
                floatView.onFloatClick = YKAudioService.this::openXJPage;
            } else {
                boolean visibility = false;
                View inflateView = floatView.mInflate;
                if (inflateView != null) {
                    int viewVisibility = inflateView.getVisibility();
                    Timber.d("floatIsVisibility() called  mInflate is %s", viewVisibility);
                    visibility = viewVisibility == View.VISIBLE;
                }
                // An existing view whose layout is VISIBLE is left alone, so repeated calls do not
                // show it twice; an INVISIBLE one, as hideFloatView leaves it, is shown again.
                if (visibility) return;
            }
            if (!TextUtils.isEmpty(recordParams)) {
                floatView.setRecordParams(recordParams);
            }
            floatView.show();
        }
    }

    /**
     * 隐藏悬浮录音按钮
     */
    public final void hideFloatView() {
        // The view object is kept, only made invisible with its subscription disposed, so
        // showFloatView can reuse it.
        if (floatView != null) {
            View inflateView = floatView.mInflate;
            if (inflateView != null) {
                inflateView.setVisibility(View.INVISIBLE);
            }
            Disposable disposable = floatView.disposable;
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }


    /**
     * 进入xj的录音界面操作
     */
    private void openXJPage() {
        startXJActivity(null);
    }

    @Override
    public void onDestroy() {
        // Detaches the record callback, cancels uploads, drops the network listener and
        // unregisters the receiver, each only if present.
        if (recordController != null) {
            RecordManager recordManager = recordController.recordManager;
            if (recordManager != null) {
                recordManager.setCallback(null);
            }
            UploadScheduler uploadScheduler = recordController.uploadScheduler;
            if (uploadScheduler != null) {
                uploadScheduler.cancel();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                List<NetworkMonitor.AvailabilityListener> listeners = NetworkMonitor.getInstance(recordController.context).listeners;
                if (listeners != null) {
                    listeners.remove(recordController);
                }
            }
            RecordController.StateReceiver receiver = recordController.receiver;
            if (receiver != null) {
                recordController.context.unregisterReceiver(receiver);
            }
        }
        // This service is removed as a listener before the disconnect and before the base class
        // teardown.
        BleManager bleClient = BleManagerImpl.getInstance().bleManager;
        if (bleClient != null) {
            bleClient.removeListener(this);
        }
        BleManagerImpl.getInstance().disconnect();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service restarted by the system gets a null intent; that and an intent without
        // an action do nothing.
        if (intent == null || intent.getAction() == null) {
            Timber.d("intent si null || action is null");
        } else {
            String action = intent.getAction();
            switch (action) {
                case ACTION_START_BLE:
                    // Only stores the device id; no connection, button or notification is started
                    // by this action.
                    recordParams = intent.getStringExtra(INTENT_RECORD_PARAMS);

                    break;
                case ACTION_START:  //启动录音
                    recordParams = intent.getStringExtra(INTENT_RECORD_PARAMS);
                    Timber.d("startRecording: recordParams = %s", recordParams);
                    // Connects with the given parameters, shows the button if allowed, then enters
                    // the foreground with the not-connected text.
                    recordController.recordManager.connect(recordController.context, recordParams, recordController);
                    showFloatView();
                    startForegroundNotification(false);
                    break;
                case ACTION_xjpage:
                    // Without a completed startup the page is not opened and an UNAUTHORIZED
                    // SDKError is posted instead.
                    if (!AuthManager.get().isStartUp()) {
                        String failedMsg = "SDK init fail !!!";
                        Timber.e(failedMsg);
                        XJEventBus.getDefault().post(new SDKError(ErrorCode.UNAUTHORIZED));
                        break;
                    }
                    if (!BleManagerImpl.getInstance().isConnected()) {
                        // This service is passed as the listener, so later connection changes
                        // arrive in onResult.
                        RecordManager.getInstance().initBleStatusListener2(this);
                    }
                    TitleParams titleParams = intent.getParcelableExtra(INTENT_TITLE);
                    startXJActivity(titleParams);
                    break;
                case ACTION_flotBt_show:    //显示悬浮录音按钮
                    floatHidden = false;
                    showFloatView();
                    break;
                case ACTION_flotBt_hide:    //隐藏悬浮录音按钮
                    floatHidden = true;
                    hideFloatView();
                    break;
                case ACTION_STOP:
                    Timber.d("stopRecording");
                    // Clears the record callback, discards the floating view so a later show
                    // creates a new one, and leaves the foreground, removing its notification.
                    recordController.recordManager.setCallback(null);
                    if (floatView != null) {
                        View inflateView = floatView.mInflate;
                        if (inflateView != null) {
                            inflateView.setVisibility(View.INVISIBLE);
                        }
                        Disposable disposable = floatView.disposable;
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        floatView = null;
                    }
                    hideFloatView();
                    stopForeground(true);
                    break;
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, which delivers
        // the null intent handled above.
        return START_STICKY;
    }

    /**
     * Opens the page by reflection, calling a method named start on the named class with this
     * service and the title; if lookup or call fails, the error is logged and nothing opens.
     */
    public final void startXJActivity(@Nullable TitleParams titleParams) {
        try {
            // 通过反射打开XJActivity
            ReflectInvoker.forName("com.zalrevio.teldeto.ui.activity.XJActivity")
                    .call("start", this, titleParams);
        } catch (ReflectException e) {
            Timber.e("XJActivity is null %s", e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String deviceName, boolean connected) {

        // On disconnect the notification is removed and the button hidden; on connect the
        // foreground notification shows the connected text. The BleStatus event is posted in both
        // cases.
        if (!connected) {
            Timber.e("BLE is disconnect..............");
            BaseUtils.sendLog("BLE is disconnect");
            //更改Notification
            stopForeground(true);
            hideFloatView();
        } else {
            BaseUtils.sendLog("BLE is Connect");
            Timber.e("BLE is Connect..............");
            startForegroundNotification(true);
        }
        XJEventBus.getDefault().post(new BleStatus(deviceName, connected));
    }

    public final void startForegroundNotification(boolean connected) {
        // connected picks the channel name; the message becomes the recording text when a
        // controller exists, or the connection-normal text when also connected.
        String channedName = "蓝牙服务运行中";
        if (!connected) {
            channedName = "后台录音服务";
        }
        String message = "服务正在进行，请不要关闭应用";

        if (recordController != null) {
            message = "正在进行录音，请不要关闭应用";
            if (connected) {
                message = "工牌连接正常";
            }
        }

        // Channels exist only from API 26; this one is low importance, silent, without lights,
        // badge or vibration, and may be created again with the same id on each call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channedName, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("运行中")
                .setContentText(message)
                .setAutoCancel(false)
                .setOngoing(true)
                .setWhen(System.currentTimeMillis()) // 设置该通知发生的时间
                .setDefaults(8)
                .setVibrate(new long[]{0});
        notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        notificationBuilder.setSound(null);

        // The launcher icon is looked up by name in the app's own resources; 0 means not found and
        // that icon is skipped.
        int icon1 = getResources().getIdentifier("ic_launcher", "mipmap", getPackageName());
        if (icon1 != 0) {
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), icon1));
        }
        int icon = getResources().getIdentifier("ic_launcher", "mipmap", getPackageName());
        if (icon != 0) {
            notificationBuilder.setSmallIcon(icon);
        }
        Notification notification = notificationBuilder.build();
        // The fixed id 1 means each call replaces the same notification rather than adding
        // another.
        startForeground(1, notification);
    }
}
