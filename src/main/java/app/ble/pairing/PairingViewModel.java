/*
 * Holds the state of a BLE badge pairing screen and drives scanning, connecting, disconnecting and
 * battery polling through the BleManagerImpl singleton. startSearch loads the saved paired MACs
 * and registers a DeviceSearchListener that fills mPairedList and mAvailableList. Observers read
 * results from the searchResult, connectResult, connectedMacLive and electricityLive LiveData
 * fields. connectDevice first checks stored reception records: with no valid on-time record it
 * retries every five seconds, otherwise it accepts only the MAC stored in that record, or any MAC
 * when that MAC is empty. Connection results funnel into onConnectStatusChanged, which tracks
 * connected and connectedMac, persists newly paired MACs and, on a fresh connection, starts a
 * background check of the badge's recording state.
 */
package app.ble.pairing;

import app.ble.core.bluetooth.BluetoothController;
import app.ble.manager.BleDevice;
import app.ble.manager.BleManager;
import app.ble.manager.BleManagerImpl;
import app.ble.manager.BleQueryType;
import app.common.ble.DeviceApi;
import app.common.ui.ConfigManager;
import app.common.ui.ToastUtil;

import android.app.Application;
import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.bean.StartParams;
import com.zalrevio.ykxjlib.library.event.XJEventBus;
import com.zalrevio.ykxjlib.util.BaseUtils;
import com.zalrevio.ykxjlib.util.SpUtil;
import com.zalrevio.teldeto.R;
import com.teldeto.audiolib.RecordManager;
import com.teldeto.audiolib.bean.BleBadgeConnectResult;
import com.teldeto.audiolib.bean.BluetoothELe;
import com.teldeto.audiolib.bean.ReceptionInfo;
import com.teldeto.audiolib.db.DBAudioStore;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public class PairingViewModel extends AndroidViewModel {
    /**
     * Replaced on each connectDevice call with the completed, disconnected receptions lacking a
     * valid on-time record, or null when none match; read by disconnectOtherDevices.
     */
    public List<ReceptionInfo> unclosedReceptions;
    /**
     * Replaced on every scan batch by DeviceSearchListener and reordered in place by
     * rearrangeConnectedDevice.
     */
    public List<BleDevice> mPairedList = new ArrayList();
    public List<BleDevice> mAvailableList = new ArrayList();
    public final MutableLiveData<BleBadgeConnectResult> connectResult = new MutableLiveData<>();
    /**
     * MACs that have connected successfully, stored as a JSON array under key_paired_ble;
     * startSearch swaps in the stored set when it is non-empty and parses.
     */
    public Set<String> pairedMacSet = new HashSet();
    public final MutableLiveData<SearchState> searchResult = new MutableLiveData<>();
    public final MutableLiveData<String> connectedMacLive = new MutableLiveData<>();
    public final MutableLiveData<String> electricityLive = new MutableLiveData<>();
    /**
     * Each startSearch call adds its listener here, and onCleared hands the whole list to the
     * manager for removal.
     */
    public final List<BleManager.BleListener> listeners = new CopyOnWriteArrayList();
    /**
     * connectedMac is set only on a fresh successful connection or by startSearch, and is cleared
     * on any reported failure.
     */
    public volatile String connectedMac = null;
    public volatile boolean connected = false;
    public volatile Pair<String, Boolean> mConnectStatusPair = null;
    /**
     * One listener is added per connect or disconnect attempt; onCleared hands them to the manager
     * for removal.
     */
    public final List<DeviceApi.ResultListener> mConnectCallbacks = new CopyOnWriteArrayList();
    /**
     * The five-second connect retry subscription, disposed by a new retry loop, a successful
     * connect result, cancelConnect and onCleared.
     */
    public Disposable disposable;

    public PairingViewModel(Application application) {
        super(application);
    }

    /**
     * Moves the device with the given MAC to index 0 of pairedList, searching pairedList first and
     * then availableList. A device found only in availableList is removed from it and shown as
     * paired. Example: paired [A,B], available [C,D]; mac B gives paired [B,A], and mac D gives
     * paired [D,A,B], available [C]. If neither list holds the MAC, both stay unchanged. Both
     * lists are changed in place, so they must be mutable.
     */
    public final void rearrangeConnectedDevice(String mac, List<BleDevice> pairedList, List<BleDevice> availableList) {
        Timber.d("rearrangeConnectedDevice() called with: mac = [" + mac + "], pairedList = [" + pairedList + "], availableList = [" + availableList + "]");
        Iterator<BleDevice> iterator = pairedList.iterator();
        BleDevice bleDevice = null;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            BleDevice device = iterator.next();
            if (TextUtils.equals(device.mac, mac)) {
                bleDevice = device;
                break;
            }
        }
        // Returning here leaves availableList alone and skips the closing log line.
        if (bleDevice != null) {
            pairedList.remove(bleDevice);
            pairedList.add(0, bleDevice);
            return;
        }
        Iterator<BleDevice> availableIterator = availableList.iterator();
        while (true) {
            if (!availableIterator.hasNext()) {
                break;
            }
            BleDevice availableDevice = availableIterator.next();
            if (TextUtils.equals(availableDevice.mac, mac)) {
                bleDevice = availableDevice;
                break;
            }
        }
        if (bleDevice != null) {
            availableList.remove(bleDevice);
            pairedList.add(0, bleDevice);
        }
        Timber.d("after rearrangeConnectedDevice() called with: mac = [" + mac + "], pairedList = [" + pairedList + "], availableList = [" + availableList + "]");
    }

    /**
     * Does nothing unless the manager reports a connection; otherwise it runs waitForElectricity
     * once on the RxJava io scheduler, so its sleeps and latch waits never block the caller.
     */
    public final void startElectricityPolling() {
        if (!BleManagerImpl.getInstance().isConnected()) {
            return;
        }
        Observable.just(1).subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                waitForElectricity(integer);
            }
        });
    }

    /**
     * Waits 1.5 s, then sends the ELECTRICITY query up to five times, blocking up to 10 s on each
     * attempt until onElectricityResult counts down the latch. The loop stops early once a reply
     * reports success; failed or timed-out attempts still count, so the worst case is about 1.5 +
     * 5 × 10 = 51.5 s.
     */
    private void waitForElectricity(Integer num) {
        final AtomicBoolean received = new AtomicBoolean(false);
        try {
            Thread.sleep(1500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        int attempts = 0;
        // Query the battery level up to five times until a successful answer arrives
        while (!received.get() && attempts < 5) {
            // A fresh latch each round means a late reply from an earlier round releases only its
            // own latch, though its success still sets the shared flag.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            BleManagerImpl.getInstance().sendCommand(new BleManager.DeviceMapCallback() {
                @Override
                public void onResult(Map map) {
                    onElectricityResult(received, countDownLatch, map);
                }
            }, "", BleQueryType.ELECTRICITY.code);
            try {
                countDownLatch.await(10L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            attempts++;
        }
    }

    /**
     * The first successful result ends the retry loop so later ticks stop calling connectDevice2;
     * failures leave it running. Both outcomes are reported with the seller id from the start
     * params.
     */
    private void handleConnectResult(StartParams startParams, ReceptionInfo receptionInfo, String mac, boolean success) {
        if (success && this.disposable != null) {
            this.disposable.dispose();
        }
        onConnectStatusChanged(mac, success, startParams.getSellId(), receptionInfo);
    }

    /**
     * Reports the same way as handleConnectResult but leaves disposable alone, since the reconnect
     * path makes a single attempt.
     */
    private void handleReconnectResult(StartParams startParams, ReceptionInfo receptionInfo, String mac, boolean success) {
        onConnectStatusChanged(mac, success, startParams.getSellId(), receptionInfo);
    }

    /**
     * compareAndSet(false, success) can only move received from false to true, so a failed reply
     * after a success cannot reset it. The latch is counted down in every case, including a
     * missing entry, so the polling loop moves on at once instead of waiting out the 10 s.
     */
    private void onElectricityResult(AtomicBoolean received, CountDownLatch countDownLatch, Map map) {
        BleManager.Outcome outcome = (BleManager.Outcome) map.get(BleQueryType.ELECTRICITY.code);
        if (outcome != null) {
            received.compareAndSet(false, outcome.success);
            if (outcome.success) {
                // String.valueOf turns null data into the text "null".
                String valueOf = String.valueOf(outcome.data);
                this.electricityLive.postValue(valueOf);
                XJEventBus.getDefault().post(new BluetoothELe(valueOf));
            }
        }
        countDownLatch.countDown();
    }

    /**
     * Handles the result of the disconnect started by cancelConnect, reporting it without a seller
     * id or reception, then clears mConnectStatusPair.
     */
    private void disconnectDevice(String mac, boolean success) {
        onConnectStatusChanged(mac, success, null, null);
        this.mConnectStatusPair = null;
    }

    /**
     * Runs on the io scheduler after a fresh successful connection. The lock is on the class, so
     * calls from any instance run one at a time. It starts battery polling and then polls the
     * connection state every 50 ms with no timeout. Only RECORDING leads further: each matching
     * unclosed reception gets a DoneListener that deletes it by signId. If none matched, a current
     * reception on the same MAC ends the method; otherwise the manager's connected MAC is posted.
     */
    private void disconnectOtherDevices(String mac, String sellId, ReceptionInfo receptionInfo, Integer num) {
        BleManager.ConnectionState connectionState;
        synchronized (PairingViewModel.class) {
            startElectricityPolling();
            // Wait until the badge reports its connection state
            while (true) {
                // The sleep runs even after a non-null state is read, so this wait always takes at
                // least 50 ms.
                connectionState = BleManagerImpl.getInstance().getConnectionState();
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (connectionState != null) {
                    break;
                }
            }
            boolean recording = connectionState == BleManager.ConnectionState.RECORDING;
            Timber.d("onConnectStatusChanged() called with: mac = [" + mac + "],  sellId = [" + sellId + "]");
            if (recording) {
                boolean matchedUnclosed = false;
                if (this.unclosedReceptions != null) {
                    for (int index = 0; index < this.unclosedReceptions.size(); index++) {
                        final ReceptionInfo unclosed = this.unclosedReceptions.get(index);
                        if (unclosed != null && TextUtils.equals(unclosed.bleMac, mac)) {
                            BleManagerImpl.getInstance().setCallback(new DeviceApi.DoneListener() {
                                @Override
                                public void onDone() {
                                    DBAudioStore.receptionInfoDao(YKSDK.getApplication()).deleteWithSignId(unclosed.signId);
                                }
                            });
                            matchedUnclosed = true;
                        }
                    }
                }
                // With no unclosed match, both branches return; a reception already tied to this
                // MAC needs nothing more.
                if (!matchedUnclosed) {
                    if (receptionInfo != null && TextUtils.equals(receptionInfo.bleMac, mac)) {
                        Timber.d("onConnectStatusChanged() 属于本端，无需断开");
                        return;
                    }
                    this.connectedMacLive.postValue(BleManagerImpl.getInstance().getConnectedMac());
                    this.mConnectStatusPair = null;
                    return;
                }
            }
        }
    }

    /**
     * Synchronized on the instance, so concurrent results apply one at a time. When isSuccess
     * equals the connected flag, a repeated failure is reported again and clears connectedMac,
     * while a repeated success does nothing. When the flag changes, it is updated first; a failure
     * is reported the same way, and a success is acted on only when connectedMac is empty.
     */
    public final synchronized void onConnectStatusChanged(final String mac, boolean isSuccess, final String sellId, final ReceptionInfo receptionInfo) {
        Timber.d("onConnectStatusChanged() called with: mac = [" + mac + "], isSuccess = [" + isSuccess + "], sellId = [" + sellId + "],mConnectStatusPair = " + this.mConnectStatusPair);
        if (isSuccess == this.connected) {
            if (!isSuccess) {
                // connectedMac is read before it is cleared, so the message tells a failed first
                // connection apart from the loss of an existing one.
                this.connectResult.postValue(new BleBadgeConnectResult(false, getApplication().getString(TextUtils.isEmpty(this.connectedMac) ? R.string.ykxj_ble_badge_connect_failed : R.string.ykxj_ble_disconnected), null, this.mPairedList, this.mAvailableList));
                this.connectedMac = null;
            }
        } else {
            this.connected = isSuccess;
            if (!isSuccess) {
                this.connectResult.postValue(new BleBadgeConnectResult(false, getApplication().getString(TextUtils.isEmpty(this.connectedMac) ? R.string.ykxj_ble_badge_connect_failed : R.string.ykxj_ble_disconnected), null, this.mPairedList, this.mAvailableList));
                this.connectedMac = null;
            } else if (TextUtils.isEmpty(this.connectedMac)) {
                RecordManager.getInstance().initRecorder();
                this.connectedMac = mac;
                this.pairedMacSet.add(mac);
                SpUtil spUtil = SpUtil.INSTANCE;
                // The whole set is rewritten each time in the JSON format that startSearch parses
                // with PairedMacListToken.
                spUtil.encode("key_paired_ble", BaseUtils.gson.toJson(new ArrayList(this.pairedMacSet)));
                // Reordering before posting lets the success result show the new device first in
                // the paired list.
                rearrangeConnectedDevice(mac, this.mPairedList, this.mAvailableList);
                this.connectResult.postValue(new BleBadgeConnectResult(true, null, mac, this.mPairedList, this.mAvailableList));
                // disconnectOtherDevices sleeps and takes a lock, so it runs on the io scheduler
                // rather than inside this synchronized method.
                Observable.just(1).subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        disconnectOtherDevices(mac, sellId, receptionInfo, integer);
                    }
                });
            }
        }
    }

    /**
     * Loads the seller's reception records and takes the last one as the current reception. With
     * no valid on-time record, it connects through a retry loop. With a valid record whose MAC is
     * empty or equals the requested MAC, it makes one reconnect attempt. Otherwise it shows a
     * toast naming the stored device and reports a failure.
     */
    public void connectDevice(String mac) {
        ReceptionInfo receptionInfo;
        this.mConnectStatusPair = null;
        StartParams instance = ConfigManager.getStartParams(YKSDK.getApplication());
        List<ReceptionInfo> receptionInfoList = DBAudioStore.receptionInfoDao(YKSDK.getApplication()).getReceptionInfoWithuserid(instance.getSellId());
        Timber.d("connectDevice: receptionInfoList =%s", receptionInfoList);
        // The list is used without a null check, so the DAO must return a list, possibly empty.
        if (receptionInfoList.size() > 0) {
            receptionInfo = receptionInfoList.get(receptionInfoList.size() - 1);
        } else {
            receptionInfo = null;
        }
        Timber.d("isUnclosedReception: list:%s", receptionInfoList);
        List<ReceptionInfo> unclosedReceptions = null;
        for (ReceptionInfo bean : receptionInfoList) {
            // A reception counts as unclosed when it is completed, its stored BLE status equals
            // the DISCONNECTED name, and it lacks a valid on-time record; the list stays null, not
            // empty, when none match.
            if (bean.isCompleted && TextUtils.equals(bean.bleStatus, BleManager.ConnectionState.DISCONNECTED.name()) && (bean.bleRecordInfoOnTime == null || !bean.bleRecordInfoOnTime.isValid())) {
                if (unclosedReceptions == null) {
                    unclosedReceptions = new ArrayList<>();
                }
                unclosedReceptions.add(bean);
            }
        }
        this.unclosedReceptions = unclosedReceptions;
        if (receptionInfo == null || receptionInfo.bleRecordInfoOnTime == null || !receptionInfo.bleRecordInfoOnTime.isValid()) {
            final ReceptionInfo receptionInfo2 = receptionInfo;
            final StartParams startParams = instance;
            final String connectMac = mac;
            final DeviceApi.ResultListener connectListener = new DeviceApi.ResultListener() {
                @Override
                public void onResult(String resultMac, boolean success) {
                    PairingViewModel.this.handleConnectResult(startParams, receptionInfo2, resultMac, success);
                }
            };
            // Kept so onCleared can hand it to the manager for removal.
            this.mConnectCallbacks.add(connectListener);
            // Retry connecting every 5 seconds until a connection succeeds
            if (this.disposable != null) {
                this.disposable.dispose();
            }
            // interval(0, 5 s) fires at once and then every 5 s on RxJava's computation scheduler,
            // reusing the same listener on every tick. A null manager just skips that tick.
            this.disposable = Observable.interval(0, 5, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long tick) {
                    Timber.d("connectDevice.......");
                    BleManager bleManager = BleManagerImpl.getInstance().bleManager;
                    if (bleManager != null) {
                        bleManager.connectDevice2(connectMac, connectListener, false);
                    }
                }
            });
            return;
        }
        final ReceptionInfo receptionInfo2 = receptionInfo;
        final StartParams startParams2 = instance;
        String macAdress = receptionInfo.bleRecordInfoOnTime.getMacAdress();
        // An empty stored MAC accepts any device; getMacAdress must not return null here, since
        // equals is called on it.
        if (macAdress.equals("") || macAdress.equals(mac)) {
            DeviceApi.ResultListener reconnectListener = new DeviceApi.ResultListener() {
                @Override
                public void onResult(String resultMac, boolean success) {
                    PairingViewModel.this.handleReconnectResult(startParams2, receptionInfo2, resultMac, success);
                }
            };
            BleManager bleManager = BleManagerImpl.getInstance().bleManager;
            // A null manager skips the attempt without posting any result.
            if (bleManager == null) {
                return;
            }
            bleManager.connectDevice2(mac, reconnectListener, false);
            return;
        }
        // When not connected, two failures are posted, the empty-message one here and another from
        // onConnectStatusChanged. When connected, the false status clears connected and
        // connectedMac in the view model without asking the manager to disconnect.
        ToastUtil.showLong(getApplication(), "当前有接待未完成，您只能连接上次断开的设备“" + (TextUtils.isEmpty(receptionInfo.bleRecordInfoOnTime.getDiveceName()) ? "" : receptionInfo.bleRecordInfoOnTime.getDiveceName()) + "”，或者强制结束当前接待");
        if (!this.connected) {
            this.connectResult.postValue(new BleBadgeConnectResult(false, "", null, this.mPairedList, this.mAvailableList));
        }
        onConnectStatusChanged(mac, false, instance.getSellId(), receptionInfo);
    }

    /**
     * With Bluetooth off it posts onBlueToothUnOpen and returns before touching any state.
     * Otherwise it refreshes connected and connectedMac from the manager, reloads pairedMacSet and
     * starts a scan with a new listener. A stored list that parses to null keeps the previous set.
     */
    public void startSearch() {
        if (!BluetoothController.adapter.isEnabled()) {
            this.searchResult.postValue(new SearchState(null, null, SearchState.SearchEvent.onBlueToothUnOpen, getApplication().getString(R.string.ykxj_refresh_ble_list_failed_ble_closed), this.connectedMac));
            return;
        }
        this.connected = BleManagerImpl.getInstance().isConnected();
        String decodeString = SpUtil.INSTANCE.decodeString("key_paired_ble");
        if (!TextUtils.isEmpty(decodeString)) {
            List list = (List) BaseUtils.gson.fromJson(decodeString, new PairedMacListToken(this).getType());
            if (list != null) {
                this.pairedMacSet = new HashSet(list);
            }
        }
        Timber.d("searchPairedBadgeList: mPairedMacSet = %s", this.pairedMacSet);
        this.connectedMac = BleManagerImpl.getInstance().getConnectedMac();
        Timber.d("searchAvailableDevices: mConnectedMac = %s", this.connectedMac);
        DeviceSearchListener deviceSearchListener = new DeviceSearchListener(this);
        // Added before the null-manager check, so the listener is registered here even when no
        // scan starts.
        this.listeners.add(deviceSearchListener);
        BleManager bleManager = BleManagerImpl.getInstance().bleManager;
        if (bleManager == null) {
            Timber.e("startSearch is fail,mIBleManager is null");
        } else {
            bleManager.startSearch2(deviceSearchListener);
        }
        // Runs whether or not the scan started; it returns at once when not connected.
        startElectricityPolling();
    }

    /**
     * Always stops the retry loop first. A disconnect is requested only when the manager reports
     * this MAC as connected, and its result goes through disconnectDevice.
     */
    public void cancelConnect(String mac) {
        if (this.disposable != null) {
            this.disposable.dispose();
        }
        Timber.d("cancelConnect() called with: mac = [" + mac + "]");
        boolean connecting = false;
        BleManager bleManager = BleManagerImpl.getInstance().bleManager;
        if (bleManager != null) {
            connecting = bleManager.isConnectedTo(mac);
        }
        if (connecting) {
            final String cancelMac = mac;
            DeviceApi.ResultListener listener = new DeviceApi.ResultListener() {
                @Override
                public void onResult(String resultMac, boolean success) {
                    PairingViewModel.this.disconnectDevice(resultMac, success);
                }
            };
            this.mConnectCallbacks.add(listener);
            BleManager currentManager = BleManagerImpl.getInstance().bleManager;
            if (currentManager != null) {
                currentManager.disconnectDevice(cancelMac, listener);
            }
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (this.disposable != null) {
            this.disposable.dispose();
        }
        // The manager is fetched twice, so a null at either moment skips only that step.
        BleManager bleManager = BleManagerImpl.getInstance().bleManager;
        if (bleManager != null) {
            bleManager.stopSearch2();
        }
        BleManager currentManager = BleManagerImpl.getInstance().bleManager;
        if (currentManager != null) {
            currentManager.removeSearchCallbacks(this.listeners, this.mConnectCallbacks);
        }
    }

    /**
     * One search update for observers. As built in this package, lists are set only for
     * onFoundDevices, errorMessage only for onBlueToothUnOpen, and every state carries the
     * connected MAC at posting time.
     */
    public static class SearchState {
        public List<BleDevice> availableList;
        public String connectedMac;
        public String errorMessage;
        public SearchEvent event;
        public List<BleDevice> pairedList;

        public enum SearchEvent {
            onBlueToothUnOpen,
            onFoundDevices,
            onSearchCancel,
            onSearchStart,
            onSearchStop,
            onCancelPair
        }

        public SearchState(List<BleDevice> pairedList, List<BleDevice> availableList, SearchEvent searchEvent, String errorMessage, String connectedMac) {
            this.pairedList = pairedList;
            this.availableList = availableList;
            this.event = searchEvent;
            this.errorMessage = errorMessage;
            this.connectedMac = connectedMac;
        }
    }
}
