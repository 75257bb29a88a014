/*
 * Implements DeviceApi as a singleton that forwards recording work to one active recorder held in
 * `recorder`. That recorder is a Bluetooth badge `RecordFacade` when a BLE device is connected and
 * a phone `AudioRecorder` otherwise. A recording starts in `connect` with a `DeviceListener`: it
 * fetches an upload URL, then `startRecordInternal` runs on the main thread. That method resumes a
 * stored reception, starts a BLE session that reports device details, or starts phone recording
 * through `YKAudioService`. `queryDevices` ends the session: it marks the stored `ReceptionInfo`
 * (keyed by signId) completed or stops the phone service. Several entry points first check
 * `isAuthorized`; on failure they post `PROJECT_NO_AUTH` and return without calling their
 * listener.
 */
package com.teldeto.audiolib;

import app.common.ble.DeviceApi;

import app.common.ui.ConfigManager;
import app.common.ui.OssUrlFetcher;
import app.common.ui.ToastUtil;

import audio.phone.record.AudioRecorder;
import audio.phone.record.PcmFormat;
import audio.phone.record.RecordFacade;
import audio.phone.record.RecordTaskManager;

import app.ble.manager.BleCardClient;
import app.ble.manager.BleManager;
import app.ble.manager.BleManagerImpl;
import app.ble.manager.BleQueryType;

import app.ble.core.bluetooth.BluetoothController;
import audio.phone.record.util.ObjectKeyUtil;

import android.content.Context;
import android.text.TextUtils;

import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.base.ErrorCode;
import com.zalrevio.ykxjlib.bean.SDKError;
import com.zalrevio.ykxjlib.bean.StartParams;
import com.zalrevio.ykxjlib.library.event.XJEventBus;
import com.zalrevio.ykxjlib.util.AuthManager;
import com.zalrevio.ykxjlib.util.BaseUtils;
import com.zalrevio.ykxjlib.util.SpUtil;
import com.zalrevio.teldeto.R;
import com.teldeto.audiolib.activity.BadgeSettingsActivity;
import com.teldeto.audiolib.bean.BleRecordInfoOnTime;
import com.teldeto.audiolib.bean.ReceptionInfo;
import com.teldeto.audiolib.bean.RecordArchiveBean;
import com.teldeto.audiolib.bean.RecordDuration;
import com.teldeto.audiolib.bean.RecordParams;
import com.teldeto.audiolib.bean.RecordUploadInfo;
import com.teldeto.audiolib.db.DBAudioStore;
import com.teldeto.audiolib.db.dao.ReceptionInfoDao;
import com.teldeto.audiolib.service.YKAudioService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import org.json.JSONObject;

import timber.log.Timber;

public class RecordManager implements DeviceApi {
    /**
     * Created lazily by `getInstance` using double-checked locking; the field is volatile so other
     * threads see it fully built.
     */
    public static volatile RecordManager instance;
    /**
     * The recorder that `refresh`, `setCallback`, `release`, `isConnected` and `getConnectType`
     * delegate to. It is replaced by `initRecorder` (only when null), by `startRecordInternal` and
     * by the `EmptyListener` overload of `connect`.
     */
    public DeviceApi recorder;

    /**
     * Set by `connect` from the parsed params. `queryDevices` uses it as a fallback when it is
     * called with an empty signId while a recorder is connected.
     */
    public String currentSignId;
    /**
     * Returns the device name that the current BleManager gives for `ver`, or an empty string when
     * no BleManager exists yet.
     */
    @Override
    public String readString(String ver) {
        BleManager bleManager = BleManagerImpl.getInstance().bleManager;
        if (bleManager == null) return "";
        return bleManager.getDeviceName(ver);
    }

    /**
     * Chooses a recorder only when none is set, so an existing recorder is never replaced here. A
     * connected BLE device selects `RecordFacade`; otherwise a phone `AudioRecorder` is built with
     * the arguments 16000, 16 and PCM_16BIT.
     */
    public void initRecorder() {
        if (recorder == null) {
            if (BleManagerImpl.getInstance().isConnected()) {
                recorder = new RecordFacade();
            } else {
                recorder = new AudioRecorder(16000, 16, PcmFormat.PCM_16BIT);
            }
        }
    }

