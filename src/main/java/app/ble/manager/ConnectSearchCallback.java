/*
 * Connects to the requested MAC once a scan ends, if the scan found it; otherwise reports failure
 * to the given listener. Scan start and device updates are ignored.
 */
package app.ble.manager;

import ai.dui.sdk.xiaolu.XiaoLuSdk;

import android.bluetooth.BluetoothDevice;

import app.common.ble.DeviceApi.ResultListener;

import java.util.List;

import timber.log.Timber;

public class ConnectSearchCallback implements BleManager.BleListener {
    public final BleCardClient owner;
    public final String mac;
    public final ResultListener callback;

    public ConnectSearchCallback(BleCardClient owner, String mac, ResultListener callback) {
        this.owner = owner;
        this.mac = mac;
        this.callback = callback;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDevicesFound(List<BleDevice> list) {

    }

    @Override
    public void onStop() {
        BluetoothDevice device = owner.findDevice(mac);
        if (device != null) {
            // The connection result reaches listeners later through the owner's state callback.
            XiaoLuSdk.connectCardDevice(owner.application, device);
        } else {
            callback.onResult(mac, false);
            Timber.e("connectDevice failed for device not found,mac =%s", mac);
        }
    }
}
