/*
 * Acts as a process-wide facade that forwards each BleManager call to a delegate chosen at
 * runtime. setReady fetches a card configuration over the network and picks a delegate; in the
 * paths shown this is a BleCardClient built with the current record mode. It stores that delegate
 * and forwards setReady to it. Until that finishes, and again after disconnect clears the
 * delegate, the forwarding methods do nothing or return a default (empty name, false, null MAC,
 * DISCONNECTED or SHI_BI_CHI). Searching and connecting therefore only take effect after setReady
 * has produced a delegate.
 */
package app.ble.manager;

import app.common.ble.DeviceApi;
import app.common.ui.ConfigManager;
import app.common.ui.RetryPolicy;
import app.common.ui.SchedulerTransformer;
import app.net.api.ApiManager;

import androidx.annotation.NonNull;

import com.zalrevio.ykxjlib.YKSDK;
import com.zalrevio.ykxjlib.bean.BleConfig;
import com.zalrevio.ykxjlib.bean.StartParams;
import com.zalrevio.ykxjlib.net.model.BaseResponse;
import com.zalrevio.ykxjlib.net.model.BleConfigRequest;
import com.zalrevio.ykxjlib.util.BaseUtils;
import com.teldeto.audiolib.bean.RecordMode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import timber.log.Timber;

public class BleManagerImpl implements BleManager {
    /**
     * Created lazily by getInstance; volatile so the double-checked locking there publishes a
     * fully built object.
     */
    public volatile static BleManagerImpl instance;
    /**
     * Delegate that receives every forwarded call; it is null before setReady delivers a result
     * and again after disconnect.
     */
    public BleManager bleManager;

