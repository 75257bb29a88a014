/*
 * Drives one card device over BLE through the card SDK. It scans for devices, connects by MAC,
 * tracks the connection state and passes SDK results to the registered ResultListeners. The SDK
 * state callback, registered in the constructor, sets mCardClient and mConnected. On connect, a
 * background task syncs the recording state, the card clock and the record mode. sendCmd waits
 * briefly on connectedCountDownLatch, calls SettingsController methods by reflection and collects
 * every outcome into one map keyed by command code. Each scan lasts up to 3 seconds and fills
 * mScannedDevices, which findDevice searches to resolve a MAC for connect and disconnect.
 */
package app.ble.manager;

import ai.dui.sdk.xiaolu.Callback;
import ai.dui.sdk.xiaolu.CardClient;
import ai.dui.sdk.xiaolu.SettingsController;
import ai.dui.sdk.xiaolu.XiaoLuSdk;
import ai.dui.sdk.xiaolu.model.NoBody;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalrevio.ykxjlib.YKSDK;

import app.common.ble.DeviceApi.DeviceListener;
import app.common.ble.DeviceApi.DoneListener;
import app.common.ble.DeviceApi.ResultListener;

import org.joor.Reflect;
import org.joor.ReflectException;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import timber.log.Timber;

public class BleCardClient implements BleManager {
    public final Application application;
    public final Executor executor = Executors.newCachedThreadPool();

