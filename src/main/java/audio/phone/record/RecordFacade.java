/*
 * Every call reads the manager from the BleManagerImpl singleton afresh, so it sees whichever
 * client is current. getConnectType reports BLE. The connect that takes a DeviceListener only
 * registers the listener with the manager. The rest either have empty bodies or log a message and
 * return null, 0 or false.
 */
package audio.phone.record;

import android.content.Context;

import app.common.ble.DeviceApi;
import app.ble.manager.BleManager;
import app.ble.manager.BleManagerImpl;

import timber.log.Timber;

/**
 * DeviceApi backed by the shared BleManager from BleManagerImpl. Calls that need the client do
 * nothing when there is none, and the rest only log and return defaults.
 */
public class RecordFacade implements DeviceApi {
    @Override
    public void init(Context context) {
    }

    @Override
    public ConnectType getConnectType() {
        return ConnectType.BLE;
    }

    @Override
    public boolean isConnected() {
        BleManager client = BleManagerImpl.getInstance().bleManager;
        // Reports not connected when there is no manager.
        return client == null ? false : client.isConnected();
    }

    @Override
    public void connect(Context context, String signId, DeviceListener deviceListener) {
        // signId and context are not used. Only the listener is passed to the manager.
        BleManager client = BleManagerImpl.getInstance().bleManager;
        if (client != null) {
            client.setDeviceListener(deviceListener);
        }
    }

    @Override
    public void connect(Context context, String signId, EmptyListener deviceListener) {

    }

    @Override
    public void query(String signId, ScanListener listener) {
        Timber.e("reconnectionBle nothing to do");
    }

    @Override
    public void queryDevices(String type, TypeListener listener) {

    }

    @Override
    public void refresh() {
        BleManager client = BleManagerImpl.getInstance().bleManager;
        if (client != null) {
            // Refreshing only calls the manager's doNothing.
            client.doNothing();
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void setCallback(DoneListener callback) {
        BleManager client = BleManagerImpl.getInstance().bleManager;
        if (client != null) {
            // The callback is dropped if no manager exists yet.
            client.setCallback(callback);
        }
    }

    @Override
    public void sendMessage(String[] commands, MessageListener msg) {
        Timber.e("getBleDeviceInfoWithCmds nothing to do");
    }

    @Override
    public String getInfo(String signId) {
        Timber.e("fetchRecordVaildDurationData nothing to do");
        return null;
    }

    @Override
    public float getInfoWithSignId(String signId) {
        Timber.e("getInfoWithSignId nothing to do");
        return 0;
    }

    @Override
    public float readFloat(String signId, int type) {
        Timber.e("fetchRecordProgressWithSignId nothing to do");
        return 0.f;
    }

    @Override
    public String readString(String signId) {
        Timber.e("getBleName nothing to do");
        return null;
    }

    @Override
    public boolean isSupported() {
        Timber.e("isBleConnected nothing to do");
        // Always reports unsupported.
        return false;
    }
}
