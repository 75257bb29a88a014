/*
 * Declares what a Bluetooth device manager must do: search for devices, connect and disconnect by
 * MAC address, send query commands, and report readiness, connection state and work mode. Search
 * events arrive through BleListener. sendCommand returns its results through DeviceMapCallback, as
 * a map from string keys to Outcome values. setReady reports back through RefreshCallback.
 */
package app.ble.manager;

import app.common.ble.DeviceApi;

import java.util.List;
import java.util.Map;

public interface BleManager {


    enum WorkMode {
        SHUANG_HOU(1), // 双候
        SHI_BI_CHI(2);  // 实必迟

        /**
         * Integer code held by each mode, 1 or 2, fixed by the constructor.
         */
        public final int value;

        WorkMode(int value) {
            this.value = value;
        }
    }

    /**
     * 连接状态枚举
     */
    enum ConnectionState {
        DISCONNECTED, // 未连接状态
        CONNECTED, // 已连接状态
        RECORDING // 录制状态
    }


    /**
     * Receives search start, the lists of found devices, and search stop notifications.
     */
    interface BleListener {
        void onStart();

        void onDevicesFound(List<BleDevice> devices);

        void onStop();
    }

    /**
     * Pairs a success flag with a payload; the constructor does not tie data to success, so
     * callers should check both fields.
     */
    public class Outcome<T> {
        public boolean success;
        public T data;

        public Outcome(boolean success, T data) {
            this.success = success;
            this.data = data;
        }
    }

    /**
     * Receives one map of per-key Outcome results for each command.
     */
    interface DeviceMapCallback<T> {
        void onResult(Map<String, Outcome<T>> map);

    }

    interface RefreshCallback {
        void onRefresh(boolean isRefresh);
    }

    /**
     * 断开所有连接设备
     */
    void disconnect();

    /**
     * 连接结果回调
     *
     * @param listener 回调函数
     */
    void setCallback(DeviceApi.DoneListener listener);


    /**
     * 设置蓝牙事件监听
     */
    void setDeviceListener(DeviceApi.DeviceListener listener);


    /**
     * 本地开始搜索设备
     */
    void startSearch2(BleListener bleListener);

    void removeSearchCallbacks(List<BleListener> listeners, List<DeviceApi.ResultListener> resultListeners);


    void removeListener(DeviceApi.ResultListener listener);

    void addListener(DeviceApi.ResultListener listener);

    /**
     * 发送命令
     */
    void sendCommand(DeviceMapCallback<String> callback, String queryCode, String... values);

    /**
     * 是否正忙
     */
    boolean isBusy();

    /**
     * BleManagerImpl passes this boolean on unchanged, under the name isPeer.
     */
    void connectDevice2(String mac, DeviceApi.ResultListener listener, boolean isCall);

    void disconnectDevice(String mac, DeviceApi.ResultListener listener);

    /**
     * 判断是否已经连接指定设备
     */
    boolean isConnectedTo(String address);


    /**
     * 是否连接成功
     */
    boolean isConnected();

    String getDeviceName(String mac);

    String getDeviceName();

    /**
     * 停止搜索
     */
    void stopSearch2();

    /**
     * 获取连接的设备
     */
    String getConnectedMac();

    /**
     * BleManagerImpl returns false until a delegate exists.
     */
    boolean isReady();

    void doNothing();

    /**
     * Starts preparing the manager; the callback is handed on to whichever implementation does the
     * work.
     */
    void setReady(RefreshCallback callback);

    /**
     * 获取连接状态
     */
    ConnectionState getConnectionState();

    /**
     * 获取工作模式
     */
    WorkMode getWorkMode();

}
