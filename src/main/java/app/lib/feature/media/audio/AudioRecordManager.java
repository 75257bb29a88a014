/*
 * Exposes a record manager, obtained at runtime through reflection, as a lazily created singleton
 * that implements the same device interface. Most methods pass straight through to that delegate.
 * The constructor throws IllegalStateException when the reflected getInstance yields null, so the
 * first getInstance call fails if the implementation is absent. setCallback and the EmptyListener
 * overload of connect do nothing here. isRecording adds its own rule by also asking the BLE
 * manager whether it is busy.
 */
package app.lib.feature.media.audio;

import app.ble.manager.BleManagerImpl;
import app.common.ble.DeviceApi;

import android.content.Context;

import tools.reflect.ReflectInvoker;

public class AudioRecordManager implements DeviceApi {
    public volatile static AudioRecordManager instance;
    public final DeviceApi recordManager;

    public AudioRecordManager() {
        // Calls the static getInstance of the named class. The cast means a returned object of
        // another type throws ClassCastException here.
        recordManager = (DeviceApi) ReflectInvoker.forClass("com.teldeto.audiolib.RecordManager").call("getInstance").get();
        if (recordManager == null) {
            throw new IllegalStateException("you must be add [libaudiomanager] in you project");
        }
    }

    /**
     * Double-checked locking. The volatile field lets other threads see the instance once it is
     * assigned, and the lock keeps two threads from constructing at once.
     */
    public static AudioRecordManager getInstance() {
        if (instance == null) {
            synchronized (AudioRecordManager.class) {
                if (instance == null) {
                    instance = new AudioRecordManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void setCallback(DoneListener callback) {

    }

    @Override
    public void init(Context context) {
        recordManager.init(context);
    }

    @Override
    public void connect(Context context, String macAddress, EmptyListener emptyListener) {

    }

    @Override
    public void connect(Context context, String macAddress, DeviceListener deviceListener) {
        recordManager.connect(context, macAddress, deviceListener);
    }

    @Override
    public void query(String systemNumber, ScanListener scanListener) {
        recordManager.query(systemNumber, scanListener);
    }

    @Override
    public void queryDevices(String systemNumber, TypeListener typeListener) {
        recordManager.queryDevices(systemNumber, typeListener);
    }

    @Override
    public void sendMessage(String[] messages, MessageListener messageListener) {
        // Wraps the listener so callers may pass null. A response is forwarded only when a
        // listener was given.
        recordManager.sendMessage(messages, response -> {
            if (messageListener != null) {
                messageListener.onText(response);
            }
        });
    }

    @Override
    public ConnectType getConnectType() {
        return recordManager.getConnectType();
    }

    @Override
    public String readString(String key) {
        return recordManager.readString(key);
    }

    @Override
    public float readFloat(String key, int defaultValue) {
        return recordManager.readFloat(key, defaultValue);
    }

    @Override
    public float getInfoWithSignId(String signId) {
        return recordManager.getInfoWithSignId(signId);
    }

    @Override
    public String getInfo(String response) {
        return recordManager.getInfo(response);
    }

    @Override
    public boolean isConnected() {
        return recordManager.isConnected();
    }

    /**
     * Whether a recording runs. A badge stays connected between recordings, so for it only its
     * recording state counts.
     */
    public boolean isRecording() {
        // Not connected always gives false. A connection of any type other than BLE counts as
        // recording, while over BLE it counts only while the BLE manager reports busy.
        return recordManager.isConnected() && (recordManager.getConnectType() != ConnectType.BLE
                || BleManagerImpl.getInstance().isBusy());
    }

    @Override
    public boolean isSupported() {
        return recordManager.isSupported();
    }

    @Override
    public void refresh() {
        recordManager.refresh();
    }

    @Override
    public void release() {
        recordManager.release();
    }
}
