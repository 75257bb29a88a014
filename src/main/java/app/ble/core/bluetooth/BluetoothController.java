/*
 * Wraps the default Bluetooth adapter behind a shared instance and reports on/off changes as
 * BluetoothStatus events. Each query and switch returns false when the device has no adapter.
 */
package app.ble.core.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.teldeto.audiolib.bean.BluetoothStatus;
import com.zalrevio.ykxjlib.library.event.XJEventBus;

/**
 * The phone's Bluetooth switch: reads, turns on and off the default adapter; its receiver posts
 * each on/off change as a BluetoothStatus event.
 */
@SuppressLint("MissingPermission")
public class BluetoothController {
    public static final BluetoothController instance = new BluetoothController();
    /**
     * Null on a device without Bluetooth; the methods below then return false.
     */
    public static final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Nothing in this class creates or registers it.
     */
    public static BluetoothStateReceiver stateReceiver;

    public boolean isEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    public boolean enable() {
        // True only means switching on has begun; the on state arrives later through the receiver.
        return adapter != null && adapter.enable();
    }

    public boolean disable() {
        return adapter != null && adapter.disable();
    }

    public static class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                return;
            }
            // A missing extra yields ERROR, and the turning-on and turning-off states post
            // nothing, so subscribers see only settled states.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                XJEventBus.getDefault().post(new BluetoothStatus(true));
            } else if (state == BluetoothAdapter.STATE_OFF) {
                XJEventBus.getDefault().post(new BluetoothStatus(false));
            }
        }
    }
}