    // 上传蓝牙设备详情
    public final void uploadBleDetail(String fileName , DeviceListener callback , JSONObject detailJson,
                                 RecordParams params , ReceptionInfo receptionInfo ,
                                 ReceptionInfoDao receptionInfoDao){

        // 上传包由BleCardClient提供
        BleManager bleManager= BleManagerImpl.getInstance().bleManager;
        // Runs only when the active BleManager is a `BleCardClient`; for any other manager the
        // method does nothing and the callback is never called. It collects upload and device
        // facts into `deviceInfoJson`, then asks the device for five values asynchronously.
        String deviceMac = receptionInfo.bleMac;
        if (bleManager instanceof BleCardClient) {
            BleCardClient bleCardClient = (BleCardClient) bleManager;

            JSONObject deviceInfoJson = new JSONObject();
            try {
                // Overwrites any `receiveType` already in `detailJson` with the current BLE work
                // mode.
                detailJson.put("receiveType",BleManagerImpl.getInstance().getWorkMode().value);
                deviceInfoJson.put("oss_key", ObjectKeyUtil.getObjectKey(params));
                deviceInfoJson.put("file_name",fileName);
                BleManager currentManager = BleManagerImpl.getInstance().bleManager;
                deviceInfoJson.put("sdk_version",
                        currentManager == null ? "" : currentManager.getDeviceName());
                deviceInfoJson.put("mac_address",deviceMac);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // Each of these codes must appear in the reply map handled below.
            final String[] observeKeys = new String[]{
                    BleQueryType.DEVICE_ID.code,
                    BleQueryType.DEVICE_TYPE.code,
                    BleQueryType.FIRMWARE_VERSION.code,
                    BleQueryType.PROTOCOL_VERSION.code,
                    BleQueryType.GET_RECORD_MODE.code
            };
            // The reply handler stores the results. If any of the five codes is missing,
            // `requireNonNull` throws and the catch only logs it. In that case nothing is saved,
            // logged or passed to the callback.
            bleCardClient.sendCmd(map -> {
                try {
                    deviceInfoJson.put("device_type",Objects.requireNonNull(map.get(BleQueryType.DEVICE_TYPE.code)).data);
                    deviceInfoJson.put("device_id",Objects.requireNonNull(map.get(BleQueryType.DEVICE_ID.code)).data);
                    deviceInfoJson.put("firmware_version",Objects.requireNonNull(map.get(BleQueryType.FIRMWARE_VERSION.code)).data);
                    deviceInfoJson.put("protocol_version",Objects.requireNonNull(map.get(BleQueryType.PROTOCOL_VERSION.code)).data);
                    deviceInfoJson.put("record_mode",Objects.requireNonNull(map.get(BleQueryType.GET_RECORD_MODE.code)).data);
                    detailJson.put("bluetooth_recv_data",deviceInfoJson);
                    final String detailString = detailJson.toString();

                    // 保存detailJson信息并发送日志
                    RecordArchiveBean archiveBean = new RecordArchiveBean();
                    // The whole detail JSON text is stored in `toUploadFilePath`.
                    // `startRecordInternal` later returns this stored text when the same signId
                    // resumes.
                    archiveBean.toUploadFilePath = detailString;
                    receptionInfo.recordArchiveBean = archiveBean;
                    receptionInfoDao.insert(receptionInfo);
                    Timber.d("getSbcBleDetail: %s" , detailString);
                    BaseUtils.sendLog(String.format("signId:%s", params.getSignId()),
                            detailString.replace("\"", ""));
                    // The finished detail JSON is delivered to the caller through `onError`; the
                    // same channel carries detail text in `startRecordInternal`.
                    callback.onError(detailString);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            },"",observeKeys);
        }
    }

    /**
     * Called from `scheduleStartRecord` with the fetched upload URL; `ignored` is the dummy value
     * emitted by that Observable. `callback.onSuccess` fires before any work is done, and the
     * detail JSON is reported later through `onError`. Exceptions anywhere in the body are only
     * logged.
     */
    private void startRecordInternal(DeviceListener callback, String uploadUrl,
                                     RecordParams params, String objectKey, Context context,
                                     String recordParamsJson, Integer ignored) {
        try {
            callback.onSuccess();
            // detailJson信息
            JSONObject detailJson = new JSONObject();
            ReceptionInfoDao receptionInfoDao = DBAudioStore.receptionInfoDao(YKSDK.getApplication());
            detailJson.put("uploadUrl", uploadUrl);
            ReceptionInfo receptionInfo = receptionInfoDao.getReceptionInfo(params.getSignId());
            String contentTitle;
            String contentText;
            // A stored `ReceptionInfo` for this signId means the session is resumed. The recorder
            // is kept or initialised, the new params are saved over the old ones, and the earlier
            // archived detail is reported if there is one.
            if (receptionInfo != null) {
                detailJson.put("receiveType",receptionInfo.receive_type);
                detailJson.put("oss_key", objectKey);
                // 已有接待记录，继续录音
                getInstance().initRecorder();
                receptionInfo.recordParams = params;
                receptionInfoDao.insert(receptionInfo);

                // 有包上传内容，直接取数据
                if (receptionInfo.recordArchiveBean != null
                        && !TextUtils.isEmpty(receptionInfo.recordArchiveBean.toUploadFilePath)) {
                    callback.onError(receptionInfo.recordArchiveBean.toUploadFilePath);
                } else {
                    callback.onError(detailJson.toString());
                }

                contentTitle = String.format("signId:%s ,continue record", params.getSignId());
                contentText = "RestartRecord:" + detailJson.toString().replace("\"", "");
            } else {
                // 无包则检测录音笔
                if (BleManagerImpl.getInstance().isConnected()) {
                    SpUtil.INSTANCE.encode( ConfigManager.getStartParams(YKSDK.getApplication()).getSellId(),
                            params.getSignId());
                    final StartParams startParams = ConfigManager.getStartParams(YKSDK.getApplication());
                    final ReceptionInfo info = new ReceptionInfo();
                    final BleRecordInfoOnTime bleInfo = new BleRecordInfoOnTime();
                    info.bleMac = BleManagerImpl.getInstance().getConnectedMac();
                    info.recordParams = params;
                    info.signId = params.getSignId();
                    info.userid = startParams.getSellId();
                    info.bleStatus = BleManagerImpl.getInstance().getConnectionState().name();
                    info.isCompleted = false;
                    info.receive_type = BleManagerImpl.getInstance().getWorkMode().value;
                    bleInfo.setDiveceName(BleManagerImpl.getInstance().getDeviceName(info.bleMac));
                    bleInfo.setMacAdress(BleManagerImpl.getInstance().getConnectedMac());
                    info.startTime = System.currentTimeMillis();
                    info.bleRecordInfoOnTime = bleInfo;
                    // A phone recorder, or no recorder, is swapped for `RecordFacade`. A recorder
                    // of any other type is reused as it is.
                    if (recorder == null || recorder.getConnectType() == ConnectType.PHONE) {
                        recorder = new RecordFacade();
                    }
                    recorder.connect(context, recordParamsJson, new DeviceListener() {
                        @Override
                        public void onError(String errorJson) {

                        }

                        @Override
                        public void onSuccess() {

                        }

                        // Once the badge reports the recording file name, the device details are
                        // uploaded and the BLE service is started. `uploadBleDetail` is the step
                        // that first saves this new `ReceptionInfo`.
                        @Override
                        public void onMessage(String fileName) {
                            info.fileName = fileName;
                            try {
                                uploadBleDetail(fileName,callback,detailJson,params,info,receptionInfoDao);
                                Timber.d("isRecording() called with: receptionInfo = [" + info.toString() + "]");
                                YKAudioService.requestBleStart(YKSDK.getApplication(), recordParamsJson);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    });
                    // Returns early, so the shared log at the end is skipped; `uploadBleDetail`
                    // sends its own log.
                    return;
                } else {
                    // Without a BLE connection, recording falls back to the phone with
                    // `receiveType` 0, and no `ReceptionInfo` is stored.
                    detailJson.put("receiveType",0);
                    // 小记内手机录音
                    YKAudioService.requestStart(YKSDK.getApplication(), recordParamsJson);
                    callback.onError(detailJson.toString());
                    contentTitle = String.format("signId:%s ,startRecord type:%s ",
                            params.getSignId(), ConnectType.BLE.name());
                    contentText = detailJson.toString().replace("\"", "");

                }

            }
            // 发送日志
            BaseUtils.sendLog(contentTitle, contentText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reconnects the badge recorded for `signId`. The result is false with null data when there is
     * no stored reception or Bluetooth is off. Otherwise the outcome comes from `connectDevice2`,
     * along with the stored params as JSON. An unauthorized call returns without calling the
     * listener.
     */
    @Override
    public void query(String signId, ScanListener listener) {
        if (!isAuthorized()) {
            XJEventBus.getDefault().post(new SDKError(ErrorCode.PROJECT_NO_AUTH));
            return;
        }
        // 发日志
        BaseUtils.sendLog(String.format("signId:%s", signId), "reconnectionBle");
        Timber.d("signId: %s", signId);
        ReceptionInfo receptionInfo = DBAudioStore.
                receptionInfoDao(YKSDK.getApplication()).getReceptionInfo(signId);
        if (receptionInfo == null) {
            listener.onScanResult(false, null);
            return;
        }
        Timber.d("reconnectionBle() called with: receptionInfo = [" + receptionInfo.toString() + "]");
        // With Bluetooth off, the user is shown a tip, the listener gets false, and enabling the
        // adapter is requested. The caller has to call `query` again after that.
        if (!BluetoothController.adapter.isEnabled()) {
            ToastUtil.showLong(YKSDK.getApplication(),
                    YKSDK.getApplication().getString(R.string.ykxj_open_bluetooth_tip));
            listener.onScanResult(false , null);
            if (!BluetoothController.adapter.isEnabled()) {
                BluetoothController.adapter.enable();
            }
            return;
        }
        BleManagerImpl.getInstance().connectDevice2(receptionInfo.bleMac, (address, isSuccess) -> {
            // 发送日志
            BaseUtils.sendLog(String.format("signId:%s", receptionInfo.signId),
                    "reconnectionBle is success");
            listener.onScanResult(isSuccess,BaseUtils.gson.toJson(receptionInfo.recordParams));
        },true);
    }

    /**
     * Always replaces the current recorder with a new phone `AudioRecorder`, even while a BLE
     * recorder is set, then connects it.
     */
    @Override
    public void connect(Context context, String recordParamsJson, EmptyListener listener) {
        if (!isAuthorized()) {
            XJEventBus.getDefault().post(new SDKError(ErrorCode.PROJECT_NO_AUTH));
            return;
        }
        recorder = new AudioRecorder(16000,
                16, PcmFormat.PCM_16BIT);
        recorder.connect(context, recordParamsJson, listener);
    }

    /**
     * Entry point for starting a recording. If parsing the params JSON gives null, it logs and
     * returns without calling the listener.
     */
    @Override
    public void connect(Context context, String recordParamsJson, DeviceListener listener) {
        if (!isAuthorized()) {
            XJEventBus.getDefault().post(new SDKError(ErrorCode.PROJECT_NO_AUTH));
            return;
        }
        RecordParams params = BaseUtils.gson.fromJson(recordParamsJson, RecordParams.class);
        if (params == null) {
            Timber.e("startRecording is error!!! startRecording() called with: recordParamsJson = [" + recordParamsJson + "]");
            return;
        }
        currentSignId = params.getSignId();
        final String objectKey = ObjectKeyUtil.getObjectKey(params);
        ConfigManager.StartParamsCallback callback =
                url -> scheduleStartRecord(listener, params, objectKey, context, recordParamsJson, url);
        OssUrlFetcher task = new OssUrlFetcher(objectKey, callback);
        task.start();
    }

    /**
     * Moves the start onto the Android main thread: the single emitted 0 is subscribed there, and
     * `startRecordInternal` runs with it.
     */
    private void scheduleStartRecord(DeviceListener callback, RecordParams params,
                                      String objectKey, Context context, String recordParamsJson, String uploadUrl) {
        Observable.just(0).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> startRecordInternal(callback, uploadUrl, params,
                        objectKey, context, recordParamsJson, it));
    }

    /**
     * The null check outside the lock skips synchronisation once the instance exists. The check
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static RecordManager getInstance() {
        if (instance == null) {
            synchronized (RecordManager.class) {
                if (instance == null) {
                    instance = new RecordManager();
                }
            }
        }
        return instance;
    }

    // 获取录音上传状态
    @Override
    public float readFloat(String signId, int type) {
        // Reports upload progress when `type` is 0: the uploaded count over the total count, so 3
        // of 4 files gives 0.75. Returns 0 when there is no record or the total is 0. `type` 1
        // always gives 1.0, and any other type gives 0.
        float errorRate = 0.0f;
        // 获取录音文件上传状态
        if (type == 0) {
            Timber.d("signId: %s" , signId);
            RecordUploadInfo uploadInfo = DBAudioStore
                    .recordUploadInfoDao(YKSDK.getApplication()).getInfoWithSignId(signId);
            if (uploadInfo != null) {
                if (uploadInfo.getTotalCount() == 0) {
                    return errorRate;
                } else {
                    return uploadInfo.getUploadedCount() * 1.0f / uploadInfo.getTotalCount();
                }
            }
        } else if (type == 1) {
            return 1.f;
        }
        return errorRate;
    }

    /**
     * Does nothing while no recorder is set.
     */
    @Override
    public void refresh() {
        if (recorder != null) {
            recorder.refresh();
        }
    }

    /**
     * A callback set while `recorder` is null is dropped, not kept for a recorder created later.
     */
    @Override
    public void setCallback(DoneListener callback) {
        if (recorder != null) {
            recorder.setCallback(callback);
        }
    }

    /**
     * Does nothing if the BLE layer is already ready. Otherwise it waits for initialisation and
     * adds `resultListener` only when that succeeds and a BleManager exists.
     */
    public void initBleStatusListener2(
            ResultListener resultListener) {
        if (BleManagerImpl.getInstance().isReady()) return;
        BleManagerImpl.getInstance().setReady(isInit ->{
            Timber.d( "initBleStatusListener() called isInit: %s", isInit);
            if (!isInit) {
                return;
            }
            BleManager bleManager = BleManagerImpl.getInstance().bleManager;
            if (bleManager != null) {
                bleManager.addListener(resultListener);
            }

        });
    }

    /**
     * Opens the badge settings screen instead of preparing any recorder state.
     */
    @Override
    public void init(Context context) {
         BadgeSettingsActivity.start(context);
    }

    /**
     * Ends the session for `signId`. The work runs on an IO thread and tells `typeListener`
     * whether a BLE or a phone session was stopped. An empty signId is replaced by `currentSignId`
     * only while connected. If `currentSignId` is empty too, the method returns without notifying
     * anyone.
     */
    @Override
    public void queryDevices(String signId, TypeListener typeListener) {
        if (TextUtils.isEmpty(signId)) {
            if (isConnected()) {
                if (TextUtils.isEmpty(currentSignId)) {
                    return;
                }
                signId = currentSignId;
            }
        }
        // 参数重定义，保证在异步线程能够正常工作
        String finalSignId = signId;
        Observable.just(0).subscribeOn(Schedulers.io()).subscribe(i -> {
            ReceptionInfoDao receptionInfoDao = DBAudioStore
                    .receptionInfoDao(YKSDK.getApplication());
            ReceptionInfo receptionInfo = receptionInfoDao.getReceptionInfo(finalSignId);
            // A stored reception means a BLE session. The SpUtil entry written at start is
            // cleared, the reception is marked completed with the current connection state, and it
            // is saved. Its row is deleted only when the BLE layer later reports that recording
            // has finished.
            if (receptionInfo != null) {
                SpUtil.INSTANCE.encode(ConfigManager.getStartParams(YKSDK.getApplication()).getSellId(), "");
                // 结束录音时清除存储的录音详情
                receptionInfo.bleRecordInfoOnTime = null;
                // 初始化状态
                int count = 0;
                BleManager.ConnectionState connectionState;
                // 如果状态为null则重新获取
                while ((connectionState = BleManagerImpl.getInstance().getConnectionState()) == null && count++ < 5) {
                }
                if (connectionState == null) {
                    connectionState = BleManager.ConnectionState.DISCONNECTED;
                } else {
                    connectionState = BleManagerImpl.getInstance().getConnectionState();
                }
                receptionInfo.bleStatus = connectionState.name();
                receptionInfo.isCompleted = true;
                receptionInfoDao.insert(receptionInfo);
                Timber.d("run: receptionInfo = %s" , receptionInfo);
                BleManagerImpl.getInstance().setCallback(() -> {
                    Timber.d("onFinishRecord() called");
                    // Logging and the database delete run on a new thread.
                    new Thread(() -> {
                        // 发送stopRecord日志
                        BaseUtils.sendLog(String.format("signId:%s", finalSignId), "ble stopRecord_type:"
                                + receptionInfo.receive_type);
                        receptionInfoDao.deleteWithSignId(receptionInfo.signId);
                    }).start();
                });
                if (typeListener != null) {
                    typeListener.onType(ConnectType.BLE);
                }
            } else {
                // 发送stopRecord日志
                BaseUtils.sendLog(String.format("signId:%s", finalSignId), "phone stopRecord_type:phone");
                YKAudioService.requestStop(YKSDK.getApplication());
                RecordTaskManager.getInstance().storeToTasks(YKSDK.getApplication());
                if (typeListener != null) {
                    typeListener.onType(ConnectType.PHONE);
                }
            }
            // The floating window is hidden in both branches.
            YKAudioService.requestFloatHide(YKSDK.getApplication());
        });
    }

    /**
     * Queries the connected device for `keys` and returns a JSON object to `onText`. Keys that got
     * no reply are left out, and `deviceName` is always added. A null reply map or an exception
     * means `messageListener` is never called.
     */
    @Override
    public void sendMessage(String[] keys, MessageListener messageListener) {
        BleManagerImpl.getInstance().sendCommand(map -> {
            if (map == null) {
                return;
            }

            try {
                JSONObject json = new JSONObject();
                for(String key : keys) {
                    if (map.get(key) != null) {
                        json.put(key,map.get(key).data);
                    }
                }
                final String deviceMac = BleManagerImpl.getInstance().getConnectedMac();
                json.put("deviceName", BleManagerImpl.getInstance().getDeviceName(deviceMac));
                final String jString = json.toString();
                Timber.d("getBleDeviceInfoWithCmds: ret=%s", jString);
                messageListener.onText(jString);

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        },"",keys);
    }

    // 查询接待时长
    @Override
    public String getInfo(String signId) {
        // Returns the stored duration as JSON. With no stored duration, it measures from the
        // reception start time in whole seconds, truncated, so 90500 ms gives 90, and sets both
        // valid and total duration to that value. It returns an empty string when neither record
        // exists; the measured value is not saved.
        String info = "";
        RecordDuration duration =  DBAudioStore.recordDurationDao(YKSDK.getApplication())
                .getDurationWithSignId(signId);
        if (duration == null) {
            ReceptionInfoDao receptionInfoDao = DBAudioStore
                    .receptionInfoDao(YKSDK.getApplication());
            ReceptionInfo receptionInfo = receptionInfoDao.getReceptionInfo(signId);
            if (receptionInfo == null ) {
                return "";
            }
            duration = new RecordDuration();
            duration.setSignId(signId);
            long costTime = (System.currentTimeMillis() - receptionInfo.startTime) / 1000L;
            duration.setValidDuration(costTime);
            duration.setTotalDuration(costTime);
            info = BaseUtils.gson.toJson(duration);
            BaseUtils.sendLog(String.format("signId:%s", signId),
                    String.format("接待时长:%s", duration.getTotalDuration()));
        } else {
            info = BaseUtils.gson.toJson(duration);
            BaseUtils.sendLog(String.format("signId:%s", signId),
                    String.format("接待时长:%s", duration.getTotalDuration()));
        }
        return info;
    }

    /**
     * Requires authorization and a set recorder that reports itself connected. Without
     * authorization it posts `PROJECT_NO_AUTH` and returns false.
     */
    @Override
    public boolean isConnected() {
        if (!isAuthorized()) {
            XJEventBus.getDefault().post(new SDKError(ErrorCode.PROJECT_NO_AUTH));
            return false;
        }
        boolean isRecording = recorder != null && recorder.isConnected();
        Timber.d("isRecording() called  isRerording:%s", isRecording);
        return isRecording;
    }

    /**
     * Reflects only the BLE link, whatever recorder is set.
     */
    @Override
    public boolean isSupported() {
        return BleManagerImpl.getInstance().isConnected();
    }

    @Override
    public void release() {
        if (recorder != null) {
            recorder.release();
        }
    }

    /**
     * With no recorder set, `initRecorder` picks one from the current BLE state, and that choice
     * is kept in `recorder`.
     */
    @Override
    public ConnectType getConnectType() {
        if (recorder != null) {
            return  recorder.getConnectType();
        }
        initRecorder();
        return recorder.getConnectType();
    }

    /**
     * Only auth types 1 and 3 count as authorized.
     */
    public final boolean isAuthorized() {
        int type = AuthManager.get().getXjType();
        return type == 1 || type == 3;
    }

    // 查询文件上传进度
    @Override
    public float getInfoWithSignId(String signId) {
        // Same ratio as `readFloat` with type 0. When every file is uploaded it returns exactly
        // 1.0, and it returns 0 for a missing record or a total of 0.
        float errorRate = 0.0f;
        RecordUploadInfo uploadInfo = DBAudioStore
                .recordUploadInfoDao(YKSDK.getApplication()).getInfoWithSignId(signId);
        if (uploadInfo == null) {
            return errorRate;
        }
        int uploadedCount = uploadInfo.getUploadedCount();
        int totalCount = uploadInfo.getTotalCount();
        if (totalCount == 0) {
            return errorRate;
        } else if (uploadedCount == totalCount) {
            return 1.0f;
        } else {
            return uploadedCount * 1.0f / totalCount;
        }
    }
}