    /**
     * Runs on the executor after each connect: it releases waiting commands, asks for the record
     * state (RecordStateCallback then notifies listeners), checks the card clock through
     * GetTimestampCallback, and finally aligns the record mode.
     */
    private void syncTime(String recordMode) {
        try {
            // The pause comes before the latch is released, so a sendCmd issued just after
            // connecting blocks on the latch for up to 2 s meanwhile.
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Releases the latch created by the latest onConnectionStateChange; until then each
        // sendCmd waits on it.
        connectedCountDownLatch.countDown();
        if (mCardClient != null)
            mCardClient.getSettingsController()
                .getRecordState(new RecordStateCallback(this));

        Timber.d("syncTime() called");
        SettingsController s;
        // The controller is fetched once into s, so the null check and the timestamp read use the
        // same object.
        if (mCardClient != null && (s = mCardClient.getSettingsController()) != null) {
            s.getCardTimestamp(new GetTimestampCallback(this, s));
        } else {
            Timber.d("syncTime() called not set time");
        }

        // Runs even without a client; sendCmd then returns at once because mConnected is false.
        requestRecordMode(recordMode);

    }

    /**
     * Reads the card's record mode and lets changeRecordMode send SET_RECORD_MODE only when it
     * differs, e.g. card reports 0 and recordMode is "1": "0" differs from "1", so setRecordMode
     * is sent with Integer 1.
     */
    public final void requestRecordMode(String recordMode) {
        sendCmd(map -> changeRecordMode(recordMode, map), "", BleQueryType.GET_RECORD_MODE.code);
    }

    /**
     * Links a SettingsController method name, invoked by reflection, to the BleQueryType code that
     * callers pass in and that keys the result map.
     */
    public enum CardCommand {
        getBatteryLevel("getBatteryLevel", null, BleQueryType.ELECTRICITY.code),
        getFirmwareVersion("getFirmwareVersion", null, BleQueryType.FIRMWARE_VERSION.code),
        getDeviceType("getDeviceType", null, BleQueryType.DEVICE_TYPE.code),
        getDeviceId("getDeviceId", null, BleQueryType.DEVICE_ID.code),
        getProtocolVersion("getProtocolVersion", null, BleQueryType.PROTOCOL_VERSION.code),
        setRecordMode("setRecordMode", Integer.class, BleQueryType.SET_RECORD_MODE.code),
        getRecordMode("getRecordMode", null, BleQueryType.GET_RECORD_MODE.code);
        /**
         * Must match a SettingsController method name exactly, since sendCmd calls it through jOOR
         * by this name.
         */
        public final String commandName;
        /**
         * null means the method takes only a callback; sendCmd builds an argument only for Integer
         * and String, so any other type is also sent without one.
         */
        public final Class<?> valueType;
        public final String commandCode;

        CardCommand(String cmdName, Class<?> type, String rawCode) {
            commandName = cmdName;
            valueType = type;
            commandCode = rawCode;
        }
    }

    @Override
    public void disconnectDevice(String mac, ResultListener callback) {
        // The callback is kept as a long-term listener rather than called here, so it gets later
        // state results such as onResult(null, false) on disconnect.
        if (callback != null)
            mBleListeners.add(callback);
        // Only a device seen by a scan can be resolved; an unknown MAC does nothing.
        BluetoothDevice device = findDevice(mac);
        if (device != null) {
            try {
                Object value;
                try {
                    Field field;
                    try {
                        // Reads the SDK's internal map of CardClient by device address: first as a
                        // public field, then as a declared field on the class and its
                        // superclasses.
                        field = Reflect.accessible(XiaoLuSdk.class.getField("cardClientConcurrentHashMap"));
                    } catch (NoSuchFieldException e) {
                        // Not public: look for a declared field up the class hierarchy
                        Class<?> type = XiaoLuSdk.class;
                        // Ends when the field is found, or throws once getSuperclass returns null
                        // past Object, wrapping the first lookup failure.
                        while (true) {
                            try {
                                field = Reflect.accessible(type.getDeclaredField("cardClientConcurrentHashMap"));
                                break;
                            } catch (NoSuchFieldException ignore) {
                                type = type.getSuperclass();
                                if (type == null) {
                                    throw new ReflectException(e);
                                }
                            }
                        }
                    }
                    field.getType();
                    // For a static field, Field.get ignores the object argument and returns the
                    // shared value.
                    value = field.get(XiaoLuSdk.class);
                } catch (Exception e) {
                    throw new ReflectException(e);
                }
                // Looked up by device address; with no entry nothing is disconnected, and any
                // disconnect the SDK reports reaches listeners through onConnectionStateChange.
                CardClient cardClient = (CardClient) ((Map) value).get(device.getAddress());
                if (cardClient != null)
                    cardClient.disconnect();
            } catch (Throwable throwable) {
                // Every reflection or cast failure ends here, so callers get no result for it.
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Sends every CardCommand whose code is in cmdCode and calls callback once the map holds an
     * Outcome for each distinct requested code. Duplicate codes collapse in the set. A code
     * matching no CardCommand gets no entry, so completion is never reached, and an empty cmdCode
     * sends nothing and never calls back. Without a client, commands are skipped silently.
     */
    public final <T extends Object> void sendCmd(DeviceMapCallback<T> callback, String requestParams, String... cmdCode) {
        Timber.d("sendCmd() called with: callback = [" + callback + "], params = [" + requestParams + "], cmdCode = [" + Arrays.toString(cmdCode) + "]");
        if (!mConnected.get()) return;
        // The latch is null until the first state change; the await result is ignored, so after
        // the 2 s timeout the commands are sent anyway.
        if (connectedCountDownLatch != null) {
        try {
        connectedCountDownLatch.await(2000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        e.printStackTrace();
        }
        }
        // Several SDK callbacks write into this map and read its size after each put.
        final Map result = new ConcurrentHashMap<>();
        final Set<String> codes = new HashSet<>(Arrays.asList(cmdCode));
        // Iterates the enum rather than cmdCode, so commands go out in declaration order whatever
        // order the caller gave.
        for (CardCommand command : CardCommand.values()) {
            if (codes.contains(command.commandCode)) {
                final Object[] value = new Object[1];
                // 有值类型
                if (command.valueType == Integer.class) {
                    // Integer.valueOf throws NumberFormatException for non-numeric requestParams
                    // such as "", which propagates out of sendCmd.
                    value[0] = Integer.valueOf(requestParams);
                } else if (command.valueType == String.class) {
                    value[0] = requestParams;
                }

                String name = command.commandName;
                Callback sbcCallback = new Callback() {
                    @Override
                    public void onSuccess(final Object result1) {
                        Timber.d(command.commandName + " onSuccess() called with: o = [" + result1 + "]");
                        try {
                            // If building the Outcome fails, the catch stores the string form of
                            // the result instead.
                            result.put(String.valueOf(command.commandCode), new Outcome(true, result1));
                        } catch (Throwable throwable) {
                            result.put(String.valueOf(command.commandCode), new Outcome(true, String.valueOf(result1)));
                        }
                        // Completion check, e.g. codes {A, B}: A succeeds, size 1, nothing; B
                        // succeeds, size 2, so callback gets both.
                        if (callback != null && result.size() == codes.size()) {
                            callback.onResult(result);
                        }
                    }

                    @Override
                    public void onFailure(int i, Exception e) {
                        Timber.d(command.commandName + " onFailure() called with: i = [" + i + "], e = [" + e + "]");
                        // A failure still fills its slot with Outcome(false, null), so the other
                        // results are delivered rather than held forever.
                        result.put(String.valueOf(command.commandCode), new Outcome(false, null));
                        if (result.size() == codes.size()) {
                            if (callback != null) {
                                callback.onResult(result);
                            }
                        }
                    }
                };
                if (mCardClient != null) {
                    // Invoke the SettingsController method named by the command
                    SettingsController settingsController = mCardClient.getSettingsController();
                    // With no argument the method is called as name(callback), otherwise as
                    // name(value, callback); jOOR picks the overload from the runtime argument
                    // types.
                    if (value[0] == null) {
                        Reflect.on(settingsController).call(name, sbcCallback);
                    } else {
                        Reflect.on(settingsController).call(name, value[0], sbcCallback);
                    }
                }
            } else {
                // Logged for each enum command that was not requested, not for unknown codes.
                Timber.w("ignore SbcCmd ret,cmd = %s", command);
            }
        }
    }


    @Override
    public void connectDevice2(final String mac, ResultListener callback, boolean isReConnect) {
        Timber.d("connectDevice() called with: mac = [" + mac + "], callback = [" + callback + "], isReConnect = [" + isReConnect + "]");
        if (isReConnect) {
            Timber.d("reConnectDevice() called with: callback = [" + callback + "], mac = [" + mac + "]");
            mBleListeners.add(callback);
            // startSearch2 replaces mSearchCallback, so any earlier scan listener stops receiving
            // devices.
            startSearch2(new ConnectSearchCallback(this, mac, callback));
        } else {
            BluetoothDevice device = findDevice(mac);
            if (device != null) {
                mBleListeners.add(callback);
                XiaoLuSdk.connectCardDevice(application, device);
            } else {
                callback.onResult(mac, false);
                Timber.e("connectDevice failed for device not found,mac =%s", mac);
            }
        }
    }


    private void changeRecordMode(final String recordMode, Map map) {
        Outcome<?> outcome = (Outcome<?>) map.get(BleQueryType.GET_RECORD_MODE.code);
        // Compared as strings, so Integer 1 matches "1". A missing outcome sends nothing. A failed
        // outcome has null data, whose "null" form differs, so SET is sent anyway.
        if (outcome != null && !TextUtils.equals(String.valueOf(outcome.data), recordMode)) {
            Timber.d("start change recordMode ,RecordMode: oldRecordMode = " + outcome.data + ",newRecordMode = " + recordMode);
            // With a null callback the result of the mode change is not reported.
            sendCmd(null, recordMode, BleQueryType.SET_RECORD_MODE.code);
        }
    }

    @Override
    public boolean isConnectedTo(String mCurrentDeviceMac) {
        // mCardClient is read once, and only when mConnected is true.
        if (!mConnected.get()) return false;
        CardClient client = mCardClient;
        // The local copy keeps the null check and the dereference on one object even if a
        // disconnect clears the field in between.
        return client != null && TextUtils.equals(mCurrentDeviceMac, client.getDevice().getAddress());
    }

    /**
     * Replaced by a fresh count-1 latch on each state change and counted down only in syncTime;
     * null before the first state change.
     */
    public CountDownLatch connectedCountDownLatch;
    /**
     * null until the first state change; RECORDING comes from the record callbacks, CONNECTED from
     * connect or a successful stopRecord.
     */
    public volatile ConnectionState mBleStatus;
    /**
     * Set by setReady and cleared by disconnect, apart from the BLE link state.
     */
    public volatile boolean mInit;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cleared at the start of each scan and searched by findDevice and getDeviceName.
     */
    public final Set<BluetoothDevice> mScannedDevices = new CopyOnWriteArraySet<>();
    public final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    public BleListener mSearchCallback;

    /**
     * The captured mRecordMode is the target mode for every later connect; through getInstance,
     * the first caller's value is kept.
     */
    public BleCardClient(final String mRecordMode) {
        application = YKSDK.getApplication();
        XiaoLuSdk.setCardStateChangedCallback((cardClient, state) ->
            BleCardClient.this.onConnectionStateChange(mRecordMode, cardClient, state));
    }

    /**
     * Set on connect and cleared on disconnect; read without locking, hence volatile.
     */
    public volatile CardClient mCardClient;

    /**
     * Every state, including ones not handled below, replaces the latch, so earlier waiters are
     * left on the old one until they time out.
     */
    private void onConnectionStateChange(final String mRecordMode, final CardClient cardClient, int state) {
        Timber.d("onConnectionStateChange() called with: cardClient = [" + cardClient.getDevice().getName() + "], state = [" + state + "]");
        connectedCountDownLatch = new CountDownLatch(1);
        switch (state) {
            case XiaoLuSdk.STATE_DISCONNECTED:
                mConnected.set(false);
                mCardClient = null;
                mBleStatus = ConnectionState.DISCONNECTED;
                // Each listener gets a null MAC with false, since the client is already cleared.
                for (ResultListener callback : mBleListeners) {
                    callback.onResult(null, false);
                }
                Timber.d("已断开--------------------");
                Timber.d("getConnectedMac = " + getConnectedMac());
                break;

            case XiaoLuSdk.STATE_CONNECTED:
                // mCardClient is written before mConnected becomes true, so a reader that sees
                // true also sees the client.
                mCardClient = cardClient;
                mConnected.set(true);
                mBleStatus = ConnectionState.CONNECTED;
                scheduleSync(mRecordMode);
                Timber.d("已连接--------------------");
                break;
        }
    }

    /**
     * With a client, syncing runs off the calling thread because syncTime sleeps; without one,
     * each listener gets (null, false).
     */
    public final void scheduleSync(String mRecordMode) {
        final boolean temp = mCardClient != null;
        if (temp)
            executor.execute(() -> syncTime(mRecordMode));
        else {
            for (ResultListener callback : mBleListeners) {
                callback.onResult(null, false);
            }
        }
    }

    public final AtomicBoolean mConnected = new AtomicBoolean(false);

    public static volatile BleCardClient sInstance;

    /**
     * Double-checked creation on a volatile field; mRecordMode matters only for the first call.
     */
    public static BleCardClient getInstance(String mRecordMode) {
        if (sInstance == null) {
            synchronized (BleCardClient.class) {
                if (sInstance == null) {
                    sInstance = new BleCardClient(mRecordMode);
                }
            }
        }
        return sInstance;
    }

    @Override
    public String getDeviceName(String connectedMac) {
        // Only scanned devices are known; null when the MAC was not seen in the latest scan.
        for (BluetoothDevice device : mScannedDevices) {
            if (TextUtils.equals(device.getAddress(), connectedMac)) {
                return device.getName();
            }
        }
        return null;
    }

    @Override
    public void doNothing() {

    }

    /**
     * Stops recording; only on success does the status return to CONNECTED and callback.onDone
     * run, so with no client or a failure it is never called.
     */
    @Override
    public void setCallback(DoneListener callback) {
        if (mCardClient != null) {
            mCardClient.getSettingsController().stopRecord(new Callback() {
                @Override
                public void onSuccess(Object result) {
                    NoBody nb = (NoBody) result;
                    mBleStatus = ConnectionState.CONNECTED;
                    callback.onDone();
                }

                @Override
                public void onFailure(int i, Exception e) {

                }
            });
        }
    }

    /**
     * A copy-on-write list lets callbacks iterate while listeners are added or removed; a listener
     * added twice is called twice.
     */
    public final List<ResultListener> mBleListeners = new CopyOnWriteArrayList<>();

    @Override
    public void removeListener(ResultListener callback) {
        // null clears every listener.
        if (callback == null) {
            mBleListeners.clear();
        } else {
            mBleListeners.remove(callback);
        }
    }

    @Override
    public void addListener(ResultListener callback) {
        mBleListeners.add(callback);
    }

    @Override
    public boolean isBusy() {
        // null status, before any state change, counts as not busy.
        if (mBleStatus != null) {
            Timber.d("isRecording() called  mBleStatus:%s", mBleStatus.name());
            return mBleStatus == ConnectionState.RECORDING;
        }

        return false;
    }

    /**
     * Starts recording, then asks for the file being recorded; RecordingFileCallback marks the
     * status RECORDING and passes the file name on. A failure is only logged.
     */
    @Override
    public void setDeviceListener(DeviceListener recordCallback) {
        Timber.d("startRecord() called with: recordCallback = [" + recordCallback + "]");
        if (mCardClient != null) {
            mCardClient.getSettingsController().startRecord(new Callback() {
                @Override
                public void onSuccess(Object result) {
                    Timber.d("startRecord onSuccess() called with: noBody = [" + (NoBody) result + "]");
                    // mCardClient is read again when the callback runs.
                    mCardClient.getFileController().getRecordingFile(new RecordingFileCallback(BleCardClient.this, recordCallback));
                }

                @Override
                public void onFailure(int i, Exception e) {
                    Timber.d("startRecord onFailure() called with: i = [" + i + "], e = [" + e + "]");
                }
            });
        }

    }

    @Override
    public void setReady(RefreshCallback callback) {
        mInit = true;
        if (callback != null)
            callback.onRefresh(true);

    }

    public final ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
    /**
     * True from startSearch2 until stopScanTask runs.
     */
    public boolean scanning = false;

    @Override
    public void startSearch2(BleListener callback) {
        Timber.d("startSearch() called with: callback = [" + callback + "]");
        mSearchCallback = callback;
        if (mBluetoothAdapter.isEnabled()) {
            // A running scan is stopped before the restart, so the callback is not registered
            // twice.
            if (scanning) {
                mBluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
            } else {
                scanning = true;
            }
            mScannedDevices.clear();
            callback.onStart();
            // The connected card is reported first, so it is listed even if the scan does not find
            // it again.
            if (null != mCardClient) {
                BluetoothDevice device = mCardClient.getDevice();
                mScannedDevices.add(device);
                mSearchCallback.onDevicesFound(Collections.singletonList(new BleDevice(device.getName(), device.getAddress())));
            }
            mBluetoothAdapter.getBluetoothLeScanner().startScan(Collections.singletonList(XiaoLuSdk.getCardScanFilter()),
                scanSettings, scanCallback);
            // Removing the pending stop first means a restart always scans a full 3 s from now.
            mainHandler.removeCallbacks(stopScanTask);
            mainHandler.postDelayed(stopScanTask, 3000);
        }
    }

    @Override
    public void sendCommand(DeviceMapCallback<String> callback, String requestParams, String... cmdCode) {
        sendCmd(callback, requestParams, cmdCode);
    }

    public final Runnable stopScanTask = new Runnable() {
        @Override
        public void run() {
            // onStop runs before the scan stops; for ConnectSearchCallback that starts the
            // connection.
            scanning = false;
            if (mSearchCallback != null)
                mSearchCallback.onStop();
            if (null != mBluetoothAdapter && mBluetoothAdapter.getBluetoothLeScanner() != null)
                mBluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
    };
    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice newDevice;
            Timber.d("onScanResult() called with: callbackType = [" + callbackType + "], result = [" + result + "]");
            // Results without a device name are skipped.
            if (result != null && result.getDevice() != null && !TextUtils.isEmpty(result.getDevice().getName())) {
                newDevice = result.getDevice();
                mScannedDevices.add(newDevice);
                if (BleCardClient.this.mSearchCallback != null) {
                    // Below API 24, devices are collected but the listener is not told.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The whole accumulated list is sent each time, not just the new device.
                        List<BleDevice> bleDevices = mScannedDevices.stream().map(device -> new BleDevice(device.getName(), device.getAddress())).collect(Collectors.toList());
                        BleCardClient.this.mSearchCallback.onDevicesFound(bleDevices);
                    }
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }
    };

    @Override
    public void removeSearchCallbacks(List<BleListener> remove, List<ResultListener> listeners) {
        mBleListeners.removeAll(listeners);
        for (BleListener scanCallback : remove) {

            if (scanCallback == mSearchCallback) {
                mSearchCallback = null;
                break;

            }
        }

    }

    @Override
    public void stopSearch2() {
        Timber.d("stopSearch() called");
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && scanCallback != null)
            mBluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
    }


    @Override
    public String getConnectedMac() {
        try {
            return mCardClient.getDevice().getAddress();
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public boolean isReady() {
        return mInit;
    }

    /**
     * Below API 24 this always returns null, so connecting by MAC fails there.
     */
    public final BluetoothDevice findDevice(String mac) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Optional<BluetoothDevice> duplicate = mScannedDevices.stream().filter(val -> val != null && TextUtils.equals(val.getAddress(), mac)).findFirst();
            if (duplicate.isPresent()) {
                return duplicate.get();
            }
        }
        return null;
    }

    @Override
    public void disconnect() {
        mInit = false;
        if (mBleListeners != null)
            mBleListeners.clear();
    }

    @Override
    public ConnectionState getConnectionState() {
        return mBleStatus;
    }

    @Override
    public WorkMode getWorkMode() {
        return WorkMode.SHI_BI_CHI;
    }

    @Override
    public boolean isConnected() {
        return mConnected.get();
    }

    @Override
    public String getDeviceName() {
        return XiaoLuSdk.getVersion();
    }
}
