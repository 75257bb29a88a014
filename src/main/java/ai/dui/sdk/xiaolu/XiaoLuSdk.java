/*
 * Static entry point that keeps one CardClient per device address and sends every client's state
 * changes to a single callback set by the app. connectCardDevice and disconnect are synchronized
 * on the class and look clients up by address. getCardScanFilter builds a scan filter for cards
 * advertising SERVICE_UUID.
 */
package ai.dui.sdk.xiaolu;

import ai.dui.sdk.xiaolu.log.Log;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanFilter;
import android.content.Context;
import android.os.ParcelUuid;

import com.google.gson.Gson;

import java.util.HashMap;

public final class XiaoLuSdk {
    
    public static final String TAG = "XiaoLuSdk";
    
    // 连接设备状态
    public static final int STATE_DISCONNECTED = 0;
    /**
     * The same numbers as BluetoothProfile's disconnected and connected states.
     */
    public static final int STATE_CONNECTED = 2;
    
    // 蓝牙ServiceUUID，同广播UUID
    public static final String SERVICE_UUID = "0000b3ff-0000-1000-8000-00805f9b34fb";
    
    public static final Gson gson = new Gson();
    /**
     * Keyed by getAddress(); disconnect leaves the entry in place, so the next connectCardDevice
     * for that address reuses the same client.
     */
    public static final HashMap<String, CardClient> cardClientConcurrentHashMap = new HashMap<>();
    public static CardStateChangedCallback cardStateChangedCallback;
    /**
     * Every client gets this forwarder, so changing cardStateChangedCallback later also redirects
     * events from existing clients; while it is null, events are dropped.
     */
    public static final CardStateChangedCallback clientCallback = new CardStateChangedCallback() {
        @Override
        public void onConnectionStateChange(CardClient client, int state) {
            if (cardStateChangedCallback != null) {
                cardStateChangedCallback.onConnectionStateChange(client, state);
            }
        }
    };
    
    public static synchronized CardClient connectCardDevice(Context context, BluetoothDevice device) {
        Log.d(TAG, "connectCardDevice " + device.getAddress());
        {
            CardClient client = cardClientConcurrentHashMap.get(device.getAddress());
            Log.d(TAG,"client is " + client);
            if (client == null) {
                // The application context is stored, so the client does not keep the caller's own
                // context.
                client = new CardClient(context.getApplicationContext(), device, clientCallback, gson);
                cardClientConcurrentHashMap.put(device.getAddress(), client);
            }
            // Called for new and existing clients alike; its boolean is ignored, and the outcome
            // arrives through the state callback.
            client.reconnect();
            return client;
        }
    }
    
    public static synchronized void disconnect(BluetoothDevice device) {
        Log.d(TAG, "disconnect " + device.getAddress());
        {
            CardClient client = cardClientConcurrentHashMap.get(device.getAddress());
            Log.d(TAG, "disconnect client is " + client);
            if (client != null) {
                client.disconnect();
            }
        }
    }
    
    public static ScanFilter getCardScanFilter(){
        return  new ScanFilter.Builder()
                .setServiceUuid(ParcelUuid.fromString(XiaoLuSdk.SERVICE_UUID))
                .build();
    }
    
    public static void setCardStateChangedCallback(CardStateChangedCallback callback) {
        XiaoLuSdk.cardStateChangedCallback = callback;
    }
    
    public static String getVersion() {
        return XiaoLuConstant.VERSION;
    }
}