    /**
     * 准备好蓝牙
     */
    @Override
    public void setReady(RefreshCallback callback) {
        // The organization code and pid from the start parameters identify which configuration to
        // fetch.
        StartParams startParams = ConfigManager.getStartParams(YKSDK.getApplication());
        // Starts as the dual record mode's value in string form and is replaced by the server's
        // record_mode once a config arrives. The lambda and the observer cannot reassign a
        // captured local, so the AtomicReference lets them share and update it.
        AtomicReference<String> recordMode = new AtomicReference<>(String.valueOf(RecordMode.RECORD_MODE_DUAL.val));
        try {
            ApiManager.getAppApi().getReceiveCardConfig(new BleConfigRequest(startParams.getOrgCode(), startParams.getPid()))
                    .map((Function<BaseResponse<BleConfig>, BleManager>) bleConfigResponseWrap -> {
                                BleConfig data = null;
                                // A response marked unsuccessful skips the payload and uses the
                                // record mode held so far.
                                if (bleConfigResponseWrap != null && !bleConfigResponseWrap.isSuccess()) {
                                    return BleCardClient.getInstance(recordMode.get());
                                }
                                data = bleConfigResponseWrap.getData();
                                if (data != null) {
                                    BaseUtils.sendLog("BleConfig", data.toString());
                                    // The server-supplied mode now applies to every later
                                    // getInstance call here, including the fallbacks in onNext and
                                    // onError.
                                    recordMode.set(data.record_mode);
                                }
                                String collectWorkType = null;
                                // Any non-null config selects work type "2"; without one the type
                                // stays null and the fallback above the switch runs.
                                if (data != null) {
                                    collectWorkType = "2";
                                }
                                Timber.d("onNext() called with: bleConfigResponseWrap = [" + data + "]");
                                if (collectWorkType == null) {
                                    return BleCardClient.getInstance(recordMode.get());
                                }
                                switch (collectWorkType) {
                                    case "0":
                                        return null;
                                    case "1":
                                        return null;
                                    case "2":
                                        // The branch that any non-null config reaches, building a
                                        // client with the server's record mode.
                                        return BleCardClient.getInstance(recordMode.get());
                                    default:
                                        return null;
                                }
                            }
                    )
                    .retryWhen(new RetryPolicy(10, 3000)) // 失败后重试
                    .compose(new SchedulerTransformer())
                    .subscribe(new Observer<BleManager>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull BleManager bleManager) {
                            // Stores the delegate before forwarding setReady, so calls made while
                            // the delegate prepares already reach it; a null choice is replaced by
                            // a client with the current record mode.
                            BleManagerImpl.this.bleManager = bleManager;
                            if (bleManager == null) {
                                BleManagerImpl.this.bleManager = BleCardClient.getInstance(recordMode.get());
                            }
                            // Forwards the caller's original callback, so the refresh result comes
                            // from the delegate, not from this facade.
                            BleManagerImpl.this.bleManager.setReady(callback);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // When the stream ends in error, a fallback client is created only if
                            // no delegate exists yet, so an already installed delegate is kept as
                            // it is.
                            if (BleManagerImpl.this.bleManager == null) {
                                BleManagerImpl.this.bleManager = BleCardClient.getInstance(recordMode.get());
                                BleManagerImpl.this.bleManager.setReady(callback);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public static BleManagerImpl getInstance() {
        // Double-checked locking: the unsynchronized first check keeps the common path lock-free,
        // and the second check stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (BleManagerImpl.class) {
                if (instance == null) {
                    instance = new BleManagerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public String getDeviceName(String mac) {
        // Returns an empty string, not null, when there is no delegate.
        if (bleManager == null) return "";
        return bleManager.getDeviceName(mac);
    }

    @Override
    public void doNothing() {
        if (bleManager == null) return;
        bleManager.doNothing();
    }

    @Override
    public void setCallback(DeviceApi.DoneListener listener) {
        if (bleManager == null) return;
        bleManager.setCallback(listener);
    }

    @Override
    public void setDeviceListener(DeviceApi.DeviceListener listener) {
        if (bleManager == null) return;
        bleManager.setDeviceListener(listener);
    }

    @Override
    public void startSearch2(BleListener bleListener) {
        if (bleManager == null) {
            // Unlike most forwarding methods, this one logs a missing delegate as an error.
            Timber.e("startSearch is fail,mIBleManager is null");
            return;
        }
        bleManager.startSearch2(bleListener);
    }

    @Override
    public void sendCommand(final DeviceMapCallback<String> callback, String queryCode, String... values) {
        if (bleManager == null) return;
        bleManager.sendCommand(callback, queryCode, values);
    }


    @Override
    public void disconnectDevice(String mac, DeviceApi.ResultListener listener) {
        if (bleManager == null) return;
        bleManager.disconnectDevice(mac, listener);
    }

    @Override
    public void connectDevice2(String mac, DeviceApi.ResultListener listener, boolean isPeer) {
        if (bleManager == null) return;
        bleManager.connectDevice2(mac, listener, isPeer);
    }

    @Override
    public void addListener(DeviceApi.ResultListener listener) {
        // A listener added before a delegate exists is dropped, not queued, so it must be added
        // again after setReady completes.
        if (bleManager != null) {
            bleManager.addListener(listener);
        }
    }

    @Override
    public void removeSearchCallbacks(List<BleListener> listeners, List<DeviceApi.ResultListener> resultListeners) {
        if (bleManager != null) {
            bleManager.removeSearchCallbacks(listeners, resultListeners);
        }
    }

    @Override
    public void removeListener(DeviceApi.ResultListener listener) {
        if (bleManager != null) {
            bleManager.removeListener(listener);
        }
    }

    @Override
    public boolean isBusy() {
        if (bleManager == null) return false;
        return bleManager.isBusy();
    }

    @Override
    public boolean isConnectedTo(String address) {
        if (bleManager == null) return false;
        return bleManager.isConnectedTo(address);
    }


    @Override
    public boolean isConnected() {
        if (bleManager == null) return false;
        return bleManager.isConnected();
    }

    @Override
    public String getDeviceName() {
        if (bleManager == null) return "";
        return bleManager.getDeviceName();
    }

    @Override
    public void stopSearch2() {
        if (bleManager == null) return;
        bleManager.stopSearch2();
    }

    @Override
    public String getConnectedMac() {
        // Returns null here, unlike the name getters, which return an empty string.
        if (bleManager == null) return null;
        return bleManager.getConnectedMac();
    }

    @Override
    public boolean isReady() {
        if (bleManager == null) return false;
        return bleManager.isReady();
    }

    @Override
    public void disconnect() {
        if (bleManager != null) {
            // If a device is connected, disconnects that MAC first with no listener, then asks the
            // delegate to disconnect everything.
            if (bleManager.isConnected()) {
                bleManager.disconnectDevice(bleManager.getConnectedMac(), null);
            }
            bleManager.disconnect();
            // Dropping the delegate turns every later call into a no-op or a default until
            // setReady installs a new one.
            bleManager = null;
        }
    }

    @Override
    public ConnectionState getConnectionState() {
        // With no delegate, the state reads as disconnected.
        if (bleManager == null) return ConnectionState.DISCONNECTED;
        return bleManager.getConnectionState();
    }


    @Override
    public WorkMode getWorkMode() {
        if (bleManager != null) {
            return bleManager.getWorkMode();
        }
        return WorkMode.SHI_BI_CHI; // 默认实必迟
    }


}
