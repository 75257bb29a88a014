/*
 * Manages one card's BLE GATT link: reconnect opens the connection and creates a TransportEngine,
 * and gattCallback carries it through service discovery, notification setup and address-based
 * verification. The engine, gatt and connectionState fields are shared between the public methods
 * and the stack callbacks, and incoming notification bytes go to the engine. Listeners hear of
 * state changes after discovery, on stack disconnect, on disconnect() and on an already-connected
 * reconnect.
 */
package ai.dui.sdk.xiaolu;

import ai.dui.sdk.xiaolu.impl.FileControllerImpl;
import ai.dui.sdk.xiaolu.impl.SettingsControllerImpl;
import ai.dui.sdk.xiaolu.impl.TransportEngine;
import ai.dui.sdk.xiaolu.log.Log;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;

import java.util.List;
import java.util.UUID;

public class CardClient {
    
    public String TAG = "XiaoLuSdk--CardClient";
    
    /**
     * Volatile because the stack callbacks read it on a different thread from the public methods
     * that replace it or set it to null.
     */
    public volatile TransportEngine engine;
    public final Context context;
    public final BluetoothDevice device;
    public final CardStateChangedCallback callback;
    public final Gson gson;
    /**
     * Holds XiaoLuSdk.STATE_DISCONNECTED or STATE_CONNECTED; its default of 0 equals
     * STATE_DISCONNECTED, so a new client starts disconnected.
     */
    public int connectionState;
    /**
     * Non-null from connectGatt until clearGatt; reconnect uses this to choose between opening a
     * fresh connection and calling connect() on the existing one.
     */
    public BluetoothGatt gatt;
    /**
     * Characteristics of the SERVICE_UUID service are matched against these two: the write one is
     * handed to the engine, and the notify one has notifications enabled.
     */
    public static final UUID WRITE_UUID = UUID.fromString("0000d6c9-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000d1c9-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    
    public CardClient(Context context, BluetoothDevice device, CardStateChangedCallback callback, Gson gson) {
        this.context = context;
        this.device = device;
        this.callback = callback;
        this.gson = gson;
    }
    
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.d(TAG, "onConnectionStateChange: " + newState + ", " + status);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // State becomes connected here, but listeners are not told until
                // onServicesDiscovered finishes, so a reconnect during discovery returns early as
                // already connected.
                connectionState = XiaoLuSdk.STATE_CONNECTED;
                Log.i(TAG, "Connected to GATT server.");
                // discoverServices runs inside the log argument; deleting this log line would also
                // stop service discovery and the whole setup chain.
                Log.i(TAG, "Attempting to start service discovery:" + gatt.discoverServices());
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Closes and forgets gatt so a later reconnect opens a fresh connection; the
                // engine is shut down but stays in the field until reconnect replaces it.
                clearGatt();
                if (engine != null) {
                    engine.shutDownNow();
                }
                connectionState = XiaoLuSdk.STATE_DISCONNECTED;
                Log.i(TAG, "Disconnected from GATT server.");
                callback.onConnectionStateChange(CardClient.this, connectionState);
            }
        }
        
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.d(TAG, "onServicesDiscovered: " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BluetoothGattService bluetoothGattService = gatt.getService(UUID.fromString(XiaoLuSdk.SERVICE_UUID));
                Log.d(TAG, "Discovered service: " + (bluetoothGattService != null));
                if (bluetoothGattService != null) {
                    List<BluetoothGattCharacteristic> characteristics = bluetoothGattService.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : characteristics) {
                        Log.d(TAG, "Characteristic uuid: " + characteristic.getUuid());
                        if (characteristic.getUuid().equals(WRITE_UUID)) {
                            // Relies on reconnect having created the engine before the connection
                            // came up.
                            engine.setWriteCharacteristic(characteristic);
                        } else if (characteristic.getUuid().equals(NOTIFY_UUID)) {
                            // Only the client configuration descriptor of the notify characteristic
                            // is written. The completed write lands in onDescriptorWrite and starts verification.
                            if (gatt.setCharacteristicNotification(characteristic, true)) {
                                for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
                                    if (descriptor != null && CLIENT_CONFIG_UUID.equals(descriptor.getUuid())) {
                                        // Notification is chosen when the characteristic supports
                                        // both; the descriptor is written in either case.
                                        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                        } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                                        }
                                        gatt.writeDescriptor(descriptor);
                                    }
                                }
                            }
                        }
                    }
                    // Reported connected once the service exists, whether or not either
                    // characteristic was found.
                    connectionState = XiaoLuSdk.STATE_CONNECTED;
                } else {
                    Log.e(TAG,"device not support service");
                    if (engine != null) {
                        engine.shutDownNow();
                    }
                    clearGatt();
                    connectionState = XiaoLuSdk.STATE_DISCONNECTED;
                }
            } else {
                Log.e(TAG, "onServicesDiscovered received: " + status);
                if (engine != null) {
                    engine.shutDownNow();
                }
                clearGatt();
                connectionState = XiaoLuSdk.STATE_DISCONNECTED;
            }
    
            // Every discovery outcome, success or failure, ends in exactly one listener
            // notification here.
            callback.onConnectionStateChange(CardClient.this, connectionState);
        }
        
        // This override and the others that only call super add no behaviour, so reads, reliable
        // writes, RSSI and MTU changes are not acted on.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
        }
        
        @Override
        public void onCharacteristicChanged (BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Each notification's raw bytes go to the engine unchanged; nothing is buffered here.
            byte[] data = characteristic.getValue();
            // A local copy, so disconnect() setting the field to null cannot cause a null
            // dereference between the check and the call.
            TransportEngine current = engine;
            if (current != null) {
                current.onReceiveData(data);
            }
        }
        
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.d(TAG, "onDescriptorWrite: " + status);
            // reversed MAC address bytes, each XOR 0xA5, used for verification
            String[] addStr = device.getAddress().split(":");
            // A standard MAC splits into six parts, giving six bytes; stringToHex throws
            // RuntimeException if a part is not exactly two hex digits.
            byte[] address = new byte[addStr.length];
            int i, k;
            // Example: "11:22:33:44:55:66" gives 0x66 ^ 0xA5 = 0xC3 first, then 0x55 ^ 0xA5, and
            // so on. This runs on every descriptor write, so verify is sent once per written descriptor.
            for (i = addStr.length - 1, k = 0; i >= 0; i--, k++) {
                address[k] = (byte) (ByteUtil.stringToHex(addStr[i]) ^ 0xA5);
            }
            TransportEngine current = engine;
            if (current != null) {
                current.verify(address);
            }
        }
        
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Write completions are only logged and are not forwarded to the engine.
            Log.d(TAG, "onCharacteristicWrite: " + characteristic.getUuid().toString() + ", " + status);
        }
        
        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
        }
        
        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
        }
        
        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
        }
        
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
        }
        
    };
    
    /**
     * A second call does nothing, since gatt is already null.
     */
    private void clearGatt() {
        Log.d(TAG, "clearGatt " + gatt);
        BluetoothGatt current = gatt;
        if (current != null) {
            // Nulled first: the stack's disconnect callback comes back here while disconnect() runs.
            gatt = null;
            current.disconnect();
            current.close();
        }
    }
    
    public BluetoothDevice getDevice() {
        return device;
    }
    
    public SettingsController getSettingsController() {
        // Builds a new controller on each call around the engine current at that moment; a later
        // reconnect that creates a new engine leaves earlier controllers with the old one.
        return new SettingsControllerImpl(engine);
    }
    
    public FileController getFileController() {
        // Same pattern as the settings controller, also passing the shared Gson instance.
        return new FileControllerImpl(engine, gson);
    }
    
    /**
     * If already connected, it re-reports the state and returns true. With no gatt, it opens a
     * fresh LE connection (TRANSPORT_LE from API 23) and a new engine, returning true before the
     * link is up. Otherwise it returns gatt.connect()'s result and keeps the existing engine.
     */
    public boolean reconnect() {
        if (connectionState == XiaoLuSdk.STATE_CONNECTED) {
            callback.onConnectionStateChange(CardClient.this, connectionState);
            Log.d(TAG, "reconnect ignore, had connected");
            return true;
        }
        if (gatt == null) {
            Log.d(TAG, "gatt is null, device connectGatt");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                gatt = device.connectGatt(context, false, gattCallback);
            }
            engine = new TransportEngine(gatt);
            return true;
        } else {
            Log.d(TAG, "gatt is not null, gatt connect");
            boolean result = gatt.connect();
            Log.d(TAG, "reconnect gatt: " + result);
            return result;
        }
    }
    
    /**
     * State is set and the engine set to null before gatt is closed, so callbacks arriving during
     * teardown skip the engine through their null checks; listeners are notified even if the
     * client was already disconnected.
     */
    public void disconnect() {
        Log.d(TAG, "disconnect");
        connectionState = XiaoLuSdk.STATE_DISCONNECTED;
        if (engine != null) {
            engine.shutDownNow();
        }
        engine = null;
        clearGatt();
        callback.onConnectionStateChange(this, connectionState);
    }
    
}
